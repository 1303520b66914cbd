/*
 * Binds publicity activity items to one row layout. The type string given to the constructor picks
 * one presentation for every row. Type "1" fills in the submitted entry answers. Type "2" shows
 * the recruitment count and opens the entry list when tapped. Type "3" shows the promotion poster,
 * the enrolled-user count and a share button that reports through ShareClickListener. The adapter
 * reads from the list reference it was given, so callers that change that list must notify the
 * adapter.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.PosterPageActivity;
import webapp.xinlianpu.com.xinlianpu.me.entity.PublicityListBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.EntryNumberActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class PublicityListAdapter extends RecyclerView.Adapter<PublicityListAdapter.ViewHolder>{
    private List<PublicityListBean.ListBean> listBeans;
    private Context context;
    /**
     * Compared against "1", "2" and "3" in onBindViewHolder. It must not be null, because a switch
     * on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Only the type "3" share button calls this. It is never null-checked, so it must be supplied
     * when type is "3".
     */
    private ShareClickListener listener;

    public interface ShareClickListener{
        /**
         * The adapter passes the activity name as both TitleStr and DesStr.
         */
        void DoShare(String Url,String TitleStr,String DesStr);
    }
    public PublicityListAdapter(Context context, List<PublicityListBean.ListBean> listBeans,
                                String type,ShareClickListener listener){
        this.listBeans = listBeans;
        this.type = type;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the item's layout params but leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_publicity_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners created below capture this position's item.
        final PublicityListBean.ListBean listBean = listBeans.get(position);
        switch (type){
            case "1":
                holder.commit_time_left_tv.setText("报名提交时间");
                holder.conduct_time_left_tv.setText("举办时间");
                holder.conduct_area_left_tv.setText("举办地点");
                holder.activity_name_tv.setText(listBean.getActivityName());
                holder.commit_time_tv.setText(DateUtil.getDateToString(listBean.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                // Start and end dates are formatted as days only and joined into one range string
                // with a separator character.
                holder.conduct_time_tv.setText(DateUtil.getDateToString(listBean.getActivityStartTime(),"yyyy-MM-dd")+
                        "至"+DateUtil.getDateToString(listBean.getActivityEndTime(),"yyyy-MM-dd"));
                holder.conduct_area_tv.setText(listBean.getActivityAddress());
                // Every visibility is set on each bind, so a row's sections depend only on type
                // and not on earlier binds.
                holder.top_state_tv.setVisibility(View.GONE);
                holder.bot_state_tv.setVisibility(View.VISIBLE);
                holder.entry_num_ll.setVisibility(View.GONE);
                holder.share_rl.setVisibility(View.GONE);
                holder.me_recommend_ll.setVisibility(View.GONE);
                holder.entry_ll.setVisibility(View.VISIBLE);
                // Rows are recycled, and a reused row may still hold option views from its
                // previous item. Without clearing, answers would pile up across binds.
                holder.entry_ll.removeAllViews();
                for (Map.Entry<String,String> map : listBean.getAnswers().entrySet()) {
                    // Only the "报名来源" entry is skipped; the other answers are still added and
                    // the "已报名" label below is still set for this row.
                    if (map.getKey().equals("报名来源")){//忽略掉和报名来源
                        continue;
                    }
                    // Inflated with a null root, so the XML root's layout_ attributes are dropped
                    // and addView applies the LinearLayout defaults.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.item_entry_option, null, false);
                    ((TextView)inflate.findViewById(R.id.entry_name_tv)).setText(map.getKey());
                    ((TextView)inflate.findViewById(R.id.entry_content_tv)).setText(map.getValue());
                    holder.entry_ll.addView(inflate);
                }
                holder.bot_state_tv.setText("已报名");
                break;
            case "2":
                holder.commit_time_left_tv.setText("活动发布时间");
                holder.conduct_time_left_tv.setText("举办时间");
                holder.conduct_area_left_tv.setText("举办地点");
                // The count is concatenated with an empty string because TextView.setText(int)
                // would treat a bare int as a string resource id.
                holder.entry_num_tv.setText(listBean.getRecruitmentNum()+"");
                holder.activity_name_tv.setText(listBean.getActivityName());
                holder.commit_time_tv.setText(DateUtil.getDateToString(listBean.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                holder.conduct_time_tv.setText(DateUtil.getDateToString(listBean.getActivityStartTime(),"yyyy-MM-dd")+
                        "至"+DateUtil.getDateToString(listBean.getActivityEndTime(),"yyyy-MM-dd"));
                holder.conduct_area_tv.setText(listBean.getActivityAddress());
                holder.top_state_tv.setVisibility(View.VISIBLE);
                holder.entry_num_ll.setVisibility(View.VISIBLE);
                holder.share_rl.setVisibility(View.GONE);
                holder.me_recommend_ll.setVisibility(View.GONE);
                holder.bot_state_tv.setVisibility(View.GONE);
                holder.entry_ll.setVisibility(View.GONE);
                // The arrow only appears when there is something to open. For example, a count of
                // 0 hides it, and the click check below then does nothing.
                if (listBean.getRecruitmentNum()>0){
                    holder.entry_right_iv.setVisibility(View.VISIBLE);
                }else {
                    holder.entry_right_iv.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind so that it always refers to the item now
                // in this row.
                holder.entry_num_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.getRecruitmentNum()>0){
                            EntryNumberActivity.open(context,listBean.getId(),listBean.getActivityName());
                        }
                    }
                });
                break;
            case "3":
                // Type "3" uses createTime instead of updateTime and hides the time and location
                // rows.
                holder.commit_time_left_tv.setText("链接生成时间");
                holder.conduct_time_ll.setVisibility(View.GONE);
                holder.conduct_area_ll.setVisibility(View.GONE);
                holder.entry_num_ll.setVisibility(View.GONE);
                holder.share_rl.setVisibility(View.VISIBLE);
                holder.top_state_tv.setVisibility(View.GONE);
                holder.me_recommend_ll.setVisibility(View.VISIBLE);
                holder.bot_state_tv.setVisibility(View.GONE);
                holder.activity_name_tv.setText(listBean.getActivityName());
                holder.commit_time_tv.setText(DateUtil.getDateToString(listBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                // Appending a unit character makes this a String, which avoids the setText(int)
                // resource-id overload.
                holder.me_recommend_num_tv.setText(listBean.getEnrollUserNum()+"人");
                holder.pic_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the poster screen with the item's id, poster, share URL and name.
                        PosterPageActivity.openPosterActivity(context, listBean.getId(),
                                listBean.getPromotionPoster(),listBean.getShareUrl(),listBean.getActivityName());

                    }
                });
                holder.share_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.DoShare(listBean.getShareUrl(),listBean.getActivityName(),listBean.getActivityName());
                    }
                });
                break;
            // With any other type, the row keeps its inflated views and no text is set.
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * View ids are looked up once per holder, so binding does not repeat findViewById.
         */
        private TextView commit_time_left_tv,commit_time_tv,top_state_tv,activity_name_tv,
                conduct_time_left_tv,conduct_time_tv,conduct_area_left_tv,conduct_area_tv,
                entry_num_tv,me_recommend_num_tv,bot_state_tv;
        private LinearLayout entry_num_ll,me_recommend_ll,entry_ll,conduct_time_ll,conduct_area_ll;
        private RelativeLayout share_rl;
        private ImageView pic_iv,share_iv,entry_right_iv;
        public ViewHolder(View itemView) {
            super(itemView);
            commit_time_left_tv = itemView.findViewById(R.id.commit_time_left_tv);
            commit_time_tv = itemView.findViewById(R.id.commit_time_tv);
            top_state_tv = itemView.findViewById(R.id.top_state_tv);
            activity_name_tv = itemView.findViewById(R.id.activity_name_tv);

            conduct_time_left_tv = itemView.findViewById(R.id.conduct_time_left_tv);
            conduct_time_tv = itemView.findViewById(R.id.conduct_time_tv);
            conduct_area_left_tv = itemView.findViewById(R.id.conduct_area_left_tv);
            conduct_area_tv = itemView.findViewById(R.id.conduct_area_tv);

            entry_num_tv = itemView.findViewById(R.id.entry_num_tv);
            me_recommend_num_tv = itemView.findViewById(R.id.me_recommend_num_tv);
            bot_state_tv = itemView.findViewById(R.id.bot_state_tv);

            entry_num_ll = itemView.findViewById(R.id.entry_num_ll);
            me_recommend_ll = itemView.findViewById(R.id.me_recommend_ll);
            share_rl = itemView.findViewById(R.id.share_rl);

            pic_iv = itemView.findViewById(R.id.pic_iv);
            share_iv = itemView.findViewById(R.id.share_iv);

            entry_ll = itemView.findViewById(R.id.entry_ll);

            conduct_time_ll = itemView.findViewById(R.id.conduct_time_ll);
            conduct_area_ll = itemView.findViewById(R.id.conduct_area_ll);
            entry_right_iv = itemView.findViewById(R.id.entry_right_iv);
        }
    }
}
