/*
 * Shows tasks in a RecyclerView, narrowed by a role tab (roleType) and a status popup
 * (projectStatus), with a second popup that switches between the paged task list and an unpaged
 * list of unbound tasks. Tab and status choices, pull-to-refresh, load-more, a result from the
 * task detail screen and a bus event of type 55 each set pageNo and ask TaskTotalPresenter for
 * data. The presenter answers through the MatrixTotalView callbacks, which rebuild or extend the
 * shared listBeans behind the adapter. isUnBoundTask records which list the last successful
 * response filled, and getTotalData and onRefresh choose the request from it. A create action
 * first checks the account's authentication type over HTTP, then opens task creation or an
 * explanatory dialog.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TotalTaskListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.TaskTotalPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.MatrixTotalView;
import webapp.xinlianpu.com.xinlianpu.me.ui.EnterpriseCertificateActivity;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 矩阵任务
 */
public class MatrixTaskFragment extends BaseFragment implements View.OnClickListener, MatrixTotalView, OnRefreshLoadMoreListener, RadioGroup.OnCheckedChangeListener {

    /**
     * setUpView uses these ButterKnife-bound views without null checks, so they must be bound
     * before it runs.
     */
    @BindView(R.id.task_project_detail_tv)
    TextView task_project_detail_tv;

    @BindView(R.id.project_total_tv)
    RadioButton project_total_tv;

    @BindView(R.id.project_joined_tv)
    RadioButton project_joined_tv;

    @BindView(R.id.project_in_charge_tv)
    RadioButton project_in_charge_tv;

    @BindView(R.id.project_focus_tv)
    RadioButton project_focus_tv;

    @BindView(R.id.state_tv)
    TextView state_tv;


    @BindView(R.id.project_create_iv)
    ImageView project_create_iv;

    @BindView(R.id.search_iv)
    ImageView search_iv;

    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;

    @BindView(R.id.top_ll)
    LinearLayout top_ll;

    @BindView(R.id.project_condition_rg)
    RadioGroup project_condition_rg;

    @BindView(R.id.project_name_tv)
    TextView project_name_tv;

    @BindView(R.id.change_iv)
    ImageView change_iv;

    @BindView(R.id.back_x_iv)
    ImageView back_x_iv;

    @BindView(R.id.project_create_bg_rl)
    RelativeLayout project_create_bg_rl;

    @BindView(R.id.project_condition_rl)
    RelativeLayout project_condition_rl;

    @BindView(R.id.right_filter_condition_icon)
    ImageView right_filter_condition_icon;//右侧的条件筛选;

    @BindView(R.id.project_rcv)
    RecyclerView project_rcv;

    @BindView(R.id.project_refresh)
    SmartRefreshLayout project_refresh;

    @BindView(R.id.project_empty_iv)
    ImageView project_empty_iv;

    /**
     * Only the filter icon branch of onClick reads and flips this, to choose between dismissing
     * and showing the status popup.
     */
    private boolean isPupExpand;//是否展开；

    private View pupView;
    /**
     * Created in initPopupwindow and null until then, so setUpView must build the popup before
     * attaching click listeners to them.
     */
    private TextView conditionTotal, conditionInProgress, conditionFinished, conditionTerminated;
    private PopupWindow popupWindow;
    private PopupWindow changePopupWindow;

    /**
     * Set to 0 to 3 by onCheckedChanged, one value per role radio button, and sent with every
     * task-list request.
     */
    private int roleType;//首次0进来，没有选择的时候;

    /**
     * Pages start at 1. A value above 1 makes getTaskSuccess append results and makes getTaskFail
     * step back one page.
     */
    private int pageNo = 1; //第几页；
    private int pageSize = 20;
    /**
     * Taken from getTaskListCount on each task-list success; onLoadMore compares it with pageNo *
     * pageSize.
     */
    private int totalNum;
    private int totalPage;
    /**
     * The initial value 1 means the first request in setUpView filters by status 1 before the user
     * picks anything.
     */
    private int projectStatus = 1;//全部0,进行中1,已完成2，已终止3;
    /**
     * The field is never reassigned. Results are cleared or appended in place and followed by
     * notifyDataSetChanged.
     */
    private List<TaskTotalBean.TaskListBean> listBeans = new ArrayList<>();
    private TotalTaskListAdapter adapter;
    private TaskTotalPresenter presenter;
    private int projectRoleType;
    /**
     * getUnBoundTaskSuccess sets this true and getTaskSuccess sets it false; failures leave it
     * unchanged.
     */
    private boolean isUnBoundTask; //当前是否显示未绑定任务；
    /**
     * Check marks in the switch popup. The success callbacks show the one for the list currently
     * displayed and hide the other.
     */
    private ImageView undocumented_iv;
    private ImageView filed_iv;
    private String projectName;
    private String projectId;
    /**
     * onActivityResult reloads whenever a result arrives with this request code, whatever its
     * result code.
     */
    public static final int OPEN_TASK_CODE = 1; //打开任务详情的请求码;

