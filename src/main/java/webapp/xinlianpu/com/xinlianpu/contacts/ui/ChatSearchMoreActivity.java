/*
 * Searches locally stored chat history through RongIMClient in one of three modes picked by the
 * "type" extra: "1" looks for messages inside one conversation, "2" searches across private
 * conversations and "3" across group conversations. openActivity packs the conversation type,
 * target id, starting keyword, title and mode into the Intent, and setupToolbar reads them back,
 * sets the heading, attaches the adapter and registers a query listener that reruns the search on
 * every text change. Each search that finds something empties and refills the conversationResults
 * list in place, switches from the no-result label to the list and notifies the adapter.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ChatHistorySearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.model.ChatSearchAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ChatSearchMoreActivity extends BaseActivity {
    /**
     * The four widget fields are filled by ChatSearchMoreActivity_ViewBinding, so they stay null
     * until binding has run and cannot be private.
     */
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.chat_name_tv)
    TextView chat_name_tv;

    /**
     * Backing rows for the result list; this same instance is handed to ChatSearchAdapter, so each
     * search clears and refills it rather than replacing it, then calls notifyDataSetChanged.
     */
    private List<ChatHistorySearchBean> conversationResults = new ArrayList<>();
    /**
     * Raw int read from the Intent, where openActivity stored ConversationType.getValue();
     * setupToolbar maps 1 to PRIVATE and 3 to GROUP, and any other value leaves conversationType
     * null.
     */
    private int intConversationType;
    private Conversation.ConversationType conversationType;
    /**
     * Conversation id searched in mode "1"; the cross-conversation modes do not use it.
     */
    private String targetId;
    /**
     * Starts as the Intent keyword and is overwritten by each trimmed, non-blank query before the
     * search runs, so the callbacks and the adapter's setContent get the latest input.
     */
    private String keyword;
    private ChatSearchAdapter chatSearchAdapter ;
    /**
     * Name of the single conversation, shown in the mode "1" heading and passed to the adapter
     * only in that mode.
     */
    private String chatTitle ;
    /**
     * Search mode string, "1", "2" or "3"; it is compared with equals, so the Intent must carry
     * it.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_search_more;
    }

    /**
     * Cancel only closes the screen; the binding class wraps this in a debouncing click listener.
     */
    @OnClick(R.id.tvCancel)
    void onCancelClick(){
       finish();
    }

    /**
     * conversationType must be non-null because getValue is called on it; setupToolbar turns the
     * int back into PRIVATE or GROUP.
     */
    public static void openActivity(Activity activity, Conversation.ConversationType conversationType, String targetId, String keyword, String chatTitle,String type) {
        Intent intent = new Intent(activity, ChatSearchMoreActivity.class);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("targetId", targetId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("chatTitle", chatTitle);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void setClickListener() {
     
    }

    @Override
    protected void setupToolbar() {
        Utils.initSearchView(mSearchView);
        UIUtils.StatusBarLightMode(this);

        // The default 0 applies when the extra is absent and matches neither branch.
        intConversationType = getIntent().getIntExtra("conversationType",0);
        if (intConversationType==1){
            conversationType=Conversation.ConversationType.PRIVATE;
        }else if(intConversationType==3){
            conversationType = Conversation.ConversationType.GROUP;
        }
        targetId = getIntent().getStringExtra("targetId");
        keyword=getIntent().getStringExtra("keyword");
        chatTitle=getIntent().getStringExtra("chatTitle");
        type=getIntent().getStringExtra("type");

        // The heading depends on the mode: mode "1" shows the conversation's own title followed by
        // a fixed suffix, while modes "2" and "3" use fixed friend and group headings.
        if (type.equals("1")){
            chat_name_tv.setText( chatTitle +"的聊天记录") ;
        }else  if (type.equals("2")){
            chat_name_tv.setText( "我的好友聊天记录") ;
        }else if (type.equals("3")){
            chat_name_tv.setText( "我的群组聊天记录") ;
        }

        // The adapter gets the shared list now; it stays empty until the first search finds
        // something.
        chatSearchAdapter = new ChatSearchAdapter(conversationResults,this);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(chatSearchAdapter);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
               // Returning false leaves submit to the SearchView's default handling; searching
               // already happens on every text change.
               return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Blank or whitespace-only text starts no search and leaves the previous rows and
                // visibility as they were; for example "  hi " searches for "hi".
                if (!TextUtils.isEmpty(s.trim())){
                    ChatSearchMoreActivity.this.keyword=s.trim();
                    if (type.equals("1")) {
                        // Mode "1": searches messages inside the one conversation given by
                        // conversationType and targetId, and every hit becomes its own row.
                        RongIMClient.getInstance().searchMessages(conversationType, targetId, keyword, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                // An empty hit list shows the no-result label and hides the list
                                // without clearing the old rows.
                                if (messages.size() > 0) {
                                    conversationResults.clear();
                                    for (Message message     : messages) {
                                        ChatHistorySearchBean bean = new ChatHistorySearchBean();
                                        bean.setTargetId(message.getTargetId());
                                        bean.setLatestMessage(message.getContent());
                                        // Each message row counts as a single match, and
                                        // sourceType "2" marks it as a message row, against "1"
                                        // for the conversation rows built in the other modes.
                                        bean.setmMatchCount(1);
                                        bean.setSentTime(message.getSentTime());
                                        bean.setConversationType(message.getConversationType());
                                        bean.setSourceType("2");
                                        bean.setSenderUserId(message.getSenderUserId());
                                        conversationResults.add(bean);
                                    }
                                    tv_no_result.setVisibility(View.GONE);
                                    rcv.setVisibility(View.VISIBLE);
                                    // Mode "1" passes the conversation title with the keyword,
                                    // since every row belongs to that one chat.
                                    chatSearchAdapter.setContent(keyword, chatTitle);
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
                    } else if (type.equals("2")) {
                        // Mode "2": searches all private conversations, restricted to the three
                        // listed message object names; each result is one conversation with its
                        // own match count.
                        RongIMClient.getInstance().searchConversations(keyword, new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE
                                }, new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"},
                                new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                    @Override
                                    public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                        if (searchConversationResults.size() > 0) {
                                            conversationResults.clear();
                                            for (SearchConversationResult result : searchConversationResults) {
                                                final ChatHistorySearchBean bean = new ChatHistorySearchBean();
                                                // The title fetched from the server is set on the
                                                // bean after it has been added, and the adapter is
                                                // notified again once it arrives.
                                                if (TextUtils.isEmpty(result.getConversation().getConversationTitle())) {
                                                    // No local title: fetch the friend's name from the server
                                                    HttpClient.Builder.getZgServer().getFriendInfo(result.getConversation().getTargetId(), SPUtils.share().getString("resouceId")).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                                                @Override
                                                                public void handleSuccess(ResultObjBean<ResultGetFriendinfo> response) {
                                                                    ResultGetFriendinfo friendResult= response.getResult();
                                                                    // Runs later on the main thread, filling in the
                                                                    // title of a bean already added to the list, then
                                                                    // refreshes the list so the name appears.
                                                                    bean.setConversationTitle(friendResult.getFriendObj().getName());
                                                                    chatSearchAdapter.notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void handleFail(String msg) {
                                                                    // A failed lookup only gets the base subscriber's
                                                                    // handling, so that row keeps no title.
                                                                    super.handleFail(msg);
                                                                }
                                                            });
                                                } else {
                                                    // A local title is used directly, with no server
                                                    // call.
                                                    bean.setConversationTitle(result.getConversation().getConversationTitle());
                                                }
                                                bean.setConversationType(result.getConversation().getConversationType());
                                                bean.setLatestMessage(result.getConversation().getLatestMessage());
                                                bean.setPortraitUrl(result.getConversation().getPortraitUrl());
                                                bean.setTargetId(result.getConversation().getTargetId());
                                                bean.setSentTime(result.getConversation().getSentTime());
                                                // Unlike mode "1", the match count comes from the
                                                // search result, so one row can stand for several
                                                // matching messages.
                                                bean.setmMatchCount(result.getMatchCount());
                                                bean.setSourceType("1");
                                                conversationResults.add(bean);
                                            }
                                            if (conversationResults.size() > 0) {
                                                tv_no_result.setVisibility(View.GONE);
                                                rcv.setVisibility(View.VISIBLE);
                                                // Rows span several conversations, so no single chat
                                                // title is passed to the adapter.
                                                chatSearchAdapter.setContent(keyword,null);
                                                chatSearchAdapter.notifyDataSetChanged();
                                            } else {
                                                tv_no_result.setVisibility(View.VISIBLE);
                                                rcv.setVisibility(View.GONE);
                                            }
                                        } else {
                                            tv_no_result.setVisibility(View.VISIBLE);
                                            rcv.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }else if (type.equals("3")){
                        // Mode "3" mirrors mode "2" for GROUP conversations, but a missing title
                        // is filled from the chat name returned by getSingleChatInfo.
                        RongIMClient.getInstance().searchConversations(keyword, new Conversation.ConversationType[]{ Conversation.ConversationType.GROUP},
                                new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"}, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                    @Override
                                    public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                        if (searchConversationResults.size() > 0) {
                                            conversationResults.clear();
                                            for (SearchConversationResult result : searchConversationResults) {
                                                final ChatHistorySearchBean bean = new ChatHistorySearchBean();
                                                if (TextUtils.isEmpty(result.getConversation().getConversationTitle())) {
                                                    // No local title: fetch the group's name from the server
                                                    HttpClient.Builder.getZgServer().getSingleChatInfo(result.getConversation().getTargetId()).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new MyObjSubscriber<ChatRoom>() {
                                                                @Override
                                                                public void handleSuccess(ResultObjBean<ChatRoom> response) {
                                                                    ChatRoom chatRoom= response.getResult();
                                                                    bean.setConversationTitle(chatRoom.getChatName());
                                                                    chatSearchAdapter.notifyDataSetChanged();

                                                                }
                                                            });
                                                } else {
                                                    bean.setConversationTitle(result.getConversation().getConversationTitle());
                                                }
                                                bean.setConversationType(result.getConversation().getConversationType());
                                                bean.setLatestMessage(result.getConversation().getLatestMessage());
                                                bean.setPortraitUrl(result.getConversation().getPortraitUrl());
                                                bean.setTargetId(result.getConversation().getTargetId());
                                                bean.setSentTime(result.getConversation().getSentTime());
                                                bean.setmMatchCount(result.getMatchCount());
                                                bean.setSourceType("1");
                                                conversationResults.add(bean);
                                            }
                                            if (conversationResults.size() > 0) {
                                                tv_no_result.setVisibility(View.GONE);
                                                rcv.setVisibility(View.VISIBLE);
                                                chatSearchAdapter.setContent(keyword,null);
                                                chatSearchAdapter.notifyDataSetChanged();
                                            } else {
                                                tv_no_result.setVisibility(View.VISIBLE);
                                                rcv.setVisibility(View.GONE);
                                            }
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
                }
                // Returning false leaves the SearchView to handle the text change in its default
                // way.
                return false;
            }
        });
        // This runs after the listener is registered: setting the Intent keyword as the query
        // fires onQueryTextChange, which performs the first search, and false keeps the query from
        // being submitted.
        mSearchView.setQuery(keyword,false);
    }
}
