/*
 * Shows a task's members as avatar-and-name cells, followed by footer icon cells, in one
 * RecyclerView. Positions below the member count are members, and the rest index into the footer
 * list of drawable ids. A footer showing the remove icon asks the host InitiateMeetingActivity to
 * show its remove screen. Any other footer starts StartConversationActivity with the task id,
 * name, meeting flag and member list. setFriendBeans and setFootList copy their input, and the
 * item count is the sum of both lists.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.StartConversationActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.InitiateMeetingActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class InitiateMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and used by onCreateViewHolder to pick the layout.
     */
    private static final int BODY_TYPE = 1;
    private static final int FOOT_TYPE = 2;

    private ArrayList<User> friendBeans = new ArrayList<>();
    private List<Integer> mFootList = new ArrayList<>();
    private Context context;
    private SelectMemberListener listener;
    private String taskName;
    private String taskId;
    /**
     * Compared with 1 to set the isLetMeeting extra.
     */
    private int type;

    public InitiateMeetingAdapter(Context context,String taskName, String taskId, int type) {
        // The cast means this adapter must be created with an InitiateMeetingActivity; any other
        // context throws ClassCastException.
        this.listener = (InitiateMeetingActivity)context;
        this.context = context;
        this.taskName = taskName;
        this.taskId = taskId;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members and 2 footers, positions 0 to 2 are BODY_TYPE and positions 3 and 4 are
        // FOOT_TYPE.
        if (position > friendBeans.size() - 1) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two below, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BODY_TYPE:
                View headerView = inflater.inflate(R.layout.activity_group_detail_item, parent, false);
                return new EmployeeViewHolder(headerView);
            case FOOT_TYPE:
                View footerView = inflater.inflate(R.layout.activity_group_detail_item_footer, parent, false);
                return new FooterViewHolder(footerView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmployeeViewHolder) {
            final EmployeeViewHolder employeeViewHolder = (EmployeeViewHolder) holder;
            final User friendBean = friendBeans.get(position);
            // As in the other avatar lists, a changed URL on a recycled view resets it to the
            // default image before loading.
            String oldUrl = (String)  employeeViewHolder.image.getTag(R.id.imageloader_uri);
            String newUrl = friendBean.getPortraitUrl();
            if (oldUrl != null && !TextUtils.equals(newUrl, oldUrl)) {
                employeeViewHolder.image.setImageResource(R.drawable.img_default);
            }
            employeeViewHolder.image.setTag(R.id.imageloader_uri, newUrl);
            ImageLoadUitls.loadHeaderImage(employeeViewHolder.image, newUrl);

            employeeViewHolder.mTxtName.setText(friendBean.getEmployeeName());
            employeeViewHolder.image.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                }
            });

            employeeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer index is the position minus the member count; for example, position 4
            // with 3 members reads footer 1. The drawable id is also stored as the tag so the
            // click handler can tell which icon was tapped.
            footerViewHolder.img_group_footer.setImageResource(mFootList.get(position - friendBeans.size()));
            footerViewHolder.img_group_footer.setTag(mFootList.get(position - friendBeans.size()));
            footerViewHolder.img_group_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer taken from mFootList, compared by value with the
                    // remove icon's resource id.
                    if (footerViewHolder.img_group_footer.getTag().equals(R.drawable.icon_group_remove)) {
                        listener.showRemoveFragment();
                    } else {
                        Intent grantAdminIntent = new Intent(context, StartConversationActivity.class);
                        grantAdminIntent.putExtra("taskId", taskId);
                        grantAdminIntent.putExtra("isLetMeeting", type == 1);
                        grantAdminIntent.putExtra("taskName", taskName);
                        // Passes the adapter's own copy of the member list.
                        grantAdminIntent.putExtra("userList", friendBeans);
                        grantAdminIntent.putExtra("from", "addMember");
                        context.startActivity(grantAdminIntent);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return friendBeans.size() + mFootList.size();
    }

    /**
     * Copies into the adapter's list without notifying it.
     */
    public void setFriendBeans(List<User> friendBeans) {
        this.friendBeans.clear();
        this.friendBeans.addAll(friendBeans);
    }

    public void setFootList(List<Integer> footList) {
        mFootList.clear();
        this.mFootList.addAll(footList);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_group_footer;

        public FooterViewHolder(View view) {
            super(view);
            img_group_footer = view.findViewById(R.id.img_group_footer);
        }

    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView mTxtName;

        public EmployeeViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_avatar);
            mTxtName = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by the host activity, which is obtained through the constructor's cast.
     */
    public interface SelectMemberListener {
        void showRemoveFragment();
    }
}
