/*
 * Lets the user choose which of the organisation's channels to follow. Loading takes two requests,
 * one after the other: the first fills followedIds with the followed channels, and the second
 * loads all channels into the channels list, which is shared with FollowAdapter, ticking each one
 * that is a main channel or in followedIds. The order matters, because the ticks need followedIds
 * complete before rows are built. Saving sends the ticked ids in one request and closes with
 * RESULT_OK only when the status is 0. A single channel's studio can also be unfollowed at once
 * through the FollowTools callback.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.EnterpriseChannelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.presenter.FollowAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * All channels of the user's organisation, with the followed ones ticked (the main channel is
 * always followed). The user ticks the channels to follow, can filter them by name, and saves;
 * the screen then closes with RESULT_OK so the home drawer reloads its follow list.
 */
public class AllChannelsActivity extends BaseActivity implements FollowAdapter.FollowTools {

    private static final String CHANNEL_LIST = "/editor/resource/channel/list";
    private static final String CHANNEL_FOLLOW = "/editor/resource/channel/follow";

    private ZQTitleView titleView;
    private EditText editSearch;
    private RecyclerView recyclerView;
    private View emptyView;

    private FollowAdapter adapter;
    /**
     * The same list object is given to the adapter, so it is always refilled in place and never
     * replaced.
     */
    private List<Follow> channels = new ArrayList<>();
    /**
     * Written by loadFollowed and only read in loadAll, to decide which rows start ticked.
     */
    private Set<String> followedIds = new HashSet<>();

    /**
     * The result comes back to the fragment's onActivityResult under requestCode.
     */
    public static void startAllChannels(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AllChannelsActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editSearch = findViewById(R.id.editSearch);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        adapter = new FollowAdapter(this, channels, this);
        adapter.setShowBox(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The progress shown here is dismissed only when loadAll finishes, because loadFollowed
        // always chains into it.
        showProgress();
        loadFollowed();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_all_channels));
        // This plain label is replaced by totalSelect with a count once the channels arrive.
        titleView.setRightBtnText(getString(R.string.save));
    }

    @Override
    protected void setClickListener() {
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                commitFollows();
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a whitespace-only search counts as empty and goes to
                // reverseAllFollows.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.reverseAllFollows();
                } else {
                    adapter.setKeyword(keyword);
                }
            }
        });
    }

    /**
     * The followed channels first (userFollow 1), then all channels (userFollow 0).
     */
    private void loadFollowed() {
        HttpClient.Builder.getZgServer(false).getEnterpriseChannel(HttpUtils.API_HOME + CHANNEL_LIST,
                SPUtils.share().getString("resouceId"), null, 1, SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<EnterpriseChannelBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<EnterpriseChannelBean>> bean) {
                        // Cleared first, so a repeated load never keeps ids from an earlier
                        // answer.
                        followedIds.clear();
                        if (bean.getResult() != null) {
                            for (EnterpriseChannelBean channel : bean.getResult()) {
                                followedIds.add(channel.getId());
                            }
                        }
                        loadAll();
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        // A failure still loads all channels. followedIds is then empty on the
                        // first load, so only main channels start ticked.
                        loadAll();
                    }
                });
    }

    private void loadAll() {
        HttpClient.Builder.getZgServer(false).getEnterpriseChannel(HttpUtils.API_HOME + CHANNEL_LIST,
                SPUtils.share().getString("resouceId"), null, 0, SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<EnterpriseChannelBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<EnterpriseChannelBean>> bean) {
                        dismissProgress();
                        // Cleared and refilled in place because the adapter reads this same list.
                        channels.clear();
                        if (bean.getResult() != null) {
                            for (EnterpriseChannelBean channel : bean.getResult()) {
                                Follow follow = new Follow();
                                follow.setId(channel.getId());
                                follow.setResourceId(channel.getResourceId());
                                follow.setMasterLogo(channel.getResourceLogo());
                                follow.setName(channel.getChannelName());
                                follow.setIsMain(channel.getIsMain());
                                // isMain is an Integer, so null is checked before unboxing and
                                // counts as not main. For example, a channel with isMain 1 is
                                // ticked even if it is not in followedIds, and one with isMain
                                // null that is not in followedIds is not ticked.
                                boolean isMain = channel.getIsMain() != null && channel.getIsMain() == 1;
                                follow.setChecked(isMain || followedIds.contains(channel.getId()));
                                channels.add(follow);
                            }
                        }
                        adapter.setOrignalFollows(channels);
                        adapter.notifyDataSetChanged();
                        // The title count is recomputed from the adapter after the rows are
                        // rebuilt, so it reflects the starting ticks.
                        totalSelect(adapter.selectedFollows().size());
                        emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        dismissProgress();
                        // On failure the list keeps what it had, which is empty on the first load,
                        // so the empty view shows.
                        emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Sends the ids of the ticked channels, comma separated.
     */
    private void commitFollows() {
        // Ticked ids a, b and c give "a,b,c". With nothing ticked, an empty string is sent.
        StringBuilder ids = new StringBuilder();
        for (Follow follow : adapter.selectedFollows()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(follow.getId());
        }
        showProgress();
        HttpClient.Builder.getZgServer(false).commitFollows(HttpUtils.API_HOME + CHANNEL_FOLLOW,
                SPUtils.share().getString("resouceId"), SPUtils.share().getString("userId"), ids.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // Only status 0 closes the screen. Any other status shows the server's
                        // message and leaves the screen open with the ticks as they were.
                        if (bean.getStatus() == 0) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        // A network failure only hides the progress, so the user can try to save
                        // again.
                        dismissProgress();
                    }
                });
    }

    @Override
    public void totalSelect(int selectedNum) {
        // With 3 channels ticked, the button shows the save label followed by "(3)".
        titleView.setRightBtnText(getString(R.string.save) + "(" + selectedNum + ")");
    }

    @Override
    public void mainChannelClick() {
    }

    /**
     * Stops following one channel's studio right away.
     */
    @Override
    public void unFollowStudio(final Follow follow, final int position) {
        showProgress();
        // Sends the row's resourceId with -1 and shows progress until the request ends.
        HttpClient.Builder.getZgServer(false).unFollowStudio(HttpUtils.API_HOME + "master/Concern/insert", follow.getResourceId(), -1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        dismissProgress();
                        // Only status 0 unticks the row, and only in the local list. A nonzero
                        // status gives no toast and changes nothing.
                        if (bean != null && bean.getStatus() == 0) {
                            ToastUtils.showShort(R.string.text_unfollow_success);
                            follow.setChecked(false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleFail(String errMsg) {
                        super.handleFail(errMsg);
                        dismissProgress();
                        ToastUtils.showShort(R.string.text_unfollow_failed);
                    }
                });
    }
}
