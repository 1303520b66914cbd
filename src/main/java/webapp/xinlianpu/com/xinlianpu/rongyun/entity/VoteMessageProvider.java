/*
 * Shows vote messages in the chat list and opens a vote screen when one is tapped. newView
 * inflates the item layout, stores a ViewHolder as the view's tag and keeps the Context in a
 * field. bindView reads that tag back to fill the texts and pick the bubble side. A tap cuts the
 * vote id down to the part after its first colon and asks the server whether the user has voted,
 * then starts the voting screen or the detail screen with the stored Context. newView must
 * therefore run before any click is handled.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteInfo;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

@ProviderTag(messageContent = VoteMessage.class)
public class VoteMessageProvider extends IContainerItemProvider.MessageProvider<VoteMessage> {

    /**
     * Set only in newView and read later by getVoteInfo to start activities.
     */
    private Context context;

    @Override
    public void bindView(View view, int i, VoteMessage hongBaoMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble and received ones the left.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.linearParent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        holder.voteName.setText(hongBaoMessage.getVoteName());
        holder.voteDesc.setText(hongBaoMessage.getVoteDescription());
    }

    @Override
    public Spannable getContentSummary(VoteMessage hongBaoMessage) {
        // Every vote message gets this same summary text, whatever it contains.
        return new SpannableString("投票消息");
    }

    @Override
    public void onItemClick(View view, int i, VoteMessage content, UIMessage uiMessage) {
        //点击的不是自己
        String senderUserId = uiMessage.getSenderUserId();
        String userId = SPUtils.share().getString("userId");
        // True when someone else sent the tapped message, judged against the user id stored in
        // SPUtils under "userId".
        boolean isClickOther = !(senderUserId.equals(userId));

        String voteId1 = content.getVoteId();
        // Ids without a colon are ignored, so nothing opens. For "type:42" the colon is at index 4
        // and "42" is sent. With several colons, everything after the first one is kept.
        if (voteId1.contains(":")) {
            int i1 = voteId1.indexOf(":");
            String voteId = voteId1.substring(i1 + 1);
            // The flag is 1 for another user's message and 0 for the user's own.
            getVoteInfo(voteId, isClickOther ? 1 : 0);
        }
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context = context;
        ViewHolder holder = new ViewHolder();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.item_vote, null);
        holder.voteName = (TextView) inflate.findViewById(R.id.voteName);
        holder.voteDesc = (TextView) inflate.findViewById(R.id.voteDesc);
        holder.linearParent = (LinearLayout) inflate.findViewById(R.id.linearParent);
        // bindView relies on this tag being a ViewHolder.
        inflate.setTag(holder);
        return inflate;
    }

    @Override
    public void onItemLongClick(View view, int i, VoteMessage content, UIMessage uiMessage) {
        super.onItemLongClick(view, i, content, uiMessage);
    }

    private class ViewHolder {
        public TextView voteName;
        public TextView voteDesc;
        public LinearLayout linearParent;
    }

    public void getVoteInfo(String voteNo, int isVote) {
       HttpClient.Builder.getZgServer(false).getVoteInfo(voteNo)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new MyObjSubscriber<VoteInfo>() {
                   @Override
                   public void handleSuccess(ResultObjBean<VoteInfo> data) {
                       VoteInfo result = data.getResult();
                       int isVoted = result.getIsVoted();
                       // An isVoted of 0 opens the voting screen and any other value opens the
                       // detail screen; both get the same voteNo and isVote.
                       if (isVoted == 0) {
                           VoteActivity.startVote(context, voteNo, isVote);
                       } else {
                           VoteDetailActivity.openVoteDetailActivity(context, voteNo, isVote);
                       }
                   }

                   @Override
                   public void handleFail(String msg) {
                       super.handleFail(msg);
                   }
               });
    }
}
