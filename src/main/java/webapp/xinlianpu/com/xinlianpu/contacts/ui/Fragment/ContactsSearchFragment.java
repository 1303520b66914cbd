/*
 * Shows search results for a keyword that arrives as an EventBus event: contacts and groups come
 * from a presenter, and in mode "0" matching chat conversations also come from the RongIM client.
 * initView maps the "type" argument to the category code used for both the request and the result
 * switch, and sets up two RecyclerViews. The two searches answer asynchronously and each callback
 * recomputes the visibility of the contact list, the chat section and the no-result text from both
 * shared lists. mList and conversationResults are handed to the adapters by reference, so they are
 * cleared and refilled in place and never replaced. The inner adapter draws section titles and
 * contact rows. A tap opens a chat or profile, and forwards shared text or a file if the fragment
 * was started with one.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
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
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ContactsSearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.model.ChatSearchAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.presenter.ContactsSearchPresenter;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.view.ContactsSearchView;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class ContactsSearchFragment extends BaseFragment implements ContactsSearchView {

    /**
     * Assigned by ContactsSearchFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.recy)
    RecyclerView contact_search_rcv;
    @BindView(R.id.chat_rcv)
    RecyclerView chat_rcv;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.chat_title_rl)
    RelativeLayout chat_title_rl;
    /**
     * Category code sent to the presenter and switched on in getDataSuccess; it stays null if the
     * "type" argument is empty.
     */
    private String type;
    private ContactsSearchAdapter searchAdapter;

    /**
     * The same list object is given to searchAdapter, so after clear or addAll only
     * notifyDataSetChanged is needed.
     */
    private List<ContactsSearchBean.DataListBean> mList = new ArrayList<>();

    private ChatSearchAdapter chatSearchAdapter;

    private ContactsSearchPresenter presenter;
    /**
     * Passed to FriendInfoActivity when a user row is tapped; null until setResourceId is called.
     */
    private String resourceId;
    /**
     * Share payload read from the arguments; when either this or uri is set, tapping a row sends
     * it instead of just opening the target.
     */
    private String shareText;
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_friend, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // The presenter reports back through the ContactsSearchView callbacks getDataSuccess and
        // getDataFail.
        presenter = new ContactsSearchPresenter(getActivity(), this);
        Bundle bundle = getArguments();
        // Each comparison reads the original argument, not the remapped field, so "2" becomes "3"
        // and stops there rather than cascading to "4"; "3" becomes "4", and "0" and "1" pass
        // through unchanged.
        if (!TextUtils.isEmpty(bundle.getString("type"))) {
            type = bundle.getString("type");
            if (bundle.getString("type").equals("2")) {
                type = "3";
            }
            if (bundle.getString("type").equals("3")) {
                type = "4";
            }
        }
        uri = bundle.getParcelable("uri");
        // The key is the value of the platform's Intent.EXTRA_TEXT, the extra that carries text
        // shared from another app.
        shareText = bundle.getString("android.intent.extra.TEXT");


        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        // The share fields are set only when present, so the adapter's fileUri and shareText stay
        // null otherwise.
        searchAdapter = new ContactsSearchAdapter(mList);
        if (uri != null) {
            searchAdapter.setFileUri(uri);
        }
        if (!TextUtils.isEmpty(shareText)) {
            searchAdapter.setShareText(shareText);
        }
        contact_search_rcv.setLayoutManager(manager);
        // Fixed size tells RecyclerView that adapter changes do not alter the view's own size;
        // nested scrolling is turned off so the list does not scroll on its own inside its parent.
        contact_search_rcv.setHasFixedSize(true);
        contact_search_rcv.setNestedScrollingEnabled(false);
        contact_search_rcv.setItemAnimator(new DefaultItemAnimator());
        contact_search_rcv.setAdapter(searchAdapter);

        // A LayoutManager can be attached to only one RecyclerView, so the chat list needs its
        // own.
        LinearLayoutManager _manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        _manager.setSmoothScrollbarEnabled(true);
        _manager.setAutoMeasureEnabled(true);

        // conversationResults is a field initialised when the fragment is constructed, so it is
        // already a non-null list here even though it is declared further down.
        chatSearchAdapter = new ChatSearchAdapter(conversationResults, getActivity());
        chat_rcv.setLayoutManager(_manager);
        chat_rcv.setHasFixedSize(true);
        chat_rcv.setNestedScrollingEnabled(false);
        chat_rcv.setItemAnimator(new DefaultItemAnimator());
        chat_rcv.setAdapter(chatSearchAdapter);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void getDataSuccess(ContactsSearchBean contactsSearchBean) {

        // Cleared first so the results of an earlier keyword do not pile up under the new ones.
        mList.clear();

        switch (type) {
            // Builds a sectioned list: each non-empty category gets a title row with content type
            // 1, followed by its items. For example, 2 groups, no friends and 1 inner user give 5
            // rows: group title, 2 groups, inner-user title, 1 user.
            case "0":
                if (contactsSearchBean.getMapGroupNameList() != null && contactsSearchBean.getMapGroupNameList().size() > 0) {
                    ContactsSearchBean.DataListBean tBean = new ContactsSearchBean.DataListBean();
                    tBean.setContentType(1);
                    tBean.setTitle(getString(R.string.group));
                    mList.add(tBean);
                    mList.addAll(contactsSearchBean.getMapGroupNameList());
                }
                if (contactsSearchBean.getMapChatFriendList() != null && contactsSearchBean.getMapChatFriendList().size() > 0) {
                    ContactsSearchBean.DataListBean tBean = new ContactsSearchBean.DataListBean();
                    tBean.setContentType(1);
                    tBean.setTitle(getString(R.string.my_friends));
                    mList.add(tBean);
                    mList.addAll(contactsSearchBean.getMapChatFriendList());
                }
                if (contactsSearchBean.getMapInnerUserList() != null && contactsSearchBean.getMapInnerUserList().size() > 0) {
                    ContactsSearchBean.DataListBean tBean = new ContactsSearchBean.DataListBean();
                    tBean.setContentType(1);
                    tBean.setTitle(getString(R.string.friend_inner));
                    mList.add(tBean);
                    mList.addAll(contactsSearchBean.getMapInnerUserList());
                }
                break;
            case "1":
                // Single-category modes add the items with no title row.
                mList.addAll(contactsSearchBean.getMapGroupNameList());
                break;
            case "2":
                mList.addAll(contactsSearchBean.getMapChatHistoryList());
                break;
            case "3":
                mList.addAll(contactsSearchBean.getMapChatFriendList());
                break;
            case "4":
                mList.addAll(contactsSearchBean.getMapInnerUserList());
                break;

        }

        // The IM search may finish before or after this callback, so the chat section is refreshed
        // here as well from whatever conversationResults holds now.
        if (conversationResults.size() > 0) {
            chatSearchAdapter.setContent(content, null);
            chatSearchAdapter.notifyDataSetChanged();
            chat_rcv.setVisibility(View.VISIBLE);
            chat_title_rl.setVisibility(View.VISIBLE);
        } else {
            chat_rcv.setVisibility(View.GONE);
            chat_title_rl.setVisibility(View.GONE);
        }


        searchAdapter.notifyDataSetChanged();
        // There are three outcomes. With contact hits, the list is shown and the placeholder
        // hidden. With no hits in either list, only the placeholder shows. With chat hits only,
        // both the contact list and the placeholder are hidden.
        if (mList.size() > 0) {
            tv_no_result.setVisibility(View.GONE);
            contact_search_rcv.setVisibility(View.VISIBLE);
        } else if (mList.size() == 0 && conversationResults.size() == 0) {
            tv_no_result.setVisibility(View.VISIBLE);
            contact_search_rcv.setVisibility(View.GONE);
        } else {
            tv_no_result.setVisibility(View.GONE);
            contact_search_rcv.setVisibility(View.GONE);
        }

    }

    @Override
    public void getDataFail(String errDesc) {
        // Only the placeholder is changed; both lists keep their previous contents and visibility.
        tv_no_result.setVisibility(View.VISIBLE);
    }

    /**
     * Keyword of the latest chat search, handed to chatSearchAdapter.setContent by both result
     * callbacks.
     */
    private String content;

    public void setResourceId(String info) {
        this.resourceId = info;
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread; the method name does not
     * change that.
     */
    @Subscribe
    public void onEventMainThread(BusEvent event) {
        // 39: search request carrying the keyword as message
        if (event.getType() == 39) {
            // Empty keywords are ignored, leaving the previous results on screen.
            if (!TextUtils.isEmpty(event.getMessage())) {
                presenter.getContactsSearchData(type, event.getMessage());

                // Chat history is searched only in mode "0"; other modes show contact results
                // alone.
                if (type.equals("0")) {
                    // 搜索聊天信息
                    content = event.getMessage();
                    // Searches private and group conversations for messages of the three listed
                    // RongIM object names (text, image-text and file).
                    RongIMClient.getInstance().searchConversations(content, new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP}, new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"}, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                        @Override
                        public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                            // Cleared before refilling so conversations matched by an earlier
                            // keyword disappear.
                            conversationResults.clear();
                            for (SearchConversationResult result : searchConversationResults) {
                                ChatHistorySearchBean searchBean = new ChatHistorySearchBean();
                                // When the conversation has no title, the bean is still added
                                // right away with an empty title. A server lookup fills it in
                                // later: friend info for private chats, chat info for groups. Each
                                // lookup's callback sets the title on the captured bean and
                                // refreshes the adapter.
                                if (TextUtils.isEmpty(result.getConversation().getConversationTitle())) {

                                    if (result.getConversation().getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                        // Sends the target user id and the resource id stored in
                                        // SPUtils under the key as spelled here.
                                        HttpClient.Builder.getZgServer().getFriendInfo(result.getConversation().getTargetId(), SPUtils.share().getString("resouceId"))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                                                    @Override
                                                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> mObj) {
                                                        ResultGetFriendinfo info = mObj.getResult();

                                                        searchBean.setConversationTitle(info.getFriendObj().getName());
                                                        chatSearchAdapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void handleFail(String errDesc) {
                                                        // Keeps the default failure handling; the bean's
                                                        // title stays empty.
                                                        super.handleFail(errDesc);
                                                    }
                                                });
                                    } else if (result.getConversation().getConversationType().equals(Conversation.ConversationType.GROUP)) {
                                        // No handleFail override here, so a failed group lookup
                                        // gets MyObjSubscriber's default handling and leaves the
                                        // title empty.
                                        HttpClient.Builder.getZgServer().getSingleChatInfo(
                                                result.getConversation().getTargetId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new MyObjSubscriber<ChatRoom>() {
                                                    @Override
                                                    public void handleSuccess(ResultObjBean<ChatRoom> mObj) {
                                                        ChatRoom info = mObj.getResult();

                                                        searchBean.setConversationTitle(info.getChatName());
                                                        chatSearchAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                } else {
                                    searchBean.setConversationTitle(result.getConversation().getConversationTitle());
                                }
                                searchBean.setSenderUserId(result.getConversation().getSenderUserId());
                                searchBean.setConversationType(result.getConversation().getConversationType());
                                searchBean.setLatestMessage(result.getConversation().getLatestMessage());
                                searchBean.setPortraitUrl(result.getConversation().getPortraitUrl());
                                searchBean.setTargetId(result.getConversation().getTargetId());
                                searchBean.setSentTime(result.getConversation().getSentTime());
                                searchBean.setmMatchCount(result.getMatchCount());
                                // Every bean built here gets source type "1".
                                searchBean.setSourceType("1");
                                conversationResults.add(searchBean);
                            }

                            chatSearchAdapter.setContent(content, null);
                            chatSearchAdapter.notifyDataSetChanged();
                            // If there are chat hits, the placeholder is hidden. If there are
                            // none, the chat section is hidden, and the placeholder shows only
                            // when mList is empty too.
                            if (conversationResults.size() > 0) {
                                chat_rcv.setVisibility(View.VISIBLE);
                                chat_title_rl.setVisibility(View.VISIBLE);
                                tv_no_result.setVisibility(View.GONE);
                            } else {
                                chat_rcv.setVisibility(View.GONE);
                                chat_title_rl.setVisibility(View.GONE);
                                if (mList.isEmpty()) {
                                    tv_no_result.setVisibility(View.VISIBLE);
                                    contact_search_rcv.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Errors are ignored; the chat section keeps whatever it showed before.
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }

            }
        }
    }


    /**
     * 搜索聊天信息
     */
    private List<ChatHistorySearchBean> conversationResults = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the check avoids unregistering a subscriber that
        // is not registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Renders mList. The view type is each bean's content type, and every row's tap action depends
     * on the share payload given through setFileUri and setShareText.
     */
    public class ContactsSearchAdapter extends RecyclerView.Adapter<ContactsSearchAdapter.ViewHolder> {
        private List<ContactsSearchBean.DataListBean> list;
        private Uri fileUri;
        private String shareText;

        public ContactsSearchAdapter(List<ContactsSearchBean.DataListBean> list) {
            this.list = list;
        }

        public void setFileUri(Uri fileUri) {
            this.fileUri = fileUri;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // View type 0 uses the friend item layout; any other value, including 1 for title
            // rows, uses the title layout.
            if (viewType == 0) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_friends, parent, false);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_title, parent, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getContentType();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ContactsSearchBean.DataListBean bean = list.get(position);
            if (bean.getContentType() == 1) {
                // The first title row hides its margin view so the list starts without a gap;
                // later titles show it to separate sections.
                if (position == 0) {
                    holder.paddingView.setVisibility(View.GONE);
                } else {
                    holder.paddingView.setVisibility(View.VISIBLE);
                }
                holder.contacts_search_title.setText(bean.getTitle());
            } else {
                // The checkbox in the shared friend layout is always hidden on this screen.
                holder.checkbox.setVisibility(View.GONE);

                String path = list.get(position).getPortraitUrl();

                // Group rows are recognised by the type string "mapGroupNameList" and show the
                // chat name and cover image with no company line; every other row is treated as a
                // user and shows name, company and portrait URL.
                if (bean.getType().equals("mapGroupNameList")) { // 群组
                    holder.my_friends_company_tv.setVisibility(View.GONE);
                    holder.tv_name.setText(bean.getChatName());
                    path = list.get(position).getCover();
                } else { // 用户

                    holder.my_friends_company_tv.setVisibility(View.VISIBLE);
                    holder.my_friends_company_tv.setText(bean.getCompanyName());
                    holder.tv_name.setText(bean.getName());
                }

                ImageLoadUitls.loadCornerImage(mActivity, holder.img_avatar, path, 5);

                // The listener is reset on every bind, so a recycled holder always acts on the
                // bean at its current position.
                holder.my_friends_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getType().equals("mapGroupNameList")) {
                            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, bean.getGroupId(), bean.getChatName());
                            // The check reads the fragment's uri field, while the send uses the
                            // adapter's fileUri; initView copies the same argument into both when
                            // it is present.
                            if (!TextUtils.isEmpty(shareText) || uri != null) {
                                RongUtils.sendMessage(getContext(), shareText, fileUri, bean.getGroupId(), Conversation.ConversationType.GROUP, getString(R.string.text_new_file_msg), null);
                            }
                        } else {

                            // With no share payload, the tap opens the user's profile with the
                            // resource id. Otherwise it opens a private chat and sends the payload
                            // to that user.
                            if (TextUtils.isEmpty(shareText) && uri == null) {
                                FriendInfoActivity.startActivity(getActivity(), bean.getUserId(), true, resourceId);
                            } else {
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, bean.getUserId(), bean.getChatName());
                                RongUtils.sendMessage(getContext(), shareText, fileUri, bean.getUserId(), Conversation.ConversationType.PRIVATE, getString(R.string.text_new_file_msg), null);
                            }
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
         * Looks up the views of both layouts. findViewById returns null for ids not in the
         * inflated layout, so title rows touch only paddingView and contacts_search_title, and
         * item rows touch only the rest.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_avatar;
            private CheckBox checkbox;
            private TextView tv_name;
            private TextView my_friends_company_tv, contacts_search_title;
            private RelativeLayout my_friends_rl;
            private TextView paddingView;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
                img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
                my_friends_company_tv = (TextView) itemView.findViewById(R.id.my_friends_company_tv);
                contacts_search_title = (TextView) itemView.findViewById(R.id.contacts_search_title);
                my_friends_rl = (RelativeLayout) itemView.findViewById(R.id.my_friends_rl);
                paddingView = (TextView) itemView.findViewById(R.id.tvMargin);
            }
        }
    }
}
