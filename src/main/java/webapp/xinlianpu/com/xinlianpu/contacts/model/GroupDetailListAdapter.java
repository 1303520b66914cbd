/*
 * Shows a group's members as avatars with names, followed by footer tiles whose images are
 * drawable resource ids. Positions below the member count bind members, and the remaining
 * positions bind footer entries offset by that count. Tapping a member opens that user's profile
 * through FriendInfoActivity. Tapping a footer tile calls back to the hosting context through
 * showFragmentListener, and the tile's drawable id decides which callback runs. Both lists are
 * replaced through setters that do not notify the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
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
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class GroupDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Employee> friendBeans = new ArrayList<>();
    /**
     * Drawable resource ids, one per footer tile, shown after all members.
     */
    private List<Integer> mFootList = new ArrayList<>();
    private static final int BODY_TYPE = 1;
    private static final int FOOT_TYPE = 2;
    private Context context;

    public GroupDetailListAdapter(Context context) {
        // The context must implement showFragmentListener, otherwise this cast throws
        // ClassCastException when the adapter is created.
        this.listener = (showFragmentListener)context;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 members and 2 footer ids, positions 0 to 2 are BODY_TYPE and positions 3
        // and 4 are FOOT_TYPE. With no members, every position is a footer.
        return position > (friendBeans.size() - 1) ? FOOT_TYPE : BODY_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BODY_TYPE:
                view = layoutInflater.inflate(R.layout.activity_group_detail_item, parent, false);
                holder = new EmployeeViewHolder(view);
                break;
            case FOOT_TYPE:
                view = layoutInflater.inflate(R.layout.activity_group_detail_item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;

        }
        // getItemViewType only returns the two types handled above, so holder is set for every
        // position it produces.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmployeeViewHolder) {
            Employee friendBean = friendBeans.get(position);
            EmployeeViewHolder employeeVH = (EmployeeViewHolder) holder;
            // The image view remembers its last requested URL as a tag. A different URL resets it
            // to the placeholder first, so a recycled row does not show another member's avatar
            // while loading.
            String url = (String) employeeVH.image.getTag(R.id.imageloader_uri);
            String newUrl = friendBean.getPortraitUrl();
            if (url!=null&&!TextUtils.equals(newUrl,url)) {
                employeeVH.image.setImageResource(R.drawable.img_default);
            }
            employeeVH.image.setTag(R.id.imageloader_uri, newUrl);
            ImageLoadUitls.loadCornerImage(context, employeeVH.image, newUrl, 5);
            employeeVH.mTxtName.setText(friendBean.getEmployeeName());
            // The avatar and the whole row open the same profile for the member's user id. The
            // avatar uses PerfectClickListener's onNoDoubleClick callback, and the row uses a
            // plain click listener.
            employeeVH.image.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    FriendInfoActivity.startActivity(context, friendBean.getUserId(),true,null);
                }
            });
            employeeVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendInfoActivity.startActivity(context, friendBean.getUserId(),true,null);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer index is the position minus the member count: with 3 members, position 4
            // reads mFootList.get(1). The same id is stored as the tag so the click handler can
            // tell which tile was tapped.
            footerViewHolder.img_group_footer.setImageResource(mFootList.get(position - friendBeans.size()));
            footerViewHolder.img_group_footer.setTag(mFootList.get(position - friendBeans.size()));
            footerViewHolder.img_group_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is a boxed Integer, so equals compares its value with the remove
                    // icon's id. Any other tile id calls showContactFragment.
                    if (footerViewHolder.img_group_footer.getTag().equals(R.drawable.icon_group_remove)) {
                        listener.showRemoveFragment();
                    } else {
                        listener.showContactFragment();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Total count is the members plus the footer tiles.
        return friendBeans.size() + mFootList.size();
    }

    /**
     * Copies the given members into the adapter's own list; no notify call is made here.
     */
    public void setFriendBeans(List<Employee> friendBeans) {
        this.friendBeans.clear();
        this.friendBeans.addAll(friendBeans);
    }

    public void setFootList(List<Integer> mFootList) {
        this.mFootList.clear();
        this.mFootList.addAll(mFootList);
    }

    /**
     * Returns the adapter's own list, so changes a caller makes to it show up in later binds.
     */
    public List<Employee> getFriendBeans() {
        return friendBeans;
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView mTxtName;


        public EmployeeViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_avatar);
            mTxtName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_group_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            img_group_footer = (ImageView) itemView.findViewById(R.id.img_group_footer);
        }
    }

    private showFragmentListener listener;

    /**
     * Implemented by the context passed to the constructor; it receives footer taps.
     */
    public interface showFragmentListener {
        void showContactFragment();

        void showRemoveFragment();
    }
}
