/*
 * Renders the chat-history search results as three row kinds chosen by each bean's content type,
 * which also serves as the view type: section titles, result rows and "more" rows. A result row
 * takes its name and avatar from the Rong user or group cache first. On a cache miss it asks the
 * server, sets the view when the reply arrives on the main thread, and writes the reply back into
 * the cache so later binds skip the request. The keyword and fallback chat title come in through
 * setContent and drive snippet highlighting and what a click opens.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ChatHistorySearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ChatSearchMoreActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchAdapter.ViewHolder> {
    /**
     * Held as given by the caller, not copied, so changes the caller makes show up after the
     * adapter is notified.
     */
    private List<ChatHistorySearchBean> list;
    private Context context;
    /**
     * Search keyword: used to highlight the snippet and passed on to ChatSearchMoreActivity; null
     * or empty means no highlighting.
     */
    private String content;
    /**
     * Title passed to startConversation when a result row's own conversation title is empty.
     */
    private String chatTitle;

    /**
     * The list passed in replaces the fresh ArrayList, so the adapter works on the caller's
     * instance.
     */
    public ChatSearchAdapter(List<ChatHistorySearchBean> list, Context context) {
        this.list = new ArrayList<>();
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_title, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_history, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_search_more, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the content type as the view type keeps each holder's layout matched to the branch
        // of onBindViewHolder that fills it.
        return list.get(position).getContentType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatHistorySearchBean dataListBean = list.get(position);
        //0为标题，1条或多条，2查看更多

        if (dataListBean.getContentType() == 0) {
            holder.contacts_search_title.setText(dataListBean.getTitle());
        } else if (dataListBean.getContentType() == 1) {
            // Only text, file and rich-content messages give a snippet (content, file name,
            // content). Any other message type leaves text empty, so the snippet view is not set
            // below.
            MessageContent latestMessage = dataListBean.getLatestMessage();
            String text = "";
            if (latestMessage instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) latestMessage;
                text = textMessage.getContent();
            } else if (latestMessage instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) latestMessage;
                text = fileMessage.getName();
            } else if (latestMessage instanceof RichContentMessage) {
                RichContentMessage richContentMessage = (RichContentMessage) latestMessage;
                text = richContentMessage.getContent();
            }

            // Three cache lookups serve different branches. The group by target id names and
            // pictures group rows, the user by sender id is used for source type "2", and the user
            // by target id for private source type "1".
            Group groupInfo =
                    RongUserInfoManager.getInstance().getGroupInfo(dataListBean.getTargetId());
            UserInfo userInfo =
                    RongUserInfoManager.getInstance().getUserInfo(dataListBean.getSenderUserId());
            UserInfo userInfo2 =
                    RongUserInfoManager.getInstance().getUserInfo(dataListBean.getTargetId());


            // Source type "1" rows are named after the conversation: its title, else the target
            // user or group. Source type "2" rows are named after the message's sender.
            if (dataListBean.getSourceType().equals("1")) {
                if (TextUtils.isEmpty(dataListBean.getConversationTitle())) {
                    if (dataListBean.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                        if (userInfo2 != null && !TextUtils.isEmpty(userInfo2.getName())) {
                            holder.tv_name.setText(userInfo2.getName());
                        } else {
                            // Cache miss for a private chat: fetch the target's friend info with
                            // the resource id kept in shared preferences.
                            HttpClient.Builder.getZgServer().getFriendInfo(dataListBean.getTargetId(), SPUtils.share().getString("resouceId"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                        @Override
                                        public void handleSuccess(ResultObjBean<ResultGetFriendinfo> result) {
                                            ResultGetFriendinfo resultGetFriendinfo = result.getResult();
                                            // This callback writes to the holder that was captured
                                            // when the request started, and only while that holder
                                            // still shows the same position.
                                            if (holder.getAdapterPosition() == position) {
                                                holder.tv_name.setText(resultGetFriendinfo.getFriendObj().getName());
                                            }
                                            String portraitUrl = resultGetFriendinfo.getFriendObj().getPortraitUrl();
                                            // The cache entry is keyed by the target id the
                                            // request was made for. An empty
                                            // portrait URL becomes Uri.parse(""), not null.
                                            UserInfo info = new UserInfo(dataListBean.getTargetId(), resultGetFriendinfo.getFriendObj().getName(), Uri.parse(TextUtils.isEmpty(portraitUrl) ? "" : portraitUrl));
                                            RongIM.getInstance().refreshUserInfoCache(info);
                                        }

                                        @Override
                                        public void handleFail(String fail) {
                                            super.handleFail(fail);
                                        }
                                    });
                        }

                    } else if (dataListBean.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getName())) {
                            holder.tv_name.setText(groupInfo.getName());
                        } else {
                            // Cache miss for a group: fetch the chat info by target id and show
                            // its chat name when it arrives.
                            HttpClient.Builder.getZgServer().getSingleChatInfo(dataListBean.getTargetId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObjSubscriber<ChatRoom>() {
                                        @Override
                                        public void handleSuccess(ResultObjBean<ChatRoom> result) {
                                            ChatRoom chatRoom = result.getResult();
                                            // Unlike the private branch, this callback writes to
                                            // the holder without checking its current position.
                                            holder.tv_name.setText(chatRoom.getChatName());
                                        }
                                    });
                        }

                    }
                } else {
                    holder.tv_name.setText(dataListBean.getConversationTitle());
                }

            } else if (dataListBean.getSourceType().equals("2")) {
                // The message's own UserInfo is used when present, else the cached sender info.
                UserInfo messageUser = latestMessage.getUserInfo();
                if (messageUser != null) {
                    holder.tv_name.setText(messageUser.getName());
                } else if (userInfo != null) {
                    holder.tv_name.setText(userInfo.getName());
                }
            }


            if (!TextUtils.isEmpty(text)) {
                // Several matches in one conversation show a count instead of a snippet; for
                // example a count of 3 shows "3条相关的记录". A count of 0 or less sets nothing here.
                if (dataListBean.getmMatchCount() > 1) {
                    holder.my_friends_company_tv.setText(dataListBean.getmMatchCount() + "条相关的记录");
                } else if (dataListBean.getmMatchCount() == 1) {
                    boolean mIsSetContent = false;
                    SpannableString spannableContent = new SpannableString(text);
                    int index = 0;
                    if (!TextUtils.isEmpty(content)) {
                        // Both strings are upper-cased so the match ignores case. For example,
                        // text "Hello World" with keyword "wor" gives index 6, and characters 6 to
                        // 9 are colored.
                        index = text.toUpperCase()
                                .indexOf(content.toUpperCase());
                        if (index != -1) {
                            int color = Color.parseColor("#1090FD");
                            spannableContent.setSpan(new ForegroundColorSpan(color), index, index + content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.my_friends_company_tv.setText(spannableContent);
                            mIsSetContent = true;
                        }

                    }

                    // With no keyword, or a keyword not found in the text, the plain unhighlighted
                    // text is shown.
                    if (!mIsSetContent) {
                        holder.my_friends_company_tv.setText(text);
                    }
                }
            }

            if (dataListBean.getSourceType().equals("1")) {
                // A portrait URL on the bean itself is loaded directly. Only when it is empty does
                // the avatar come from the cache or the server.
                if (TextUtils.isEmpty(dataListBean.getPortraitUrl())) {
                    if (dataListBean.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                        if (userInfo2 != null && userInfo2.getPortraitUri() != null) {
                            ImageLoadUitls.loadCornerImage(context, holder.img_avatar, userInfo2.getPortraitUri(), 5);

                        } else {
                            // Same friend-info request as for the name. This reply loads the
                            // avatar and refreshes the user cache under the target id.
                            HttpClient.Builder.getZgServer().getFriendInfo(dataListBean.getTargetId(), SPUtils.share().getString("resouceId"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                        @Override
                                        public void handleSuccess(ResultObjBean<ResultGetFriendinfo> result) {
                                            ResultGetFriendinfo resultGetFriendinfo = result.getResult();
                                            FriendBean friendObj = resultGetFriendinfo.getFriendObj();
                                            ImageLoadUitls.loadCornerImage(context, holder.img_avatar, friendObj.getPortraitUrl(), 5);
                                            String portraitUrl = friendObj.getPortraitUrl();
                                            UserInfo info = new UserInfo(dataListBean.getTargetId(), friendObj.getName(), Uri.parse(TextUtils.isEmpty(portraitUrl) ? "" : portraitUrl));
                                            RongIM.getInstance().refreshUserInfoCache(info);
                                        }

                                        @Override
                                        public void handleFail(String fail) {
                                            super.handleFail(fail);
                                        }
                                    });
                        }
                    } else if (dataListBean.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        if (groupInfo != null && groupInfo.getPortraitUri() != null) {
                            ImageLoadUitls.loadCornerImage(context, holder.img_avatar, groupInfo.getPortraitUri(), 5);
                        } else {
                            HttpClient.Builder.getZgServer().getSingleChatInfo(dataListBean.getTargetId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObjSubscriber<ChatRoom>() {
                                        @Override
                                        public void handleSuccess(ResultObjBean<ChatRoom> result) {
                                            ChatRoom chatRoom = result.getResult();
                                            if (chatRoom != null) {
                                                String cover = chatRoom.getCover();
                                                // A cover that does not start with "http" is treated
                                                // as relative and prefixed with HttpUtils.AVATAR_IP.
                                                // For example, "x.png" becomes AVATAR_IP + "x.png".
                                                // A null cover is passed on unchanged.
                                                if (cover != null && !cover.startsWith("http")) {
                                                    cover = HttpUtils.AVATAR_IP + cover;
                                                }
                                                ImageLoadUitls.loadCornerImage(context, holder.img_avatar, cover, 5);
                                                // The group cache is refreshed under the target id,
                                                // with Uri.parse("") standing for a missing cover.
                                                Group group = new Group(dataListBean.getTargetId(), chatRoom.getChatName(), Uri.parse(TextUtils.isEmpty(cover) ? "" : cover));
                                                RongIM.getInstance().refreshGroupInfoCache(group);
                                            }


                                        }
                                    });
                        }
                    }
                } else {
                    ImageLoadUitls.loadCornerImage(context, holder.img_avatar, dataListBean.getPortraitUrl(), 5);
                }
            } else if (dataListBean.getSourceType().equals("2")) {
                // A message sent by the signed-in user (matching the "userId" preference) uses the
                // "portraitUrl" preference rather than a cache lookup or request.
                if (dataListBean.getSenderUserId().equals(SPUtils.share().getString("userId"))) {
                    String portraitUrl = SPUtils.share().getString("portraitUrl");
                    ImageLoadUitls.loadCornerImage(context, holder.img_avatar, portraitUrl, 5);
                } else if (userInfo != null && userInfo.getPortraitUri() != null) {
                    ImageLoadUitls.loadCornerImage(context, holder.img_avatar, userInfo.getPortraitUri(), 5);
                } else {


                    // The request here is for the sender, not the conversation target, so the
                    // cache entry below is keyed by the sender id.
                    HttpClient.Builder.getZgServer().getFriendInfo(dataListBean.getSenderUserId(), SPUtils.share().getString("resouceId"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                @Override
                                public void handleSuccess(ResultObjBean<ResultGetFriendinfo> result) {
                                    ResultGetFriendinfo resultGetFriendinfo = result.getResult();
                                    FriendBean friendObj = resultGetFriendinfo.getFriendObj();
                                    String portraitUrl = resultGetFriendinfo.getFriendObj().getPortraitUrl();
                                    ImageLoadUitls.loadCornerImage(context, holder.img_avatar, portraitUrl, 5);
                                    UserInfo info = new UserInfo(dataListBean.getSenderUserId(), friendObj.getName(), Uri.parse(TextUtils.isEmpty(portraitUrl) ? "" : portraitUrl));
                                    RongIM.getInstance().refreshUserInfoCache(info);
                                }

                                @Override
                                public void handleFail(String fail) {
                                    super.handleFail(fail);
                                }
                            });
                }
            }

            // A click on a single match opens that conversation and passes the message's sent
            // time; an empty conversation title falls back to chatTitle. A click on a multi-match
            // row opens ChatSearchMoreActivity for that conversation with the keyword and mode
            // "1". The context must be an Activity for that cast.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataListBean.getmMatchCount() == 1) {
                        RongIM.getInstance().startConversation(context,

                                dataListBean.getConversationType(),

                                dataListBean.getTargetId(),

                                TextUtils.isEmpty(dataListBean.getConversationTitle()) ? chatTitle : dataListBean.getConversationTitle(), dataListBean.getSentTime());
                    } else if (dataListBean.getmMatchCount() > 1) {
                        ChatSearchMoreActivity.openActivity((Activity) context,
                                dataListBean.getConversationType(),
                                dataListBean.getTargetId(),
                                content,
                                dataListBean.getConversationTitle(),
                                "1");
                    }
                }
            });
        } else if (dataListBean.getContentType() == 2) {
            holder.contacts_search_more.setText(dataListBean.getTitle());

            // A "more" row opens the full result list for private chats (chat type "2") or groups
            // ("3"), with no target or title. Any other chat type ignores the click.
            holder.contacts_search_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataListBean.getChatType().equals("2")) {
                        ChatSearchMoreActivity.openActivity((Activity) context, Conversation.ConversationType.PRIVATE,
                                null,
                                content,
                                null,
                                "2");
                    } else if (dataListBean.getChatType().equals("3")) {
                        ChatSearchMoreActivity.openActivity((Activity) context, Conversation.ConversationType.GROUP,
                                null,
                                content,
                                null,
                                "3");
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the values. Rows already bound keep their old highlighting and click title until
     * they are rebound, for example after notifyDataSetChanged.
     */
    public void setContent(String content, String chatTitle) {
        this.content = content;
        this.chatTitle = chatTitle;
    }

    /**
     * Looks up all five ids whatever the layout. An id missing from the inflated layout leaves its
     * field null, and onBindViewHolder touches only the fields for that row's content type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView img_avatar;
        private TextView my_friends_company_tv;
        private TextView contacts_search_title;
        private TextView contacts_search_more;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            my_friends_company_tv = itemView.findViewById(R.id.my_friends_company_tv);
            contacts_search_title = itemView.findViewById(R.id.contacts_search_title);
            contacts_search_more = itemView.findViewById(R.id.contacts_search_more);
        }
    }
}
