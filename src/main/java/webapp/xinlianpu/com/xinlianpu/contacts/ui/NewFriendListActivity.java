/*
 * Lists pending new-friend entries for the user id stored in SPUtils, and shows an empty view when
 * there are none. initViews registers on EventBus, sets up the recycler and loads the list once. A
 * JGMessage with code "20001" reloads it. onDestroy posts a JGMessage with code "30003", then
 * unregisters. Each load replaces the adapter's data and then toggles the empty view.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.model.NewFriendListAdapter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.JGMessage;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultNewFriendList;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class NewFriendListActivity extends BaseActivity {

    private NewFriendListAdapter mAdapter;
    private RecyclerView mRecycler;
    private List<FriendBean> friendList;
    private View emptyView;

    /**
     * The empty Bundle is passed as start options, not as intent extras; the intent carries no
     * extras.
     */
    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context,NewFriendListActivity.class);
        context.startActivity(intent,bundle);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend_list;
    }


    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The guard keeps a second initViews call from registering twice, which EventBus would
        // reject with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mRecycler = (RecyclerView) findViewById(R.id.recyclerOutFriend);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mAdapter = new NewFriendListAdapter();
        friendList = new ArrayList<>();
        mRecycler.setAdapter(mAdapter);
        emptyView = findViewById(R.id.emptyView);
        getNewFriendList();
    }

    @Override
    protected void setClickListener() {

    }
    /**
     * Runs on the main thread. Any code other than "20001" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(JGMessage jgMessage){
        switch (jgMessage.getCode()){
            case "20001":
                getNewFriendList();
                break;
        }
    }
    private void getNewFriendList() {
        // The request runs on the io scheduler and its result arrives on the main thread, so views
        // can be changed in handleSuccess.
        HttpClient.Builder.getZgServer(false).newFriendList(SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultNewFriendList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultNewFriendList> resultBean) {
                        // The field is replaced by the server's list on each load, so the empty
                        // list made in initViews is discarded.
                        friendList = resultBean.getResult().getNewFriendList();
                        // The adapter always takes the new list; emptyView shows only when it is
                        // empty.
                        mAdapter.setFriendBeans(friendList);
                        mAdapter.notifyDataSetChanged();
                        if(friendList.size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // The post happens while this activity is still registered, but its own handler ignores
        // "30003", so only other subscribers act on it.
        EventBus.getDefault().post(new JGMessage().setCode("30003"));
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
