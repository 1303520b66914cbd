/*
 * Shows followed channels in a RecyclerView, with an optional selection mode and an in-memory name
 * search. beans is the list that is displayed, and it is the very list object the caller passed
 * in, which search and reset clear and refill. orignalFollows keeps a separate copy of the
 * entries, filled by setOrignalFollows, and is the source for search, reset and the selected
 * count. A row click either toggles selection or navigates, and a long press offers unfollowing;
 * the host receives these events through the FollowTools callbacks. Entries marked main (isMain
 * equal to 1) are never toggled or offered for unfollowing here.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.ui.MasterHomeActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowHolder> {

    private Context context;
    private List<Follow> beans;
    private LayoutInflater inflater;
    private FollowTools tools;
    //记录原所有目录
    private List<Follow> orignalFollows;
    /**
     * Selection-mode flag read on each bind and each click; setShowBox alone does not redraw rows.
     */
    private boolean showBox;
    /**
     * Reused across calls to selectedFollows, so a list returned earlier is emptied and refilled
     * by the next call.
     */
    private List<Follow> selectedFollows;

    public FollowAdapter(Context context, List<Follow> beans, FollowTools tools) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        // Starts empty: until setOrignalFollows runs, selectedFollows returns nothing and
        // reverseAllFollows empties the display.
        orignalFollows = new ArrayList<>();
        this.tools = tools;
    }

    @NonNull
    @Override
    public FollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View childView = inflater.inflate(R.layout.item_follow, parent, false);
        FollowHolder holder = new FollowHolder(childView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FollowHolder holder, int position) {
        Follow bean = beans.get(position);
        String name = bean.getName();
        String masterLogo = bean.getMasterLogo();
        if (showBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        ImageLoadUitls.loadCornerImage(context, holder.avatar, masterLogo, 5);
        if (TextUtils.isEmpty(name)) {
            holder.txtTitle.setText(context.getString(R.string.no_details));
        } else {
            holder.txtTitle.setText(name);
            if (bean.getIsMain() != null && bean.getIsMain() == 1) {
                holder.tvMainChannel.setVisibility(View.VISIBLE);
            } else {
                holder.tvMainChannel.setVisibility(View.GONE);
            }
        }
        holder.txtTitle.setFocusable(true);
        // Reset on every bind because a recycled holder may still carry the disabled icon set for
        // a main entry.
        holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.selector_checkbox_follow_red));
        if (bean.isChecked()) {
            // A checked main entry shows the disabled icon instead of a checked box.
            if (bean.getIsMain() != null && bean.getIsMain() == 1) {
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.icon_disable));
            } else {
                holder.checkBox.setChecked(true);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBox) {//选中该项
                    if (bean.getIsMain() == null || bean.getIsMain() != 1) {
                        // Flips the checked flag on the Follow object; selectedFollows counts it
                        // only if that same object is also in orignalFollows.
                        beans.get(position).setChecked(!beans.get(position).isChecked());
                    }
                    // Reports the count after every click in selection mode, even on a main entry
                    // that was left unchanged.
                    tools.totalSelect(selectedFollows().size());
                } else {                   
                    if(bean.getIsMain() != null && bean.getIsMain() == 1){
                    	tools.mainChannelClick();
                    }else{
                        Intent intent = new Intent(context, MasterHomeActivity.class);
                        // MasterHomeActivity receives the entry's resource id and channel id under
                        // these extra keys.
                        intent.putExtra("resourceId", bean.getResourceId());
                        intent.putExtra("channelId", bean.getId());
                        context.startActivity(intent);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // A long press on a followed studio (not the main channel) offers to stop following it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (showBox || (bean.getIsMain() != null && bean.getIsMain() == 1)) {
                    return false;
                }
                // Passes the holder's current adapter position, which unFollowStudio receives to
                // locate the row.
                showCancleFocusAlert(bean, holder.getAdapterPosition());
                return true;
            }
        });
    }

    //删除关注
    private void showCancleFocusAlert(Follow bean, int position) {
        CheckDialog dialog = new CheckDialog(context, true);
        dialog.setMessageText(context.getString(R.string.text_cancle_focus) + bean.getName(), "", context.getString(R.string.confirm), context.getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The unfollow itself is left to the host; this adapter does not remove the row.
                tools.unFollowStudio(bean, position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class FollowHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView txtTitle, tvMainChannel;
        public ImageView avatar;

        public FollowHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            txtTitle = itemView.findViewById(R.id.textName);
            tvMainChannel = itemView.findViewById(R.id.tvMainChannel);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    public boolean isShowBox() {
        return showBox;
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
    }

    /**
     * Builds the result from orignalFollows rather than the displayed beans, so entries hidden by
     * a search still count when checked. Example: with three originals, two of them checked, and a
     * search showing only one row, the result holds 2.
     */
    public List<Follow> selectedFollows() {
        if (selectedFollows == null) {
            selectedFollows = new ArrayList<>();
        } else {
            selectedFollows.clear();
        }
        for (Follow bean : orignalFollows) {
            if (bean.isChecked()) {
                selectedFollows.add(bean);
            }
        }
        return selectedFollows;
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removals on the passed list
     * do not affect it; the Follow objects themselves are shared. Does not redraw.
     */
    public void setOrignalFollows(List<Follow> follows) {
        orignalFollows.clear();
        orignalFollows.addAll(follows);
    }

    //取消搜索
    public void reverseAllFollows() {
        // Clears and refills the caller's list object, restoring every original entry in its
        // original order.
        beans.clear();
        beans.addAll(orignalFollows);
        notifyDataSetChanged();
    }

    //填入根据输入内容的搜索结果
    public void setKeyword(String keyword) {
        // Clearing first means the results replace the current display instead of being added to
        // it.
        beans.clear();
        for (Follow follow : orignalFollows) {
            // Plain case-sensitive substring match; an empty keyword matches every entry, and a
            // null name never matches.
            if (follow.getName() != null && follow.getName().contains(keyword)) {
                beans.add(follow);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks the host implements: taps on the main channel, confirmed unfollows with the row
     * position, and the selected count after each selection-mode click.
     */
    public interface FollowTools {
        void mainChannelClick();
        void unFollowStudio(Follow bean, int position);

        void totalSelect(int selectedNum);
    }
}
