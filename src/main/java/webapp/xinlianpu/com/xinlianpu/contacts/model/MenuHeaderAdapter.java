/*
 * Shows a fixed set of menu rows as a header of an indexable contact list and opens a different
 * screen for each row. The constructor passes the tag, name and menu entries to
 * IndexableHeaderAdapter and keeps the Context, which is used both to inflate rows and to start
 * activities. Each bound row shows a title, an icon and a count badge. Its click handler picks the
 * screen by the entry's menu id.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.MenuEntity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupListActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;

public class MenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity> {
    /**
     * Returned by getItemViewType, so every row produced by this header reports the same view
     * type.
     */
    private static final int TYPE = 1;

    private Context context;

    public MenuHeaderAdapter(Context context, String tag, String name, List<MenuEntity> datas) {
        super(tag, name, datas);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Rows are inflated with the stored Context rather than the parent's. attachToRoot is
        // false because RecyclerView attaches the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.header_contact_menu
                , parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final MenuEntity entity) {
        VH vh = (VH) holder;

        vh.tv.setText(entity.getMenuTitle());
        vh.img.setImageResource(entity.getMenuIconRes());
        // The badge is visible only for a count above zero, so 0 or a negative count hides it. The
        // text is still set in both cases, so a recycled row never keeps an old number.
        if (entity.getFriendNumber() > 0) {
            vh.tv_number.setVisibility(View.VISIBLE);
        } else {
            vh.tv_number.setVisibility(View.GONE);
        }
        vh.tv_number.setText(entity.getFriendNumber() + "");
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ids 0 to 3 open a screen, and any other id makes the tap do nothing. Ids 1
                // and 2 start the same activity and differ only in the "out" or "inner" argument.
                switch (entity.getMenuId()) {
                    case 0://新的朋友
                        NewFriendListActivity.startActivity(context);
                        break;
                    case 1:
                        FriendsOutInnerActivity.startActivity(context, "out", 0, null, null, null);
                        break;
                    case 2://专属朋友
                        FriendsOutInnerActivity.startActivity(context, "inner", 0, null, null, null);
                        break;
                    case 3:
                        GroupListActivity.startActivity(context, null, null);
                        break;
                }
            }
        });

    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    /**
     * Looks up the three child views once per created row, so binding does not search the view
     * tree again.
     */
    private class VH extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView img;
        private TextView tv_number;

        public VH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.img);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

}
