/*
 * Shows the team join applications for the stored resource id, and clears unread system-message
 * status once none are pending. setupToolbar builds the list and starts the load. The presenter
 * answers through getDataSuccess or getDataFail, which both hide the progress shown before the
 * request. The adapter and this class share one list instance, so refilling that list and
 * notifying the adapter updates the screen.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.registve.adapter.TeamApplyAdapter;
import webapp.xinlianpu.com.xinlianpu.registve.model.TeamApplyBean;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.TeamApplyPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.view.TeamApplyView;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 查看入驻申请
 */
public class TeamApplyCheckActivity extends BaseActivity implements TeamApplyView {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private TeamApplyAdapter applyAdapter;
    private TeamApplyPresenter presenter;
    /**
     * The same object is given to the adapter, so it must be changed in place, never replaced.
     */
    private List<TeamApplyBean.ListBean> list = new ArrayList<>();
    /**
     * Set when any loaded application has audit status 0; nothing in this class sets it back to
     * false.
     */
    private boolean isHasUnDoMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_team_apply;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        applyAdapter = new TeamApplyAdapter(this, list);
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv.setAdapter(applyAdapter);
        presenter = new TeamApplyPresenter(this, this);
        showProgress();
        // The id is read from shared preferences under the key "resouceId", spelled as stored.
        presenter.getApplyList(SPUtils.share().getString("resouceId"));
    }

    @Override
    protected void setClickListener() {
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, TeamApplyCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getDataSuccess(TeamApplyBean bean) {
        dismissProgress();
        list.clear();
        list.addAll(bean.getList());
        applyAdapter.notifyDataSetChanged();
        // For example, statuses [1, 0, 2] set the flag, so the unread status below is kept.
        for (TeamApplyBean.ListBean listBean : list) {
            if (listBean.getAuditStatus() == 0) {
                isHasUnDoMessage = true;
            }
        }
        // Only when nothing is pending and ids are recorded is each id's system conversation
        // marked read; the ids are then cleared so they are not handled again. The callbacks
        // ignore the results, so a failed clear is not retried.
        if (!isHasUnDoMessage && UserConstant.TEAMAPPLYID.size() > 0) {
            for (int i = 0; i < UserConstant.TEAMAPPLYID.size(); i++) {
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, UserConstant.TEAMAPPLYID.get(i), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
            }
            UserConstant.TEAMAPPLYID.clear();
        }
    }

    @Override
    public void getDataFail(String msg) {
        dismissProgress();
    }
}
