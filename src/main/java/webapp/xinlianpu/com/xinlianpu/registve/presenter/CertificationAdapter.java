/*
 * Shows the certification images as cards, plus one extra trailing cell for adding another image.
 * The item count is always the image count plus one, so the last position is the add cell.
 * Clicking it posts a BusEvent on the default EventBus for the screen to handle. Other positions
 * show the image from its local path, and their delete button removes that entry from the list
 * passed in, then redraws everything.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.registve.model.CertificationImage;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class CertificationAdapter extends RecyclerView.Adapter<CertificationAdapter.CertViewHolder> {

    private List<CertificationImage> images;

    private Context context;

    private LayoutInflater inflater;


    public CertificationAdapter(Context context, List<CertificationImage> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // With a null parent, the item root's layout_* attributes are not resolved against the
        // RecyclerView.
        View v = inflater.inflate(R.layout.item_certification_image, null, false);

        return new CertViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CertViewHolder certViewHolder, final int position) {
        // The position one past the last image is the add cell; for example, with 2 images,
        // positions 0 and 1 show photos and position 2 shows the add button.
        if (position == images.size()) {

            certViewHolder.mRelaPhoto.setVisibility(View.GONE);
            certViewHolder.textAdd.setVisibility(View.VISIBLE);

            certViewHolder.textAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ask the host to add another image
                    EventBus.getDefault().post(new BusEvent(24, 0, false, "", null));
                }
            });
        } else {
            CertificationImage image = images.get(position);
            certViewHolder.mRelaPhoto.setVisibility(View.VISIBLE);
            certViewHolder.textAdd.setVisibility(View.GONE);

            // Only the local path is shown; an empty or null path falls back to the app icon as a
            // placeholder.
            String url = image.getLocalPath();
            if (!TextUtils.isEmpty(url)) {
                ImageLoadUitls.loadLocalImage(certViewHolder.photoUpload, url);
            } else {
                certViewHolder.photoUpload.setImageResource(R.mipmap.icon_app);
            }

            certViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes from the same list object the caller passed in; the full redraw then
                    // binds every row again, so each delete listener gets its new position
                    // (deleting 0 of 3 shifts the others to 0 and 1).
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, so an empty list still shows one item.
        return images.size() + 1;
    }

    public class CertViewHolder extends RecyclerView.ViewHolder {

        private EaseImageView photoUpload;

        private TextView textAdd;

        private RelativeLayout mRelaPhoto;

        private ImageView imgDelete;

        public CertViewHolder(@NonNull View itemView) {
            super(itemView);

            photoUpload = itemView.findViewById(R.id.photoUpload);
            textAdd = itemView.findViewById(R.id.textAdd);
            mRelaPhoto = itemView.findViewById(R.id.relaPhoto);
            imgDelete = itemView.findViewById(R.id.imageDelete);
        }
    }
}
