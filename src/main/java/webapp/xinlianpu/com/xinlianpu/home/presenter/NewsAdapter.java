/*
 * Shows a mixed RecyclerView list of news rows and section-title rows, choosing the layout for
 * each position from the News item's content type. getItemViewType reports that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder and wires
 * its clicks. Tapping a content row or its image builds a portal template link on the News item
 * and opens NewsDetailActivity, and a long press goes to the optional OperateLinster. The title
 * row's more button opens NewsListActivity for that item's type, passing along the resourceId held
 * by the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsListActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private List<News> beans;
    private Context context;
    /**
     * Stays null when the two-argument constructor is used, and is then passed as null to
     * NewsListActivity.open.
     */
    private String resourceId=null;
    private LayoutInflater inflater;
    /**
     * Callback for long presses on content rows, set through setLinster; when it is unset the long
     * press is left unhandled.
     */
    public interface OperateLinster{
        void onLongClick(News newsModel);
    }
    private  OperateLinster linster;
    private int from;

    public void setLinster(OperateLinster linster) {
        this.linster = linster;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public NewsAdapter(Context context, List<News> beans,String resourceId) {
        this.context=context;
        this.beans = beans;
        this.resourceId=resourceId;
        inflater= LayoutInflater.from(context);
    }
    public NewsAdapter(Context context, List<News> beans) {
        this.context=context;
        this.beans = beans;
        inflater= LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated with a null parent, so they get no layout parameters from the
        // RecyclerView at inflation time. The viewType comes from getItemViewType for the same
        // position.
        View v = null;
        if (viewType == News.TYPE_CONTENT){//可以在这里 自己根据item type 在设计多种ViewHolder
             v = inflater.inflate(R.layout.item_news,null,false);

        }else if (viewType==News.TYPE_TITLE){
             v = inflater.inflate(R.layout.item_news_title,null,false);
        }
        return new NewsHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own content type as the view type, so onCreateViewHolder and
        // onBindViewHolder must test the same News.TYPE_CONTENT and News.TYPE_TITLE values.
        return beans.get(position).getContentType();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        final News bean=beans.get(position);
        String url=bean.getUrl();
        String title=bean.getTitle();
        String promulgator=bean.getPromulgator();
        bean.getDescription();
        String updateTimeStr=bean.getUpdateTimeStr();
        if (bean.getContentType()==News.TYPE_CONTENT){
            //加载的是item_news

            ImageLoadUitls.loadCornerImage(context, holder.avatar, url, 4);
            holder.txtTitle.setText(title);
            holder.txtAuthor.setText(promulgator);
            // Keeps only the first ten characters of longer time strings; for example, a
            // 19-character timestamp shows its first 10. Strings of ten characters or fewer are
            // shown whole.
            if (updateTimeStr.length()>=10){
                holder.txtDesc.setText(updateTimeStr.substring(0,10));
            }else {
                holder.txtDesc.setText(updateTimeStr);
            }


            // The link is written into the News item itself before the detail screen opens. This
            // handler casts the adapter's context to Activity, so that context must be an
            // Activity; the image handler below passes the context unchanged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(bean.getHtmlUrl())) {
                        bean.setLink(HttpUtils.API_HOME+"pages/portal/template/" + bean.getHtmlUrl());
                        NewsDetailActivity.start((Activity) context, bean, null, "1");
                    }else{
                        ToastUtils.showShort(R.string.data_error);
                    }


                }
            });
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(bean.getHtmlUrl())) {
                        bean.setLink(HttpUtils.API_HOME+"pages/portal/template/" + bean.getHtmlUrl());
                        NewsDetailActivity.start(context, bean, null, "1");
                    }else{
                        ToastUtils.showShort(R.string.data_error);
                    }

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (linster!=null){
                        linster.onLongClick(bean);
                        return true;
                    }
                    // Returning false leaves the long press unconsumed when no listener handles
                    // it, so other handling of it can still run.
                    return false;
                }
            });
        }else if (bean.getContentType()==News.TYPE_TITLE){
            //加载的是item_news_title
            holder.txtHintTitle.setText(title);


            // title is captured for the click, so the list screen opens with this row's heading,
            // its News type and the adapter's resourceId.
            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsListActivity.open(context,bean.getType(),null,title,resourceId);


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds every view that either row layout may contain. findViewById returns null for ids
     * missing from the inflated layout, so which fields are filled depends on the row layout that
     * was inflated.
     */
    public class NewsHolder extends RecyclerView.ViewHolder  {
        public ImageView avatar;
        public TextView txtTitle;
        public TextView txtAuthor;
        public TextView txtDesc;
        public TextView txtMore;
        public TextView txtHintTitle;
        public TextView views_num_tv;
        public TextView praise_num_tv;
        public TextView comments_num_tv;

        public NewsHolder(View itemView) {
            super(itemView);
            avatar =itemView.findViewById(R.id.avatar);
            txtTitle=itemView.findViewById(R.id.textTitle);
            txtAuthor=itemView.findViewById(R.id.textAuthor);
            txtDesc=itemView.findViewById(R.id.textDesc);
            txtHintTitle=itemView.findViewById(R.id.textName);
            txtMore=itemView.findViewById(R.id.textMore);
            views_num_tv=itemView.findViewById(R.id.views_num_tv);
            praise_num_tv=itemView.findViewById(R.id.praise_num_tv);
            comments_num_tv=itemView.findViewById(R.id.comments_num_tv);
        }
    }
}
