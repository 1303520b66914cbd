/*
 * Shows media search results with logo, name and location, and colours the searched text inside
 * each name. On a tap it records the search text in a small LitePal history table and then opens
 * the media detail screen. setContent supplies that text for both the highlight and the history
 * entry, so it should be set before rows bind and before any tap.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaSearchBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaSearchBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.CompanyMediaDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class MediaSearchAdapter extends RecyclerView.Adapter<MediaSearchAdapter.ViewHolder> {
    private Context context;
    private List<CommercialMediaSearchBean> list = new ArrayList<>();
    /**
     * Current search text; null or empty turns highlighting off.
     */
    private String content;
    private List<MediaSearchBean> searchBeanList = new ArrayList<>();
    public MediaSearchAdapter(List<CommercialMediaSearchBean> list ,Context context,String type){
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_search,parent,false);
        return new ViewHolder(view);
    }


    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommercialMediaSearchBean bean = list.get(position);
        ImageLoadUitls.loadHeaderImage(holder.icon,bean.getLogo());
        boolean isColor = false;
        String name = bean.getResourceName();
        SpannableString s = new SpannableString(name);
        //使用颜色进行着色
        int mValue = -1;
        // Only the first occurrence is coloured. For the name "ab news" and the content "news",
        // indexOf gives 3, so characters 3 up to 7 get the blue span.
        if (!TextUtils.isEmpty(content)) {
            mValue = name.indexOf(content);
        }
        if (mValue != -1)
        {
            isColor = true;
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#1090FD")), mValue,mValue  + content.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name_tv.setText(s);
        } else{
            isColor = false;
        }

        // Without a match the plain name is set, which also clears any span left on this row from
        // an earlier bind.
        if (!isColor)
            holder.name_tv.setText(name);
        holder.location_tv.setText(bean.getProvinceName()+"  "+bean.getCityName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole history table is read on each tap, both to look for a duplicate and to
                // count the rows.
                searchBeanList = LitePal.findAll(MediaSearchBean.class);

                //数据库存放的都是唯一的数据（不可以重复），所以：只需存放数据库中不存在的数据即可
                if(searchBeanList.size()>0){
                    boolean isExisted = false;//isExisted=false表示数据库中不存在相同的名字，可以放入
                    for(int i=0;i<searchBeanList.size();i++){
                        // Matching is on the exact text, case included.
                        if(TextUtils.equals(content,searchBeanList.get(i).getSearchName())){
                            isExisted = true;
                        }
                    }
                    if(!isExisted){
                        // With three or more stored rows, the first row findAll returned is
                        // deleted before the insert. For stored a, b, c and new text d, the table
                        // ends up holding b, c, d.
                        if(searchBeanList.size()>=3){//数据库中的数据大于2个就删除其中的一个，留出位置
                            LitePal.delete(MediaSearchBean.class,searchBeanList.get(0).getId());
                        }
                        MediaSearchBean mediaSearchBean = new MediaSearchBean();
                        mediaSearchBean.setSearchName(content);
                        mediaSearchBean.save();
                    }
                }else {
                    // An empty table takes the text with no duplicate check.
                    MediaSearchBean mediaSearchBean = new MediaSearchBean();
                    mediaSearchBean.setSearchName(content);
                    mediaSearchBean.save();
                }

                // The detail screen opens after the history step, whether or not a row was saved.
                Intent intent = new Intent(context, CompanyMediaDetailActivity.class);
                intent.putExtra("resourceId",bean.getResourceId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public EaseImageView icon;
        public TextView name_tv;
        public TextView location_tv;
        public ViewHolder(@NonNull View view) {
            super(view);
            icon = (EaseImageView) view.findViewById(R.id.icon);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            location_tv = (TextView) view.findViewById(R.id.location_tv);
        }
    }

}
