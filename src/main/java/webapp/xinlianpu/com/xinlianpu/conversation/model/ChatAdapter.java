/*
 * Binds a list of chat messages to a RecyclerView, choosing a left or right row layout by
 * comparing each message's sender id with the "userId" string read through SPUtils. Each bind
 * first hides every optional view, then shows only the parts for the message type: "0" text (with
 * vote-link handling), "1" image, or "2" file. Taps lead elsewhere: the avatar to the friend-info
 * screen, vote text through getVoteInfo to a vote or vote-detail screen, images through an
 * EventBus event, and files to a local open or a download. The adapter keeps the caller's list
 * object itself, so changes the caller makes appear after a notify call.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatUser;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.WebMessage;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteInfo;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

@SuppressWarnings("all")
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    /**
     * 左侧普通消息
     */
    protected final int typeLeft = 0;
    /**
     * 右侧普通消息
     */
    protected final int typeRight = 1;
    /**
     * The same list object passed to the constructor, so edits by the caller or by removerItem
     * change what the adapter shows.
     */
    public ArrayList<WebMessage> messages;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read only for its chat type, in the avatar click listener.
     */
    private ChatRoom chatRoom;

    public ChatAdapter(Context context, List<WebMessage> dataSource, ChatRoom chatRoom) {
        this.context = context;
        // The cast requires an ArrayList at runtime. Any other List implementation throws
        // ClassCastException here.
        this.messages = (ArrayList<WebMessage>) dataSource;
        this.chatRoom = chatRoom;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 删除与该消息userId相同的条目
     */
    public void removerItem(WebMessage message) {
        // Removes every message whose userId equals the given one, not just the given message.
        // TextUtils.equals treats two nulls as equal, so a null userId removes all entries with a
        // null userId. Iterator.remove is used so the loop does not throw
        // ConcurrentModificationException.
        Iterator<WebMessage> it = this.messages.iterator();
        while (it.hasNext()) {
            WebMessage r = it.next();
            if (TextUtils.equals(r.getUserId(), message.getUserId())) {
                it.remove();
            }
        }
        // The whole list is refreshed because rows at any number of positions may have been
        // removed.
        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // viewType comes from getItemViewType, which returns only typeLeft or typeRight. These
        // final int fields have constant initializers, so they are allowed as case labels.
        switch (viewType) {
            case typeLeft:
                v = inflater.inflate(R.layout.item_chatlist_from, parent, false);
                break;
            case typeRight:
                v = inflater.inflate(R.layout.item_chatlist_to, parent, false);
                break;
        }
        return new ChatHolder(v);
    }


    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        final WebMessage msg = this.messages.get(position);
        holder.name.setText(msg.getEmployeeName());
        String imgUrl = msg.getPortraitUrl();
        holder.avatar.setTag(R.id.imageloader_uri, imgUrl);
        // The tag is set to this same URL just above, so the identity check passes whenever imgUrl
        // is non-null. A null URL skips loading.
        if (holder.avatar.getTag(R.id.imageloader_uri) != null && imgUrl == holder.avatar.getTag(R.id.imageloader_uri)) {
            ImageLoadUitls.loadImage(holder.avatar, imgUrl, R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the friend-info screen for the sender with the same
                // arguments.
                if (chatRoom.getChatType() == 1) {
                    FriendInfoActivity.startActivity(context, msg.getSenderId(), true, null);

                } else {
                    FriendInfoActivity.startActivity(context, msg.getSenderId(), true, null);

                }
            }
        });

        // The same element as msg, fetched again by position.
        final WebMessage message = messages.get(position);
        // Rows are recycled, so every optional view is hidden first and only the views for this
        // message are shown again. Without this, a reused row could keep a previous message's
        // image, spinner or file views.
        holder.time.setVisibility(View.GONE);
        holder.message.setVisibility(View.GONE);
        holder.relaImage.setVisibility(View.GONE);
        holder.mProgress.setVisibility(View.GONE);
        holder.linearFile.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(message.getSendTime())) {
            holder.time.setVisibility(View.VISIBLE);
            String time = message.getSendTime();
            holder.time.setText(time);
        }

        // Type codes are compared as strings. A type other than "0", "1" or "2" leaves all content
        // views hidden, and a null type throws NullPointerException.
        if (msg.getMsgType().equals("0")) {
            //文本消息
            String content = message.getMessage();

            holder.message.setVisibility(View.VISIBLE);
            holder.message.setOnClickListener(null);

            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith("#voteNo#")) {

                    // Example: for "#voteNo#123#voteNo#Vote text", lastIndexOf gives 11, the
                    // prefix "#voteNo#123" with its markers stripped gives voteNo "123", and
                    // substring(11 + 8) gives "Vote text".
                    int start = content.lastIndexOf("#voteNo#");
                    // The marker "#voteNo#" is 8 characters long, so this skips past the last
                    // marker.
                    int end = +8;

                    String voteNo = content.substring(0, start).replaceAll("#voteNo#", "");

                    String voteText = content.substring(start + end);
                    // Only vote messages get this listener; it is cleared above for every text
                    // message, so plain text does not open a vote.
                    holder.message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 0: sent by the current user, 1: received
                            int vote;
                            if (message.getSenderId().equals(SPUtils.share().getString("userId"))) {
                                vote = 0;
                            } else {
                                vote = 1;

                            }
                            getVoteInfo(voteNo, vote);
                        }
                    });

                    // Only the text after the last marker is displayed; the vote number stays
                    // hidden in the listener.
                    content = voteText;

                }
            }
            holder.message.setText(content);

        } else if (msg.getMsgType().equals("1")) {
            //图片消息
            holder.relaImage.setVisibility(View.VISIBLE);
            String imgurl = message.getMessage();
            // A null or empty message becomes "" so the equals call below cannot throw. The
            // "uploading" value shows a spinner and the fallback icon instead of loading an image.
            imgurl = TextUtils.isEmpty(imgurl) ? "" : imgurl;
            if (imgurl.equals("uploading")) {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.icon_load_failed_def);
            } else {
                holder.mProgress.setVisibility(View.GONE);
                ImageLoadUitls.loadImage(holder.image, message.getMessage(), R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts an event carrying the image URL to the default EventBus, leaving
                        // the handling to its subscribers.
                        BusEvent event = new BusEvent(2, 0, false, message.getMessage(), null);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        } else if (msg.getMsgType().equals("2")) {
            //文件
            holder.linearFile.setVisibility(View.VISIBLE);
            final String suffix = message.getSuffix();

            holder.fileImage.setImageResource(R.mipmap.icon_app);
            // Suffixes are matched by substring, in this order, and the first match wins. For
            // example, a suffix containing both "document" and "word" gets the document icon. An
            // empty or unmatched suffix gets the generic file icon.
            if (TextUtils.isEmpty(suffix)) {
                holder.fileImage.setImageResource(R.drawable.icon_file);
            } else if (suffix.contains("txt")) {
                holder.fileImage.setImageResource(R.drawable.icon_txt);
            } else if (suffix.contains("7z")) {
                holder.fileImage.setImageResource(R.drawable.icon_7z);
            } else if (suffix.contains("document")) {
                holder.fileImage.setImageResource(R.drawable.icon_document);
            } else if (suffix.contains("excel")) {
                holder.fileImage.setImageResource(R.drawable.icon_excel);
            } else if (suffix.contains("pdf")) {
                holder.fileImage.setImageResource(R.drawable.icon_pdf);
            } else if (suffix.contains("ppt")) {
                holder.fileImage.setImageResource(R.drawable.icon_ppt);
            } else if (suffix.contains("rar")) {
                holder.fileImage.setImageResource(R.drawable.icon_rar);
            } else if (suffix.contains("word")) {
                holder.fileImage.setImageResource(R.drawable.icon_word);
            } else if (suffix.contains("zip")) {
                holder.fileImage.setImageResource(R.drawable.icon_zip);
            } else {
                holder.fileImage.setImageResource(R.drawable.icon_file);
            }

            holder.linearFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message with a local path opens that file directly. Otherwise the URL in
                    // the message is downloaded under a name made of the current millis, a dot and
                    // the suffix, such as "<millis>.pdf". An empty suffix leaves the name ending
                    // in ".".
                    if (!TextUtils.isEmpty(message.getLocalPath())) {
                        FileUtils.openFileByPath(context, message.getLocalPath());
                        return;
                    }
                    HttpFileUtils.getInstance().downloadFile(message.getMessage(), System.currentTimeMillis() + "." + suffix);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Messages sent by the current user go on the right. A null senderId throws
        // NullPointerException here.
        if (messages.get(position).getSenderId().equals(SPUtils.share().getString("userId"))) {
            return typeRight;
        } else {
            return typeLeft;
        }
    }

    public void getChatUserInfo(String senderId, final EaseImageView avatar) {
        // Fetches the user on the io scheduler and handles the result on the main thread. There it
        // loads the avatar from the returned portrait URL and then calls save() on the user.
        HttpClient.Builder.getZgServer()
                .getChatUserInfo(senderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChatUser>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChatUser> bean) {
                        ChatUser user = bean.getResult();
                        ImageLoadUitls.loadImage(avatar, user.getPortraitUrl(), R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
                        user.save();
                    }
                });
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. The progress shown
     * here is dismissed in both the success and the fail callback.
     */
    public void getVoteInfo(String voteNo, final int vote) {
        ((BaseActivity) context).showProgress();
        HttpClient.Builder.getZgServer(false)
                .getVoteInfo(voteNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<VoteInfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<VoteInfo> bean) {
                        ((BaseActivity) context).dismissProgress();
                        //如果投票过了则进入详情界面否则进入投票界面

                        //未投票
                        if (bean.getResult().getIsVoted() == 0) {
                            // An isVoted value of 0 opens the voting screen, and any other value
                            // opens the detail screen. Both receive the same vote flag, 0 for the
                            // user's own message and 1 otherwise.
                            VoteActivity.startVote(context, voteNo, vote);
                        } else {
                            VoteDetailActivity.openVoteDetailActivity(context, voteNo, vote);
                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        ((BaseActivity) context).dismissProgress();
                    }
                });
    }

    /**
     * One holder type serves both row layouts, so each id is looked up in whichever layout was
     * inflated. An id missing from that layout leaves its field null.
     */
    public class ChatHolder extends RecyclerView.ViewHolder {
        public TextView time, message;
        public TextView name;
        public EaseImageView avatar;
        public RelativeLayout relaImage;
        public EaseImageView image;
        public ProgressBar mProgress;

        public LinearLayout linearFile;
        public TextView textFileName;
        public EaseImageView fileImage;

        public ChatHolder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.textTime);
            name = (TextView) v.findViewById(R.id.textName);
            avatar = (EaseImageView) v.findViewById(R.id.avatar);
            message = (TextView) v.findViewById(R.id.textMessage);
            relaImage = (RelativeLayout) v.findViewById(R.id.relaPhoto);
            image = (EaseImageView) v.findViewById(R.id.imagePhoto);
            mProgress = (ProgressBar) v.findViewById(R.id.imageProgress);


            linearFile = (LinearLayout) v.findViewById(R.id.linearFile);
            textFileName = (TextView) v.findViewById(R.id.textFileName);
            fileImage = (EaseImageView) v.findViewById(R.id.imageFile);

        }
    }
}