    /**
     * Cached so a second onCreateView can hand back the layout that was already inflated.
     */
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached view that is still attached to a parent is detached and returned as is. A
        // cached view with no parent falls through and is replaced by a fresh inflation.
        if (rootView != null) {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_matrix_task_new, container, false);
        return rootView;
    }

    /**
     * Configures the list, builds both popups, creates the presenter, issues the first request
     * (page 1, role 0, status 1, replace rather than append), then wires every listener.
     */
    @Override
    protected void setUpView() {

        back_x_iv.setVisibility(View.GONE);
        project_create_bg_rl.setVisibility(View.GONE);
        project_rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        project_rcv.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // requireNonNull throws if the divider drawable cannot be resolved, rather than adding a
        // decoration with no drawable.
        Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(mActivity, R.drawable.rectangle_gray_bg));
        itemDecoration.setDrawable(drawable);
        project_rcv.addItemDecoration(itemDecoration);

        adapter = new TotalTaskListAdapter(getActivity(), listBeans);
        project_rcv.setAdapter(adapter);

        initPopupwindow();
        initChangePopupWindow();

        presenter = new TaskTotalPresenter(getActivity(), this);
        // Passes 0 and null as the fourth and last arguments, as every task-list request in this
        // class does.
        presenter.getTotalTask(pageNo, pageSize, roleType, 0, projectStatus, false, null);

        project_create_iv.setVisibility(View.GONE);
        task_project_detail_tv.setOnClickListener(this);
        project_refresh.setOnRefreshLoadMoreListener(this);
        project_condition_rg.setOnCheckedChangeListener(this);
        right_filter_condition_icon.setOnClickListener(this);

        conditionTotal.setOnClickListener(this);
        conditionInProgress.setOnClickListener(this);
        conditionFinished.setOnClickListener(this);
        conditionTerminated.setOnClickListener(this);

        // onClick has no case for these radio button ids, so their clicks do nothing there. The
        // reload comes from onCheckedChanged.
        project_total_tv.setOnClickListener(this);
        project_joined_tv.setOnClickListener(this);
        project_in_charge_tv.setOnClickListener(this);
        project_focus_tv.setOnClickListener(this);
        project_create_iv.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        head_back_rl.setOnClickListener(this);

        top_ll.setOnClickListener(this);

        project_condition_rg.setOnCheckedChangeListener(this);

        // The adapter supplies the request code. onActivityResult reloads only when that code
        // equals OPEN_TASK_CODE.
        adapter.setItemClickListener(new TotalTaskListAdapter.TaskClickListener() {
            @Override
            public void goTaskDetail(int requestCode, final String taskId, String roleType, String taskLevel, String taskPathCode,String projectId) {

                Intent intent = new Intent(MatrixTaskFragment.this.mActivity,TaskDetailsActivity.class);

                intent.putExtra("taskId",taskId);
                intent.putExtra("roleType",roleType);
                intent.putExtra("taskLevel",taskLevel);
                intent.putExtra("taskPathCode",taskPathCode);
                intent.putExtra("projectId",projectId);

                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent,requestCode);

            }
        });

    }


    /**
     * Inflates the status filter menu, keeps its four option views for listener wiring, and wraps
     * the menu in a wrap-content PopupWindow.
     */
    private void initPopupwindow() {
        pupView = View.inflate(getActivity(), R.layout.project_contion_filter_layout, null);
        LinearLayout conditionLayout = pupView.findViewById(R.id.condition_ll);
        conditionLayout.setBackgroundResource(R.drawable.rectangle_blue_bg);

        conditionTotal = pupView.findViewById(R.id.project_condition_total);
        conditionInProgress = pupView.findViewById(R.id.project_condition_in_progress);
        conditionFinished = pupView.findViewById(R.id.project_condition_finished);
        conditionTerminated = pupView.findViewById(R.id.project_condition_terminated);

        popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//得到pop

        // A background drawable lets the window receive outside touches, which setOutsideTouchable
        // below depends on for dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//点击外部可关闭

        popupWindow.setAnimationStyle(R.style.popMenuStyle);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.head_back_rl:
                // Posts a bus event of type 47 to other subscribers before finishing the host
                // activity.
                EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                mActivity.finish();
                break;

            case R.id.right_filter_condition_icon:
                //已展开则收起，否则在筛选栏右侧弹出
                if (isPupExpand) {
                    isPupExpand = false;
                    popupWindow.dismiss();
                } else {

                    isPupExpand = true;
                    // The content has not been laid out before its first show, so it is measured
                    // unconstrained to learn its natural width.
                    popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                    int popWidth = popupWindow.getContentView().getMeasuredWidth();

                    // Right-aligns the popup 10 dp inside the filter bar. For example, a 1080 px
                    // bar, a 300 px popup and a 30 px result from dip2px give an x offset of 1080
                    // - 300 - 30 = 750.
                    popupWindow.showAsDropDown(project_condition_rl, project_condition_rl.getMeasuredWidth() - popWidth - UIUtils.dip2px(mActivity, 10), 0);
                }

                break;

            // Each status option stores its code, restarts at page 1, shows progress, reloads and
            // closes the menu. While the unbound list is shown, getTotalData fetches unbound
            // tasks, so the new status only applies to the next task-list load.
            case R.id.project_condition_total:
                projectStatus = 0;
                pageNo = 1;
                showProgressDialog();
                getTotalData();

                popupWindow.dismiss();

                break;

            case R.id.project_condition_finished:
                projectStatus = 2;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                popupWindow.dismiss();
                break;

            case R.id.project_condition_in_progress:
                projectStatus = 1;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                popupWindow.dismiss();
                break;

            case R.id.project_condition_terminated:
                projectStatus = 3;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                popupWindow.dismiss();
                break;

            case R.id.task_project_detail_tv:
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                intent.putExtra("projectId",projectId);
                startActivity(intent);
                break;

            //加号的创建；
            case R.id.project_create_iv:
                checkAuthType();
                break;

            case R.id.search_iv:
                readyGo(TaskTotalSearchActivity.class);
                break;

            case R.id.top_ll:
                // Drops the list/unbound switcher below the project name.
                changePopupWindow.showAsDropDown(project_name_tv, 0, 0);
                break;


        }

    }

    /**
     * Callers set pageNo first. The task-list path always passes false, so the response replaces
     * the list rather than extending it.
     */
    public void getTotalData() {

        //未绑定任务状态下加载未绑定任务，否则加载任务列表
        if (isUnBoundTask) {
            getUnBoundData();
        } else {
            getData(false);
        }
    }

    //创建未绑定任务与任务列表的切换弹窗；
    private void initChangePopupWindow() {
        // Hidden while the task list is shown; the unbound option makes it visible with a label.
        state_tv.setVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.project_change_popup, null);
        LinearLayout undocumentedLayout = view.findViewById(R.id.undocumented_ll);
        undocumented_iv = view.findViewById(R.id.undocumented_iv);

        LinearLayout filedLayout = view.findViewById(R.id.filed_ll);
        filed_iv = view.findViewById(R.id.filed_iv);

        TextView first_tv = view.findViewById(R.id.first_tv);
        first_tv.setText(getString(R.string.unbound_task));

        TextView second_tv = view.findViewById(R.id.second_tv);
        second_tv.setText(getString(R.string.text_task));

        // Does not reset pageNo, because the unbound request takes no paging arguments.
        undocumentedLayout.setOnClickListener(new View.OnClickListener() {//未绑定任务；
            @Override
            public void onClick(View v) {

                // The label is set before the response. isUnBoundTask itself changes only when
                // getUnBoundTaskSuccess runs.
                state_tv.setVisibility(View.VISIBLE);
                state_tv.setText("(" + getString(R.string.unbound_task) + ")");

                if (changePopupWindow != null && changePopupWindow.isShowing()) {
                    changePopupWindow.dismiss();
                }

                showProgress();
                getUnBoundData();


            }
        });

        // Calls getData directly instead of getTotalData, because isUnBoundTask is still true
        // while switching back from the unbound list.
        filedLayout.setOnClickListener(new View.OnClickListener() {//任务列表

            @Override
            public void onClick(View v) {

                state_tv.setVisibility(View.GONE);

                if (changePopupWindow != null && changePopupWindow.isShowing()) {
                    changePopupWindow.dismiss();
                }

                showProgress();
                pageNo = 1;
                getData(false);
            }
        });

        changePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//得到pop
        changePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        changePopupWindow.setTouchable(true);
        changePopupWindow.setOutsideTouchable(true);//点击外部可关闭
        changePopupWindow.setAnimationStyle(R.style.popMenuStyle);

        changePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //不处理；
            }
        });

    }

    //获得未绑定任务
    private void getUnBoundData() {
        // The result arrives in getUnBoundTaskSuccess or getUnBoundTaskFail.
        presenter.getUnBoundTask();
    }

    /**
     * isLoadMore is passed through to the presenter, but getTaskSuccess and getTaskFail decide
     * between append and replace from pageNo, not from this flag.
     */
    public void getData(boolean isLoadMore) {

        presenter.getTotalTask(pageNo, pageSize, roleType, 0, projectStatus, isLoadMore,null);
    }

    //校验认证状态，已认证则进入创建任务；
    public void checkAuthType() {

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can show dialogs and start activities directly.
        HttpClient.Builder.getZgServer(false).checkAuthType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> response) {
                        // A response without a result does nothing.
                        if (response.getResult() != null) {
                            //未认证,弹出对话框
                            if (response.getResult().getAuthType() != 1) {

                                // Any authType other than 1 reaches the dialog. showCheckDialog
                                // only sets text for 0, 2 and -1; other values show the dialog
                                // without calling setMessageText.
                                showCheckDialog(response.getResult().getAuthType());

                            } else {
                                //已经认证，进入创建界面;
                                CreateNewTaskActivity.startActivity(getActivity(), "0", null, null, "0", "0",null,null);
                            }
                        }


                    }

                    @Override
                    public void handleFail(String message) {
                        // Delegates to MyObjSubscriber's own failure handling; no view changes
                        // happen here.
                        super.handleFail(message);
                    }
                });

    }

    /**
     * 创建项目认证弹出框
     *
     * @param type 认证状态
     */
    private void showCheckDialog(final int type) {
        // Builds a dialog whose wording depends on the authentication state and on whether the
        // current user is the team manager.
        final CheckDialog checkDialog = new CheckDialog(getActivity(), false);

        // 0->已提交等待认证 1->已认证 2->被驳回 -1->未认证
        if (type == 0) {
            // While authentication is pending, the cancel button is hidden, leaving only the
            // confirm action, which just dismisses.
            checkDialog.setCancleVisible(false);
            checkDialog.setMessageText("认证中，请耐心等待", "", getString(R.string.confirm), getString(R.string.text_goon));
        } else if (type == 2) {
            checkDialog.setCancleVisible(true);
            // The user counts as the team manager when the stored managerResourceId equals the
            // stored userId. Other users are told to contact the manager.
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));
            } else {
                checkDialog.setMessageText("请重新认证", "", getString(R.string.text_get_authorized), getString(R.string.text_goon));
            }
        } else if (type == -1) {
            checkDialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));
            } else {
                checkDialog.setMessageText("请认证", "", getString(R.string.text_get_authorized), getString(R.string.text_goon));
            }
        }


        // Cancel dismisses and still opens task creation with the same arguments as the
        // authenticated path, whatever the state.
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {

                checkDialog.dismiss();
                CreateNewTaskActivity.startActivity(getActivity(), "0", null, null, "0", "0",null,null);

            }
        });
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                // For states 2 and -1, the manager goes to enterprise certification with an
                // AuthTypeBean carrying the current state. Anyone else goes to the manager's
                // profile. Every other state only dismisses.
                if (type == 2 || type == -1) {

                    if (SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                        EnterpriseCertificateActivity.open(getActivity(),new AuthTypeBean(type, 0, 0, null));
                    } else {
                        FriendInfoActivity.startActivity(getActivity(), SPUtils.share().getString("managerResourceId"), true,null);
                    }

                    checkDialog.dismiss();
                } else {
                    checkDialog.dismiss();
                }

            }
        });

        // Checks isShowing before showing the newly built dialog.
        if (!checkDialog.isShowing()) {
            checkDialog.show();
        }
    }

    /**
     * Each role tab stores its roleType and reloads from page 1. As with the status menu, a reload
     * while the unbound list is shown fetches unbound tasks.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.project_total_tv:
                roleType = 0;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                break;

            case R.id.project_joined_tv:
                roleType = 1;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                break;

            case R.id.project_in_charge_tv:
                roleType = 2;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                break;

            case R.id.project_focus_tv:
                roleType = 3;
                pageNo = 1;
                showProgressDialog();
                getTotalData();
                break;
        }

    }


    /**
     * Paging stops once the loaded pages cover totalNum. With pageSize 20 and totalNum 45, pageNo
     * 2 gives 40 < 45, so page 3 is requested. With totalNum 40, it stops.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //未绑定任务不分页；
        if (isUnBoundTask) {
            project_refresh.finishLoadMoreWithNoMoreData();
        } else {
            if (pageNo * pageSize >= totalNum) {
                project_refresh.finishLoadMoreWithNoMoreData();
            } else {
                // pageNo is advanced before the request; getTaskFail steps it back if the request
                // fails.
                pageNo++;
                presenter.getTotalTask(pageNo, pageSize, roleType, 0, projectStatus, true,null);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset even for the unbound list, so a later switch to the task list starts from page 1.
        pageNo = 1;
        if (isUnBoundTask) {
            getUnBoundData();
        } else {
            getData(false);
        }
    }


    @Override
    public void getTaskSuccess(TaskTotalBean response, boolean isLoadMore) {
        // Replaces the list on page 1 and appends on later pages, ending the matching refresh or
        // load-more animation. It also marks the task list as the active one.
        closeProgressDialog();

        isUnBoundTask = false;
        totalNum = response.getTaskListCount();

        // Moves the switch popup's check mark to the task list.
        undocumented_iv.setVisibility(View.INVISIBLE);
        filed_iv.setVisibility(View.VISIBLE);

        //有数据
        if (response.getTaskList() != null && response.getTaskList().size() > 0) {
            project_rcv.setVisibility(View.VISIBLE);
            project_empty_iv.setVisibility(View.GONE);

            // The append-or-replace choice follows pageNo, which onLoadMore raised before the
            // request.
            if (pageNo > 1) {
                project_refresh.finishLoadMore();
                listBeans.addAll(response.getTaskList());

            } else {
                project_refresh.finishRefresh();
                listBeans.clear();
                listBeans.addAll(response.getTaskList());
            }
            adapter.notifyDataSetChanged();

        } else {//无数据
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);

            if (pageNo > 1) {
                project_refresh.finishLoadMore();

            } else {
                project_refresh.finishRefresh();
            }
        }
    }

    @Override
    public void getTaskFail(String message, boolean isLoadMore) {
        closeProgressDialog();

        // A failed refresh hides the list; a failed load-more keeps the rows already loaded.
        if (pageNo > 1) {//加载更多时
            // Undoes the increment from onLoadMore so the next load-more retries the same page.
            // For example, a failed request for page 3 leaves pageNo at 2.
            pageNo--;
            project_refresh.finishLoadMore();

        } else {//刷新时
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
            project_refresh.finishRefresh();
        }
    }

    @Override
    public void getUnBoundTaskSuccess(ArrayList<TaskTotalBean.TaskListBean> listBeans) {
        closeProgressDialog();
        project_refresh.finishRefresh();

        isUnBoundTask = true;

        undocumented_iv.setVisibility(View.VISIBLE);
        filed_iv.setVisibility(View.INVISIBLE);

        if (listBeans.size() > 0) {
            project_rcv.setVisibility(View.VISIBLE);
            project_empty_iv.setVisibility(View.GONE);

            // The parameter shadows the field, so this. is needed to reach the adapter's list.
            this.listBeans.clear();
            this.listBeans.addAll(listBeans);
            adapter.notifyDataSetChanged();

        } else {
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
        }

    }

    @Override
    public void getUnBoundTaskFail(String message) {
        closeProgressDialog();
        project_refresh.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from page 1 into whichever list is active.
        if (requestCode == OPEN_TASK_CODE) {
            pageNo = 1;
            getTotalData();
        }
    }

    @Subscribe
    public void onEventMainThread(BusEvent event) {

        if (event.getType() == 55) {
            showProgress();
            pageNo = 1;
            getTotalData();

        }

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

}
