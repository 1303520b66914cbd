/*
 * A RecyclerView adapter with one row per ApplyBean, showing the avatar, phone, order number,
 * sign-in state and a selection checkbox. The adapter never changes the selection itself. Ticking
 * a checkbox posts a BusEvent carrying the new checked state, the current type string and the
 * bean. Whoever handles that event is expected to update the selection and pass it back through
 * setSelectMember, which rebinds every row. Tapping the right-hand area opens
 * AttendeeDetailActivity for the bean's order record id.
 */
package webapp.xinlianpu.com.xinlianpu.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyBean;
import webapp.xinlianpu.com.xinlianpu.operate.ui.AttendeeDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {
    private Context context;
    private List<ApplyBean> applyBeans;
    /**
     * A row is shown checked when its userId matches an entry here. The list starts empty, so no
     * row is checked until setSelectMember supplies one.
     */
    private List<ApplyBean> selectMember = new ArrayList<>();
    /**
     * Sent unchanged in every checkbox BusEvent. setType does not rebind rows, but each click
     * reads this field at click time, so a new value applies to the next click.
     */
    private String type = "0";

    public ApplyAdapter(List<ApplyBean> applyBeans, Context context) {
        this.applyBeans = applyBeans;
        this.context = context;
    }

    public void setSelectMember(List<ApplyBean> selectMember) {
        this.selectMember = selectMember;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_activity_apply, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ApplyBean bean = applyBeans.get(position);
        String img = bean.getPortraitUrl();
        // Relative portrait paths get HttpUtils.AVATAR_IP prepended, while empty values and values
        // starting with "http" are used as they are. For example, "a/b.png" becomes AVATAR_IP +
        // "a/b.png".
        if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
            img = HttpUtils.AVATAR_IP + img;
        }
        ImageLoadUitls.loadCycleImage(viewHolder.iv, img);
        viewHolder.phone_tv.setText(context.getResources().getString(R.string.phone_number) + ":" + bean.getTelephone());
        viewHolder.order_num_tv.setText(context.getResources().getString(R.string.order_num) + ":" + bean.getOrderNumber());

        //签到状态
        if (TextUtils.isEmpty(bean.getSignTime())) {
            // An empty signTime is the not-signed-in case, shown with the no-sign-in icon and
            // text.
            viewHolder.state_tv.setText(context.getString(R.string.no_sign_in));
            viewHolder.state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_no_sign_in),
                    null, null, null);
        } else {
            viewHolder.state_tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_sign_in),
                    null, null, null);
            // signTime is parsed as a long timestamp, so a non-numeric value makes Long.valueOf
            // throw NumberFormatException.
            String time = DateUtil.FormatStringTime2(Long.valueOf(bean.getSignTime()));
            viewHolder.state_tv.setText(context.getString(R.string.sign_in) + "   " + time);
        }

        //选中状态
        viewHolder.apply_cb.setChecked(false);
        // The checkbox was reset just above because recycled holders keep the previous row's
        // checked state. This loop then checks it if any selected member has the same userId, so
        // matching is by userId and not by object identity.
        if (selectMember.size() > 0) {
            for (ApplyBean bean1 : selectMember) {
                if (bean1.getUserId().equals(bean.getUserId())) {
                    viewHolder.apply_cb.setChecked(true);
                }
            }
        }

        viewHolder.apply_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked gives
                // the new state the user just chose.
                EventBus.getDefault().post(new BusEvent(84, 0, viewHolder.apply_cb.isChecked(), type, bean));
            }
        });

        viewHolder.right_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been created with an Activity context.
                AttendeeDetailActivity.open((Activity) context,bean.getOrderRecordId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return applyBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox apply_cb;
        private LinearLayout right_click_ll;
        private ImageView iv;
        private TextView phone_tv;
        private TextView order_num_tv;
        private TextView state_tv;

        public ViewHolder(View convertView) {
            super(convertView);
            apply_cb = convertView.findViewById(R.id.apply_cb);
            right_click_ll = convertView.findViewById(R.id.right_click_ll);
            iv = convertView.findViewById(R.id.iv);
            phone_tv = convertView.findViewById(R.id.phone_tv);
            state_tv = convertView.findViewById(R.id.state_tv);
            order_num_tv = convertView.findViewById(R.id.order_num_tv);
        }
    }

}
