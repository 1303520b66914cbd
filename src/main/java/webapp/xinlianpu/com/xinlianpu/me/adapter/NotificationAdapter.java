/*
 * Lists notifications from a list that the adapter owns. `setBeanList` replaces its contents and
 * `addBeanList` appends to them. Each row shows the formatted creation time and the remark.
 * Tapping a row opens the detail screen with the creator, the displayed time and the remark.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.NotificationItemBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.NotificationDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: callers' lists are copied in with `addAll` and never kept.
     */
    private List<NotificationItemBean> beanList = new ArrayList<>();
    private Activity activity;

    public NotificationAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notification_list_item, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only `NotificationViewHolder` is ever created, so this check only guards the cast.
        if (holder instanceof NotificationViewHolder) {
            final NotificationViewHolder mViewHolder = (NotificationViewHolder) holder;
            final NotificationItemBean.Info info = beanList.get(position).getInfo();
            mViewHolder.mCreateTime.setText(DateUtil.FormatStringTime3(info.getCreateTime()));
            mViewHolder.mContent.setText(info.getRemark());
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the already formatted time text from the row, so the detail screen
                    // shows exactly the string seen in the list.
                    NotificationDetailActivity.startActivtity(activity, info.getCreateUser(), mViewHolder.mCreateTime.getText().toString(), info.getRemark());
                }
            });

        }
    }

    public void setBeanList(List<NotificationItemBean> beans) {
        // A null or empty input is ignored, so this method cannot clear the list; the old rows
        // remain.
        if (beans != null && beans.size() > 0) {
            beanList.clear();
            beanList.addAll(beans);
            notifyDataSetChanged();
        }
    }

    public void addBeanList(List<NotificationItemBean> beans) {
        // Appends, for example, a further page of results; entries already present are not
        // filtered out.
        if (beans != null && beans.size() > 0) {
            beanList.addAll(beans);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return beanList.size();
    }

    private class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView mCreateTime, mContent;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            mCreateTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            mContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
