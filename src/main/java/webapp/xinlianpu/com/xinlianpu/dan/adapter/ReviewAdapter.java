/*
 * Lists product reviews, binding only each EvaluateListBean's url as the row's avatar image.
 * setList swaps in the caller's list by reference. getItemCount and onBindViewHolder then read
 * whichever list is current. The avatar loads through GlideApp with a default image as both
 * placeholder and error fallback.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListBean;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
    private List<EvaluateListBean> list;
    private Context context;

    public ReviewAdapter(Context context) {

        this.context = context;
        // Starting with an empty list makes getItemCount return 0 before setList is called.
        list=new ArrayList<>();
    }

    public void setList(List<EvaluateListBean> list) {

        // This stores the caller's list itself, not a copy, so changes to it show on the next
        // refresh. A null list makes getItemCount return 0.
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dan_product_detail_review,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EvaluateListBean bean =list.get(position);

        // DiskCacheStrategy.ALL caches both the original and the resized image, so rebinding the
        // same avatar does not reload it.
        GlideApp.with(context)
                .load(bean.getUrl())
                .error(R.drawable.img_default)
                .dontAnimate()
                .placeholder(R.drawable.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mIvAvatar);



    }

    @Override
    public int getItemCount() {
        if(list!=null) {
            return list.size();
        }else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EaseImageView mIvAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the view with this id in the review layout to be an EaseImageView.
            mIvAvatar  = (EaseImageView) itemView.findViewById(R.id.iv_review_avatar);
        }
    }


}
