/*
 * Shows a list of friend requests, each with an avatar, a name, the request message and a state
 * label, and lets the user accept a pending request by tapping its row. setFriendBeans copies the
 * given list into the adapter's own list but does not notify, so the caller has to refresh the
 * view. When a row in state "0" is tapped, agreeApply sends the acceptance to the server. On
 * success it sets the entry to "2", rebinds only that row and posts a BusEvent on EventBus.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class NewFriendListAdapter extends RecyclerView.Adapter<NewFriendListAdapter.FriendListViewHoder> {
    /**
     * Owned by the adapter. setFriendBeans copies into it, so later changes to the caller's list
     * are not seen here.
     */
    private List<FriendBean> friendBeans = new ArrayList<>();

    @Override
    public FriendListViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_friend_list_item, parent, false);
        return new FriendListViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final FriendListViewHoder hoder, final int position) {
        final FriendBean friendBean = friendBeans.get(position);
        // The tag holds the avatar URL this possibly recycled view was last bound to.
        String uri = (String) hoder.image.getTag(R.id.imageloader_uri);
        String url = friendBean.getPortraitUrl();
        // If the view last showed a different URL, the placeholder is set first so the old face
        // does not linger while the new image loads. For example, a view tagged with URL A and now
        // bound to URL B is reset, while a fresh view with a null tag is not.
        if (uri != null && !TextUtils.equals(url, uri)) {
            hoder.image.setImageResource(R.drawable.img_default);
        }
        hoder.image.setTag(R.id.imageloader_uri, url);
        ImageLoadUitls.loadHeaderImage(hoder.image, friendBean.getPortraitUrl());
        hoder.mTxtName.setText(friendBean.getName());
        hoder.mMessage.setText(friendBean.getRequestContent());
        String state = friendBean.getState();
        // State "0" gets white text on a green background. The other branch clears the background
        // and resets the colour, because a recycled view would otherwise keep the green style.
        if (!TextUtils.isEmpty(state) && state.equals("0")) {
            hoder.tv_statue.setTextColor(hoder.tv_statue.getContext().getResources().getColor(R.color.white));
            hoder.tv_statue.setBackground(hoder.tv_statue.getContext().getResources().getDrawable(R.drawable.bg_green));
        } else {
            hoder.tv_statue.setBackground(null);
            hoder.tv_statue.setTextColor(hoder.tv_statue.getContext().getResources().getColor(R.color.text_black_666));
        }
        hoder.tv_statue.setText(getStringStatus(state));
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state "0" reacts to a click. A null state is treated as empty, because a
                // switch on a String calls hashCode on it.
                switch (friendBean.getState() == null ? "" : friendBean.getState()) {
                    case "0":
                        // The adapter position captured at bind time is what later selects the row
                        // to refresh.
                        agreeApply(friendBean, position);
                        break;
                }
            }
        });

    }

    /**
     * Maps "0", "1" and "2" to their labels; any other value, null included, gives an empty
     * label.
     */
    private String getStringStatus(String state) {
        // The empty default is what unknown or null states end up showing.
        String statusStr = "";
        switch (state == null ? "" : state) {
            case "0":
                statusStr = Utils.getContext().getString(R.string.pass);
                break;
            case "1":
                statusStr = Utils.getContext().getString(R.string.refused);
                break;
            case "2":
                statusStr = Utils.getContext().getString(R.string.text_added_already);
                break;
        }
        return statusStr;
    }

    @Override
    public int getItemCount() {
        return friendBeans.size();
    }

    /**
     * Expects a non-null list, since ArrayList.addAll throws NullPointerException on null.
     */
    public void setFriendBeans(List<FriendBean> friendBeans) {
        this.friendBeans.clear();
        this.friendBeans.addAll(friendBeans);
    }

    /**
     * Caches the avatar, name, message and state views once per created row.
     */
    public class FriendListViewHoder extends RecyclerView.ViewHolder {
        private EaseImageView image;
        private TextView mTxtName;
        private TextView mMessage;
        private TextView tv_statue;

        public FriendListViewHoder(View itemView) {
            super(itemView);
            image = (EaseImageView) itemView.findViewById(R.id.img_avatar);
            mTxtName = (TextView) itemView.findViewById(R.id.tv_name);
            mMessage = (TextView) itemView.findViewById(R.id.tv_msg);
            tv_statue = (TextView) itemView.findViewById(R.id.tv_statue);
        }
    }

    /**
     * Sends the applicant's user id, the current user's id read from SPUtils under "userId" and
     * the applicant's name. The request runs on the io scheduler and the result is delivered on
     * the main thread, so the handlers can touch views.
     */
    private void agreeApply(FriendBean friendBean, final int position) {
        HttpClient.Builder.getZgServer().agreeApply(friendBean.getUserId(),
                SPUtils.share().getString("userId"), friendBean.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Object> memberBeans) {
                        // Shows the server's message. Setting the state to "2" changes the label
                        // and stops the row from reacting to taps. notifyItemChanged rebinds only
                        // that one row.
                        ToastUtils.showShortSafe(memberBeans.getMsg());
                        friendBean.setState("2");
                        NewFriendListAdapter.this.notifyItemChanged(position);
                        //发送添加好友成功通知
                        BusEvent busEvent = new BusEvent(6, 0, false, "", null);
                        EventBus.getDefault().post(busEvent);
                    }

                    @Override
                    public void handleFail(String errormsg) {
                        // Defers to MyObjSubscriber's default handling. The state is left
                        // unchanged, so the row can be tapped again.
                        super.handleFail(errormsg);
                    }
                });
    }

}
