/*
 * Shows up to nine header images in a RecyclerView, each loaded from a URL in a string list.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class InitiateTopImageAdapter extends RecyclerView.Adapter<InitiateTopImageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list;

    public InitiateTopImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the held reference without copying, so later changes to the passed list appear on
     * the next redraw. No notify call is made here.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_top, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoadUitls.loadHeaderImage(holder.mIvHeadImage,list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, and a longer list is cut to its first nine entries. For
        // example, 12 URLs show only positions 0 to 8.
        if(list==null){
            return 0;
        }
        if(list.size() <=9){
            return list.size();
        }else{
            return 9;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvHeadImage;
        public ViewHolder(View view) {
            super(view);
            mIvHeadImage = view.findViewById(R.id.iv_top_image);
        }

    }

}
