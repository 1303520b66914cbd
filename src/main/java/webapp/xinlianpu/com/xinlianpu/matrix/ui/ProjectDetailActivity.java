/*
 * Shows one project's details, loaded from the server, and lets the user approve or reject it,
 * follow or unfollow it, chat with its manager, open its attachment folder or go to the edit
 * screen. initViews reads the intent extras and calls getData. A successful fetch hands the bean
 * to initview, which fills every view and decides which controls are visible. initview also stores
 * the state the click handlers read later: managerId, manageName, roleType, isFocused and
 * projectFile. Following, unfollowing and returning from the edit screen all call getData again,
 * so the screen is rebuilt from fresh server data each time.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ApproverProjectParam;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ProjectFileBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.SubFilesActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ApproverNoticeMessage;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Detail screen whose controls are driven by the project bean's role, approval, status and archive
 * fields. Click handling goes through one shared listener that switches on the view id.
 */
public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;

    @BindView(R.id.project_num_tv)
    TextView project_num_tv;
    @BindView(R.id.project_name_tv)
    TextView project_name_tv;
    @BindView(R.id.project_des_tv)
    TextView project_des_tv;
    @BindView(R.id.project_edit_tv)
    TextView project_edit_tv;
    @BindView(R.id.project_attention_iv)
    ImageView project_attention_iv;
    @BindView(R.id.project_approver_tv)
    TextView project_approver_tv;
    @BindView(R.id.project_type_tv)
    TextView project_type_tv;
    @BindView(R.id.project_manager_tv)
    TextView project_manager_tv;
    @BindView(R.id.project_state_tv)
    TextView project_state_tv;
    @BindView(R.id.project_date_tv)
    TextView project_date_tv;
    @BindView(R.id.project_executor_tv)
    TextView project_executor_tv;
    @BindView(R.id.project_member_tv)
    TextView project_member_tv;
    @BindView(R.id.project_follower_tv)
    TextView project_follower_tv;
    @BindView(R.id.project_is_open_tv)
    TextView project_is_open_tv;
    @BindView(R.id.imgFiles)
    ImageView imgFiles;
    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    @BindView(R.id.refuse_tv)
    TextView refuse_tv;
    @BindView(R.id.pass_tv)
    TextView pass_tv;
    @BindView(R.id.back_x_iv)
    ImageView back_x_iv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;

    /**
     * Starts as the "projectId" intent extra; initview then overwrites it with the id inside the
     * loaded bean. Later requests use whichever value is current.
     */
    private String projectId;
    private String pathCode;
    private String taskId;
    private String roleType;
    private String state;
    private String userId;

    private ProjectFileBean.TaskProjectListBean.ProjectFile projectFile;
    /**
     * Follow action sent by followOperation, set just before the call from the current isFocused
     * value.
     */
    private int operateType;
    /**
     * Recomputed on every load: true only if the logged-in userId matches a userId in the follower
     * list.
     */
    private boolean isFocused;
    private ProjectDetailBean projectDetailBean;
    private String managerId;//项目经理id
    private String manageName;//项目经理名字
    private String from;

    /**
     * Hold the formatted name pieces for members, followers and executors. initview clears them
     * before rebuilding, so repeated loads don't stack the old names in front of the new ones.
     */
    private List<String> memberListBeans = new ArrayList<>();
    private List<String> focuserListBeans = new ArrayList<>();
    private List<String> executorListBeans = new ArrayList<>();
    /**
     * Request code used when opening the edit screen; onActivityResult compares against it to
     * decide whether to reload.
     */
    public int code = 1;

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Cached once here and used by initview to detect whether the current user is a follower,
        // and by followOperation as the acting user.
        userId = SPUtils.share().getString("userId");

