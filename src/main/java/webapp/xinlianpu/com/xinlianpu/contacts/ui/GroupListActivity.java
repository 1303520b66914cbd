/*
 * Lists the current user's group chats from the server and lets the user search them and open one.
 * getGroupList loads the rooms into mList and hands them to GroupListAdapter. Each non-empty load
 * then runs initSearch, which stores a pinyin form on every room and attaches a GroupSearchAdapter
 * whose Filter matches the SearchView query against mList. The first initViews call, matching
 * EventBus events and a flagged result for request 101 all trigger the same reload. A file Uri or
 * shared text from the launching Intent is passed to the main adapter, with the Uri taking
 * precedence.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.PinyinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupListAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetGroupList;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class GroupListActivity extends BaseActivity {

    /**
     * Shown instead of the list when the server returns no rooms, and hidden otherwise.
     */
    private View emptyView;

    /**
     * The isRegistered guard avoids a second registration, which EventBus rejects with an
     * exception. When the Intent carries both a data Uri and EXTRA_TEXT, only the Uri reaches the
     * adapter. The list request is issued last because its success callback uses both mAdapter and
     * emptyView.
     */
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fileUri = getIntent().getData();
        shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerGroupList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mAdapter = new GroupListAdapter(this);
        if (fileUri != null) {
            mAdapter.setFileUri(fileUri);
        } else if (!TextUtils.isEmpty(shareText)) {
            mAdapter.setShareText(shareText);
        }

        mRecycler.setAdapter(mAdapter);

        emptyView = findViewById(R.id.emptyView);
        Utils.initSearchView(searchView);
        getGroupList();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later EventBus posts from reaching a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private Uri fileUri;
    private String shareText;
    private RecyclerView mRecycler;
    private GroupListAdapter mAdapter;
    /**
     * Holds the rooms from the last successful load. getGroupList replaces the reference, and the
     * pinyin pass and the search filter both read the current list.
     */
    private List<ChatRoom> mList = new ArrayList<>();

    @BindView(R.id.group_search_rl)
    RelativeLayout group_search_rl;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.group_search_rcv)
    RecyclerView group_search_rcv;
    /**
     * Built again by initSearch on each non-empty load.
     */
    private GroupSearchAdapter searchAdapter;

    /**
     * Puts the Uri in the Intent data and the text in EXTRA_TEXT, where initViews reads them back;
     * either may be null. The options Bundle passed along is empty.
     */
    public static void startActivity(Context context, Uri uri, String shareText) {
        Bundle transitionBundle = new Bundle();
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(intent, transitionBundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

        UIUtils.StatusBarLightMode(this);
    }

    private List<ChatRoom> searchList = new ArrayList<>();

    /**
     * Writes each chat name's pinyin into its room so the filter can match on it. It then builds a
     * fresh search adapter seeded with all rooms and replaces the SearchView listener.
     */
    private void initSearch() {
        for (int i = 0; i < mList.size(); i++) {
            String pinyin = PinyinUtil.getPingYin(mList.get(i).getChatName());
            mList.get(i).setPinyin(pinyin);
        }

        searchAdapter = new GroupSearchAdapter();
        group_search_rcv.setLayoutManager(new LinearLayoutManager(this));
        group_search_rcv.setAdapter(searchAdapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-empty text shows the search overlay and filters on the lowercased query,
                // skipping the filter when no rooms are loaded. Cleared text hides the overlay but
                // keeps the last results in the adapter.
                if (!TextUtils.isEmpty(newText)) {
                    group_search_rl.setVisibility(View.VISIBLE);
                    if (mList.size() > 0) {
                        searchAdapter.getFilter().filter(newText.toLowerCase());
                    }
                } else {
                    group_search_rl.setVisibility(View.GONE);
                }
                // Returning false leaves default handling to the SearchView.
                return false;
            }
        });

    }

    public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.ViewHolder> implements Filterable {


        List<ChatRoom> list = new ArrayList<>();

        public GroupSearchAdapter() {
            list.clear();
            list.addAll(mList);
        }

        @Override
        public GroupSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GroupListActivity.this).inflate(R.layout.activity_group_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GroupSearchAdapter.ViewHolder holder, int position) {
            final ChatRoom chatRoom = list.get(position);
            holder.tv_name.setText(chatRoom.getChatName());
            String imgUrl = chatRoom.getCover();
            // A relative cover path gets HttpUtils.AVATAR_IP prepended. The "http" prefix also
            // covers https URLs, and a null cover passes through unchanged.
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = HttpUtils.AVATAR_IP + imgUrl;
            }
            ImageLoadUitls.loadHeaderImage(holder.img_avatar, imgUrl);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // roomId is the RongIM target id of the GROUP conversation, and the chat name
                    // is its title.
                    RongIM.getInstance().startConversation(GroupListActivity.this, Conversation.ConversationType.GROUP, chatRoom.getRoomId(), chatRoom.getChatName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_avatar;
            private TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            }
        }

        @Override
        public Filter getFilter() {

            Filter filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<ChatRoom> newlist = new ArrayList<>();
                    for (ChatRoom room : mList) {
                        if (room.getPinyin().contains(constraint.toString()) || room.getChatName().contains(constraint)) {
                            newlist.add(room);
                        }
                    }
                    FilterResults newResults = new FilterResults();
                    newResults.count = newlist.size();
                    newResults.values = newlist;
                    return newResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    list.clear();
                    list.addAll((ArrayList<ChatRoom>) results.values);

                    if (list.size() > 0) {
                        tv_no_result.setVisibility(View.GONE);
                    } else {
                        tv_no_result.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return filter;
        }
    }


    /**
     * Only a BusEvent of type 7 reloads the list; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshGroup(BusEvent data) {
        if (data.getType() == 7) {
            getGroupList();
        }
    }

    /**
     * Codes "20003", "30001" and "30002" reload the list; any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(JGMessage jgMessage) {
        switch (jgMessage.getCode()) {
            case "20003":
            case "30001":
            case "30002":
                getGroupList();
                break;
        }
    }


    /**
     * Fetches the rooms for the userId stored in SPUtils on an IO thread and handles the reply on
     * the main thread.
     */
    private void getGroupList() {
        showProgress();
        HttpClient.Builder.getZgServer(false).groupList(SPUtils.share().getString("userId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetGroupList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetGroupList> taskResultBean) {
                        dismissProgress();
                        mList = taskResultBean.getResult().getChatRoomList();
                        mAdapter.setRoomList(mList);
                        mAdapter.notifyDataSetChanged();
                        // Search is set up only when rooms exist. With none, emptyView is shown
                        // and the search setup is left as it was.
                        if (mList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            initSearch();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // The parent handling runs first, then the progress indicator is
                        // dismissed. The previous list stays on screen.
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request 101 when the returned Intent sets refreshFlag to true;
        // resultCode is not examined.
        if (requestCode == 101 && data != null) {
            if (data.getBooleanExtra("refreshFlag", false)) {
                getGroupList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
