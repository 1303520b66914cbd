/*
 * Shows one project's tasks as a paged list with pull-to-refresh and two filters: a radio group
 * that sets roleType and a popup that sets projectStatus. Every reload goes through
 * MatrixTaskPresenter.getTaskList with the current projectId, projectRoleType, pageNo, pageSize,
 * roleType and projectStatus. Results come back through getTaskSuccess or getTaskFail, and their
 * loadMore flag decides whether rows are appended or replace the list. Each filter keeps its value
 * when the other changes, so both apply together. Creating a task first asks the server for the
 * user's authentication type, then either opens the creation screen directly or shows a dialog.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TaskListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.MatrixTaskPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixTaskView;
import webapp.xinlianpu.com.xinlianpu.me.ui.EnterpriseCertificateActivity;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class MatrixTaskActivity extends BaseActivity implements View.OnClickListener, MatrixTaskView, OnRefreshLoadMoreListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.project_refresh)
    SmartRefreshLayout project_refresh;
    @BindView(R.id.project_rcv)
    RecyclerView project_rcv;
    @BindView(R.id.project_create_iv)
    ImageView project_create_iv;
    @BindView(R.id.project_total_tv)
    RadioButton project_total_tv;
    @BindView(R.id.project_joined_tv)
    RadioButton project_joined_tv;
    @BindView(R.id.project_in_charge_tv)
    RadioButton project_in_charge_tv;
    @BindView(R.id.project_focus_tv)
    RadioButton project_focus_tv;
    @BindView(R.id.right_filter_condition_icon)
    ImageView right_filter_condition_icon;
    @BindView(R.id.search_iv)
    ImageView search_iv;
    @BindView(R.id.change_iv)
    ImageView change_iv;
    @BindView(R.id.project_empty_iv)
    ImageView project_empty_iv;
    @BindView(R.id.project_name_tv)
    TextView project_name_tv;
    @BindView(R.id.project_condition_rg)
    RadioGroup project_condition_rg;
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.back_x_iv)
    ImageView back_x_iv;
    @BindView(R.id.project_create_bg_rl)
    RelativeLayout project_create_bg_rl;

    @BindView(R.id.task_project_detail_tv)
    TextView task_project_detail_tv;

    @BindView(R.id.project_condition_rl)
    RelativeLayout project_condition_rl;

    private String projectId;
    private String projectName, responsiblePersonName, isArchive;
    /**
     * Read from the launching intent in initViews; projectRoleType defaults to 0 when the extra is
     * absent, and it is also passed to the adapter.
     */
    private int projectRoleType;
    private MatrixTaskPresenter presenter;


    /**
     * One-based page last requested, sent as a string. Filter changes, refresh, returning from the
     * task screen and the type-55 bus event reset it to 1. Load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Page count from the latest successful response. It stays 0 until one arrives, so onLoadMore
     * stops at once before the first load.
     */
    private int totalPage;

    /**
     * Whether the filter popup is open, so the filter icon can toggle it.
     */
    private boolean isPupExpand;


    private PopupWindow popupWindow;
    private View pupView;
    private TextView conditionTotal, conditionInProgress, conditionFinished, conditionTerminated;

    //项目角色类型
    private String roleType = null;//2项目负责人11我参与的3我关注的

    //项目状态
    private String projectStatus = null;//项目状态：1进行中，2已完成，3已终止

    private TaskListAdapter adapter;

    /**
     * Rows handed to the adapter. getTaskSuccess clears and refills this list on a fresh load, or
     * appends to it on load-more, then calls notifyDataSetChanged.
     */
    private List<ProjectTaskListBean.TaskListBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // re-entry from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matrix_task_new;
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void initViews() {
        super.initViews();

        change_iv.setVisibility(View.GONE);
        search_iv.setVisibility(View.GONE);
        task_project_detail_tv.setVisibility(View.VISIBLE);

        // Extras are read before the create-button check and before building the adapter, because
        // both depend on them.
        projectId = getIntent().getStringExtra("projectId");
        projectRoleType = getIntent().getIntExtra("projectRoleType", 0);
        projectName = getIntent().getStringExtra("projectName");
        responsiblePersonName = getIntent().getStringExtra("responsiblePersonName");
        isArchive = getIntent().getStringExtra("isArchive");
        if (!TextUtils.isEmpty(projectName)) {
            project_name_tv.setText(projectName);
        }
        // The create button appears when projectRoleType is 1, 15 or 11, or when the responsible
        // person's name equals the stored userName, and only while isArchive is empty or "0". For
        // example, role 0 with another person responsible hides it, and role 11 with isArchive "1"
        // also hides it.
        if ((projectRoleType == 1 || projectRoleType == 15 || projectRoleType == 11 || responsiblePersonName.equals(SPUtils.share().getString("userName"))) && (TextUtils.isEmpty(isArchive) || isArchive.equals("0"))) {
            project_create_iv.setVisibility(View.VISIBLE);
            project_create_bg_rl.setVisibility(View.VISIBLE);
        } else {
            project_create_iv.setVisibility(View.GONE);
            project_create_bg_rl.setVisibility(View.GONE);
        }

        project_rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        project_rcv.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated by a divider drawn with the rectangle_gray_bg drawable rather than
        // the default divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rectangle_gray_bg));
        project_rcv.addItemDecoration(dividerItemDecoration);
        adapter = new TaskListAdapter(this, listBeans, projectRoleType);
        project_rcv.setAdapter(adapter);

        // conditionTotal and the other popup condition views stay null until this runs, and
        // setClickListener attaches listeners to them.
        initPopupwindow();

        presenter = new MatrixTaskPresenter(this, this);
        showProgress();
        // Initial load of page 1 with both filters null, which sends no role or status
        // restriction.
        presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
    }


    @Override
    protected void setClickListener() {
        // Depends on initPopupwindow having already created the popup's condition views; if it
        // hasn't, the four condition fields are null here.
        task_project_detail_tv.setOnClickListener(this);
        project_refresh.setOnRefreshLoadMoreListener(this);
        project_condition_rg.setOnCheckedChangeListener(this);

        right_filter_condition_icon.setOnClickListener(this);

        conditionTotal.setOnClickListener(this);
        conditionInProgress.setOnClickListener(this);
        conditionFinished.setOnClickListener(this);
        conditionTerminated.setOnClickListener(this);

        project_total_tv.setOnClickListener(this);
        project_joined_tv.setOnClickListener(this);
        project_in_charge_tv.setOnClickListener(this);
        project_focus_tv.setOnClickListener(this);
        project_create_iv.setOnClickListener(this);
        head_back_rl.setOnClickListener(this);
        back_x_iv.setOnClickListener(this);

        project_condition_rg.setOnCheckedChangeListener(this);

    }


    private void initPopupwindow() {
        // Inflated without a parent, so the popup content is sized only by the WRAP_CONTENT width
        // and height given to the PopupWindow.
        pupView = View.inflate(this, R.layout.project_contion_filter_layout, null);
        LinearLayout condition = pupView.findViewById(R.id.condition_ll);
        condition.setBackgroundResource(R.drawable.rectangle_blue_bg);

        conditionTotal = pupView.findViewById(R.id.project_condition_total);
        conditionInProgress = pupView.findViewById(R.id.project_condition_in_progress);
        conditionFinished = pupView.findViewById(R.id.project_condition_finished);
        conditionTerminated = pupView.findViewById(R.id.project_condition_terminated);

        popupWindow = new PopupWindow(pupView, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);


        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击

        // 设置popupwindow的动画
        popupWindow.setAnimationStyle(R.style.popMenuStyle);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_x_iv:
                // Posts a BusEvent of type 47 for other subscribers before opening MainActivity.
                EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                readyGo(MainActivity.class);
                break;
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.task_project_detail_tv:
                Intent jumpIntent = new Intent(this, ProjectDetailActivity.class);
                jumpIntent.putExtra("projectId", projectId);
                startActivity(jumpIntent);
                break;
            case R.id.project_create_iv:
                //创建任务
                checkAuthType();
                break;
            // Each status option stores its filter, restarts at page 1 with loadMore false so the
            // result replaces the list, and closes the popup; roleType is left unchanged.
            case R.id.project_condition_total:
                //项目进度全部
                projectStatus = null;
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_in_progress:
                //项目进度进行中
                projectStatus = "1";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_finished:
                //项目进度已完成
                projectStatus = "2";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_terminated:
                //项目进度已终止
                projectStatus = "3";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                popupWindow.dismiss();
                break;
            // Toggles the popup; the flag records which state the next click should reverse.
            case R.id.right_filter_condition_icon:
                if (isPupExpand) {
                    isPupExpand = false;
                    popupWindow.dismiss();
                } else {
                    isPupExpand = true;
                    // Before the first show the content has not been laid out, so it is measured
                    // unconstrained to get a real width for the offset below.
                    popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int popWidth = popupWindow.getContentView().getMeasuredWidth();

                    // Drops the popup below the filter bar and aligns its right edge 10dp inside
                    // the bar's right edge. For example, a 1080px bar, a 300px popup and 10dp =
                    // 30px give an x offset of 1080 - 300 - 30 = 750.
                    popupWindow.showAsDropDown(project_condition_rl, project_condition_rl.getMeasuredWidth() - popWidth - UIUtils.dip2px(this, 10), 0);
                }
                break;
        }
    }

    //任务列表获取成功
    @Override
    public void getTaskSuccess(ProjectTaskListBean bean, boolean loadMore) {
        dismissProgress();
        // totalPage is refreshed from every successful response, including load-more pages.
        totalPage = bean.getTaskList().getPages();
        // An empty or null page shows the empty image and hides the list, even on load-more, but
        // still ends the matching refresh or load-more animation.
        if (bean.getTaskList().getList() != null && bean.getTaskList().getList().size() > 0) {
            project_empty_iv.setVisibility(View.GONE);
            project_rcv.setVisibility(View.VISIBLE);
            // Load-more appends to the rows already shown; any other load clears them first, so a
            // filter change never mixes results.
            if (loadMore) {
                project_refresh.finishLoadMore();
                listBeans.addAll(bean.getTaskList().getList());
            } else {
                project_refresh.finishRefresh();
                listBeans.clear();
                listBeans.addAll(bean.getTaskList().getList());
            }
            adapter.notifyDataSetChanged();
        } else {
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
            if (loadMore) {
                project_refresh.finishLoadMore();
            } else {
                project_refresh.finishRefresh();
            }
        }

    }

    //任务列表获取失败
    @Override
    public void getTaskFail(String msg, boolean loadMore) {
        dismissProgress();
        // A failed load-more keeps the rows already shown and only ends the animation; a failed
        // fresh load switches to the empty image.
        if (loadMore) {
            project_refresh.finishLoadMore();
            // Undoes the increment made in onLoadMore, so the next attempt asks for the same page;
            // for example, pageNo 3 fails and goes back to 2.
            pageNo--;
        } else {
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
            project_refresh.finishRefresh();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each role option stores its filter and reloads page 1 with loadMore false; projectStatus
        // is kept, so the two filters combine.
        switch (checkedId) {
            case R.id.project_total_tv:
                roleType = null;
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                break;
            case R.id.project_joined_tv:
                //我参与的
                roleType = "11";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                break;
            case R.id.project_in_charge_tv:
                //我负责的
                roleType = "2";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                break;
            case R.id.project_focus_tv:
                //我关注的
                roleType = "3";
                pageNo = 1;
                showProgress();
                presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
                break;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with totalPage 3, pageNo 3 ends paging with the no-more-data footer, while
        // pageNo 2 becomes 3 and is requested with loadMore true.
        if (pageNo >= totalPage) {
            project_refresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with both current filters; getTaskSuccess or getTaskFail
        // then calls finishRefresh.
        pageNo = 1;
        presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
    }

    /**
     * Request code that onActivityResult matches to reload the list after the task screen returns.
     */
    public static final int OPEN_TASK_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_TASK_CODE) {
            // Reloads from the first page after the task screen opened with OPEN_TASK_CODE returns,
            // whatever its result code.
            pageNo = 1;
            presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
        }
    }

    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        // Only bus events of type 55 trigger a reload; it restarts at page 1 with the current
        // filters and no progress dialog.
        if (busEvent.getType() == 55) {
            pageNo = 1;
            presenter.getTaskList(projectId, projectRoleType, pageNo + "", pageSize + "", roleType, projectStatus, false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void checkAuthType() {
        // Requests the user's authentication type on an IO thread and handles the reply on the
        // main thread, where dialogs and navigation are allowed.
        HttpClient.Builder.getZgServer(false).checkAuthType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> bean) {
                        // A null result does nothing: no dialog and no navigation.
                        if (bean.getResult() != null) {
                            // Auth type 1 opens task creation directly; any other value goes to
                            // showCheckDialog, which sets its message only for 0, 2 and -1.
                            if (bean.getResult().getAuthType() != 1) {
                                showCheckDialog(bean.getResult().getAuthType());
                            } else {
                                CreateNewTaskActivity.startActivity(MatrixTaskActivity.this, "1", projectName,
                                        projectId, "0", "0", null, null);
                            }
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Type 0 shows a message with no cancel button. Types 2 and -1 show the cancel button, and
     * their message depends on whether the stored managerResourceId equals the stored userId. For
     * other values no message is set.
     */
    private void showCheckDialog(int type) {
        CheckDialog dialog = new CheckDialog(MatrixTaskActivity.this, false);
        if (type == 0) {
            dialog.setCancleVisible(false);
            dialog.setMessageText("认证中，请耐心等待", "",
                    getString(R.string.confirm),
                    getString(R.string.text_goon));
        } else if (type == 2) {
            dialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                dialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员",
                        getString(R.string.text_goon));
            } else {
                dialog.setMessageText("请重新认证", "", getString(R.string.text_get_authorized),
                        getString(R.string.text_goon));
            }

        } else if (type == -1) {
            dialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                dialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员",
                        getString(R.string.text_goon));
            } else {
                dialog.setMessageText("请认证", "", getString(R.string.text_get_authorized),
                        getString(R.string.text_goon));
            }

        }
        // Cancel still opens task creation with the same arguments as the direct path, so the user
        // can continue without authenticating.
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                CreateNewTaskActivity.startActivity(MatrixTaskActivity.this, "1", projectName,
                        projectId, "0", "0", null, null);
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // For types 2 and -1, the matching manager goes to enterprise certification with
                // the received type, and anyone else is sent to the manager's profile. For type 0
                // the button only closes the dialog.
                if (type == 2 || type == -1) {
                    if (SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                        EnterpriseCertificateActivity.open(MatrixTaskActivity.this, new AuthTypeBean(type, 0, 0, null));
                    } else {
                        FriendInfoActivity.startActivity(MatrixTaskActivity.this, SPUtils.share().getString("managerResourceId"), true, null);

                    }

                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
