/*
 * Draws a ranking as horizontal bars whose width is each entry's count relative to the count at
 * position 0. A unit suffix chosen by pkType follows each count, and tapping a row opens the media
 * detail screen for that entry.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.CompanyMediaDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class MediaRankAdapter extends RecyclerView.Adapter<MediaRankAdapter.ViewHolder> {
    private List<MediaRankBean.PkListBean> list = new ArrayList<>();
    /**
     * Count of the entry at position 0, kept between binds. It is set only when that position is
     * bound with a nonzero count, and while it is 0 every bar falls back to the minimum width.
     */
    private int maxNum;
    private Context context;
    /**
     * Picks the unit after the count: 1 gives 人, 2 gives 篇, 3 gives 次. Set it before rows bind;
     * other values, including the default 0, leave the count text as it was.
     */
    private int pkType;
    public MediaRankAdapter(Context context,List<MediaRankBean.PkListBean> list){
        this.list = list;
        this.context = context;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaRankBean.PkListBean listBean = list.get(position);
        float proportion = 0;//宽的比例，第一名的宽度是最长的，其它的取百分比
        if(position==0&&listBean.getFansNumber()!=0){
            maxNum= listBean.getFansNumber();//获取到第一名的人数，作为长度显示
        }
        // Example: with 200 at the top and 50 in this row, 50/200 = 0.25, and rounding to two
        // places keeps 0.25.
        if(maxNum!=0){
            proportion = (float) listBean.getFansNumber() / maxNum;
            //保留2位小数
            BigDecimal b= new BigDecimal(proportion);
            proportion = b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        }
        holder.name_tv.setText(listBean.getResourceName());


        // Example: 6/200 gives 0.03, which is raised here to 0.05 so a very small count still
        // draws a visible bar.
        if(proportion<0.05){//如果少于0.05设置按照0.05显示，因为太短看不到
            proportion = 0.05f;
        }
        switch (pkType){
            case 1:
                holder.fans_num.setText(listBean.getFansNumber()+"人");
                break;
            case 2:
                holder.fans_num.setText(listBean.getFansNumber()+"篇");
                break;
            case 3:
                holder.fans_num.setText(listBean.getFansNumber()+"次");
                break;
        }
        // At proportion 1 the bar is two fifths of the screen width reported by UIUtils, and
        // smaller proportions scale it down linearly.
        holder.fans_num_tv.setWidth((int) (( UIUtils.getScreenWidth(context)/5*2*(proportion))));//按照比例显示长度
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyMediaDetailActivity.class);
                intent.putExtra("resourceId",listBean.getResourceId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name_tv;
        public TextView fans_num_tv;
        public TextView fans_num;
        public ViewHolder(@NonNull View view ) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            fans_num_tv = (TextView) view.findViewById(R.id.fans_num_tv);
            fans_num = (TextView) view.findViewById(R.id.fans_num);
        }
    }
}
