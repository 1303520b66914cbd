/*
 * Builds the contacts tab: a recent-contacts list fetched from the server, an indexed friend list
 * with a menu header above it, and a search box that either opens a search screen on click or
 * shows an embedded search fragment as text is typed. Three requests feed the screen. Top contacts
 * load once when the views are set up. The new-friend count and the friend list load whenever the
 * tab becomes visible, an event of type 6 arrives, or onResume runs before any friend-list reply.
 * The friend-list reply rewrites mList, which the index adapter and the search fragment share, and
 * a static set of friend ids. While a file or text is being shared, the stored Uri or text goes to
 * the recent-contacts adapter and to the screens opened from the entries, and some entries refuse
 * to open while a file is pending.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.MenuEntity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.TopContacts;
import webapp.xinlianpu.com.xinlianpu.contacts.model.ContactAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.model.MenuHeaderAdapter;
import webapp.xinlianpu.com.xinlianpu.contacts.model.RecentContactdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultNewFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.RegistVEActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ContactsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.my_phone_contacts)
    LinearLayout my_phone_contacts;

    @BindView(R.id.my_friends)
    LinearLayout my_friends;

    @BindView(R.id.my_group)
    LinearLayout my_group;

    @BindView(R.id.recent_contacts_rv)
    RecyclerView recent_contacts_rv;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.new_friend_rl)
    RelativeLayout new_friend_rl;

    @BindView(R.id.friend_inner_rl)
    RelativeLayout friend_inner_rl;

    @BindView(R.id.other_team_rl)
    RelativeLayout other_team_rl;

    @BindView(R.id.new_friend_number)
    TextView new_friend_number;

    @BindView(R.id.friend_my_invite)
    RelativeLayout friend_my_invite;

    @BindView(R.id.friend__affiliated_rl)
    RelativeLayout friend__affiliated_rl;

    @BindView(R.id.friend_other_rl)
    RelativeLayout friend_other_rl;

    private SearchView mSearchView;
    private FriendSearchFragment mSearchFragment;
    private IndexableLayout mIndexableLayout;
    /**
     * Friend entries shown by the index adapter; the same list object is handed to the search
     * fragment, so rebuilding it in place updates both.
     */
    private List<IndexableEntity> mList = new ArrayList<>();
    private ContactAdapter mAdapter;
    private MenuHeaderAdapter mMenuHeaderAdapter;

    /**
     * Pending new-friend count from the last reply; read whenever the menu header is rebuilt and
     * reset to 0 when the request fails.
     */
    private int friendNumber=0;
    /**
     * File being shared, if any; while non-null it takes precedence over shareText for the recent
     * contacts and blocks three of the menu entries.
     */
    private Uri fileUri;
    private String shareText;
    private String resourceId;

    /**
     * ChatRoom rows built from topContacts for the recent-contacts adapter; both lists are cleared
     * and refilled on each reply.
     */
    private List<ChatRoom> contactsList = new ArrayList<>();

    private List<TopContacts> topContacts=new ArrayList<>();
    private RecentContactdapter recentContactsdapter;


    /**
     * The fragment is created with an empty argument Bundle; share data and the resource id come
     * in through the setters instead.
     */
    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Inflated root kept across view re-creation so it can be reused instead of inflated again.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A previous root that is still attached to a parent is detached and returned as is; a
        // cached root without a parent falls through, and a fresh layout is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        return rootView;
    }
    /**
     * Uses getView(), so it must run after the view exists. The resource id reaches the search
     * fragment only here, so setResourceId must be called before this; later calls affect only the
     * search screen opened on click.
     */
    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSearchFragment = (FriendSearchFragment) getChildFragmentManager()
                .findFragmentById(R.id.search_fragment);
        mSearchFragment.setResourceId(resourceId);
        mSearchView = (SearchView) getView().findViewById(R.id.searchView);
        Utils.initSearchView(mSearchView);
        // Clicking the search view opens the separate search screen with the current share data
        // and resource id, apart from the in-place search that initSearch drives.
        Utils.setSearchViewOnClickListener(mSearchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsSearchActivity.openContactsSearch(getActivity(), fileUri, shareText, resourceId);
            }
        });
        mIndexableLayout = (IndexableLayout) getView().findViewById(R.id.ilRecyclerview);
        mIndexableLayout.setCompareMode(0);
        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));

        mAdapter = new ContactAdapter(getContext(), mList);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mIndexableLayout.setAdapter(mAdapter);

        mAdapter.setDatas(mList);
        // Registers a callback that the index adapter runs once it has finished building its
        // entries; only then is the list bound to the search fragment.
        mAdapter.setDatas(mList, new IndexableAdapter.IndexCallback<IndexableEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<IndexableEntity>> datas) {
                // The adapter and the search fragment work from the same mList.
                mSearchFragment.bindDatas(mList);
            }
        });
        // Recent contacts load here once; the friend list and header load on visibility changes,
        // events or resume instead.
        initContactsData();
        initSearch();
        my_phone_contacts.setOnClickListener(this);
        my_friends.setOnClickListener(this);
        my_group.setOnClickListener(this);
        new_friend_rl.setOnClickListener(this);
        friend_inner_rl.setOnClickListener(this);
        other_team_rl.setOnClickListener(this);
        friend__affiliated_rl.setOnClickListener(this);
        friend_other_rl.setOnClickListener(this);
        friend_my_invite.setOnClickListener(this);
    }

    private void initContactsData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recent_contacts_rv.setLayoutManager(layoutManager);
        recent_contacts_rv.setItemAnimator(new DefaultItemAnimator());
        recent_contacts_rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        recent_contacts_rv.setHasFixedSize(true);
        recentContactsdapter = new RecentContactdapter(getActivity());
        // Only one share payload reaches the adapter: a file Uri wins, and the text is used only
        // when no Uri is set and the text is non-empty.
        if (fileUri != null) {
            recentContactsdapter.setFileUri(fileUri);
        }else if (!TextUtils.isEmpty(shareText)){
            recentContactsdapter.setText(shareText);
        }
        recent_contacts_rv.setAdapter(recentContactsdapter);
        getRecentContactsData();
    }

    /**
     * Fetches top contacts for the stored userId on an io thread and delivers the reply on the
     * main thread, where the views are touched.
     */
    private void getRecentContactsData() {
        HttpClient.Builder.getZgServer(false).getTopContacts(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<TopContacts>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<TopContacts>> response) {
                        // Each reply replaces the recent contacts.
                        topContacts.clear();
                        contactsList.clear();
                        // A null result leaves both lists empty, so the adapter shows nothing and
                        // emptyView becomes visible. Example: three TopContacts give three
                        // ChatRooms carrying name, userId and portrait, and emptyView is hidden.
                        if (response.getResult()!=null) {
                            topContacts.addAll(response.getResult());
                        }
                        for (int i = 0; i < topContacts.size(); i++) {
                            ChatRoom chatRoom = new ChatRoom();
                            chatRoom.setChatName(topContacts.get(i).getName());
                            chatRoom.setUserId(topContacts.get(i).getUserId());
                            chatRoom.setCover(topContacts.get(i).getPortraitUrl());
                            contactsList.add(chatRoom);
                        }
                        recentContactsdapter.setRoomList(contactsList);
                        recentContactsdapter.notifyDataSetChanged();
                        if (contactsList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure the previous rows and the emptyView state stay as they were.
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                    }
                });
    }


    /**
     * Removes the previous header before adding a new one, so only one menu header is shown; the
     * new header takes the count held in friendNumber at the moment of the call.
     */
    private void initHeaderMenu() {
        if (mMenuHeaderAdapter != null) {
            mIndexableLayout.removeHeaderAdapter(mMenuHeaderAdapter);
        }
        mMenuHeaderAdapter = new MenuHeaderAdapter(getContext(), "↑", null, initMenuDatas());
        mIndexableLayout.addHeaderAdapter(mMenuHeaderAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Reloads the new-friend count, the header and the friend list for events of type 6, but only
     * while the fragment is marked visible to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshList(BusEvent event) {
        if (event.getType() == 6) {
            if (getUserVisibleHint()) {
                getNewFriendList();
                initHeaderMenu();
                getFriendList();//通讯录中的登录用户和好友的id
            }
        }

    }

    private boolean isLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can be called before the fragment is attached, so isAdded keeps
        // requests and getString from running too early.
        if (isVisibleToUser && isAdded()) {
            getNewFriendList();
            initHeaderMenu();
            getFriendList();
        }
        // On every visibility change, whether shown or not, a visible search fragment is hidden
        // and the query cleared, so the tab reopens on the full list.
        if (mSearchFragment != null && !mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The friend list is requested on both hiding and showing; the search fragment is then
        // hidden as in setUserVisibleHint.
        getFriendList();
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Menu rows in display order: new friends carrying friendNumber as its count, then the inner
     * and other-team entries with a count of 0.
     */
    private List<MenuEntity> initMenuDatas() {

        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(0, getString(R.string.friend_new), R.drawable.contacts_new,friendNumber));
        list.add(new MenuEntity(2, getString(R.string.friend_inner),R.drawable.contact_inner,0));
        list.add(new MenuEntity(1, getString(R.string.friend_other_team),R.drawable.contact_other,0));
        return list;
    }



    /**
     * Rebuilds the friend list and the shared id set from the server. Example: a reply with two
     * friends clears mList and FRIENDSET, adds both friend ids to the set and two User entries to
     * mList, then refreshes the adapter.
     */
    private void getFriendList() {
        HttpClient.Builder.getZgServer(false).getFriendList(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultFriendList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultFriendList> response) {
                        mList.clear();
                        isLoaded = true;
                        // FRIENDSET is a shared static set of friend ids, rebuilt from each reply;
                        // a zero total leaves it and the list empty.
                        UserConstant.FRIENDSET.clear();
                        if (response.getResult().getTotalCount() == 0) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        List<FriendBean> list = response.getResult().getFriendList();
                        // Stores a flag in preferences once the user has at least one friend; the
                        // zero-count path returns before this and leaves the flag unchanged.
                        SPUtils.share().put("isFriend", true);
                        for (int i = 0; i < list.size(); i++) {
                            FriendBean friendBean = list.get(i);
                            UserConstant.FRIENDSET.add(friendBean.getFriendId());
                            User user = new User(friendBean.getName(), friendBean.getFriendId(), friendBean.getPortraitUrl());
                            mList.add(user);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    // Failure also marks the data as loaded, so onResume does not retry; mList
                    // keeps its earlier contents.
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        isLoaded = true;
                    }

                });
    }

    /**
     * The embedded search fragment starts hidden and is shown only while the query has non-blank
     * text.
     */
    private void initSearch() {
        getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The raw text is always forwarded, even when blank; for "  " the fragment is
                // hidden but still receives "  ".
                mSearchFragment.bindQueryText(newText);
                // Returning false leaves the SearchView's own handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * Fetches the pending friend-request total, updates the badge and rebuilds the header so its
     * count matches. Example: a total of 3 shows "3" on new_friend_number, while 0 hides the
     * badge.
     */
    private void getNewFriendList() {
        HttpClient.Builder.getZgServer(false).newFriendList(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultNewFriendList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultNewFriendList> response) {
                        friendNumber = response.getResult().getTotalCount();
                        if (friendNumber > 0) {
                            new_friend_number.setVisibility(View.VISIBLE);
                            new_friend_number.setText("" + friendNumber);
                        } else {
                            new_friend_number.setVisibility(View.GONE);
                        }
                        initHeaderMenu();
                    }

                    @Override
                    public void handleFail(String message) {
                        // A failed request clears the count and rebuilds the header with 0, but
                        // leaves the badge as it was.
                        friendNumber =0;
                        initHeaderMenu();
                    }
                });
    }



    @Override
    protected void setUpView() {

    }


    /**
     * Unregisters from EventBus, matching the registration made in initView.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * The header built here right away uses the previous friendNumber; getNewFriendList rebuilds
     * it again when its reply arrives.
     */
    public void getData() {
        getNewFriendList();
        initHeaderMenu();
        getFriendList();//通讯录中的登录用户和好友的id
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume only until the first friend-list reply, success or failure, has set
        // isLoaded.
        if (!isLoaded) {
            getData();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entries that check fileUri show a toast and do not open while a file is being
            // shared. The others pass the file Uri and text on, except friend_other_rl, which
            // always passes null for both.
            case R.id.my_phone_contacts:
                if (fileUri!=null){
                    ToastUtils.showLong(R.string.file_cannot_share_contacts);
                    return;
                }
                  startActivity(new Intent(getActivity(), ContactsSelectActivity.class));
                break;
            case R.id.my_friends:
                MyFriendsActivity.openMyFriendActivity(getActivity(), fileUri, shareText, 0);
                break;
            case R.id.my_group:
                GroupListActivity.startActivity(getActivity(), fileUri, shareText);
                break;
            case R.id.new_friend_rl:
                if (fileUri!=null){
                    ToastUtils.showLong(R.string.file_cannot_share_contacts);
                    return;
                }
                NewFriendListActivity.startActivity(getActivity());
                break;
            case R.id.friend_inner_rl:
                FriendsOutInnerActivity.startActivity(getActivity(), "inner",0, null, fileUri, shareText);
                break;
            case R.id.other_team_rl:
                if (fileUri!=null){
                    ToastUtils.showLong(R.string.file_cannot_share_contacts);
                    return;
                }
                RegistVEActivity.startRegistVEActivity(getActivity(), 0);
                break;
            case R.id.friend__affiliated_rl:
                FriendsOutInnerActivity.startActivity(getActivity(), "3",0, null, fileUri, shareText);
                break;
            case R.id.friend_other_rl:
                FriendsOutInnerActivity.startActivity(getActivity(), "other",0, null, null, null);
                break;
            case R.id.friend_my_invite:
                MyFriendsActivity.openMyFriendActivity(getActivity(), fileUri, shareText, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the Uri and forwards it to the recent-contacts adapter if that exists; before
     * initContactsData runs, the stored value is applied there instead.
     */
    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
        if (recentContactsdapter!=null) {
            recentContactsdapter.setFileUri(fileUri);
        }
    }

    /**
     * Stores the text and forwards it to the recent-contacts adapter if that exists;
     * initContactsData uses it only when no file Uri is set.
     */
    public void setShareText(String shareText) {
        this.shareText = shareText;
        if (recentContactsdapter!=null) {
            recentContactsdapter.setText(shareText);
        }
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
