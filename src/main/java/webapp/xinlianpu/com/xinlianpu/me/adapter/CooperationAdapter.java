/*
 * Shows cooperation entries in a RecyclerView, one row per CooperationBean.ListsBean, with avatar,
 * publisher, company, title, date and view count. After construction the caller sets pathUrl, type
 * and from through setters. pathUrl and type feed the avatar and detail URLs built at bind time,
 * and from decides whether a long press offers deletion. A tap opens NewsDetailActivity on a
 * detail URL. A confirmed delete sends a request off the main thread and, on success, removes the
 * row from the caller's list and refreshes the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class CooperationAdapter extends RecyclerView.Adapter<CooperationAdapter.ViewHolder>{


    /**
     * Used for inflation, strings and dialogs, and cast to BaseActivity for the progress
     * indicator, so deletion needs a BaseActivity context.
     */
    private Context context;
    /**
     * When non-empty, replaces each bean's own type in the detail URL; the delete request still
     * uses the bean's type.
     */
    private String type;
    private String from="0";//"1" 时长按可删除
    private String pathUrl;
    /**
     * The caller's list object itself, since the constructor only assigns it; a successful delete
     * removes from it, so the caller sees the list shrink.
     */
    private List<CooperationBean.ListsBean> cooperationList;

    public CooperationAdapter(List<CooperationBean.ListsBean> cooperationList,Context context) {
        this.cooperationList = cooperationList;
        this.context = context;
    }
    public void setType(String type) {
        this.type = type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPathUrl(String path) {
        this.pathUrl = path;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar; //头像
        private TextView company_name; //公司
        private TextView publisher_name; //姓名
        private TextView title; //标题
        private TextView time_tv; //时间
        private TextView views_num; //浏览量

        public ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            publisher_name = (TextView) view.findViewById(R.id.publisher_name);
            company_name = (TextView) view.findViewById(R.id.company_name);
            title = (TextView) view.findViewById(R.id.title);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            views_num = (TextView) view.findViewById(R.id.views_num);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_cooperation,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int p) {
        final CooperationBean.ListsBean bean = cooperationList.get(p);
        // The avatar URL is pathUrl followed by the bean's portrait path, so setPathUrl must run
        // before rows are bound.
        ImageLoadUitls.loadCycleImage(holder.avatar,pathUrl+bean.getPortraitUrl());
        holder.publisher_name.setText(TextUtils.isEmpty(bean.getRealName())? "": bean.getRealName());
        holder.company_name.setText(bean.getNameCn());
        holder.title.setText(bean.getTitle());
        holder.time_tv.setText(DateUtil.getDateToString(bean.getCreateTime(),"yyyy-MM-dd"));
        // Appending "" turns the count into a String; passing a bare int to setText would be read
        // as a string resource id.
        holder.views_num.setText(bean.getPreviewNum()+"");

        /**
         * 删除
         */
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(from.equals("1")) {
                    // p is the index captured when this row was last bound.
                    showDialog(bean.getId(), bean.getType(), p);
                    return true;
                }
                // When no dialog is shown, returning false leaves the long press unconsumed, so
                // other long-click handling on the item still runs.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Example: with type unset, bean type "2" and id "9", the URL ends in
                // resourceRelease/byDetail?type=2&id=9; after setType("5") it ends in type=5&id=9.
                String http=HttpUtils.API_COORPERATION+"resourceRelease/byDetail?type="+(TextUtils.isEmpty(type)?bean.getType():type)+"&id="+bean.getId();//拼接详情地址
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context.
                NewsDetailActivity.start((Activity) context,"0",http,bean.getTitle(),false,true);
            }
        });

    }
    /**
     * The type parameter shadows the field, so deletion sends the bean's own type, not the one
     * from setType. The dialog has one item, so which 0 is the only choice.
     */
    private void showDialog(final String id, final String type, final int position) {
        String[] items={context.getString(R.string.delete)};
        new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    ((BaseActivity)context).showProgress();
                    // The request runs on the io scheduler and its callbacks arrive on the main
                    // thread, where the list and views may be changed.
                    HttpClient.Builder.getZgServer(false).deleteCooperation(HttpUtils.API_COORPERATION+"/resourceRelease/delete",type,id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyObjSubscriber<String>() {
                                @Override
                                public void handleSuccess(ResultObjBean<String> bean) {
                                    ((BaseActivity)context).dismissProgress();
                                    // Removes by the bound position; the full refresh that follows
                                    // rebinds the visible rows, so each listener captures its new
                                    // index.
                                    cooperationList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void handleFail(String message) {
                                    // On failure the progress indicator is dismissed and the list
                                    // stays as it was.
                                    super.handleFail(message);
                                    ((BaseActivity)context).dismissProgress();
                                }
                            });
                }
            }
        }).create().show();
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so removals made in the delete callback are reflected
        // here.
        return cooperationList.size();
    }

}
