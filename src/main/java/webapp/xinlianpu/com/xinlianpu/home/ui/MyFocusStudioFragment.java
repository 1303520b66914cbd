/*
 * Lists the studios the user follows and lets the user unfollow them. initView builds the
 * RecyclerView around the follows list, then getFollows loads it from the server on an IO thread
 * and delivers the result on the main thread. unFollowStudio is called back from FollowAdapter
 * through FollowTools; it sends the unfollow request and removes the row on success. An EventBus
 * event of type 71 reloads the list.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.presenter.FollowAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

/**
 * 我关注的星评官页面
 */

public class MyFocusStudioFragment extends BaseFragment implements FollowAdapter.FollowTools {
    /**
     * Sent as the third argument of the unfollow request, next to the studio's resourceId.
     */
    public static final int FLAG_CANCLE_FOCUS = -1;//取消关注

    private RecyclerView recyclerStudios;
    private ImageView emptyView;
    private FollowAdapter adapter;
    private ArrayList<Follow> follows;
    private View rootView;//缓存Fragment view

    public static void openFollowStudioActivity(Context context) {
        context.startActivity(new Intent(context, MyFocusStudioFragment.class));
    }

    /**
     * Attaches an empty Bundle as arguments; this fragment reads no arguments.
     */
    public static MyFocusStudioFragment newInstance() {
        MyFocusStudioFragment fragment = new MyFocusStudioFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = getView().findViewById(R.id.emptyView);
        recyclerStudios = getView().findViewById(R.id.recyclerStudios);

        follows = new ArrayList<>();
        // follows is handed to the adapter and afterwards only changed in place, never reassigned,
        // so the notify calls reflect its current contents.
        adapter = new FollowAdapter(mActivity, follows, this);
        recyclerStudios.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Passes a transparent color and the 10dp dimension, truncated to whole pixels by the
        // cast.
        recyclerStudios.addItemDecoration(new DeviderDecoration(mActivity, android.R.color.transparent, (int) getResources().getDimension(R.dimen.dimen_10dp)));
        recyclerStudios.setItemAnimator(new DefaultItemAnimator());
        recyclerStudios.setAdapter(adapter);

        getFollows();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once inflated, the same view is returned on every call; it is first detached from any
        // old parent so it can join the new container.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_my_focus, container, false);
        return rootView;
    }

    public void getFollows() {
        // The progress dialog shown here is dismissed on both the success and the failure path.
        showProgress();

        HttpClient.Builder.getZgServer(false)
                .getFollowStudios(HttpUtils.API_HOME + "master/selectConcernCompany")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Follow>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Follow>> result) {
                        dismissDialog();
                        ArrayList<Follow> list = result.getResult();
                        // A null or empty result clears the list and shows the empty view; a
                        // non-empty result replaces the whole list.
                        if (list != null && list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            follows.clear();
                            follows.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            follows.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissDialog();
                        // On failure the rows already shown are kept; the empty view appears only
                        // if nothing was loaded before.
                        if (follows.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void unFollowStudio(Follow follow, final int position) {
        showProgress();
        //取消关注
        HttpClient.Builder.getZgServer(false)
                .unFollowStudio(HttpUtils.API_HOME + "master/Concern/insert", follow.getResourceId(), FLAG_CANCLE_FOCUS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean result) {
                        dismissDialog();
                        // Status 0 counts as success; any other status, or a null result, shows
                        // the failure toast and leaves the list as it was.
                        if (result != null && result.getStatus() == 0) {
                            ToastUtils.showShort(R.string.text_unfollow_success);
                            // position is the adapter index passed in when unfollow was triggered:
                            // removing index 1 of 3 rows leaves 2, and the old index 2 becomes 1.
                            follows.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(R.string.text_unfollow_failed);
                        }
                        // Checked after either outcome, so the empty view appears when the last
                        // follow is removed.
                        if (follows.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissDialog();
                        ToastUtils.showShort(R.string.text_unfollow_failed);
                    }
                });
    }

    /**
     * Required by FollowTools; this screen ignores selection totals and main channel clicks.
     */
    @Override
    public void totalSelect(int total) {
    }

    @Override
    public void mainChannelClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode runs getFollows and its progress dialog on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        int type = event.getType();
        if (type == 71) {
            //刷新关注列表
            getFollows();
        }
    }
}
