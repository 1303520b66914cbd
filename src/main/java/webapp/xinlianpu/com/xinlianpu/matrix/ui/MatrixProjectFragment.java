/*
 * Shows a paged, filterable list of projects from a presenter in a swipe-to-refresh list, and adds
 * a home-screen shortcut, a first-use guide and an account check before project creation. Three
 * filters decide what is loaded: role (radio group), status (a drop-down popup) and archive state
 * (a second popup). Each filter change, pull-to-refresh, an EventBus event or a later resume sets
 * pageNo back to 1 and calls getData(false); load-more raises pageNo and calls getData(true). The
 * presenter answers through getProjectSuccess or getProjectFail, which replace or extend
 * listBeans, the list the adapter was built with. The fragment registers on EventBus in onCreate
 * and unregisters in onDestroy, and setUpView must build both popups before it wires their child
 * views.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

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
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ProjectListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProjectListPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.ProjectListView;
import webapp.xinlianpu.com.xinlianpu.me.ui.EnterpriseCertificateActivity;
import webapp.xinlianpu.com.xinlianpu.receiver.addShortcutReceiver;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * One instance serves as click handler, presenter view, refresh and load-more listener, and role
 * radio listener, so every callback reads and writes the same paging and filter fields below.
 */
public class MatrixProjectFragment extends BaseFragment implements View.OnClickListener, ProjectListView, OnRefreshLoadMoreListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.project_create_iv)
    ImageView project_create_iv;
    @BindView(R.id.create_ll)
    LinearLayout create_ll;
    @BindView(R.id.create_project_ll)
    LinearLayout create_project_ll;
    @BindView(R.id.project_empty_iv)
    ImageView project_empty_iv;
    @BindView(R.id.change_iv)
    ImageView change_iv;
    @BindView(R.id.create_task_ll)
    LinearLayout create_task_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.project_rcv)
    RecyclerView project_rcv;
    @BindView(R.id.project_refresh)
    SmartRefreshLayout project_refresh;
    @BindView(R.id.project_search_iv)
    ImageView project_search_iv;
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;


    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.project_create_rl)
    RelativeLayout project_create_rl;
    @BindView(R.id.project_condition_rl)
    RelativeLayout project_condition_rl;
    @BindView(R.id.right_filter_condition_icon)
    ImageView right_filter_condition_icon;

    @BindView(R.id.project_condition_rg)
    RadioGroup project_condition_rg;
    @BindView(R.id.project_total_tv)
    RadioButton project_total_tv;
    @BindView(R.id.project_joined_tv)
    RadioButton project_joined_tv;
    @BindView(R.id.project_in_charge_tv)
    RadioButton project_in_charge_tv;
    @BindView(R.id.project_focus_tv)
    RadioButton project_focus_tv;
    @BindView(R.id.add_shortcut_uv)
    ImageView add_shortcut_uv;
    /**
     * Status filter popup built by initPopupwindow; its rows route their clicks to this fragment's
     * onClick.
     */
    private PopupWindow popupWindow;
    private View pupView;
    private boolean isExpand;
    /**
     * Flipped by each tap on the filter icon to decide whether that tap shows or dismisses the
     * status popup.
     */
    private boolean isPupExpand;
    //筛选条件
    private TextView conditionTotal;
    private TextView conditionInProgress;
    private TextView conditionFinished;
    private TextView conditionTerminated;
    private LinearLayout condition_ll;
    private ImageView undocumented_iv;
    private ImageView filed_iv;
    private PopupWindow changePopupWindow;
    private View changePupView;
    private LinearLayout undocumented_ll;

    private LinearLayout filed_ll;
    //分页
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Page count from the latest successful response; onLoadMore compares pageNo with it to decide
     * whether another page exists.
     */
    private int totalPage;
    private int totalNum;
    /**
     * Role filter sent with each request: null for the "total" button, "1", "2" or "3" for the
     * other three radio buttons.
     */
    private String roleType = null;
    /**
     * Starts at "1", the value the row with id project_condition_in_progress also sets, so the
     * first load already carries this status; the "total" row sets it to null.
     */
    private String projectStatus = "1";

    private ProjectListPresenter projectListPresenter;
    /**
     * This list object is handed to the adapter once; results are cleared and added into it rather
     * than replaced, followed by notifyDataSetChanged, so the field should not be reassigned.
     */
    private List<ProjectListBean.TaskProjectListBean.ListBean> listBeans = new ArrayList<>();
    private ProjectListAdapter adapter;
    /**
     * Lets onResume skip a reload on the first resume, since setUpView has just started one.
     */
    private boolean isFirstVisible = true;
    /**
     * Archive filter: "0" is set by the undocumented_ll row and "1" by the filed_ll row.
     * getProjectSuccess also reads it to choose which check mark to show.
     */
    private String isArchive = "0";
    /**
     * Newbie guide built by initController; it stays null until setUpView runs, which is why the
     * event handler checks it.
     */
    private Controller controller;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_matrix_project_fg, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setUpView() {
        // The presenter must exist before getData, which calls it directly.
        projectListPresenter = new ProjectListPresenter(getActivity(), this);
        // The first load only starts when the stored login flag is true; otherwise the list stays
        // empty until a refresh, event or later resume loads it.
        if (SPUtils.share().getBoolean("loginState")) {
            showProgress();
            getData(false);
        }
        project_rcv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        project_rcv.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.rectangle_gray_bg));
        project_rcv.addItemDecoration(dividerItemDecoration);
        adapter = new ProjectListAdapter(getActivity(), listBeans);
        project_rcv.setAdapter(adapter);
        // These run before the listener lines below, because conditionTotal and the other status
        // rows are only created inside initPopupwindow and would still be null otherwise.
        initPopupwindow();
        initChangePopuoWindow();
        initController();
        create_project_ll.setOnClickListener(this);
        create_task_ll.setOnClickListener(this);
        project_create_iv.setOnClickListener(this);
        right_filter_condition_icon.setOnClickListener(this);
        conditionTotal.setOnClickListener(this);
        conditionInProgress.setOnClickListener(this);
        conditionFinished.setOnClickListener(this);
        conditionTerminated.setOnClickListener(this);
        // onClick has no case for these radio ids, so their clicks do nothing there; the reload
        // for a role change comes from onCheckedChanged, wired at the end of this method.
        project_total_tv.setOnClickListener(this);
        project_joined_tv.setOnClickListener(this);
        project_in_charge_tv.setOnClickListener(this);
        project_focus_tv.setOnClickListener(this);
        project_search_iv.setOnClickListener(this);
        head_back_rl.setOnClickListener(this);
        add_shortcut_uv.setOnClickListener(this);
        top_ll.setOnClickListener(this);
        project_refresh.setOnRefreshLoadMoreListener(this);
        project_condition_rg.setOnCheckedChangeListener(this);
    }


    /**
     * 初始化筛选条件弹窗
     */
    private void initPopupwindow() {
        pupView = View.inflate(getActivity(), R.layout.project_contion_filter_layout, null);
        conditionTotal = (TextView) pupView.findViewById(R.id.project_condition_total);
        conditionInProgress = (TextView) pupView.findViewById(R.id.project_condition_in_progress);
        conditionFinished = (TextView) pupView.findViewById(R.id.project_condition_finished);
        conditionTerminated = (TextView) pupView.findViewById(R.id.project_condition_terminated);
        condition_ll = (LinearLayout) pupView.findViewById(R.id.condition_ll);
        condition_ll.setBackgroundResource(R.drawable.gray_line_rectangle_red_bg);


        // WRAP_CONTENT means the popup's width is only known after measuring, which onClick does
        // before placing it.
        popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent but non-null background lets the outside-touch setting below dismiss the
        // window on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popMenuStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // A new bundle is built on every click, but only the cases that call readyGo with extras
        // use it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.project_create_iv:
                bundle.putString("type", "0");
                readyGo(CreateProjectActivity.class, bundle);
                break;
            // Besides opening the create screen, this collapses the create menu and puts back the
            // plain add icon.
            case R.id.create_project_ll:
                bundle.putString("type", "0");
                readyGo(CreateProjectActivity.class, bundle);
                create_ll.setVisibility(View.GONE);
                project_create_iv.setBackgroundResource(R.drawable.icon_matrix_add);
                isExpand = false;
                break;
            case R.id.create_task_ll:
                // This case starts the activity directly with an intent extra instead of passing a
                // bundle through readyGo.
                Intent intent = new Intent(getActivity(), CreateNewTaskActivity.class);
                intent.putExtra("type", "0");

                startActivity(intent);
                create_ll.setVisibility(View.GONE);
                project_create_iv.setBackgroundResource(R.drawable.icon_matrix_add);
                isExpand = false;
                break;
            case R.id.project_search_iv:
                readyGo(ProjectTotalSearchActivity.class);
                break;
            case R.id.right_filter_condition_icon:
                if (isPupExpand) {
                    isPupExpand = false;
                    popupWindow.dismiss();
                } else {
                    isPupExpand = true;
                    // Measuring with UNSPECIFIED gives the content view its natural width before
                    // the popup has ever been shown.
                    popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // 弹窗右边与筛选栏右边对齐，显示在筛选栏下方
                    int popupWindowX = popupWindow.getContentView().getMeasuredWidth();
                    // Worked example: a 1080 px condition bar and a 300 px popup give xOff 780, so
                    // the popup starts 780 px from the bar's left edge and ends at its right edge.
                    int xOff = project_condition_rl.getMeasuredWidth() - popupWindowX;
                    popupWindow.showAsDropDown(project_condition_rl, xOff, 0);
                }
                break;
            // Each status row sets projectStatus, goes back to page 1, shows a progress dialog,
            // reloads and closes the popup; isPupExpand keeps its current value here.
            case R.id.project_condition_total:
                projectStatus = null;
                pageNo = 1;
                showProgressDialog();
                getData(false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_in_progress:
                projectStatus = "1";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_finished:
                projectStatus = "2";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                popupWindow.dismiss();
                break;
            case R.id.project_condition_terminated:
                projectStatus = "3";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                popupWindow.dismiss();
                break;
            case R.id.top_ll:
                // The archive popup opens under the title each time the top bar is tapped; there
                // is no toggle, unlike the status popup.
                changePopupWindow.showAsDropDown(title_tv, 0, 0);
                break;
            case R.id.head_back_rl:
                // Posts BusEvent type 47 to other subscribers before finishing the host activity.
                EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                mActivity.finish();
                break;
            case R.id.add_shortcut_uv:
                // The confirmation dialog is shown even when add returns early without requesting
                // a shortcut.
                add(getActivity());
                showAddCheckDialog();
                break;
        }
    }

    /**
     * 初始化切换弹窗
     */
    private void initChangePopuoWindow() {
        // The initial label matches the default isArchive of "0".
        state_tv.setText("(" + getString(R.string.undocumented) + ")");
        changePupView = View.inflate(getActivity(), R.layout.project_change_popup, null);
        undocumented_ll = (LinearLayout) changePupView.findViewById(R.id.undocumented_ll);
        undocumented_iv = (ImageView) changePupView.findViewById(R.id.undocumented_iv);
        filed_ll = (LinearLayout) changePupView.findViewById(R.id.filed_ll);
        filed_iv = (ImageView) changePupView.findViewById(R.id.filed_iv);
        // Each archive row sets isArchive, updates the label, dismisses the popup if it is open
        // and reloads from page 1; the check marks only change once getProjectSuccess runs.
        undocumented_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArchive = "0";
                state_tv.setText("(" + getString(R.string.undocumented) + ")");
                if (changePopupWindow != null && changePopupWindow.isShowing()) {

                    changePopupWindow.dismiss();
                }

                pageNo = 1;
                showProgress();
                getData(false);
            }
        });
        filed_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArchive = "1";
                state_tv.setText("(" + getString(R.string.filed) + ")");
                if (changePopupWindow != null && changePopupWindow.isShowing()) {

                    changePopupWindow.dismiss();
                }

                pageNo = 1;
                showProgress();
                getData(false);
            }
        });
        // Configured like the status popup: wrap-content size, transparent background, and it
        // closes on an outside touch.
        changePopupWindow = new PopupWindow(changePupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow是否能响应点击事件
        changePopupWindow.setTouchable(true);
        //设置PopupWindow是否能响应外部点击事件
        changePopupWindow.setOutsideTouchable(true);
        changePopupWindow.setAnimationStyle(R.style.popMenuStyle);
        changePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Page and size go as strings together with the three current filters, while the four middle
     * arguments are always null. The isLoadMore value goes to the presenter, and the callbacks
     * receive an isLoadMore flag that picks append or replace.
     */
    private void getData(boolean isLoadMore) {
        projectListPresenter.getProjectList(pageNo + "",
                pageSize + "",
                roleType,
                projectStatus,
                isLoadMore,
                null
                , null, null, null, isArchive);
    }

    private void showAddCheckDialog() {
        // The dialog hides its cancel button, so the user can only confirm. The text says an add
        // was attempted and, if it failed, to allow shortcut creation in system settings.
        CheckDialog dialog = new CheckDialog(mActivity, true);
        dialog.setCancleVisible(false);
        dialog.setMessageText
                ("已尝试添加到桌面","若添加失败，请前往系统设置，为新脸谱打开创建桌面快捷方式权限", getString(R.string.confirm), getString(R.string.cancel));
        dialog.show();
    }


    /**
     * 添加桌面快捷方式
     *
     * @param activity
     */
    private void add(Activity activity) {
        // If the permission check does not pass, nothing is added.
        if (!PermissionCheckUtil.requestPermissions(activity, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"})) {
            return;
        }
        // Before Android 8.0 the launcher is asked through the legacy INSTALL_SHORTCUT broadcast;
        // from 8.0 on, ShortcutManager pinning is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 名字
            String name = activity.getResources().getString(R.string.tasks);
            // 图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.icon_headmatrix);

            //启动的activity
            Intent LauncherIntent = new Intent(activity, ProjectMatrixActivity.class);
            // The "duplicate" extra set to false asks launchers that honour it not to add a second
            // icon for the same shortcut.
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, LauncherIntent);
            getActivity().sendBroadcast(shortcutIntent);
        } else {

            // On 8.0 and later a pin request is only made when the launcher reports pinning
            // support; otherwise this branch does nothing.
            ShortcutManager mShortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                Intent shortcutInfoIntent = new Intent(activity, ProjectMatrixActivity.class);
                shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                // The fixed id "project" means repeated requests describe the same shortcut, which
                // opens ProjectMatrixActivity with ACTION_VIEW.
                ShortcutInfo info = new ShortcutInfo.Builder(activity, "project")
                        .setIcon(Icon.createWithResource(activity, R.drawable.icon_headmatrix))
                        .setShortLabel(activity.getResources().getString(R.string.tasks))
                        .setIntent(shortcutInfoIntent)
                        .build();
                Intent shortcutCallbackIntent = new
                        Intent(activity, addShortcutReceiver.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // request. FLAG_IMMUTABLE states mutability, which Android 12 and later require.
                // The system fires this broadcast to addShortcutReceiver once the shortcut is
                // pinned.
                PendingIntent shortcutCallbackPendingIntent = PendingIntent.getBroadcast(activity, 0,
                        shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mShortcutManager.requestPinShortcut(info, shortcutCallbackPendingIntent.getIntentSender());
            }
        }
    }

    @Override
    public void getProjectSuccess(ProjectListBean projectListBean, boolean isLoadMore) {
        closeProgressDialog();
        // The check mark follows isArchive as it is when the response arrives, not as it was when
        // the request was sent.
        if (isArchive.equals("0")) {
            undocumented_iv.setVisibility(View.VISIBLE);
            filed_iv.setVisibility(View.INVISIBLE);
        } else if (isArchive.equals("1")) {
            undocumented_iv.setVisibility(View.INVISIBLE);
            filed_iv.setVisibility(View.VISIBLE);
        }
        // totalPage is updated on every successful response, including load-more pages.
        totalPage = projectListBean.getTaskProjectList().getPages();
        if (projectListBean.getTaskProjectList().getList() != null && projectListBean.getTaskProjectList().getList().size() > 0) {
            project_empty_iv.setVisibility(View.GONE);
            project_rcv.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                project_refresh.finishLoadMore();
                for (ProjectListBean.TaskProjectListBean.ListBean listBean : projectListBean.getTaskProjectList().getList()) {
                    // Only items whose approval state is empty or "1" are kept. Example: a 20-item
                    // page with 3 items in another state adds 17 rows.
                    if (TextUtils.isEmpty(listBean.getApprovalState()) || listBean.getApprovalState().equals("1")) {
                        listBeans.add(listBean);
                    }
                }
            } else {
                project_refresh.finishRefresh();
                listBeans.clear();
                for (ProjectListBean.TaskProjectListBean.ListBean listBean : projectListBean.getTaskProjectList().getList()) {
                    if (TextUtils.isEmpty(listBean.getApprovalState()) || listBean.getApprovalState().equals("1")) {
                        listBeans.add(listBean);
                    }
                }
                // Called only on a full reload, after listBeans has been rebuilt and before the
                // adapter is notified.
                adapter.clearTypeList();
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty or missing page shows the empty image and hides the list; the matching
            // refresh or load-more spinner is still closed so it does not keep spinning.
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
            if (isLoadMore) {
                project_refresh.finishLoadMore();
            } else {
                project_refresh.finishRefresh();
            }
        }
    }

    @Override
    public void getProjectFail(String message, boolean isLoadMore) {
        closeProgressDialog();
        // A failed fresh load shows the empty image. A failed load-more keeps the visible rows and
        // steps pageNo back; for example, a failed page 3 returns pageNo to 2, so the next
        // load-more asks for page 3 again.
        if (!isLoadMore) {
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
        }
        if (isLoadMore) {
            pageNo--;
            project_refresh.finishLoadMore();
        } else {
            project_refresh.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 3, pageNo 3 ends paging and pageNo 2 requests page 3. Before any
        // response totalPage is 0, so load-more reports no more data.
        if (pageNo >= totalPage) {
            project_refresh.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            getData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh shows its own header, so no progress dialog is opened here.
        pageNo = 1;
        getData(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each role button sets roleType ("total" clears it to null), goes back to page 1, shows
        // progress and reloads, keeping the current status and archive filters.
        switch (checkedId) {
            case R.id.project_total_tv:
                roleType = null;
                pageNo = 1;
                showProgressDialog();
                getData(false);
                break;
            case R.id.project_joined_tv:
                roleType = "1";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                break;
            case R.id.project_in_charge_tv:
                roleType = "2";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                break;
            case R.id.project_focus_tv:
                roleType = "3";
                pageNo = 1;
                showProgressDialog();
                getData(false);
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        // Event type 54 reloads the list from page 1 with the current filters. Event
        // type 81 shows the newbie guide, but only after initController has built it in setUpView.
        if (busEvent.getType() == 54) {
            pageNo = 1;
            getData(false);
        } else if (busEvent.getType() == 81) {
            if (controller != null) {
                controller.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads page 1 with the current filters, so changes made on
        // other screens show up when the user returns.
        if (!isFirstVisible) {
            pageNo = 1;
            getData(false);
        }
        isFirstVisible = false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the finished fragment no longer receives
        // events.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Asks the server for the account's auth type on an IO thread and handles the answer on the
     * main thread. An auth type of 1 opens project creation at once, any other value goes to
     * showCheckDialog, and a null result does nothing.
     */
    public void checkAuthType() {
        HttpClient.Builder
                .getZgServer(false)
                .checkAuthType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> resultObjBean) {
                        if (resultObjBean.getResult() != null) {
                            if (resultObjBean.getResult().getAuthType() != 1) {
                                showCheckDialog(resultObjBean.getResult().getAuthType());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "0");
                                readyGo(CreateProjectActivity.class, bundle);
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
     * Types 0, 2 and -1 get their own text; for 2 and -1 the user counts as team manager when the
     * stored managerResourceId equals the stored userId. Any other type shows the dialog with its
     * default text. The continue button always goes on to project creation anyway.
     */
    private void showCheckDialog(int type) {
        CheckDialog checkDialog = new CheckDialog(getActivity(), false);
        if (type == 0) {
            checkDialog.setCancleVisible(true);
            checkDialog.setMessageText("认证中，请耐心等待", "",
                    getString(R.string.confirm), getString(R.string.text_goon));
        } else if (type == 2) {
            checkDialog.setCancleVisible(true);

            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));

            } else {
                checkDialog.setMessageText("请重新认证", "", getString(R.string.text_get_authorized) , getString(R.string.text_goon));
            }
        } else if (type == -1) {
            checkDialog.setCancleVisible(true);
            if (!SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                checkDialog.setMessageText("只有团队管理员才可以认证", "", "联系管理员", getString(R.string.text_goon));

            } else {
                checkDialog.setMessageText("请认证", "", getString(R.string.text_get_authorized) , getString(R.string.text_goon));
            }
        }
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                checkDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                readyGo(CreateProjectActivity.class, bundle);
            }
        });
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // For types 2 and -1 the manager is sent to the certificate screen with a bean
                // carrying this type, and anyone else to the manager's profile; for other types
                // confirm only closes the dialog.
                if (type == 2 || type == -1) {
                    if (SPUtils.share().getString("managerResourceId").equals(SPUtils.share().getString("userId"))) {
                        EnterpriseCertificateActivity.open(getActivity(), new AuthTypeBean(type, 0, 0, null));
                    } else {
                        FriendInfoActivity.startActivity(getActivity(), SPUtils.share().getString("managerResourceId"), true, null);
                    }
                    checkDialog.dismiss();
                } else {
                    checkDialog.dismiss();
                }
            }
        });
        if (!checkDialog.isShowing()) {
            checkDialog.show();
        }
    }

    private void initController() {
        // Builds the guide without showing it; it highlights project_create_iv and is shown only
        // when event type 81 arrives. The class's simple name is the label the guide library keys
        // this guide by.
        controller = NewbieGuide.with(this)
                .setLabel(this.getClass().getSimpleName())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(project_create_iv
                        )
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.guide_layout)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // When the guide layout inflates, its middle instruction block is
                                // made visible and given the create-project hint text.
                                TextView tvInstructionMid = view.findViewById(R.id.tvInstructionMid);
                                View linearMid = view.findViewById(R.id.linearMid);
                                linearMid.setVisibility(View.VISIBLE);
                                tvInstructionMid.setText(R.string.text_matrix_create_hint);
                            }
                        })).build();
    }

}
