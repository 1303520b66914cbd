/*
 * Shows a list of local photo paths, one item_photo_auth row per path. When showFixImage is set,
 * the first two rows are fixed slots for the front and back of an identity card. Those slots show
 * a caption and a placeholder until their path is filled in, and they have no delete icon. Taps on
 * a photo or its delete icon are reported by position to the PhotoClick callback, which is left to
 * change paths and refresh the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> paths;
    private PhotoClick clickLisntener;
    private boolean showFixImage;//是否显示固定的两张照片

    public PhotoAdapter(Context context, ArrayList<String> paths,boolean showFixImage,PhotoClick clickLisntener) {
        this.context = context;
        this.clickLisntener = clickLisntener;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
        this.showFixImage = showFixImage;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo_auth, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String path = paths.get(position);
        // Both branches set the visibility of both the caption and the delete icon because holders
        // are recycled: a holder last bound as row 0 may be reused for row 5. Example with
        // showFixImage true and three paths whose first is empty: row 0 shows the front
        // placeholder, row 1 loads its photo under the back caption, and row 2 loads its photo
        // with a delete icon.
        if (showFixImage&&position<=1){
            holder.imgDelete.setVisibility(View.GONE);
            holder.txtDesc.setVisibility(View.VISIBLE);
            if (position==0){
                holder.txtDesc.setText(R.string.text_id_card_front);
                // An empty or null path keeps the placeholder drawable in place of a loaded image.
                if (TextUtils.isEmpty(path)){
                    holder.imgPhoto.setImageResource(R.drawable.bg_idcard_front);
                }else {
                    ImageLoadUitls.loadLocalImage(holder.imgPhoto,path);
                }
            }else if (position==1){
                holder.txtDesc.setText(R.string.text_id_card_backword);
                if (TextUtils.isEmpty(path)){
                    holder.imgPhoto.setImageResource(R.drawable.bg_idcard_back);
                }else {
                    ImageLoadUitls.loadLocalImage(holder.imgPhoto,path);
                }
            }

        }else {
            holder.txtDesc.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.VISIBLE);
            ImageLoadUitls.loadLocalImage(holder.imgPhoto,path);
        }

        // Both listeners capture the position given to this bind and are replaced on every bind.
        // Callbacks therefore receive the index the row had when it was last bound.
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLisntener.onImgClick(position);
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLisntener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface PhotoClick {
        void onDeleteClick(int postion);

        void onImgClick(int position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        private EaseImageView imgPhoto;
        private TextView txtDesc;
        private ImageView imgDelete;

        public PhotoHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.imgAuth);
            txtDesc = view.findViewById(R.id.textAuth);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }


}
