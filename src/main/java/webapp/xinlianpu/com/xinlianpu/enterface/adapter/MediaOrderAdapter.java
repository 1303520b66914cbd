/*
 * Binds a list of media orders to rows and lets the user edit or delete an order from its row.
 * Each bind fills the row's text from one MediaOrderBean, picks which action controls to show from
 * the adapter's type and the bean's release flag, and attaches click handlers. Edit opens
 * AddOrderActivity for a result. Delete goes through a confirmation CheckDialog and then a server
 * request, and on success the OrderRefreshListener is asked to reload, which is how a removed
 * order leaves the list. Every click first checks the drawer, and the context has to be an
 * Activity.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.AddOrderActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class MediaOrderAdapter extends RecyclerView.Adapter<MediaOrderAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's own list object, so later edits
     * to that list show here once the adapter is notified.
     */
    private List<MediaOrderBean> beanList = new ArrayList<>();
    private List<Boolean> isHide = new ArrayList<>();
    private OrderRefreshListener listener;
    private Context context;
    /**
     * Holds the most recently shown confirmation dialog; the delete callbacks dismiss whichever
     * dialog this field refers to when the response arrives.
     */
    private  CheckDialog dialog;
    /**
     * Compared against "0" on each bind: "0" shows the edit and delete buttons on every row, and
     * any other value hides them. It must not be null, since equals is called on it.
     */
    private String type;
    private DrawerLayout drawer;
    public MediaOrderAdapter(Context context, List<MediaOrderBean> beanList, OrderRefreshListener listener,String type,DrawerLayout drawer){
        this.beanList = beanList;
        this.context = context;
        this.listener = listener;
        this.type= type;
        this.drawer= drawer;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_order,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaOrderBean bean = beanList.get(position);
        if(type.equals("0")){
            holder.edit_order.setVisibility(View.VISIBLE);
            holder.delete_order.setVisibility(View.VISIBLE);
        }else {
            holder.edit_order.setVisibility(View.GONE);
            holder.delete_order.setVisibility(View.GONE);
        }
        holder.article_name_tv.setText(bean.getArticleName());

        // Strings of 10 or more characters are cut to their first 10, so a 19-character value
        // shows only its first 10; shorter ones are shown whole. The creation time must not be
        // null.
        if(bean.getCreateTimeStr().length()>9){
            holder.publish_date_tv.setText(bean.getCreateTimeStr().substring(0,10));
        }else {
            holder.publish_date_tv.setText(bean.getCreateTimeStr());
        }

        holder.platform_tv.setText(bean.getAccountNumber());
        holder.platform_name_tv.setText(bean.getPlatformName());
        holder.order_state_tv.setText(bean.getOrderStatusStr());
        // Concatenating with "" makes a String, so setText shows the number rather than treating
        // it as a resource id.
        holder.view_num_tv.setText(bean.getReadNumber()+"");
        holder.comments_num_tv.setText(bean.getCommentNumber()+"");
        holder.like_num_tv.setText(bean.getLikeNumber()+"");
        holder.demand_side_tv.setText(bean.getNeedUserName());
        // The amount is shown after the yuan sign as it comes, with no decimal formatting.
        holder.order_sum_tv.setText("¥"+bean.getAmount());
        // Unlike the creation time, the cutoff time may be null. When it is, the text is cleared,
        // so a recycled row does not keep the previous order's end date.
        if(bean.getCutoffTimeStr()!=null) {
            if (bean.getCutoffTimeStr().length() > 9) {
                holder.end_date_tv.setText(bean.getCutoffTimeStr().substring(0, 10));
            } else {
                holder.end_date_tv.setText(bean.getCutoffTimeStr());
            }
        } else {
            holder.end_date_tv.setText("");
        }

        // INVISIBLE rather than GONE keeps the space of edit_ll in the layout when its controls
        // are hidden.
        if(bean.getIsMyRelease().equals("0")){//值为0时是我发布的，显示修改删除，否则隐藏
            holder.edit_ll.setVisibility(View.VISIBLE);
        }else {
            holder.edit_ll.setVisibility(View.INVISIBLE);
        }
        holder.updater_tv.setText(bean.getUserName());

        // Handlers are set again on every bind and capture this bean, so a recycled row acts on
        // the order it now shows.
        holder.edit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while the drawer's right-hand panel is visible.
                if(!drawer.isDrawerVisible(Gravity.RIGHT)){
                    // The edit screen gets the whole bean under "MediaOrderBean" plus type "1".
                    // Its result returns to the hosting Activity with request code 3, and the cast
                    // requires context to be an Activity.
                    Intent intent = new Intent(context, AddOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MediaOrderBean",bean);
                    bundle.putString("type","1");
                    intent.putExtras(bundle);
                    ((Activity)context).startActivityForResult(intent,3);
                }
            }
        });

        holder.delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!drawer.isDrawerVisible(Gravity.RIGHT)){
                    showDialog(bean.getOrderId(),bean.getArticleId());
                }
            }
        });


    }

    /**
     * Builds a new dialog on each call and stores it in dialog. Cancel only closes it; confirm
     * starts delete and leaves the dialog open until the request finishes.
     */
    private void showDialog(String orderId,String articleId) {
        dialog = new CheckDialog(context,true);
        dialog.setMessageText("确定要删除该订单吗？","","确定","取消");
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                delete(orderId,articleId);
            }
        });
        dialog.show();
    }

    /**
     * Sends the order and article ids with "1" and nulls for the other fields to the order update
     * endpoint, running the call on an io thread and the callbacks on the main thread. On success
     * the listener refreshes the list before the dialog closes; on failure the dialog just closes
     * and the list stays as it was.
     */
    private void delete(String orderId,String articleId) {
                HttpClient.Builder.getZgServer(false).
                        deleteOrder(HttpUtils.API_HOME+"resource/media/order/update",
                                orderId,articleId,"1",null,null,null,
                                null,null,null).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MyObjSubscriber<String>() {
                                    @Override
                                    public void handleSuccess(ResultObjBean<String> t) {
                                        listener.refresh();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void handleFail(String msg) {
                                        dialog.dismiss();
                                    }
                                });

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Finds every view of item_media_order once per inflated row, so binds reuse these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView article_name_tv;
        public TextView publish_date_tv;
        public TextView platform_tv;
        public TextView platform_name_tv;
        public TextView order_state_tv;
        public TextView view_num_tv;
        public TextView comments_num_tv;
        public TextView forward_num_tv;
        public TextView like_num_tv;
        public TextView demand_side_tv;
        public TextView order_sum_tv;
        public TextView end_date_tv;
        public TextView updater_tv;
        public TextView edit_order;
        public TextView delete_order;
        public ImageView hide_sum;
        public LinearLayout edit_ll;
        public ViewHolder(@NonNull View view) {
            super(view);
            article_name_tv = (TextView) view.findViewById(R.id.article_name_tv);
            publish_date_tv = (TextView) view.findViewById(R.id.publish_date_tv);
            platform_tv = (TextView) view.findViewById(R.id.platform_tv);
            platform_name_tv = (TextView) view.findViewById(R.id.platform_name_tv);
            order_state_tv = (TextView) view.findViewById(R.id.order_state_tv);
            view_num_tv = (TextView) view.findViewById(R.id.view_num_tv);
            comments_num_tv = (TextView) view.findViewById(R.id.comments_num_tv);
            forward_num_tv = (TextView) view.findViewById(R.id.forward_num_tv);
            like_num_tv = (TextView) view.findViewById(R.id.like_num_tv);
            demand_side_tv = (TextView) view.findViewById(R.id.demand_side_tv);
            order_sum_tv = (TextView) view.findViewById(R.id.order_sum_tv);
            end_date_tv = (TextView) view.findViewById(R.id.end_date_tv);
            updater_tv = (TextView) view.findViewById(R.id.updater_tv);
            edit_order = (TextView) view.findViewById(R.id.edit_order);//编辑
            delete_order = (TextView) view.findViewById(R.id.delete_order);//删除
            hide_sum = (ImageView) view.findViewById(R.id.hide_sum);
            edit_ll = (LinearLayout) view.findViewById(R.id.edit_ll);
        }
    }

    /**
     * Implemented by the owner of the list; refresh is called once after each successful delete.
     */
    public interface OrderRefreshListener{
        void refresh();
    }
}
