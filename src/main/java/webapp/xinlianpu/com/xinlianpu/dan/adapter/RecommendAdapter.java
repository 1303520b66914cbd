/*
 * Renders recommended products as cards showing a logo, a like icon, the name, the valuation, a
 * progress value, the region, two counts and a sphere name. Tapping a card opens the product
 * detail screen. setRecommendData replaces the list contents, and onBindViewHolder reads each
 * RecommendData bean by position. Logos load through GlideApp, which uses a default image both as
 * placeholder and as the error fallback. Taps arrive through PerfectClickListener's
 * onNoDoubleClick callback, not through a plain click listener.
 */
package webapp.xinlianpu.com.xinlianpu.dan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.GlideApp;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanHomePageBean;
import webapp.xinlianpu.com.xinlianpu.dan.ui.DanProductDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    public OnItemClickListener itemClickListener;
    private Context context;
    /**
     * The getIsLike value that marks an item as liked. Any other value shows the uncollect icon.
     */
    private static final String ISLIKED = "1";
    /**
     * This list stays null until setRecommendData is first called, and getItemCount returns 0
     * until then.
     */
    private List<DanHomePageBean.RecommendData> recommendDataList;

    public RecommendAdapter(Context context) {
       this.context = context;
    }

    /**
     * This clears the list even when data is empty, so an empty list empties the adapter. A null
     * argument throws at addAll. The caller must refresh the RecyclerView afterwards.
     */
    public void setRecommendData(List<DanHomePageBean.RecommendData> data){
        if(recommendDataList != null){
            recommendDataList.clear();
        }else {
            recommendDataList = new ArrayList<>();
        }
        recommendDataList.addAll(data);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // parent, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotdata_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final so that the anonymous click listener can capture it and open this same
        // product later.
        final DanHomePageBean.RecommendData hotDataBean = recommendDataList.get(position);
        // 这里需要加载一个默认的
        GlideApp.with(context)
                .load(hotDataBean.getLogoUrl())
                .error(R.drawable.img_default)
                .dontAnimate()
                .placeholder(R.drawable.img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivCompanyIcon);
        // 根据是否被收藏展示不同的收藏图片
        if(hotDataBean.getIsLike().equals(ISLIKED)){
            // A row's like state comes from the string comparison above, and both branches set an
            // icon so a recycled row never keeps the previous item's icon.
            holder.ivCollect.setImageResource(R.drawable.collect);
        }else {
            holder.ivCollect.setImageResource(R.drawable.uncollect);
        }
        holder.tvTitle.setText(hotDataBean.getName());
        // The reference_value_price string is appended directly after the valuation.
        holder.tvValue.setText(hotDataBean.getRealValuation()+context.getResources().getString(R.string.reference_value_price));
        holder.tvProgressBarNum.setText(hotDataBean.getProgress()+"%");
        // The text above shows the progress value as it is, while the bar gets it cast to int,
        // which truncates. A progress of 45.7 shows as 45.7% in the text, but the bar is set to
        // 45.
        int i = (int)hotDataBean.getProgress();
        holder.progressBar.setProgress(i);
        holder.tvLocation.setText(hotDataBean.getRegionName());
        // The like count goes to the collect-count view, and the favourite count below goes to the
        // star-count view.
        holder.tvCollectNum.setText(String.valueOf(hotDataBean.getLikeCount()));
        // 收藏的个数
        holder.tvStarNum.setText(String.valueOf(hotDataBean.getFavoriteCount()));
        holder.tvMark.setText(hotDataBean.getSphereName());

        // The listener is set on the card's root view, so a tap anywhere on the card opens the
        // detail screen with the bean's id.
        holder.view.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {


                DanProductDetailActivity.startActivity(context,hotDataBean.getId());

            }
        });
    }



    @Override
    public int getItemCount() {
        if(recommendDataList != null){
            return recommendDataList.size();
        }else {
            return 0;
        }

    }

    /**
     * Finds every card view once for each inflated row, so binding only assigns values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout view;
        private ImageView ivCompanyIcon;
        private ImageView ivStar;
        private ImageView ivCollect;
        private TextView tvTitle;
        private TextView tvValue;
        private TextView tvProgressBarNum;
        private TextView tvLocation;
        private TextView tvCollectNum;
        private TextView tvStarNum;
        private TextView tvMark;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root is cast to RelativeLayout, so the item_hotdata_adapter layout needs a
            // RelativeLayout root, or this throws ClassCastException.
            view = (RelativeLayout) itemView;
            ivCompanyIcon = (ImageView) itemView.findViewById(R.id.iv_icon_dan);
            ivStar = (ImageView) itemView.findViewById(R.id.icon_star_dan);
            ivCollect = (ImageView) itemView.findViewById(R.id.icon_collect_dan);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_dan);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value_dan);
            tvProgressBarNum = (TextView) itemView.findViewById(R.id.tv_progressbar_number);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location_dan);
            tvCollectNum = (TextView) itemView.findViewById(R.id.tv_collect_dan);
            tvStarNum = (TextView) itemView.findViewById(R.id.tv_star_dan);
            tvMark = (TextView) itemView.findViewById(R.id.tv_mark_dan);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_dan);

        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
