/*
 * Runs a form screen that either creates a project or edits an existing one, depending on the
 * "type" intent extra ("0" creates; any other value edits). Form state is held in fields:
 * comma-joined user-id strings for each role, and a baseline/edited pair of User lists for
 * members, followers and executors. People come back from other screens as EventBus events, or
 * from four hidden GroupRemoveFragment panels through getRemoveList/getUnRemoveList, where fg_type
 * tells which panel is open. confirmProject validates the form and then calls either
 * presenter.createProject with full id lists or editProject, which turns baseline versus edited
 * lists into add/delete id strings. Presenter callbacks re-enable the confirm button on failure
 * and finish the screen on success.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupRemoveFragment;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectApprovalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectCodeBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectDetailBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.CreateProjectPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.view.CreateProjectView;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Acts as its own click listener, radio-group listener, presenter view and removal-panel callback,
 * so every interaction goes through the handlers below and writes into the shared fields.
 */
public class CreateProjectActivity extends BaseActivity implements View.OnClickListener, CreateProjectView, RadioGroup.OnCheckedChangeListener,
        GroupRemoveFragment.OnFragmentInteractionListener {

    private String projectName;
    private String projectDes;
    /**
     * Millisecond epoch values kept as decimal strings, because that is how they are passed to the
     * presenter; endTimeStamp stays null when no end date is set.
     */
    private String startTimeStamp, endTimeStamp;

    /**
     * Comma-joined user ids built by setStringList; null means nobody is selected in that role.
     */
    private String memberString;
    private String followerString;
    private String executorString;
    private String managerString;
    private String approverString;

    private Calendar startDate;
    private Calendar endDate;
    private Calendar defEndDate;

    /**
     * Built once in initDate; each picker's select callback checks the pick against the other
     * bound before storing it.
     */
    private TimePickerView pvTimeStart, pvTimeEnd;

    /**
     * Opened maps to isopen "2" and closed to "1", both in confirmProject and in initEditProject.
     */
    @BindView(R.id.is_open_sv)
    SwitchView is_open_sv;

    @BindView(R.id.project_name_et)
    EditText project_name_et;

    @BindView(R.id.project_des_et)
    EditText project_des_et;

    @BindView(R.id.manager_name_tv)
    TextView manager_name_tv;

    @BindView(R.id.manager_name_rl)
    RelativeLayout manager_name_rl;

    @BindView(R.id.approver_name_tv)
    TextView approver_name_tv;

    @BindView(R.id.approver_name_rl)
    RelativeLayout approver_name_rl;

    @BindView(R.id.executor_hsc)
    HorizontalScrollView executor_hsc;

    @BindView(R.id.executor_name_iv)
    ImageView executor_name_iv;

    @BindView(R.id.executor_name_rl)
    RelativeLayout executor_name_rl;

    @BindView(R.id.follower_name_iv)
    ImageView follower_name_iv;

    @BindView(R.id.follower_name_rl)
    RelativeLayout follower_name_rl;

    @BindView(R.id.member_name_iv)
    ImageView member_name_iv;

    @BindView(R.id.member_name_rl)
    RelativeLayout member_name_rl;

    @BindView(R.id.project_time_start_tv)
    TextView project_time_start_tv;

    @BindView(R.id.project_time_end_tv)
    TextView project_time_end_tv;

    /**
     * Shows the project code, from the presenter on create or from the loaded project on edit.
     */
    @BindView(R.id.project_num_tv)
    TextView project_num_tv;

    @BindView(R.id.project_follower_ll)
    LinearLayout project_follower_ll;

    @BindView(R.id.project_executor_ll)
    LinearLayout project_executor_ll;

    @BindView(R.id.project_member_ll)
    LinearLayout project_member_ll;

    @BindView(R.id.project_type_rg)
    RadioGroup project_type_rg;

    @BindView(R.id.project_state_rg)
    RadioGroup project_state_rg;

    @BindView(R.id.standard_project_rb)
    RadioButton standard_project_rb;

    @BindView(R.id.project_matrix_rb)
    RadioButton project_matrix_rb;

    @BindView(R.id.equity_investment_rb)
    RadioButton equity_investment_rb;

    @BindView(R.id.communication_matrix_rb)
    RadioButton communication_matrix_rb;

    @BindView(R.id.project_affirm_tv)
    TextView project_affirm_tv;

    @BindView(R.id.project_state_ll)
    LinearLayout project_state_ll;

    @BindView(R.id.project_in_progress_rb)
    RadioButton project_in_progress_rb;

    @BindView(R.id.project_completed_rb)
    RadioButton project_completed_rb;

    @BindView(R.id.project_termination_rb)
    RadioButton project_termination_rb;

    @BindView(R.id.add_member_iv)
    ImageView add_member_iv;

    @BindView(R.id.delete_member_iv)
    ImageView delete_member_iv;

    @BindView(R.id.add_executor_iv)
    ImageView add_executor_iv;

    @BindView(R.id.delete_executor_iv)
    ImageView delete_executor_iv;

    @BindView(R.id.add_follower_iv)
    ImageView add_follower_iv;

    @BindView(R.id.delete_follower_iv)
    ImageView delete_follower_iv;

    @BindView(R.id.fg_member_container)
    LinearLayout fg_member_container;

    private CreateProjectPresenter presenter;

    /**
     * "0" selects create mode; confirmProject only applies the creator rule when this is exactly
     * "1".
     */
    private String type;

    /**
     * Filled by getProjectCodeSuccess; if that request fails it stays null and is still passed to
     * createProject.
     */
    private String projectCode;
    //项目类型 1标准项目 2股权投资项目 4沟通矩阵 5项目矩阵
    private String projectType = "1";

    //未编辑过的人员
    private ArrayList<User> oldMemberList = new ArrayList<>();
    /**
     * Baseline lists, filled only by initEditProject in edit mode; editProject diffs against them
     * to find who was added or removed.
     */
    private ArrayList<User> oldFollowerList = new ArrayList<>();
    private ArrayList<User> oldExecutorList = new ArrayList<>();
    //是否编辑过人员
    private boolean isMemberEdited;
    /**
     * Once one of these flags is true, the matching edited list replaces the baseline in pickers,
     * removal panels and the diff, even if the edited list is empty.
     */
    private boolean isFollowerEdited;
    private boolean isexecutorEdited;
    //编辑过的人员
    private ArrayList<User> memberList = new ArrayList<>();
    /**
     * Edited lists, replaced wholesale by picker events or rebuilt by getUnRemoveList.
     */
    private ArrayList<User> followerList = new ArrayList<>();
    private ArrayList<User> executorList = new ArrayList<>();

    /**
     * Read only in create mode; when present, createProjectSuccess posts BusEvent 53 carrying it
     * and content.
     */
    private String uId;
    /**
     * Starts as the signed-in user from SPUtils and is replaced by the manager picked through
     * event 50; confirmProject compares its id to decide the creator rule.
     */
    private User user;
    /**
     * Reassigned before every show/hide because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;

    /**
     * Approver panel, created with argument type "2" and bound with mode 1; the other three panels
     * get type "3" and mode 0.
     */
    private GroupRemoveFragment fragment;
    private GroupRemoveFragment executorFragment;
    private GroupRemoveFragment memberFragment;
    private GroupRemoveFragment followerFragment;

    /**
     * Approver candidates filled by getApprovalSuccess; the approver panel opens only when this
     * list is non-empty.
     */
    private List<Employee> employeeList = new ArrayList<>();
    /**
     * Scratch lists rebuilt from the current User lists each time a delete icon opens a panel.
     */
    private List<Employee> executorEmployeeList = new ArrayList<>();
    private List<Employee> memberEmployeeList = new ArrayList<>();
    private List<Employee> followerEmployeeList = new ArrayList<>();


    /**
     * Set only by the state radio group, so it stays null in create mode where that group is
     * hidden.
     */
    private String projectStatus;

    /**
     * Which removal panel is open: "0" approver, "1" executor, "2" member, "3" follower;
     * getRemoveList and getUnRemoveList branch on it.
     */
    private String fg_type;

    private String isopen;

    private String content;

    /**
     * Comma-joined ids computed by editProject; null means no change to send for that side.
     */
    private String addProjectMembers, delProjectMembers;

    private String addProjectFocuser, delProjectFocuser;

    private String addProjectExecutor, delProjectExecutor;

    private String projectId;

    /**
     * Creator id from the loaded project; in edit mode it replaces the signed-in user in
     * confirmProject's follower rule.
     */
    private String createUser;

    /**
     * Compared with "2" in onClick to decide whether the approver can still be changed while
     * editing.
     */
    private String approvalState;

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    private String senderId;

    /**
     * When "2", a successful edit just closes this screen instead of also opening
     * ProjectMatrixActivity.
     */
    private String from;

    /**
     * When "15", tapping the manager row does nothing.
     */
    private String roleType;

    /**
     * One listener covers every clickable row and icon; both radio groups share onCheckedChanged,
     * whose button ids don't overlap.
     */
    @Override
    protected void setClickListener() {
        project_time_start_tv.setOnClickListener(this);
        project_time_end_tv.setOnClickListener(this);

        manager_name_rl.setOnClickListener(this);
        approver_name_rl.setOnClickListener(this);
        member_name_rl.setOnClickListener(this);
        follower_name_rl.setOnClickListener(this);

        project_affirm_tv.setOnClickListener(this);

        project_member_ll.setOnClickListener(this);
        project_follower_ll.setOnClickListener(this);
        executor_name_rl.setOnClickListener(this);
        project_executor_ll.setOnClickListener(this);

        add_executor_iv.setOnClickListener(this);
        delete_executor_iv.setOnClickListener(this);
        delete_member_iv.setOnClickListener(this);
        add_member_iv.setOnClickListener(this);
        add_follower_iv.setOnClickListener(this);
        delete_follower_iv.setOnClickListener(this);

        project_type_rg.setOnCheckedChangeListener(this);
        project_state_rg.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_project;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Order matters: initDate sets the default start to now before initEditProject may overwrite
     * it, and initFrament creates the panels that later clicks and onBackPressed use.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initDate();
        initFrament();
        presenter = new CreateProjectPresenter(this, this);
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");

        user = new User();
        user.setId(SPUtils.share().getString("userId"));
        user.setEmployeeName(SPUtils.share().getString("userName"));
        user.setPortraitUrl(SPUtils.share().getString("portraitUrl"));

        // Approver candidates are requested in both modes, since the approver can be chosen on
        // create and, under one approval state, on edit.
        presenter.getApprover();

        // Create mode: the signed-in user becomes the default manager, the state group is hidden
        // and a fresh project code is requested.
        if (type.equals("0")) {
            uId = getIntent().getStringExtra("uId");
            content = getIntent().getStringExtra("content");
            senderId = getIntent().getStringExtra("senderId");
            project_state_ll.setVisibility(View.GONE);
            manager_name_tv.setText(SPUtils.share().getString("userName"));
            managerString = SPUtils.share().getString("userId");
            presenter.getProjectCode();
        } else {
            titleView.setTitleText(getString(R.string.edit_matrix));
            project_state_ll.setVisibility(View.VISIBLE);
            // Edit mode without a detail bean leaves the form at its defaults, with projectId
            // unset.
            if (getIntent().getSerializableExtra("projectDetailBean") != null) {
                ProjectDetailBean projectDetailBean = (ProjectDetailBean) getIntent().getSerializableExtra("projectDetailBean");
                initEditProject(projectDetailBean);
            }
        }

    }

    /**
     * Adds all four removal panels in one transaction and hides them at once, so they exist but
     * stay invisible until a row or icon shows one; commitAllowingStateLoss lets the commit go
     * through even after state has been saved.
     */
    private void initFrament() {
        transaction = getSupportFragmentManager().beginTransaction();
        fragment = new GroupRemoveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        fragment.setArguments(bundle);
        transaction.add(R.id.fg_approver_container, fragment);
        transaction.hide(fragment);

        executorFragment = new GroupRemoveFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("type", "3");
        executorFragment.setArguments(bundle6);
        transaction.add(R.id.fg_executor_container, executorFragment);
        transaction.hide(executorFragment);

        memberFragment = new GroupRemoveFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "3");
        memberFragment.setArguments(bundle3);
        transaction.add(R.id.fg_member_container, memberFragment);
        transaction.hide(memberFragment);

        followerFragment = new GroupRemoveFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("type", "3");
        followerFragment.setArguments(bundle5);
        transaction.add(R.id.fg_supervisor_container, followerFragment);
        transaction.hide(followerFragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Copies a loaded project into the form and fills the baseline lists and id strings, so an
     * edit with nothing changed resubmits the same values.
     */
    private void initEditProject(ProjectDetailBean projectDetailBean) {
        createUser = projectDetailBean.getTaskProject().getCreateUser();
        approvalState = projectDetailBean.getTaskProject().getApprovalState();
        roleType = projectDetailBean.getRoleType();
        projectId = projectDetailBean.getTaskProject().getProjectId();
        project_num_tv.setText(projectDetailBean.getTaskProject().getProjecCode());
        project_name_et.setText(projectDetailBean.getTaskProject().getProjecName());
        project_des_et.setText(projectDetailBean.getTaskProject().getProjecDesc());
        // A stored "1" means closed and anything else means open, the inverse of confirmProject's
        // mapping, so the value round-trips; an empty value leaves the switch at its layout
        // default.
        if (!TextUtils.isEmpty(projectDetailBean.getTaskProject().getIsopen())) {
            if (projectDetailBean.getTaskProject().getIsopen().equals("1")) {
                is_open_sv.setOpened(false);
            } else {
                is_open_sv.setOpened(true);
            }
        }
        // Checking a radio button is the only way projectType changes (through onCheckedChanged);
        // an unknown type leaves it at "1".
        switch (projectDetailBean.getTaskProject().getProjectType()) {
            case "1":
                standard_project_rb.setChecked(true);
                break;
            case "2":
                equity_investment_rb.setChecked(true);
                break;
            case "4":
                communication_matrix_rb.setChecked(true);
                break;
            case "5":
                project_matrix_rb.setChecked(true);
                break;
            default:
                break;
        }

        approver_name_tv.setText(projectDetailBean.getTaskProject().getApprovalName());
        managerString = projectDetailBean.getTaskProject().getEsponsiblePerson();
        approverString = projectDetailBean.getTaskProject().getApprovalUserId();
        // Start comes straight from the bean; an end date of 0 is treated as no end date and
        // leaves the end label as laid out.
        startTimeStamp = projectDetailBean.getTaskProject().getProjecStartDate() + "";
        project_time_start_tv.setText(DateUtil.getDateToString(projectDetailBean.getTaskProject().getProjecStartDate(), "yyyy/MM/dd"));
        if (projectDetailBean.getTaskProject().getProjecEndDate() != 0) {
            endTimeStamp = projectDetailBean.getTaskProject().getProjecEndDate() + "";
            project_time_end_tv.setText(DateUtil.getDateToString(projectDetailBean.getTaskProject().getProjecEndDate(), "yyyy/MM/dd"));
        } else {
            endTimeStamp = null;
        }
        manager_name_tv.setText(projectDetailBean.getTaskProject().getEsponsiblePersonName());
        // With executors present, the add/delete icons replace the empty placeholder; each Users
        // gets only a name and id, so portraits are absent in the baseline.
        if (projectDetailBean.getProjectExecuteUserList() != null && projectDetailBean.getProjectExecuteUserList().size() > 0) {
            delete_executor_iv.setVisibility(View.VISIBLE);
            add_executor_iv.setVisibility(View.VISIBLE);
            executor_name_iv.setVisibility(View.GONE);
            for (int i = 0; i < projectDetailBean.getProjectExecuteUserList().size(); i++) {
                User user = new User(null, null, null);
                user.setEmployeeName(projectDetailBean.getProjectExecuteUserList().get(i).getName());
                user.setId(projectDetailBean.getProjectExecuteUserList().get(i).getUserId());
                oldExecutorList.add(user);
            }
            bindHZSWData(oldExecutorList, project_executor_ll);
            executorString = setStringList(oldExecutorList);
        } else {
            delete_executor_iv.setVisibility(View.GONE);
            add_executor_iv.setVisibility(View.GONE);
            executor_name_iv.setVisibility(View.VISIBLE);
        }

        if (projectDetailBean.getProjectFocuserList() != null && projectDetailBean.getProjectFocuserList().size() > 0) {
            delete_follower_iv.setVisibility(View.VISIBLE);
            add_follower_iv.setVisibility(View.VISIBLE);
            follower_name_iv.setVisibility(View.GONE);
            for (int i = 0; i < projectDetailBean.getProjectFocuserList().size(); i++) {
                User user = new User(null, null, null);
                user.setEmployeeName(projectDetailBean.getProjectFocuserList().get(i).getName());
                user.setId(projectDetailBean.getProjectFocuserList().get(i).getUserId());
                oldFollowerList.add(user);
            }
            bindHZSWData(oldFollowerList, project_follower_ll);
            followerString = setStringList(oldFollowerList);
        } else {
            delete_follower_iv.setVisibility(View.GONE);
            add_follower_iv.setVisibility(View.GONE);
            follower_name_iv.setVisibility(View.VISIBLE);
        }

        // Member icons are shown whether or not the project has members, unlike executors and
        // followers.
        delete_member_iv.setVisibility(View.VISIBLE);
        add_member_iv.setVisibility(View.VISIBLE);
        member_name_iv.setVisibility(View.GONE);
        member_name_iv.setVisibility(View.GONE);
        if (projectDetailBean.getProjectMemberList() != null && projectDetailBean.getProjectMemberList().size() > 0) {
            for (int i = 0; i < projectDetailBean.getProjectMemberList().size(); i++) {
                User user = new User(null, null, null);
                user.setEmployeeName(projectDetailBean.getProjectMemberList().get(i).getName());
                user.setId(projectDetailBean.getProjectMemberList().get(i).getUserId());
                oldMemberList.add(user);
            }
            bindHZSWData(oldMemberList, project_member_ll);
            memberString = setStringList(oldMemberList);
        }


        // Status "1", "2" or "3" checks the matching radio button, which also sets projectStatus;
        // any other value leaves projectStatus null.
        if (projectDetailBean.getTaskProject().getProjectStatus().equals("1")) {
            project_in_progress_rb.setChecked(true);
        } else if (projectDetailBean.getTaskProject().getProjectStatus().equals("2")) {
            project_completed_rb.setChecked(true);
        } else if (projectDetailBean.getTaskProject().getProjectStatus().equals("3")) {
            project_termination_rb.setChecked(true);
        }
    }

    /**
     * Defaults the start to the current time so a new project always has a start date; edit mode
     * overwrites it later.
     */
    private void initDate() {
        startTimeStamp = System.currentTimeMillis() + "";
        project_time_start_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A start pick is compared with the current end only if an end exists; when
                // compareDate returns 1 the pick is refused with a toast and the old start kept.
                if (!TextUtils.isEmpty(endTimeStamp)) {
                    if (DateUtil.compareDate(date.getTime(), Long.parseLong(endTimeStamp)) == 1) {
                        ToastUtils.showShort(R.string.date_cannot_greater);
                        return;
                    }
                }
                project_time_start_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                startTimeStamp = date.getTime() + "";
            }
        }).build();

        pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Mirror of the start check: compareDate(start, picked end) returning 1 refuses
                // the end pick and leaves endTimeStamp unchanged.
                if (!TextUtils.isEmpty(startTimeStamp)) {
                    if (DateUtil.compareDate(Long.parseLong(startTimeStamp), date.getTime()) == 1) {
                        ToastUtils.showShort(R.string.date_cannot_greater);
                        return;
                    }
                }

                project_time_end_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                endTimeStamp = date.getTime() + "";
            }
        }).build();

    }

    /**
     * Single dispatcher for every registered view; icons and rows for the same role open the same
     * screen or panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_time_start_tv:
                pvTimeStart.show(project_time_start_tv);
                break;

            case R.id.project_time_end_tv:
                pvTimeEnd.show(project_time_end_tv);
                break;

            case R.id.project_affirm_tv:
                confirmProject();
                break;
            case R.id.manager_name_rl:
                // Manager changes are blocked for roleType "15"; otherwise the contact picker
                // opens with the current manager passed in.
                if (!TextUtils.isEmpty(roleType) && roleType.equals("15")) {
                    return;
                }
                FriendsOutInnerActivity.startActivityFromProject(this, "inner", 1, user, true);
                break;

            case R.id.approver_name_rl:
                fg_type = "0";
                // The approver panel opens only in create mode or when approvalState is "2", and
                // only once candidates have loaded; otherwise the tap does nothing. It hides just
                // the executor panel.
                if (type.equals("0") || (!TextUtils.isEmpty(approvalState) && approvalState.equals("2"))) {
                    if (employeeList != null && employeeList.size() > 0) {
                        fragment.bindDatas(employeeList, 1);
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.show(fragment).hide(executorFragment).commitAllowingStateLoss();
                    }
                }
                break;

            case R.id.member_name_rl:
            case R.id.project_member_ll:
                // Selection screens receive the edited list after any edit and the baseline
                // before, so they open with the current picks; the last argument differs per role
                // (3 members, 4 followers, 6 executors).
                if (isMemberEdited) {
                    SupervisorSelectActivity.startActivity(this, memberList, 2, 3);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldMemberList, 2, 3);
                }
                break;
            case R.id.follower_name_rl:
            case R.id.project_follower_ll:
                if (isFollowerEdited) {
                    SupervisorSelectActivity.startActivity(this, followerList, 2, 4);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldFollowerList, 2, 4);
                }
                break;

            case R.id.executor_name_rl:
            case R.id.project_executor_ll:
                if (isexecutorEdited) {
                    SupervisorSelectActivity.startActivity(this, executorList, 2, 6);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldExecutorList, 2, 6);
                }
                break;

            case R.id.add_member_iv:
                if (isMemberEdited) {
                    SupervisorSelectActivity.startActivity(this, memberList, 2, 3);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldMemberList, 2, 3);
                }
                break;
            case R.id.add_follower_iv:
                if (isFollowerEdited) {
                    SupervisorSelectActivity.startActivity(this, followerList, 2, 4);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldFollowerList, 2, 4);
                }
                break;
            case R.id.add_executor_iv:
                if (isexecutorEdited) {
                    SupervisorSelectActivity.startActivity(this, executorList, 2, 6);
                } else {
                    SupervisorSelectActivity.startActivity(this, oldExecutorList, 2, 6);
                }
                break;

            // Converts the current members into Employees (id and name only) for the removal
            // panel; with no members nothing opens, and fg_type still becomes "2".
            case R.id.delete_member_iv:
                fg_type = "2";
                if (isMemberEdited) {
                    if (memberList.size() > 0) {
                        memberEmployeeList.clear();
                        for (int i = 0; i < memberList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(memberList.get(i).getId());
                            employee.setEmployeeName(memberList.get(i).getEmployeeName());
                            memberEmployeeList.add(employee);
                        }
                        if (memberEmployeeList.size() > 0) {
                            memberFragment.bindDatas(memberEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(memberFragment).hide(fragment).hide(executorFragment).commitAllowingStateLoss();
                        }
                    }
                } else {
                    if (oldMemberList.size() > 0) {
                        memberEmployeeList.clear();
                        for (int i = 0; i < oldMemberList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(oldMemberList.get(i).getId());
                            employee.setEmployeeName(oldMemberList.get(i).getEmployeeName());
                            memberEmployeeList.add(employee);
                        }
                        if (memberEmployeeList.size() > 0) {
                            memberFragment.bindDatas(memberEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(memberFragment).hide(fragment).hide(executorFragment).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            // Same conversion for executors; this branch hides the approver panel but not the
            // member or follower panels.
            case R.id.delete_executor_iv:
                fg_type = "1";
                if (isexecutorEdited) {
                    if (executorList.size() > 0) {
                        executorEmployeeList.clear();
                        for (int i = 0; i < executorList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(executorList.get(i).getId());
                            employee.setEmployeeName(executorList.get(i).getEmployeeName());
                            executorEmployeeList.add(employee);
                        }
                        if (executorEmployeeList.size() > 0) {
                            executorFragment.bindDatas(executorEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(executorFragment).hide(fragment).commitAllowingStateLoss();
                        }
                    }
                } else {
                    if (oldExecutorList.size() > 0) {
                        executorEmployeeList.clear();
                        for (int i = 0; i < oldExecutorList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(oldExecutorList.get(i).getId());
                            employee.setEmployeeName(oldExecutorList.get(i).getEmployeeName());
                            executorEmployeeList.add(employee);
                        }
                        if (executorEmployeeList.size() > 0) {
                            executorFragment.bindDatas(executorEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(executorFragment).hide(fragment).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            // Follower removal panel; this branch hides the other three panels before showing
            // itself.
            case R.id.delete_follower_iv:
                fg_type = "3";
                if (isFollowerEdited) {
                    if (followerList.size() > 0) {
                        followerEmployeeList.clear();
                        for (int i = 0; i < followerList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(followerList.get(i).getId());
                            employee.setEmployeeName(followerList.get(i).getEmployeeName());
                            followerEmployeeList.add(employee);
                        }
                        if (followerEmployeeList.size() > 0) {
                            followerFragment.bindDatas(followerEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(followerFragment).hide(memberFragment).hide(fragment).hide(executorFragment).commitAllowingStateLoss();
                        }
                    }
                } else {
                    if (oldFollowerList.size() > 0) {
                        followerEmployeeList.clear();
                        for (int i = 0; i < oldFollowerList.size(); i++) {
                            Employee employee = new Employee();
                            employee.setUserId(oldFollowerList.get(i).getId());
                            employee.setEmployeeName(oldFollowerList.get(i).getEmployeeName());
                            followerEmployeeList.add(employee);
                        }
                        if (followerEmployeeList.size() > 0) {
                            followerFragment.bindDatas(followerEmployeeList, 0);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(followerFragment).hide(memberFragment).hide(fragment).hide(executorFragment).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Checks, in order, name, description, manager, approver and start time, toasting and
     * returning at the first gap; end date, members, followers and executors are optional.
     */
    private void confirmProject() {
        projectName = project_name_et.getText().toString().trim();
        projectDes = project_des_et.getText().toString().trim();
        if (is_open_sv.isOpened()) {
            isopen = "2";
        } else {
            isopen = "1";
        }
        if (TextUtils.isEmpty(projectName)) {
            ToastUtils.showShort(getString(R.string.pls_enter_matrix_name));
            return;
        }
        if (TextUtils.isEmpty(projectDes)) {
            ToastUtils.showShort(getString(R.string.pls_enter_matrix_des));
            return;
        }
        if (TextUtils.isEmpty(managerString)) {
            ToastUtils.showShort(getString(R.string.pls_select_manager));
            return;
        }
        if (TextUtils.isEmpty(approverString)) {
            ToastUtils.showShort(getString(R.string.pls_select_approver));
            return;
        }
        if (TextUtils.isEmpty(startTimeStamp)) {
            ToastUtils.showShort(getString(R.string.pls_select_start_time));
            return;
        }
        // Defaults to the signed-in user and, in edit mode with a known creator, to the creator
        // instead.
        String userId = SPUtils.share().getString("userId");
        //编辑时以项目创建者为准；创建者不是负责人时加入关注人
        if (type.equals("1")) {
            if (createUser != null) {
                userId = createUser;
            }
        }
        // Appended only when not already in the string, so a retry after a failed request doesn't
        // add it twice; e.g. followers "a,b" plus creator "c" gives "a,b,c".
        if (!userId.equals(user.getId())) {
            if (followerString == null) {
                followerString = userId;
            } else {
                if (!followerString.contains(userId)) {
                    followerString = followerString + "," + userId;
                }
            }
        }
        if (type.equals("0")) {
            // Disabled before sending so a second tap can't submit again; createProjectFail and
            // editProjectFail turn it back on.
            project_affirm_tv.setClickable(false);
            presenter.createProject(projectName, startTimeStamp, endTimeStamp, memberString, projectDes, projectType, managerString, followerString
                    , executorString, approverString, projectCode, isopen);
        } else {
            project_affirm_tv.setClickable(false);
            editProject();
        }
    }

    /**
     * For each role it turns the baseline and edited id lists into delete = baseline minus edited
     * and add = edited minus baseline; e.g. members baseline [a,b,c], edited [b,c,d] gives
     * delProjectMembers "a" and addProjectMembers "d". An unedited role sends null for both.
     */
    private void editProject() {
        if (isMemberEdited) {
            List<String> newMemberList = new ArrayList<>();
            if (memberList.size() > 0) {
                for (User user : memberList) {
                    newMemberList.add(user.getId());
                }
            }
            List<String> oldMemberList1 = new ArrayList<>();
            if (oldMemberList.size() > 0) {
                for (User user : oldMemberList) {
                    oldMemberList1.add(user.getId());
                }
            }
            List<String> oldList1 = new ArrayList<>();
            oldList1.addAll(oldMemberList1);
            oldList1.removeAll(newMemberList);
            delProjectMembers = setString(oldList1);

            // Mutates newMemberList only after oldList1 has used it for the delete set, so the two
            // differences are computed from the original lists.
            newMemberList.removeAll(oldMemberList1);
            addProjectMembers = setString(newMemberList);
        } else {
            delProjectMembers = null;
            addProjectMembers = null;
        }

        if (isexecutorEdited) {
            List<String> newExecutorList = new ArrayList<>();
            if (executorList.size() > 0) {
                for (User user : executorList) {
                    newExecutorList.add(user.getId());
                }
            }
            List<String> oldExecutorList1 = new ArrayList<>();
            if (oldExecutorList.size() > 0) {
                for (User user : oldExecutorList) {
                    oldExecutorList1.add(user.getId());
                }
            }
            List<String> oldList1 = new ArrayList<>();
            oldList1.addAll(oldExecutorList1);
            oldList1.removeAll(newExecutorList);
            delProjectExecutor = setString(oldList1);

            newExecutorList.removeAll(oldExecutorList1);
            addProjectExecutor = setString(newExecutorList);
        } else {
            delProjectExecutor = null;
            addProjectExecutor = null;
        }

        // Followers get only a delete diff; the full followerString, including the creator rule's
        // addition, is passed to editProject in two argument positions.
        if (isFollowerEdited) {
            List<String> newFollowerList = new ArrayList<>();
            if (followerList.size() > 0) {
                for (User user : followerList) {
                    newFollowerList.add(user.getId());
                }
            }
            List<String> oldFollowerList1 = new ArrayList<>();
            if (oldFollowerList.size() > 0) {
                for (User user : oldFollowerList) {
                    oldFollowerList1.add(user.getId());
                }
            }
            List<String> oldList1 = new ArrayList<>();
            oldList1.addAll(oldFollowerList1);
            oldList1.removeAll(newFollowerList);
            delProjectFocuser = setString(oldList1);
        } else {
            delProjectFocuser = null;
        }
        presenter.editProject(projectName, projectId, startTimeStamp, endTimeStamp, projectDes, projectType, managerString, followerString
                , delProjectMembers, addProjectMembers, projectStatus, delProjectFocuser, followerString, delProjectExecutor, addProjectExecutor, isopen);
    }


    /**
     * Joins with commas and drops the trailing one; ["a","b"] gives "a,b", and an empty list gives
     * null rather than "".
     */
    public String setString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str).append(",");
        }
        String ss = sb.toString();
        if (ss.length() > 0) {
            ss = ss.substring(0, ss.length() - 1);
            return ss;
        } else {
            return null;
        }
    }

    @Override
    public void createProjectSuccess(String data) {
        // Only screens opened with a uId get the BusEvent 53 notification; the screen closes
        // either way.
        if (!TextUtils.isEmpty(uId)) {
            EventBus.getDefault().post(new BusEvent(53, 0, false, uId, content));
        }
        finish();
    }

    @Override
    public void createProjectFail(String info) {
        project_affirm_tv.setClickable(true);
    }

    @Override
    public void getProjectCodeSuccess(ProjectCodeBean data) {
        projectCode = data.getProjecCode();
        project_num_tv.setText(projectCode);
    }

    /**
     * The create request still proceeds with a null code; nothing here retries.
     */
    @Override
    public void getProjectCodeFail(String info) {
        projectCode = null;
    }

    @Override
    public void editProjectSuccess(String data) {
        // Both branches close this screen; the second also opens ProjectMatrixActivity.
        if (!TextUtils.isEmpty(from) && from.equals("2")) {
            finish();
        } else {
            finish();
            readyGo(ProjectMatrixActivity.class);
        }
    }

    @Override
    public void editProjectFail(String info) {
        project_affirm_tv.setClickable(true);
    }

    @Override
    public void getApprovalSuccess(ArrayList<ProjectApprovalBean> data) {
        // A null or empty result keeps any earlier candidates, so the approver panel stays closed
        // if none ever arrived.
        if (data != null && data.size() > 0) {
            employeeList.clear();
            for (int i = 0; i < data.size(); i++) {
                Employee employee = new Employee();
                employee.setUserId(data.get(i).getUserId());
                employee.setEmployeeName(data.get(i).getName());
                employee.setPortraitUrl(data.get(i).getPortraitUrl());
                employee.setOrgName(data.get(i).getResourceNameCn());
                employeeList.add(employee);
            }
        }
    }

    @Override
    public void getApprovalFail(String info) {

    }

    /**
     * Delivered on the main thread, so the handler can change views directly; types 48, 49 and 56
     * replace the member, follower and executor lists, and 50 sets the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        if (event.getType() == 48) {
            // Marks members edited even when the list is empty, so editProject then deletes every
            // baseline member.
            isMemberEdited = true;
            memberList = (ArrayList<User>) event.getObj();
            project_member_ll.removeAllViews();
            if (memberList != null && memberList.size() > 0) {
                bindHZSWData(memberList, project_member_ll);
                memberString = setStringList(memberList);
            }else{
                memberString = null;
            }
        }
        else if (event.getType() == 49) {
            // Replaces followerString entirely, dropping a creator id added by an earlier confirm;
            // confirmProject adds it back on the next submit.
            followerList = (ArrayList<User>) event.getObj();
            isFollowerEdited = true;
            project_follower_ll.removeAllViews();
            if (followerList != null && followerList.size() > 0) {
                bindHZSWData(followerList, project_follower_ll);
                followerString = setStringList(followerList);
            }else{
                followerString = null;
            }
        }
        else if (event.getType() == 50) {
            // Replaces the user used by confirmProject's creator comparison and passed back to the
            // manager picker; a null object leaves the label and managerString unchanged.
            user = (User) event.getObj();
            if (user != null) {
                manager_name_tv.setText(user.getEmployeeName());
                managerString = user.getId();
            }
        }
        else if(event.getType() == 56){
            executorList = (ArrayList<User>) event.getObj();
            isexecutorEdited = true;
            project_executor_ll.removeAllViews();
            if (executorList != null && executorList.size() > 0) {
                bindHZSWData(executorList, project_executor_ll);
                executorString = setStringList(executorList);
            }else{
                executorString = null;
            }
        }
    }

    /**
     * Same joining as setString but over User ids; [u1,u2] gives "u1,u2" and an empty list gives
     * null.
     */
    private String setStringList(ArrayList<User> list) {
        StringBuilder sb = new StringBuilder();
        for (User str : list) {
            sb.append(str.getId()).append(",");
        }
        String ss = sb.toString();
        if (ss.length() > 0) {
            ss = ss.substring(0, ss.length() - 1);
            return ss;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the row from scratch, one TextView per user name, so repeated calls don't stack
     * duplicates.
     */
    private void bindHZSWData(final ArrayList<User> users, LinearLayout mainLayout) {
        mainLayout.removeAllViews();
        // 每个人员名称用一个TextView横向排列
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only the left margin is converted from dp; the other three margins are raw pixels. One
        // LayoutParams object is shared by every label.
        layoutParams.setMargins(UIUtils.dip2px(this, 10), 10, 10, 10);
        for (int i = 0; i < users.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(0xff000000);
            textView.setText(users.get(i).getEmployeeName());
            textView.setLayoutParams(layoutParams);
            mainLayout.addView(textView);
            mainLayout.invalidate();
        }
    }

    /**
     * Serves both radio groups: type buttons set projectType and state buttons set projectStatus.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.standard_project_rb:
                projectType = "1";
                break;

            case R.id.equity_investment_rb:
                projectType = "2";
                break;

            case R.id.project_matrix_rb:
                projectType = "5";
                break;

            case R.id.communication_matrix_rb:
                projectType = "4";
                break;

            case R.id.project_in_progress_rb:
                projectStatus = "1";
                break;

            case R.id.project_completed_rb:
                projectStatus = "2";
                break;

            case R.id.project_termination_rb:
                projectStatus = "3";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Called by a removal panel when it closes; hides all four panels whichever one was open.
     */
    @Override
    public void hideRemoveFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment).hide(executorFragment).hide(memberFragment).hide(followerFragment).commitAllowingStateLoss();
    }

    /**
     * Used only for the approver panel; the first returned employee becomes the approver.
     */
    @Override
    public void getRemoveList(List<Employee> employeeList) {
        if (employeeList != null && employeeList.size() > 0) {
            if (fg_type.equals("0")) {
                approver_name_tv.setText(employeeList.get(0).getEmployeeName());
                approverString = employeeList.get(0).getUserId();
            }
        }
    }

    /**
     * Receives the people left after removals and makes them the new edited list for the panel's
     * role, marking that role edited so editProject computes a diff. Approver ("0") results are
     * ignored here.
     */
    @Override
    public void getUnRemoveList(List<Employee> employeeList) {
        if (employeeList != null && employeeList.size() > 0) {
            if (fg_type.equals("1")) {
                executorList.clear();
                isexecutorEdited = true;
                for (Employee employee : employeeList) {
                    // Rebuilt Users also carry portrait and organisation, which the baseline Users
                    // built in initEditProject lack.
                    User user = new User();
                    user.setPortraitUrl(employee.getPortraitUrl());
                    user.setEmployeeName(employee.getEmployeeName());
                    user.setId(employee.getUserId());
                    user.setCompanyName(employee.getOrgName());
                    executorList.add(user);
                }
                bindHZSWData(executorList, project_executor_ll);
                executorString = setStringList(executorList);
            } else if (fg_type.equals("2")) {
                isMemberEdited = true;
                memberList.clear();
                for (Employee employee : employeeList) {
                    User user = new User();
                    user.setPortraitUrl(employee.getPortraitUrl());
                    user.setEmployeeName(employee.getEmployeeName());
                    user.setId(employee.getUserId());
                    user.setCompanyName(employee.getOrgName());
                    memberList.add(user);
                }
                bindHZSWData(memberList, project_member_ll);
                memberString = setStringList(memberList);
            } else if (fg_type.equals("3")) {
                isFollowerEdited = true;
                followerList.clear();
                for (Employee employee : employeeList) {
                    User user = new User();
                    user.setPortraitUrl(employee.getPortraitUrl());
                    user.setEmployeeName(employee.getEmployeeName());
                    user.setId(employee.getUserId());
                    user.setCompanyName(employee.getOrgName());
                    followerList.add(user);
                }
                bindHZSWData(followerList, project_follower_ll);
                followerString = setStringList(followerList);
            }
        } else {
            // Everyone removed: the role's list and row are cleared and its id string set to null,
            // which editProject then turns into deleting the whole baseline.
            if (fg_type.equals("1")) {
                executorList.clear();
                isexecutorEdited = true;
                project_executor_ll.removeAllViews();
                executorString = null;
            } else if (fg_type.equals("2")) {
                isMemberEdited = true;
                memberList.clear();
                project_member_ll.removeAllViews();
                memberString = null;
            } else if (fg_type.equals("3")) {
                isFollowerEdited = true;
                followerList.clear();
                project_follower_ll.removeAllViews();
                followerString = null;
            }
        }
    }

    /**
     * Back first closes any open removal panel, hiding all four; only with none visible does it
     * close the screen.
     */
    @Override
    public void onBackPressed() {
        if (fragment.isVisible() || executorFragment.isVisible() || followerFragment.isVisible() || memberFragment.isVisible()) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment).hide(followerFragment).hide(executorFragment).hide(memberFragment).commitAllowingStateLoss();
        } else {
            finish();
        }
    }
}
