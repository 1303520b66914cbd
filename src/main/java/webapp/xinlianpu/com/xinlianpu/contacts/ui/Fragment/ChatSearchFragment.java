/*
 * Runs a chat-history search whenever a type 39 bus event brings non-empty text, and shows the
 * results as one flat list of rows. The Rong IM client searches private and group conversations.
 * The success callback rebuilds conversationResults in place as a friends section and then a
 * groups section. Each section has a header row, up to three or four result rows, and possibly a
 * "see more" row. Rows with no local title get their title from a server request that finishes
 * later and refreshes the adapter. Bus registration is made in onCreate and removed in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ChatHistorySearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.model.ChatSearchAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ChatSearchFragment extends BaseFragment {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;

    /**
     * Created in setUpView over the same list object the search callback mutates.
     */
    private ChatSearchAdapter chatSearchAdapter;
    /**
     * Flat row list shared with the adapter: header rows (contentType 0), result rows, and "more"
     * rows (contentType 2). It is cleared and refilled, never reassigned, so the adapter keeps
     * seeing the current contents.
     */
    private List<ChatHistorySearchBean> conversationResults = new ArrayList<>();

    private String type;
    /**
     * Last non-empty query; handed to the adapter with each non-empty result list.
     */
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_search,container,false);
    }
    @Override
    protected void setUpView() {

        // The adapter holds the conversationResults instance itself, so in-place edits followed by
        // notifyDataSetChanged are what refresh the screen.
        chatSearchAdapter = new ChatSearchAdapter(conversationResults,getActivity());
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(chatSearchAdapter);
    }


    @Subscribe
    public void onEventMainThread(BusEvent event) {
        int code = event.getType();
        switch (code) {
            case 39:
                // An empty or null message does nothing, so the list from the previous search
                // stays on screen.
                if (TextUtils.isEmpty(event.getMessage()) == false) {

                    content = event.getMessage();
                    // Only text, image-text and file message types count toward matches, in
                    // private and group conversations; the results come back in the order the SDK
                    // returns them.
                    RongIMClient.getInstance().searchConversations(content, new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP},
                            new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"}, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                @Override
                                public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                    // The screen may have been left before the result came.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // The list is rebuilt from scratch for each result, starting
                                    // with the friends header.
                                    conversationResults.clear();
                                    ChatHistorySearchBean friend = new ChatHistorySearchBean();
                                    friend.setContentType(0);
                                    friend.setTitle(getString(R.string.my_friends));
                                    conversationResults.add(friend);
                                    for (SearchConversationResult result : searchConversationResults) {

                                        //限制好友聊天记录条数
                                        if (result.getConversation().getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                            // The size includes the header, so rows are added only
                                            // while the size goes 1 to 4. At most four private
                                            // rows enter, and the list reaches size 5.
                                            if(conversationResults.size()<5){
                                                ChatHistorySearchBean h = new ChatHistorySearchBean();
                                                // With no local title the request fills the title
                                                // later, after the row is added, and notifies the
                                                // adapter then.
                                                if (TextUtils.isEmpty(result.getConversation().getConversationTitle())) {
                                                    HttpClient.Builder.getZgServer().getFriendInfo(result.getConversation().getTargetId() ,SPUtils.share().getString("resouceId"))
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                                                @Override
                                                                public void handleSuccess(ResultObjBean<ResultGetFriendinfo> objectResultObjBean) {
                                                                    ResultGetFriendinfo resultGetFriendinfo = objectResultObjBean.getResult();
                                                                    h.setConversationTitle(resultGetFriendinfo.getFriendObj().getName());
                                                                    chatSearchAdapter.notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void handleFail(String errorMessage) {
                                                                    super.handleFail(errorMessage);
                                                                }
                                                            });
                                                } else {
                                                    h.setConversationTitle(result.getConversation().getConversationTitle());
                                                }
                                                // Private and group rows are filled in the same way;
                                                // sourceType is always "1" for rows built here.
                                                h.setSenderUserId(result.getConversation().getSenderUserId());
                                                h.setConversationType(result.getConversation().getConversationType());
                                                h.setLatestMessage(result.getConversation().getLatestMessage());
                                                h.setPortraitUrl(result.getConversation().getPortraitUrl());
                                                h.setTargetId(result.getConversation().getTargetId());
                                                h.setSentTime(result.getConversation().getSentTime());
                                                h.setmMatchCount(result.getMatchCount());
                                                h.setSourceType("1");
                                                conversationResults.add(h);
                                            }

                                        }
                                    }
                                    // Size 1 means only the header went in (no private matches),
                                    // so the whole friends section is dropped. friendSectionSize
                                    // then becomes 0.
                                    if (conversationResults.size() == 1) {//表示没有好友聊天记录
                                        conversationResults.clear();
                                    }
                                    // Example: six private matches fill header + 4 = 5. The fourth
                                    // row is swapped for a "more" row with chatType "2", leaving
                                    // three visible rows. Exactly four matches give the same
                                    // layout.
                                    if (conversationResults.size() == 5) {//有五个，说明后面还有
                                        conversationResults.remove(conversationResults.size() - 1);
                                        ChatHistorySearchBean more = new ChatHistorySearchBean();
                                        more.setTitle("查看更多好友聊天记录");
                                        more.setContentType(2);
                                        more.setChatType("2");
                                        conversationResults.add(more);
                                    }
                                    // This value is 0, or 2 to 5. Group rows are counted from this
                                    // offset, and that count includes the group header.
                                    int friendSectionSize = conversationResults.size();
                                    ChatHistorySearchBean group = new ChatHistorySearchBean();
                                    group.setContentType(0);
                                    group.setTitle(getString(R.string.group_list));
                                    conversationResults.add(group);
                                    // Set when any group match exists, even one past the row cap.
                                    boolean flag = false;

                                    for (SearchConversationResult result : searchConversationResults) {
                                        if (result.getConversation().getConversationType().equals(Conversation.ConversationType.GROUP)) {

                                            flag = true;
                                            // The difference starts at 1 for the group header, so
                                            // up to four group rows go in. Example: with
                                            // friendSectionSize 5, rows are added while the size
                                            // is below 10.
                                            if(conversationResults.size()-friendSectionSize<5){

                                                final ChatHistorySearchBean h = new ChatHistorySearchBean();
                                                // Same deferred-title path as for friends, but the
                                                // group name comes from getSingleChatInfo's chat
                                                // name.
                                                if (TextUtils.isEmpty(result.getConversation().getConversationTitle())) {
                                                    HttpClient.Builder.getZgServer().getSingleChatInfo(result.getConversation().getTargetId())
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new MyObjSubscriber<ChatRoom>() {
                                                                @Override
                                                                public void handleSuccess(ResultObjBean<ChatRoom> chatRoomResultObjBean) {
                                                                    ChatRoom chatRoom = chatRoomResultObjBean.getResult();
                                                                    h.setConversationTitle(chatRoom.getChatName());
                                                                    chatSearchAdapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                } else {
                                                    h.setConversationTitle(result.getConversation().getConversationTitle());
                                                }
                                                h.setSenderUserId(result.getConversation().getSenderUserId());
                                                h.setConversationType(result.getConversation().getConversationType());
                                                h.setLatestMessage(result.getConversation().getLatestMessage());
                                                h.setPortraitUrl(result.getConversation().getPortraitUrl());
                                                h.setTargetId(result.getConversation().getTargetId());
                                                h.setSentTime(result.getConversation().getSentTime());
                                                h.setmMatchCount(result.getMatchCount());
                                                h.setSourceType("1");
                                                conversationResults.add(h);
                                            }
                                        }
                                    }
                                    // With no group matches, the header just added is removed, so
                                    // the list ends with the friends section or is empty.
                                    if (flag == false) {
                                        conversationResults.remove(conversationResults.size() - 1);
                                    }
                                    // Same trim as for friends: four group rows become three plus
                                    // a "more" row with chatType "3".
                                    if (conversationResults.size() - friendSectionSize == 5) {
                                        conversationResults.remove(conversationResults.size() - 1);
                                        ChatHistorySearchBean more = new ChatHistorySearchBean();
                                        more.setTitle("查看更多群组聊天记录");
                                        more.setContentType(2);
                                        more.setChatType("3");
                                        conversationResults.add(more);
                                    }

                                    // An empty list here means neither section had a match, so the
                                    // "no result" text replaces the list.
                                    if (conversationResults.size() > 0) {
                                        tv_no_result.setVisibility(View.GONE);
                                        rcv.setVisibility(View.VISIBLE);
                                        chatSearchAdapter.setContent(content, null);
                                        chatSearchAdapter.notifyDataSetChanged();
                                    } else {
                                        tv_no_result.setVisibility(View.VISIBLE);
                                        rcv.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the event handler cannot run after the fragment
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