//接收页面传来的from值，1时隐藏返回主页按钮
        from = getIntent().getStringExtra("from");
        // A "from" value of "1" marks the screen as opened from a nested approval list. initview
        // uses the same check again to hide the edit and attachment controls.
        if (!TextUtils.isEmpty(from) && from.equals("1")) {
            back_x_iv.setVisibility(View.GONE);
        }

        // Nothing is fetched without a projectId extra. In that case the screen stays empty and
        // projectFile stays null, so the files button only shows the data-error toast.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("projectId"))) {
            projectId = getIntent().getStringExtra("projectId");
            showProgress();
            getData();
        }

        // All these controls share noDoubleClick, so their behaviour lives in one switch.
        // project_edit_tv is wired separately in initview because it needs the loaded bean.
        head_back_rl.setOnClickListener(noDoubleClick);
        back_x_iv.setOnClickListener(noDoubleClick);
        refuse_tv.setOnClickListener(noDoubleClick);
        pass_tv.setOnClickListener(noDoubleClick);
        project_attention_iv.setOnClickListener(noDoubleClick);
        chat_iv.setOnClickListener(noDoubleClick);
        imgFiles.setOnClickListener(noDoubleClick);

    }

    /**
     * Dispatches clicks by view id. Back closes the screen; the close button posts a BusEvent and
     * then opens MainActivity.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.head_back_rl:
                    finish();
                    break;
                case R.id.back_x_iv:
                    EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                    readyGo(MainActivity.class);
                    break;
                // The decision is stored in the state field before manageProject runs, because
                // manageProject reads it from there: "2" rejects and "1" passes.
                case R.id.refuse_tv:
                    state = "2";
                    manageProject();

                    break;
                case R.id.pass_tv:
                    state = "1";
                    manageProject();
                    break;
                case R.id.project_attention_iv:
                    // Only role types "1" and "11" may follow or unfollow. roleType comes from the
                    // last loaded detail, so anyone else gets the no-access toast and no request
                    // is sent.
                    if (!Arrays.asList("1", "11").contains(Utils.checkNotNull(roleType))) {
                        ToastUtils.showShort(R.string.no_access);
                        return;
                    }

                    if (isFocused) {//如果是关注，点击就是取消关注（operateType=0）
                        operateType = 0;
                    } else {//否则操作类型是首次关注（operateType=1）
                        operateType = 1;
                    }
                    followOperation();
                    break;
                // Opens a private RongIM conversation with the manager using managerId and
                // manageName, which initview filled. initview shows this icon only when the
                // manager is not the current user.
                case R.id.chat_iv://发起聊天
                    RongIM.getInstance().startConversation(ProjectDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            managerId, manageName);
                    break;
                // projectFile is built only inside initview, so a null value means no detail has
                // loaded yet.
                case R.id.imgFiles://附件文件列表
                    if (projectFile != null) {
                        SubFilesActivity.openCompanyActivity(ProjectDetailActivity.this, null, null, projectFile, 0, 1, false, "");
                    } else {
                        ToastUtils.showLong(R.string.data_error);
                    }
                    break;
            }
        }
    };

    /**
     * Sends the approval decision for projectId. The request body is the ApproverProjectParam
     * serialized by Gson as UTF-8 JSON, wrapping a ProjectApprovalBean that carries the project id
     * and the state set by the click handler.
     */
    private void manageProject() {

        ApproverProjectParam param = new ApproverProjectParam();
        ApproverProjectParam.ProjectApprovalBean projectApprovalBean = new ApproverProjectParam.ProjectApprovalBean();
        projectApprovalBean.setProjectid(projectId);
        projectApprovalBean.setState(state);
        param.setProjectApproval(projectApprovalBean);
        // Gson builds the JSON keys from the bean's field names, so renaming fields in
        // ApproverProjectParam changes what the server receives.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));

        HttpClient.Builder.getZgServer(false).approveProject(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    // A successful approval closes the screen at once, without reloading the
                    // details.
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        finish();
                    }

                    // On failure the screen stays open and the default handling in MyObjSubscriber
                    // runs, so the user can retry.
                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    private void senMessage() {
        ApproverNoticeMessage approverNoticeMessage = new ApproverNoticeMessage();
        approverNoticeMessage.setProjectDes(project_des_tv.getText().toString());
        approverNoticeMessage.setProjectId(projectId);
        approverNoticeMessage.setProjectName(project_name_tv.getText().toString());
        approverNoticeMessage.setProjectPIC(project_manager_tv.getText().toString());
        if (state.equals("1")) {
            approverNoticeMessage.setApproveState("1");
        } else {
            approverNoticeMessage.setApproveState("2");
        }

        Message mMessage = new Message();
        mMessage.setContent(approverNoticeMessage);
        mMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        mMessage.setTargetId(managerId);
        RongIM.getInstance().sendMessage(mMessage, project_des_tv.getText().toString(), new Gson().toJson(approverNoticeMessage), new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                finish();
            }

            @Override
            public void onSuccess(Message message) {
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                finish();
            }
        });
    }

    /**
     * Fetches the project detail on an IO thread and delivers it on the main thread, because
     * initview touches views. It runs on first open, after a successful follow change and when the
     * edit screen returns.
     */
    private void getData() {
        HttpClient.Builder.getZgServer(false).getProjectDetail(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectDetailBean>() {
                    // The progress dialog is dismissed on both success and failure. If the result
                    // is null, nothing is redrawn and the previous content stays.
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectDetailBean> bean) {
                        dismissProgress();
                        if (bean.getResult() != null) {
                            initview(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Rebuilds the whole screen from one detail bean: stores it, derives the permission-driven
     * visibility and formats every field.
     */
    private void initview(ProjectDetailBean projectDetailBean) {
        if (projectDetailBean != null) {
            memberListBeans.clear();
            focuserListBeans.clear();
            executorListBeans.clear();
            this.projectDetailBean = projectDetailBean;
            // The listener reads the field ProjectDetailActivity.this.projectDetailBean when
            // clicked, not the parameter. That way the edit screen always gets the most recently
            // loaded bean, passed with type "1" and the current from value.
            project_edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("from", from);
                    bundle.putSerializable("projectDetailBean", ProjectDetailActivity.this.projectDetailBean);
                    readyGoForResult(CreateProjectActivity.class, bundle, code);
                }
            });
        }

        // From here on the code reads the stored field, so the ids, manager and role all come from
        // the latest successful load.
        ProjectDetailBean.TaskProjectBean taskProjectBean = this.projectDetailBean.getTaskProject();
        projectId = taskProjectBean.getProjectId();
        managerId = taskProjectBean.getEsponsiblePerson();//项目经理id,
        // The chat icon is only ever made visible here, never hidden again, so it appears when the
        // manager is someone other than the logged-in user.
        if (!managerId.equals(SPUtils.share().getString("userId"))) {
            chat_iv.setVisibility(View.VISIBLE);
        }

        roleType = this.projectDetailBean.getRoleType();
        taskId = "";
        pathCode = "";

//当前用户是待审核项目的审核人时显示审批按钮
        project_edit_tv.setVisibility(View.GONE);
        // The approve and reject bar shows only when the current user is the named approver and
        // the approval state is "0". If no approver id is set, the bar's visibility is left as the
        // layout defines it.
        if (!TextUtils.isEmpty(taskProjectBean.getApprovalUserId())) {
            if (taskProjectBean.getApprovalUserId().equals(SPUtils.share().getString("userId")) && taskProjectBean.getApprovalState().equals("0")) {
                rl_bottom.setVisibility(View.VISIBLE);
            } else {
                rl_bottom.setVisibility(View.GONE);
            }
        }
        // Maps the open flag: "1" shows the text for no and "2" the text for yes. Any other value
        // leaves the text unchanged.
        if (!TextUtils.isEmpty(taskProjectBean.getIsopen()) && taskProjectBean.getIsopen().equals("1")) {
            project_is_open_tv.setText("否");
        } else if (!TextUtils.isEmpty(taskProjectBean.getIsopen()) && taskProjectBean.getIsopen().equals("2")) {
            project_is_open_tv.setText("是");
        }
        //项目管理人员姓名:
        manageName = this.projectDetailBean.getTaskProject().getEsponsiblePersonName();
        project_manager_tv.setText(manageName);

        // Edit visibility starts as GONE and is built up in steps. With no approval state, roles
        // "1", "11" or "15" on an in-progress project (status "1") can edit.
        if (TextUtils.isEmpty(projectDetailBean.getTaskProject().getApprovalState())) {
            if ((roleType.equals("1") || roleType.equals("11") || roleType.equals("15")) && projectDetailBean.getTaskProject().getProjectStatus().equals("1")) {
                project_edit_tv.setVisibility(View.VISIBLE);
            }
        } else {
            // An approval state of "0" (pending) keeps edit hidden. Any other state allows the
            // same role and status rule, or else lets the project's creator edit when the state is
            // "2". For example, role "21" with state "2", created by the current user, shows edit.
            if (!projectDetailBean.getTaskProject().getApprovalState().equals("0")) {
                if ((roleType.equals("1") || roleType.equals("11") || roleType.equals("15")) && projectDetailBean.getTaskProject().getProjectStatus().equals("1")) {
                    project_edit_tv.setVisibility(View.VISIBLE);
                } else {
                    if (projectDetailBean.getTaskProject().getCreateUser().equals(SPUtils.share().getString("userId")) && projectDetailBean.getTaskProject().getApprovalState().equals("2")) {
                        project_edit_tv.setVisibility(View.VISIBLE);
                    } else {
                        project_edit_tv.setVisibility(View.GONE);
                    }
                }
            }
        }

        //深层不能编辑
        if (!TextUtils.isEmpty(from) && from.equals("1")) {
            // These later checks run after the role rules and can only hide the edit button again:
            // a nested entry (from "1") here, and the archive flag and finished or stopped status
            // below.
            project_edit_tv.setVisibility(View.GONE);
        }

        //是否是已归档的项目隐藏编辑按钮
        if (!TextUtils.isEmpty(taskProjectBean.getIsArchive()) && taskProjectBean.getIsArchive().equals("1")) {
            // An archive flag of "1" hides edit whatever the role rules decided.
            project_edit_tv.setVisibility(View.GONE);
        }

        project_num_tv.setText(taskProjectBean.getProjecCode());
        project_name_tv.setText(taskProjectBean.getProjecName());
        project_des_tv.setText(taskProjectBean.getProjecDesc());
        //审核人
        if (!TextUtils.isEmpty(taskProjectBean.getApprovalName())) {
            project_approver_tv.setText(taskProjectBean.getApprovalName());
        }

        // 项目类型
        if (taskProjectBean.getProjectType().equals("1")) {
            // Project type codes "1", "2", "4" and "5" map to string resources. Any other code
            // leaves the type text unchanged.
            project_type_tv.setText(R.string.manage_matrix);
        } else if (taskProjectBean.getProjectType().equals("2")) {
            project_type_tv.setText(R.string.equity_investment);
        } else if (taskProjectBean.getProjectType().equals("4")) {
            project_type_tv.setText(R.string.communication_matrix);
        } else if (taskProjectBean.getProjectType().equals("5")) {
            project_type_tv.setText(R.string.project_matrix);
        }
        // 项目状态:1为进行中，2为已完成，3为已终止
        if (taskProjectBean.getProjectStatus().equals("1")) {
            // Status "2" (finished) and "3" (stopped) also force edit off, which overrides the
            // earlier role checks.
            project_state_tv.setText(R.string.task_state_processing);
        } else if (taskProjectBean.getProjectStatus().equals("2")) {
            project_state_tv.setText(R.string.task_state_finished);
            project_edit_tv.setVisibility(View.GONE);
        } else if (taskProjectBean.getProjectStatus().equals("3")) {
            project_state_tv.setText(R.string.task_state_stop);
            project_edit_tv.setVisibility(View.GONE);
        }

        // startDate：开始时间、endDate：结束时间

        String startDate = DateUtil.getDateToString(taskProjectBean.getProjecStartDate(), "yyyy/MM/dd");
        // An end date of 0 means no end date was given, so only the start is shown followed by the
        // dash, e.g. "2020/01/05—".
        if (taskProjectBean.getProjecEndDate() != 0) {
            String endDate = DateUtil.getDateToString(taskProjectBean.getProjecEndDate(), "yyyy/MM/dd");
            project_date_tv.setText(startDate + "—" + endDate);
        } else {
            project_date_tv.setText(startDate + "—");
        }

        // 项目执行人
        if (projectDetailBean.getProjectExecuteUserList() != null && projectDetailBean.getProjectExecuteUserList().size() > 0) {
            // A single executor is shown bare. With several, the first gets a trailing comma,
            // middle ones get a tab pair in front and a comma after, and the last gets only the
            // tab pair. For names A, B, C the pieces "A,", "\t\tB,", "\t\tC" join to
            // "A,\t\tB,\t\tC".
            if (projectDetailBean.getProjectExecuteUserList().size() == 1) {
                project_executor_tv.setText(projectDetailBean.getProjectExecuteUserList().get(0).getName());
            } else {
                String tempName = "";
                for (int i = 0; i < projectDetailBean.getProjectExecuteUserList().size(); i++) {
                    tempName = projectDetailBean.getProjectExecuteUserList().get(i).getName();
                    if (i == 0) {
                        tempName = tempName + ",";
                    } else if (i == projectDetailBean.getProjectExecuteUserList().size() - 1) {
                        tempName = "\t\t" + tempName;
                    } else {
                        tempName = "\t\t" + tempName + ",";
                    }
                    executorListBeans.add(tempName);
                }
                String executorName = listToString(executorListBeans);
                project_executor_tv.setText(executorName);
            }
        } else {
            project_executor_tv.setText("无");
        }
        // 项目成员
        if (projectDetailBean.getProjectMemberList() != null && projectDetailBean.getProjectMemberList().size() > 0) {
            // Same joining scheme as the executors: two members A and B become "A,\t\tB". An empty
            // or null list shows "无".
            if (projectDetailBean.getProjectMemberList().size() == 1) {
                project_member_tv.setText(projectDetailBean.getProjectMemberList().get(0).getName());
            } else {
                String tempName = "";
                for (int i = 0; i < projectDetailBean.getProjectMemberList().size(); i++) {
                    tempName = projectDetailBean.getProjectMemberList().get(i).getName();
                    if (i == 0) {
                        tempName = tempName + ",";
                    } else if (i == projectDetailBean.getProjectMemberList().size() - 1) {
                        tempName = "\t\t" + tempName;
                    } else {
                        tempName = "\t\t" + tempName + ",";
                    }
                    memberListBeans.add(tempName);
                }
                String menberListName = listToString(memberListBeans);
                project_member_tv.setText(menberListName);
            }
        } else {
            project_member_tv.setText("无");
        }
        // 关注人
        isFocused = false;
        // While building the follower text, this loop also checks each follower's userId against
        // the current user to set isFocused. That flag picks the star icon and the next follow
        // action.
        ArrayList<ProjectDetailBean.ProjectFocuserListBean> followerListBeans = (ArrayList<ProjectDetailBean.ProjectFocuserListBean>) this.projectDetailBean.getProjectFocuserList();
        if (followerListBeans != null && followerListBeans.size() > 0) {
            if (followerListBeans.size() == 1) {
                project_follower_tv.setText(followerListBeans.get(0).getName());
                // With a single follower the name is shown without any separator, but the same
                // membership check still runs.
                if (userId.equals(Utils.checkNotNull(followerListBeans.get(0).getUserId()))) {
                    isFocused = true;
                }
            } else {
                String tempName = "";
                for (int i = 0; i < followerListBeans.size(); i++) {

                    tempName = followerListBeans.get(i).getName();
                    // The check runs for every follower before the name is formatted, so a match
                    // anywhere in the list marks the project as followed.
                    if (userId.equals(Utils.checkNotNull(followerListBeans.get(i).getUserId()))) {
                        isFocused = true;
                    }

                    if (i == 0) {
                        tempName = tempName + ",";
                    } else if (i == followerListBeans.size() - 1) {
                        tempName = "\t\t" + tempName;
                    } else {
                        tempName = "\t\t" + tempName + ",";
                    }
                    focuserListBeans.add(tempName);
                }
                String menberListName = listToString(focuserListBeans);
                project_follower_tv.setText(menberListName);
            }
        } else {
            project_follower_tv.setText("无");
        }


        // The icon reflects isFocused as just computed, so after a follow or unfollow the reload
        // in followOperation updates the star.
        if (isFocused) {
            project_attention_iv.setImageResource(R.drawable.icon_media_star);
        } else {
            project_attention_iv.setImageResource(R.drawable.icon_collect_false);
        }

        //附件目录数据
        projectFile = new ProjectFileBean.TaskProjectListBean.ProjectFile();
        // Builds the folder descriptor that the files button passes to SubFilesActivity. An empty
        // roleType becomes 0; otherwise the role string is parsed as an integer.
        projectFile.setProjecName(taskProjectBean.getProjecName());
        projectFile.setProjectId(taskProjectBean.getProjectId());
        projectFile.setFolderId(taskProjectBean.getFolderId());
        projectFile.setRoleType(TextUtils.isEmpty(roleType) ? 0 : Integer.parseInt(roleType));

        //判断是否能看附件
        if (!TextUtils.isEmpty(roleType) && (roleType.equals("1") || roleType.equals("11") || roleType.equals("15") || roleType.equals("21"))) {
            // Attachments are visible only for role types "1", "11", "15" and "21".
            imgFiles.setVisibility(View.VISIBLE);
        } else {
            imgFiles.setVisibility(View.GONE);
        }

        //在深层审批列表下不让带附件跳转
        if (!TextUtils.isEmpty(from) && from.equals("1")) {
            // A nested entry (from "1") hides attachments even for permitted roles, because this
            // check runs after the role check.
            imgFiles.setVisibility(View.GONE);
        }
    }

    /**
     * Concatenates the pieces with no extra separator; the commas and tabs are already inside each
     * piece. An empty list gives "".
     */
    private String listToString(List<String> list) {

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            result.append(list.get(i));
        }
        return result.toString();
    }

    /**
     * Sends the follow or unfollow request for this project as the current user. The action comes
     * from operateType and the type argument is fixed to "21".
     */
    private void followOperation() {
        showProgress();
        String projectType = "21";
        HttpClient.Builder.getZgServer(false).followOperation(projectId, "", userId, "", operateType, projectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        dismissProgress();
                        // A status of 0 counts as success and triggers a full reload, which
                        // recomputes isFocused, the follower text and the star. Any other status
                        // shows the server message and leaves the screen as it was.
                        if (bean.getStatus() == 0) {
                            getData();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads whenever the edit request returns, whatever the resultCode, so cancelling the
        // edit screen also refreshes the details.
        if (requestCode == code) {
            getData();
        }
    }

}
