/*
 * Shows a list of TeamBean entries in a RecyclerView, each row giving the name, the province and,
 * only when its isJoin value is "0", an apply button. Tapping apply opens a confirmation
 * CheckDialog, and confirming starts ApplyJoinTeamActivity with the row's resource id and name.
 * The context passed in is used both to inflate rows and to launch that activity, so it must be an
 * Activity.
 */
package webapp.xinlianpu.com.xinlianpu.registve.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.ApplyJoinTeamActivity;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    private Context context;
    private List<TeamBean> list = new ArrayList<>();
    /**
     * Holds the most recently shown dialog. Each apply tap replaces it with a new one, and the
     * cancel handler dismisses whichever dialog is stored here when it runs.
     */
    private CheckDialog dialog;

    public TeamAdapter(Context context, List<TeamBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final TeamBean bean = list.get(i);
        viewHolder.name_tv.setText(bean.getNameCn());
        viewHolder.address_tv.setText(bean.getProvinceName());
        // Visibility is set in both branches because holders are recycled. Without the else
        // branch, a row could keep the visible button of a row it was bound to earlier.
        if (bean.getIsJoin().equals("0")) {
            viewHolder.apply_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.apply_tv.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that it captures this row's bean rather than
        // one from an earlier binding of the same holder.
        viewHolder.apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(bean.getResourceId(), bean.getNameCn());
            }
        });


    }

    private void showDialog(String resourceId, String resourceName) {
        dialog = new CheckDialog(context, true);
        dialog.setMessageText("确定加入该团队", "", "确定", "取消");
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Casts the adapter's context, so a context that is not an Activity fails here
                // with a ClassCastException.
                ApplyJoinTeamActivity.open((Activity) context, resourceId, resourceName);
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon_iv;
        private final TextView name_tv;
        private final TextView address_tv;
        private final TextView apply_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = (ImageView) itemView.findViewById(R.id.icon_iv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            address_tv = (TextView) itemView.findViewById(R.id.address_tv);
            apply_tv = (TextView) itemView.findViewById(R.id.apply_tv);
        }
    }
}
