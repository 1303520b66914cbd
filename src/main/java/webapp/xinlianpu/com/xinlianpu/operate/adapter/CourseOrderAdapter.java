/*
 * Shows course orders in a RecyclerView, optionally narrowed to orders whose telephone contains a
 * search key. Two lists are kept: the caller's full list and filterOrders, which setKey rebuilds.
 * getItemCount and onBindViewHolder both pick the full list when the key is empty and the filtered
 * list otherwise, so positions stay consistent with the count. Each row shows the order number, a
 * localized status from getState, the buyer's avatar, nick and phone, and the create and pay
 * times. Tapping a row opens the order detail screen. For orders in the refund-in-progress state,
 * refuse and agree buttons forward the item and position to the OrderAction listener.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseOrderData;
import webapp.xinlianpu.com.xinlianpu.operate.ui.OrderDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class CourseOrderAdapter extends RecyclerView.Adapter<CourseOrderAdapter.OrderHolder> {

    private OrderAction listenner;
    private List<CourseOrderData.OrderDataBean.OrderItem> orders;
    /**
     * The current search key; null or empty means no filtering. It starts null, so the full list
     * is shown until setKey is called.
     */
    private String key;

    /**
     * Holds only the matches for the current key and is rebuilt from scratch by each setKey call.
     */
    private List<CourseOrderData.OrderDataBean.OrderItem> filterOrders;

    private LayoutInflater inflater;
    /**
     * Kept as an Activity because it is passed to OrderDetailActivity.openOrderDetail when a row
     * is clicked.
     */
    private Activity context;

    public CourseOrderAdapter(Activity context, List<CourseOrderData.OrderDataBean.OrderItem> orders,
                              OrderAction listenner) {
        this.context = context;
        this.orders = orders;
        this.listenner = listenner;

        filterOrders = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public OrderHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_course_order,viewGroup,false);
        OrderHolder holder = new OrderHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, final int position) {
        // Uses the same list choice as getItemCount, so the position always falls within the list
        // that was counted.
        final List<CourseOrderData.OrderDataBean.OrderItem> temp;
        if (TextUtils.isEmpty(key)) {
            temp = orders;
        } else {
            temp = filterOrders;
        }
        final CourseOrderData.OrderDataBean.OrderItem item = temp.get(position);
        holder.tvOrderNo.setText(Utils.checkNotNull(item.getOrderNumber()));
        // getState returns null for a status outside 1 to 8, and TextView treats null as empty
        // text.
        holder.tvOrderState.setText(getState(context,item.getOrderStatus()));

        ImageLoadUitls.loadHeaderImage(holder.imgAvatar,item.getPortraitUrl());
        holder.tvUserName.setText(Utils.checkNotNull(item.getNick()));
        holder.tvTel.setText(Utils.checkNotNull(item.getTelephone()));

        // The resource label is followed directly by the formatted time, with no separator added
        // here.
        holder.tvCreateTime.setText(context.getString(R.string.order_create_time)
                +Utils.checkNotNull(Utils.getTimeFromMill(item.getCreateTime())));
        holder.tvPayTime.setText(context.getString(R.string.order_pay_time)
                +Utils.checkNotNull(Utils.getTimeFromMill(item.getPayTime())));

        // Status 5 is the refund-in-progress state in getState and is the only state that shows
        // the refuse and agree buttons. The else branch is needed so that recycled rows hide them
        // again.
        if (item.getOrderStatus() == 5) {
            holder.linearOption.setVisibility(View.VISIBLE);
        } else {
            holder.linearOption.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.openOrderDetail(context,item);
            }
        });
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is an index into whichever list was active at bind time. For
                // example, with a key that matched only the third order, position 0 refers to that
                // third order.
                listenner.onRefuse(item,position);
            }
        });
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenner.onAgree(item,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<CourseOrderData.OrderDataBean.OrderItem> temp;
        if (TextUtils.isEmpty(key)) {
            temp = orders;
        } else {
            temp = filterOrders;
        }
        return temp.size();
    }

    /**
     * Stores the key, rebuilds filterOrders by scanning the full list for telephone numbers that
     * contain the key as a substring, then redraws every row. For example, key "138" matches
     * "13812345678" and "01380000", while orders with an empty or null telephone never match. An
     * empty or null key leaves filterOrders empty, and reads fall back to the full list.
     * filterOrders is a snapshot, so call this again after the full list changes.
     */
    public void setKey(String key) {
        this.key = key;

        filterOrders.clear();
        if (!TextUtils.isEmpty(this.key)) {
            for (CourseOrderData.OrderDataBean.OrderItem orderItem : orders) {
                // 过滤手机号
                String phoneNumber = orderItem.getTelephone();
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains(this.key)) {
                    filterOrders.add(orderItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Maps an order status code to its localized label. Codes 1 through 8 each have a string, and
     * any other code returns null.
     */
    public static String getState(Context context, int state) {
        String stateString = null;
        switch (state) {
            case 1:
                stateString = context.getString(R.string.to_be_paid);//待付款
                break;
            case 2:
                stateString = context.getString(R.string.cancled);//订单取消
                break;
            case 3:
                stateString = context.getString(R.string.pay_time_out);//付款超时
                break;
            case 4:
                stateString = context.getString(R.string.completed);//已完成
                break;
            case 5:
                stateString = context.getString(R.string.returning_money);//退款中
                break;
            case 6:
                stateString = context.getString(R.string.agree_to_return_money);//同意退款
                break;
            case 7:
                stateString = context.getString(R.string.return_money_done);//退款成功
                break;
            case 8:
                stateString = context.getString(R.string.return_money_failed);//退款失败
                break;
            default:
                break;
        }

        return stateString;
    }

    /**
     * Callbacks for the refuse and agree buttons; each receives the item and its bound position.
     */
    public interface OrderAction {
        void onRefuse(CourseOrderData.OrderDataBean.OrderItem orderItem,int position);
        void onAgree(CourseOrderData.OrderDataBean.OrderItem orderItem,int position);
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNo,tvOrderState;
        public EaseImageView imgAvatar;
        public TextView tvUserName,tvTel,tvCreateTime,tvPayTime;
        private LinearLayout linearOption;
        private TextView tvRefuse,tvAgree;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvOrderState = itemView.findViewById(R.id.tvOrderState);
            imgAvatar = itemView.findViewById(R.id.orderAvatar);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTel = itemView.findViewById(R.id.tvUserTel);
            tvCreateTime = itemView.findViewById(R.id.tvCreateTime);
            tvPayTime = itemView.findViewById(R.id.tvPayTime);
            linearOption = itemView.findViewById(R.id.linearOption);
            tvRefuse = itemView.findViewById(R.id.tvRefuse);
            tvAgree = itemView.findViewById(R.id.tvAgree);
        }
    }
}
