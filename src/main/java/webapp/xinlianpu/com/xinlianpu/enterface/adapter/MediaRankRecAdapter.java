/*
 * Lists ranked media entries with their name and count, and marks the first three positions with
 * first-, second- and third-place images. Tapping a row opens the media detail screen for that
 * entry.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.CompanyMediaDetailActivity;

public class MediaRankRecAdapter extends RecyclerView.Adapter<MediaRankRecAdapter.ViewHolder> {
    private Context context;
    private List<MediaRankBean.PkListBean> listBeans = new ArrayList<>();
    public MediaRankRecAdapter(Context context, List<MediaRankBean.PkListBean> listBeans){
        this.listBeans = listBeans;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_media_rank_vp_rcv,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bean is captured by the click handler below, so a tap uses the entry this row was last
        // bound to.
        MediaRankBean.PkListBean bean = listBeans.get(position);

        holder.first_tv.setText(listBeans.get(position).getResourceName());
        // Concatenating with "" turns the count into a String, so setText shows the number and
        // does not look it up as a resource.
        holder.number_tv.setText(listBeans.get(position).getFansNumber()+"");
        // Only positions 0, 1 and 2 get a background here; rows at later positions keep whatever
        // background they already have.
        if(position == 0){
            holder.rank_icon.setBackgroundResource(R.drawable.media_rank_first);
        }else  if (position ==1){
            holder.rank_icon.setBackgroundResource(R.drawable.media_rank_second);
        }else  if (position ==2){
            holder.rank_icon.setBackgroundResource(R.drawable.media_rank_third);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyMediaDetailActivity.class);
                // The detail screen is identified only by the resource id, passed under
                // "resourceId".
                intent.putExtra("resourceId",bean.getResourceId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        public TextView first_tv;
        public TextView number_tv;
        public ImageView rank_icon;
        /**
         * Finds the name, count and rank image views once per inflated row.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            first_tv = (TextView) view.findViewById(R.id.first_tv);
            number_tv = (TextView) view.findViewById(R.id.number_tv);
            rank_icon = (ImageView) view.findViewById(R.id.rank_icon);
        }
    }
}
