/*
 * Shows one matrix task's details and lets the user act on them: creator, status, deadline,
 * responsible person, members, followers, child tasks, meetings and a record feed. getIntentInfo
 * reads the task id and context from the launch extras, and initViews asks TaskDetailsPresenter
 * for the details. setTaskDetailsInfo fills every view, and setTaskBasicInfo and
 * showPermissionsModule derive which edit controls are visible from taskStatus, isUpdate,
 * isArchive, isFlow and transferUserId. Edits go to presenter methods, to screens started for a
 * result, or come back as BusEvent types handled in refeshMeeting. Most of these paths end in
 * onStatusChanged(true, ""), which reloads the whole task. Records are typed text or files sent
 * through presenter.uploadFile, whose answer reaches onPostFile and then taskRecordAddToNet.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.StartConversationActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ChildTaskRvAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.DeleteAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.MeetingTaskRvAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TaskRecordAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.TaskDetailsPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.me.ui.SubFilesActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskTransferMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.SelectNewTaskParentActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseChatExtendMenu;
import webapp.xinlianpu.com.xinlianpu.widget.EaseChatPrimaryMenu;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.RecyclerViewItemDecoration;

/**
 * 任务详情界面
 */

public class TaskDetailsActivity extends BaseActivity implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener, TakePhoto.TakeResultListener, InvokeListener {


    /**
     * Intent extra keys read back in getIntentInfo. openActivity is the only launcher shown here
     * that fills all of them.
     */
    public static final String TASK_LEVEL = "taskLevel";
    public static final String PROJECT_ID = "projectId";
    public static final String TASK_PATHCODE = "taskPathCode";
    /**
     * Handled in onActivityResult. That case falls through into case 10, so a RESULT_OK reloads
     * the task, refreshes the matrix list and then closes this screen.
     */
    private static final int TO_CHILDTASK_REQUESTCODE = 101;

    public static final String ROLE_TYPE = "roleType";
    public static final String TASK_ID = "taskId";
    /**
     * ADD_MEMBER and ADD_FOLLOWER are stored in addFlag and passed as deleteFlag. They decide
     * whether a pick or a delete changes the members list or the supervisors list.
     */
    public static final int ADD_MEMBER = 0;
    public static final int ADD_FOLLOWER = 1;
    /**
     * Status codes compared with taskStatus. setTaskBasicInfo shows "1" as in progress, "2" as
     * completed and "3" as terminated, and only "3" gets the termination block and the reset
     * entry.
     */
    public static final String TASK_STATUS_ONE = "1";
    public static final String TASK_STATUS_TWO = "2";
    public static final String TASK_STATUS_THREE = "3";
    /**
     * REQUEST_ADD_CHILD_TASK and REQUEST_CODE_TEXT share the value 1, so the child-task screen
     * started with REQUEST_CODE_TEXT is answered by the REQUEST_ADD_CHILD_TASK case.
     */
    public static final int REQUEST_ADD_CHILD_TASK = 1;
    public static final int REQUEST_TERMINATED_TASK = 4;
    /**
     * Value 0 is also the request code used when a child task's details are opened from the list,
     * so a RESULT_OK from that screen reaches the same reload branch.
     */
    public static final int REQUEST_LINKED_MEETING = 0;
    public static final int REQUEST_CODE_TEXT = 1;
    public static final int REQUEST_CODE_CAMERA = 1003;
    public static final int REQUEST_CODE_PICTURE = 1006;
    public static final int REQUEST_CODE_FILE = 3;
    public static final int REQUEST_UPLOAD_FILE = 5;
    public static final int REQUEST_OPEN_FILE = 6;
    private ImageView imgBack;
    private TextView textTitle;
    private ImageView imgRight;
    private ImageView imgSubmenu;
    private ImageView imgThirdMenu;
    private ImageView image_left_SubMenu;
    private TextView mTvTitle;
    private PopupWindow mPopupWindow;
    private TextView tvProjectFile;
    private TextView tvShare;
    private TextView tvMatrixTree;
    private TextView tvMoveTo;
    private TextView tvReset;
    private TextView mTvTopName;
    private TextView mTvTopTime;
    private TextView mTvTopDesc;
    private TextView tvTaskStatus;
    private TextView tvHoster;
    private TextView tvModifyDate;
    private TextView tvModifyManager;
    private TextView mTvDate;
    private TextView tvDateDesc;
    private ImageView imgDeleteMembers;
    private ImageView imgDeleteFollowers;
    private ImageView imgAddFollowers;
    private ImageView imgAddMembers;
    private TextView mTvSource;
    private String projectId;
    private RelativeLayout mRvSourceLayout;
    private NestedScrollView scrollView;
    private RecyclerView mRvChildTask;
    private TextView mTvAddChildTask;
    private RecyclerView mRvRecord;
    private TextView mTvAddRecord;
    private TextView mTvChildTaskNumber;
    private TextView mTvTerminatedReason;
    private TextView mTvTerminatedName;
    private TextView mTvTerminatedTime;
    private TextView mTvMeetingNumber;
    private TextView mTvRecordNumber;
    private TextView mTvAddMeeting;
    private TextView mTvRelateMeeting;
    private RecyclerView mRvMeeting;
    private ChildTaskRvAdapter childTaskRvAdapter;
    private MeetingTaskRvAdapter meetingTaskRvAdapter;
    private TaskRecordAdapter recordAdapter;
    private List<TaskDetailNew.ChildsBean> mcTasks;
    private List<TaskDetailNew.McTaskMeetingsBean> tbTaskMeetingList;
    private List<TaskDetailBean.McTaskMeeting> meetingList;
    private LinearLayout extendMenuContainer;
    private EaseChatExtendMenu extendMenu;
    private LinearLayout mLlBottomLayout;
    private InputMethodManager inputMethodManager;
    private EaseChatPrimaryMenu inputMenu;
    private String from;
    private TextView mTvTerminationButton;
    private TextView mTvCheckButton;
    private LinearLayout includeTermination;
    /**
     * Edit level taken from the details. 1 or 2 allow the terminate/approve bar and reset, 3
     * allows only adding records in progress, and 0 allows no editing (see showPermissionsModule).
     */
    private int isUpdate;
    /**
     * Set only in setTaskBasicInfo; an empty server status becomes "1". Click handlers call equals
     * on it, so they rely on the details having loaded first.
     */
    private String taskStatus;
    private File file;
    /**
     * Server address of the most recent upload. onPostFile replaces it only when the returned src
     * is non-empty, and taskRecordAddToNet sends it as the content of file and image records.
     */
    private String netReturnAddress;
    /**
     * Scratch list reused by several flows. setTaskBasicInfo rebuilds it from members plus
     * supervisors, the add-member and add-follower clicks rebuild it as a preselection, event 13
     * replaces it with the pick, and toStartConversation reduces it to the responsible person.
     */
    private ArrayList<User> mSelectedUsers;
    /**
     * Holds at most the single responsible person handed to the picker when the responsible person
     * is changed.
     */
    private ArrayList<User> mSelectedExcutors;
    /**
     * Despite the name, this is the id of the task on screen. It is taken from the "taskId" extra,
     * or from "parentTaskId" when that is empty.
     */
    private String parentTaskId;
    private TaskDetailsPresenter presenter;
    /**
     * Rebuilt from folderId and task name on each load. It stays null until the first load, which
     * the project-files menu entry checks for.
     */
    private Folder folder;
    private boolean isfile = false;
    private TaskDetailBean.TaskExecutorOrkCreateUserObj executorOrkCreateUserObj;
    private String roleType;
    private String taskLevel;
    private String taskPathCode;
    private String returnFileName;
    /**
     * 1 marks an archived task. Moving and resetting are refused for it, and showPermissionsModule
     * hides the edit controls.
     */
    private int isArchive;
    private ArrayList<TaskDetailNew.MembersBean> currentUsers;
    /**
     * Remembers which add button opened the shared user picker, because both paths call it with
     * the same task id and mode 2. Event 13 reads it to choose members or supervisors.
     */
    private int addFlag;
    private String transferUserId;
    private LinearLayout linearMeetAction;
    /**
     * Static, so every instance of this screen sees the same value. It is set before the
     * move-target picker opens, and event 75 compares it with this screen's task so only the
     * screen that started the move reacts.
     */
    public static String globalTaskId;
    /**
     * "1" means the task is in a transfer flow. There, only the user whose id equals
     * transferUserId may open the menu, and that user sees only the recall entry.
     */
    private String isFlow;

    @BindView(R.id.tv_title)
    TextView tvTaskName;
    private TextView tvMemberDetail;
    private TextView tvFollowers;
    private TextView project_number_tv;
    private ImageView imgStar;
    private boolean isFocused;  //是否关注了该任务
    /**
     * Null until details arrive. Click handlers that read it, such as move, add members and start
     * meeting, assume a load has finished.
     */
    private TaskDetailNew taskDetailBean = null;
    /**
     * Saved when TakePhoto's permission check returns WAIT, so onRequestPermissionsResult can
     * resume that call.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private TaskDetailBean.TaskExecutorOrkCreateUserObj taskExecutorObj = new TaskDetailBean.TaskExecutorOrkCreateUserObj();
    /**
     * Created on the first load and then reused. Event 19 updates it before the server call, so
     * refreshResponser can show the new name.
     */
    private User userExecutor = null;
    private CompressConfig compressConfig;
    @BindView(R.id.actionRoot)
    RelativeLayout rootView;

    /**
     * Puts the id under "parentTaskId", which getIntentInfo reads when there is no "taskId" extra.
     */
    public static void startActivity(Context context, String taskId) {
        // Puts the id under "parentTaskId", which getIntentInfo reads when there is no "taskId"
        // extra.
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("parentTaskId", taskId);
        context.startActivity(intent);
    }

    public static void startActivityFromMessage(Context context, String taskId, String messageType) {
        // Also passes the message type as "from". getIntentInfo stores it only when it is
        // non-empty.
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("parentTaskId", taskId);
        intent.putExtra("from", messageType);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String taskId, int requestCode) {
        // The caller receives this screen's result under requestCode. Only the termination flow
        // calls setResult(RESULT_OK) here.
        Intent intent = new Intent(activity, TaskDetailsActivity.class);
        intent.putExtra("parentTaskId", taskId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context
     * @param requestCode
     * @param taskId       当前选中的任务id
     * @param roleType     角色类型
     * @param taskLevel    任务级别
     * @param taskPathCode 任务路径编码
     * @param projectId    所属项目id
     */
    public static void openActivity(Context context, int requestCode, String taskId, String roleType, String taskLevel, String taskPathCode, String projectId) {
        // Passes the id under "taskId", which getIntentInfo prefers, plus the role, level, path
        // code and project that getTaskDetails needs.
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra(ROLE_TYPE, roleType);
        intent.putExtra(TASK_LEVEL, taskLevel);
        intent.putExtra(TASK_PATHCODE, taskPathCode);
        intent.putExtra(PROJECT_ID, projectId);
        // Only an Activity can receive a result, so for other contexts requestCode is ignored and
        // the screen starts normally.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        // Every view here shares noDoubleClick, which branches on the view id. tvProjectFile,
        // tvShare, tvMatrixTree, tvMoveTo and tvReset live in the popup built by initMenu, so they
        // must exist before this runs.
        imgBack.setOnClickListener(noDoubleClick);
        imgRight.setOnClickListener(noDoubleClick);
        imgSubmenu.setOnClickListener(noDoubleClick);
        imgThirdMenu.setOnClickListener(noDoubleClick);
        tvProjectFile.setOnClickListener(noDoubleClick);
        tvShare.setOnClickListener(noDoubleClick);
        tvMatrixTree.setOnClickListener(noDoubleClick);
        tvMoveTo.setOnClickListener(noDoubleClick);
        tvReset.setOnClickListener(noDoubleClick);
        imgStar.setOnClickListener(noDoubleClick);
        tvModifyDate.setOnClickListener(noDoubleClick);
        imgDeleteMembers.setOnClickListener(noDoubleClick);
        imgDeleteFollowers.setOnClickListener(noDoubleClick);
        mTvAddChildTask.setOnClickListener(noDoubleClick);
        mTvSource.setOnClickListener(noDoubleClick);
        tvModifyManager.setOnClickListener(noDoubleClick);
        imgAddMembers.setOnClickListener(noDoubleClick);
        imgAddFollowers.setOnClickListener(noDoubleClick);
        mTvAddMeeting.setOnClickListener(noDoubleClick);
        mTvRelateMeeting.setOnClickListener(noDoubleClick);
        mTvTerminationButton.setOnClickListener(noDoubleClick);
        mTvCheckButton.setOnClickListener(noDoubleClick);
        mTvAddRecord.setOnClickListener(noDoubleClick);
        // Tapping the text field closes the attachment grid so the keyboard has room.
        inputMenu.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(View.GONE);
            }
        });
        childTaskRvAdapter.setItemClickListener(new ChildTaskRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TaskDetailNew.ChildsBean data) {
                // Opens the child in a new details screen with request code 0. That reuses this
                // screen's role type and project and takes the child's own level and path code.
                TaskDetailsActivity.openActivity(TaskDetailsActivity.this, 0, data.getTaskId(), roleType, data.getTaskLevel(), data.getTaskPathCode(), projectId);
            }
        });

        meetingTaskRvAdapter.setItemClickListener(new MeetingTaskRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                // An empty meeting list reports a generic error instead of indexing into it.
                if (tbTaskMeetingList == null || tbTaskMeetingList.size() <= 0) {
                    ToastUtils.showShort("error");
                    return;
                } else {
                    // The position indexes tbTaskMeetingList, the list given to the adapter in
                    // initMeetingRvView.
                    TaskDetailNew.McTaskMeetingsBean mcTaskMeetingsBean = tbTaskMeetingList.get(positon);
                    String groupId = tbTaskMeetingList.get(positon).getChatGroupId();
                    // A meeting without a chat group id does nothing when tapped. Otherwise it
                    // opens that Rong group chat titled with the meeting name.
                    if (!TextUtils.isEmpty(groupId)) {
                        RongUtils.showAllModules(true);
                        RongIM.getInstance().startConversation(TaskDetailsActivity.this, Conversation.ConversationType.GROUP, groupId, mcTaskMeetingsBean.getMeetingName());
                    }
                }
            }
        });
        // Returning true consumes every touch on the record list, so the list itself never sees
        // it. A touch only closes the input panel and keyboard if they are open.
        mRvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (extendMenuContainer.getVisibility() == View.VISIBLE) {
                    extendMenuContainer.setVisibility(View.GONE);
                    hideSoftKeyboard();
                }
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The guard avoids registering twice, which EventBus rejects. onDestroy unregisters the
        // same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imgBack = (ImageView) findViewById(R.id.imageBack);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        textTitle = (TextView) findViewById(R.id.textTitle);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        imgRight = (ImageView) findViewById(R.id.imageRight);
        imgSubmenu = (ImageView) findViewById(R.id.imageSubMenu);
        imgThirdMenu = (ImageView) findViewById(R.id.imageThirdMenu);
        image_left_SubMenu = (ImageView) findViewById(R.id.image_left_SubMenu);
        textTitle.setText(R.string.text_task_detail);
        imgRight.setImageResource(R.drawable.icon_menu);
        // Points to the same view as textTitle; only its colour is changed through this reference.
        mTvTitle = (TextView) findViewById(R.id.textTitle);
        mTvTitle.setTextColor(getResources().getColor(R.color.black));
        project_number_tv = (TextView) findViewById(R.id.project_number_tv);
        mTvTopName = (TextView) findViewById(R.id.tv_top_name);
        mTvTopTime = (TextView) findViewById(R.id.tv_top_time);
        mTvTopDesc = (TextView) findViewById(R.id.tv_top_desc);
        imgStar = (ImageView) findViewById(R.id.imgStar);
        tvTaskStatus = (TextView) findViewById(R.id.tv_top_status);
        tvHoster = (TextView) findViewById(R.id.tvManager);
        tvModifyManager = (TextView) findViewById(R.id.tvModifyManagement);
        tvModifyDate = (TextView) findViewById(R.id.tvModifyDeadline);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        tvDateDesc = (TextView) findViewById(R.id.tvDateDesc);
        tvMemberDetail = (TextView) findViewById(R.id.tvMemberDetail);
        tvFollowers = (TextView) findViewById(R.id.tvFollowersDetail);
        imgAddMembers = (ImageView) findViewById(R.id.imageAddMembers);
        imgDeleteMembers = (ImageView) findViewById(R.id.imageDeleteMembers);
        imgAddFollowers = (ImageView) findViewById(R.id.imageAddFollowers);
        imgDeleteFollowers = (ImageView) findViewById(R.id.imageDeleteFollowers);

        mRvSourceLayout = (RelativeLayout) findViewById(R.id.rv_source_layout);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        includeTermination = (LinearLayout) findViewById(R.id.include_termination);
        mTvTerminatedReason = (TextView) findViewById(R.id.tv_terminated_reason);
        mTvTerminatedName = (TextView) findViewById(R.id.tv_name_terminated);
        mTvTerminatedTime = (TextView) findViewById(R.id.tv_time_terminated);

        mTvChildTaskNumber = (TextView) findViewById(R.id.tv_child_task_number);
        mRvChildTask = (RecyclerView) findViewById(R.id.rv_child_task);
        mTvAddChildTask = (TextView) findViewById(R.id.tv_add_childtask);
        mTvMeetingNumber = (TextView) findViewById(R.id.tv_meeting_number);
        mRvMeeting = (RecyclerView) findViewById(R.id.rv_meeting);
        mTvAddMeeting = (TextView) findViewById(R.id.tv_add_meeting);
        mTvRelateMeeting = (TextView) findViewById(R.id.tv_relate_meeting);
        linearMeetAction = (LinearLayout) findViewById(R.id.linearMeetingAction);
        mTvRecordNumber = (TextView) findViewById(R.id.tv_record_number);
        mTvAddRecord = (TextView) findViewById(R.id.tv_add_record);
        mRvRecord = (RecyclerView) findViewById(R.id.rv_record);
        extendMenuContainer = (LinearLayout) findViewById(R.id.extend_menu_container);
        inputMenu = (EaseChatPrimaryMenu) findViewById(R.id.primaryMenu);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
        // The ids 0, 1 and 2 given here are the itemId values that onClick(int, View) switches on:
        // gallery, camera and file.
        extendMenu.registerMenuItem(R.string.photo, R.drawable.icon_image, 0, this);
        extendMenu.registerMenuItem(R.string.takephot, R.drawable.icon_camera, 1, this);
        extendMenu.registerMenuItem(R.string.file, R.drawable.icon_files, 2, this);
        extendMenu.init();
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        // Any scroll of the page collapses the open input panel and hides the keyboard.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (extendMenuContainer.getVisibility() == View.VISIBLE) {
                    extendMenuContainer.setVisibility(View.GONE);
                    hideSoftKeyboard();
                }

            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (extendMenuContainer.getVisibility() == View.VISIBLE) {
                    extendMenuContainer.setVisibility(View.GONE);
                    hideSoftKeyboard();
                }
                // Returns false so the scroll view still handles the touch after the input panel
                // is closed.
                return false;
            }
        });
        image_left_SubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts BusEvent type 47 before opening MainActivity, for whichever subscribers
                // handle that type.
                EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                readyGo(MainActivity.class);
            }
        });
        mLlBottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        mTvTerminationButton = (TextView) findViewById(R.id.tv_Termination_button);
        mTvCheckButton = (TextView) findViewById(R.id.tv_check_button);

        project_number_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //复制项目编号到剪贴板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the number view shows; setTaskBasicInfo fills it with the
                // project id.
                cm.setText(project_number_tv.getText());
                ToastUtils.showShort(R.string.copied);
                return false;
            }
        });

        // The adapters must be created before setClickListener attaches item listeners to them.
        // getIntentInfo must run before initMenu, because initMenu reads roleType and taskLevel.
        initChildTaskRvView();
        initMeetingRvView();
        initRecordRvView();
        getIntentInfo();
        initMenu();
        presenter = new TaskDetailsPresenter(this);
        currentUsers = new ArrayList<>();

        // Without a task id no request is made, and the screen keeps its empty views.
        if (!TextUtils.isEmpty(parentTaskId)) {
            presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
        }


    }


    private void addRecord() {
        // Opens the input panel with the attachment grid collapsed and focuses the text field so
        // the keyboard appears.
        extendMenuContainer.setVisibility(View.VISIBLE);
        extendMenu.setVisibility(View.GONE);
        inputMenu.getEditText().requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The listener below is set again on every call, replacing the previous one, so there is
        // only one send handler.
        inputMethodManager.showSoftInput(inputMenu.getEditText(), 0);

        //设置输入菜单的监听
        inputMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            //往服务器发任务记录
            @Override
            public void onSendBtnClicked(String content) {
                // An empty fileName makes taskRecordAddToNet treat this as a text record of type
                // "1".
                taskRecordAddToNet(content, "");
            }

            //附件设置监听
            @Override
            public void onToggleExtendClicked() {
                // Toggles the attachment grid. Opening it hides the keyboard so the two don't
                // stack.
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    extendMenu.setVisibility(View.GONE);
                } else {
                    extendMenu.setVisibility(View.VISIBLE);
                    hideSoftKeyboard();
                }

            }

            @Override
            public void onEditTextClicked() {
                if (extendMenu.getVisibility() == View.VISIBLE) {
                    extendMenu.setVisibility(View.GONE);
                }
            }

        });


    }

    private void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (TaskDetailsActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The keyboard is hidden through the focused view's window token, so nothing happens
            // when no view has focus.
            if (TaskDetailsActivity.this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(TaskDetailsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }


    }

    private void initRecordRvView() {
        mRvRecord.setHasFixedSize(true);
        // Nested scrolling is turned off so the list inside the NestedScrollView lays out fully
        // and only the outer page scrolls. The child-task and meeting lists use the same setup.
        mRvRecord.setNestedScrollingEnabled(false);
        mRvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvRecord.setItemAnimator(new DefaultItemAnimator());
        recordAdapter = new TaskRecordAdapter(this);
        mRvRecord.setAdapter(recordAdapter);
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        // openActivity passes "taskId" and the other launchers pass "parentTaskId". The first
        // non-empty one becomes the task shown.
        parentTaskId = intent.getStringExtra("taskId");
        if (TextUtils.isEmpty(parentTaskId)) {
            parentTaskId = intent.getStringExtra("parentTaskId");
        }
        roleType = intent.getStringExtra(ROLE_TYPE);
        taskLevel = intent.getStringExtra(TASK_LEVEL);
        taskPathCode = intent.getStringExtra(TASK_PATHCODE);
        projectId = intent.getStringExtra(PROJECT_ID);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
        // At launch isFocused is still false, so the star shows as not followed until
        // setTaskBasicInfo reads the watcher count.
        showFollowStatus();
    }

    private void showFollowStatus() {
        if (isFocused) {
            imgStar.setImageResource(R.drawable.star);
        } else {
            imgStar.setImageResource(R.drawable.icon_collect_false);
        }
    }

    private void initChildTaskRvView() {
        mRvChildTask.setHasFixedSize(true);
        mRvChildTask.setNestedScrollingEnabled(false);
        mRvChildTask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with this empty list. setMcTasks later hands the adapter the list
        // from each load instead.
        mcTasks = new ArrayList<>();
        childTaskRvAdapter = new ChildTaskRvAdapter(this, mcTasks);
        mRvChildTask.setItemAnimator(new DefaultItemAnimator());
        mRvChildTask.addItemDecoration(new RecyclerViewItemDecoration(20));
        mRvChildTask.setAdapter(childTaskRvAdapter);
    }

    private void initMeetingRvView() {
        mRvMeeting.setHasFixedSize(true);
        mRvMeeting.setNestedScrollingEnabled(false);
        mRvMeeting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tbTaskMeetingList = new ArrayList<>();
        meetingTaskRvAdapter = new MeetingTaskRvAdapter(this, tbTaskMeetingList);
        mRvMeeting.setItemAnimator(new DefaultItemAnimator());
        mRvMeeting.addItemDecoration(new RecyclerViewItemDecoration(20));
        mRvMeeting.setAdapter(meetingTaskRvAdapter);
    }


    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The switch covers both page controls and the popup menu entries. Ids not listed are
            // ignored.
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.imageRight:
                    //流程中的任务只有转交对象才能打开三级菜单
                    if (!TextUtils.isEmpty(isFlow)) {
                        if (isFlow.equals("1")) {
                            if (!TextUtils.isEmpty(transferUserId) && transferUserId.equals(SPUtils.share().getString("userId"))) {
                                mPopupWindow.showAsDropDown(imgRight);
                            } else {
                                ToastUtils.showShort(R.string.no_access);
                            }
                        } else {
                            mPopupWindow.showAsDropDown(imgRight);
                        }
                    } else {
                        mPopupWindow.showAsDropDown(imgRight);
                    }


                    break;
                case R.id.imgStar:
                    if (isFocused) {//取消关注
                        // The last argument is the new state: 0 stops following and 1 starts
                        // following. The star itself changes only after a reload sets isFocused
                        // again.
                        presenter.changeStarState(projectId, parentTaskId, SPUtils.share().getString("userId"), taskPathCode, 0);
                    } else {//添加关注
                        presenter.changeStarState(projectId, parentTaskId, SPUtils.share().getString("userId"), taskPathCode, 1);
                    }
                    break;
                case R.id.tv_check_button://任务审批
                    showCheckDialog();
                    break;
                case R.id.tv_Termination_button:
                    // Hands the whole loaded detail bean to the termination screen. Its RESULT_OK
                    // reloads here, refreshes the matrix list and passes RESULT_OK on to this
                    // screen's caller.
                    TerminatedTaskActivity.startActivityForResult(TaskDetailsActivity.this, taskDetailBean, REQUEST_TERMINATED_TASK);
                    break;
                case R.id.tv_add_record:
                    //任务不在执行 ，不能添加任务记录
                    if (!taskStatus.equals(TASK_STATUS_ONE)) {
                        ToastUtils.showShort(R.string.task_out_progress);
                        return;
                    }
                    addRecord();
                    break;
                /*三级菜单 start */
                case R.id.tvProgramFiles:
                    mPopupWindow.dismiss();
                    // folder is built only by setTaskDetailsInfo, so before the first load this
                    // shows a data error.
                    if (folder != null) {
                        SubFilesActivity.openCompanyActivity(TaskDetailsActivity.this, folder, null, null, 0, 1, false, "");
                    } else {
                        ToastUtils.showLong(R.string.data_error);
                    }
                    break;
                case R.id.tvMatrixMap:
                    mPopupWindow.dismiss();
                    TaskTreeActivity.startActivity(TaskDetailsActivity.this, roleType, projectId);
                    break;
                case R.id.tvShare:
                    mPopupWindow.dismiss();
                    // Opens the user picker in share mode. Case 35 in refeshMeeting sends the task
                    // card when an event arrives with numData 1 and a User object.
                    SupervisorSelectActivity.startActivity(TaskDetailsActivity.this, null, 1, 1);
                    break;
                case R.id.tvMoveTask:
                    mPopupWindow.dismiss();
                    if (isArchive == 1) {
                        ToastUtils.showShort(R.string.task_is_archived);
                        return;
                    }
                    // The transfer target of a flow task recalls it, identified as
                    // "userId#taskId", for example "u1#t9". Everyone else first picks a target
                    // user, and globalTaskId marks this task for the answer in event 75.
                    if (!TextUtils.isEmpty(isFlow) && isFlow.equals("1") && !TextUtils.isEmpty(transferUserId) && transferUserId.equals(SPUtils.share().getString("userId"))) {
                        SelectNewTaskParentActivity.startMoveTaskToActivity(TaskDetailsActivity.this, SPUtils.share().getString("userId") + "#" + taskDetailBean.getTaskId(), 1, taskDetailBean.getSendTime());
                    } else {
                        globalTaskId = taskDetailBean.getTaskId();
                        SupervisorSelectActivity.startActivity(TaskDetailsActivity.this, null, 1, 9);
                    }
                    break;
                case R.id.tvReset://任务归档不能进行重置操作
                    mPopupWindow.dismiss();
                    if (isArchive == 1) {
                        ToastUtils.showShort(R.string.task_is_archived);
                        return;
                    }
                    // Only a terminated task ("3") may be reset. Success returns through
                    // resetTaskSuccessfully, which reloads the details.
                    if (taskStatus.equals(TASK_STATUS_THREE)) {//任务终止状态，才允许重置
                        presenter.resetTask(taskDetailBean.getTaskId());
                    } else {
                        ToastUtils.showShort(R.string.task_unable_toreset);
                    }
                    break;

                /*三级菜单 end*/

                case R.id.imageAddMembers:
                    // Builds the picker's starting list from the current members, copied as Users
                    // with id and name. addFlag records that the answer in event 13 applies to
                    // members.
                    mSelectedUsers.clear();
                    currentUsers.clear();
                    if (taskDetailBean.getMembers() != null) {
                        currentUsers.addAll(taskDetailBean.getMembers());
                    }
                    for (TaskDetailNew.MembersBean users : currentUsers) {
                        User user = new User();
                        user.setId(users.getId());
                        user.setEmployeeName(users.getName());
                        mSelectedUsers.add(user);
                    }
                    addFlag = ADD_MEMBER;
                    SupervisorSelectActivity.fromTaskDetailStartResultActivity(TaskDetailsActivity.this, mSelectedUsers, true, parentTaskId, 2);
                    break;
                case R.id.imageDeleteMembers:

                    // showDeleteDialog returns silently when the list is null or empty.
                    showDeleteDialog(ADD_MEMBER, (ArrayList<TaskDetailNew.MembersBean>) taskDetailBean.getMembers());
                    break;
                case R.id.imageAddFollowers:
                    // Same flow as adding members, but built from supervisors, with addFlag set so
                    // event 13 updates followers.
                    mSelectedUsers.clear();
                    currentUsers.clear();
                    if (taskDetailBean.getSupervisors() != null) {
                        currentUsers.addAll(taskDetailBean.getSupervisors());
                    }
                    for (TaskDetailNew.MembersBean followers : currentUsers) {
                        User user = new User();
                        user.setId(followers.getId());
                        user.setEmployeeName(followers.getName());
                        mSelectedUsers.add(user);
                    }
                    addFlag = ADD_FOLLOWER;
                    SupervisorSelectActivity.fromTaskDetailStartResultActivity(TaskDetailsActivity.this, mSelectedUsers, true, parentTaskId, 2);
                    break;
                case R.id.imageDeleteFollowers:
                    showDeleteDialog(ADD_FOLLOWER, (ArrayList<TaskDetailNew.MembersBean>) taskDetailBean.getSupervisors());
                    break;
                case R.id.tv_relate_meeting://会议流程
                    // A RESULT_OK under REQUEST_LINKED_MEETING reloads the task so new meeting
                    // links appear.
                    LinkedToConversationActivity.openLinkedMeetingsActivity(TaskDetailsActivity.this, REQUEST_LINKED_MEETING, parentTaskId);
                    break;
                case R.id.tv_add_meeting://发起会议
                    toStartConversation();
                    break;
                case R.id.tv_add_childtask:
                    toAddChildTask();
                    break;
                case R.id.tvModifyDeadline:
                    // The dialog can't be cancelled from outside, so it closes only through its
                    // own buttons.
                    final DatePickerDialog dialog = new DatePickerDialog(TaskDetailsActivity.this);
                    dialog.setCancelable(false);
                    dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            Calendar ca = Calendar.getInstance();
                            // DatePicker months start at 0 as Calendar expects, so picking the
                            // third month gives month 2. The time of day stays at the current
                            // time, because only the date fields are set.
                            ca.set(year, month, dayOfMonth);
                            long milliSecond = ca.getTimeInMillis();
                            // Sends the chosen moment in epoch milliseconds. The presenter's
                            // answer decides whether the screen reloads.
                            presenter.changeDeadLine(parentTaskId, "", ca.getTimeInMillis(), "");

                        }
                    });


                    dialog.show();
                    break;
                case R.id.tvModifyManagement:
                    // The responsible person can be changed only while the task is in progress.
                    // The picker starts with the current person as its only entry, and the choice
                    // returns as event 19.
                    if (!taskStatus.equals(TASK_STATUS_ONE)) {
                        ToastUtils.showShort(R.string.task_out_progress);
                        return;
                    }
                    mSelectedExcutors.clear();
                    mSelectedExcutors.add(userExecutor);
                    SupervisorSelectActivity.fromTaskDetailStartResultActivity(TaskDetailsActivity.this, mSelectedExcutors, true, parentTaskId, 1);
                    break;

            }
        }
    };

    /**
     * 新建子任务
     */
    private void toAddChildTask() {
        // A task or project end date of 0 means none is set and is passed as null. Any other value
        // is formatted by Utils.getTimeFromMill for the new child task's limits.
        CreateNewTaskActivity.startActivityForResult(this, REQUEST_CODE_TEXT, TaskDetailsActivity.TASK_STATUS_TWO,
                Utils.checkNotNull(taskDetailBean.getProjectName()), projectId, parentTaskId, taskLevel, taskDetailBean.getTaskEndDate() == 0 ? null : Utils.getTimeFromMill(taskDetailBean.getTaskEndDate()), taskDetailBean.getProjecEndDate() == 0 ? null : Utils.getTimeFromMill(taskDetailBean.getProjecEndDate()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshMeeting(BusEvent busEvent) {
        // Types not listed fall to default and are ignored. Most handled types act only when the
        // event's message equals this screen's task id, so several open detail screens don't react
        // to each other's events.
        switch (busEvent.getType()) {
            //刷新页面
            case 7:
                onStatusChanged(true, "");
                break;
            case 11:
                extendMenu.setVisibility(View.GONE);
                break;
            // 修改责任人
            case 19:
                User user = (User) busEvent.getObj();
                String userId = user.getId();

                // Only a pick made for this task counts. The local copy is updated first so
                // refreshResponser can show the new name after the server call.
                if (parentTaskId.equals(busEvent.getMessage())) {
                    if (user != null) {
                        mSelectedExcutors.clear();
                        mSelectedExcutors.add(user);
                        userExecutor.setEmployeeName(user.getEmployeeName());
                        userExecutor.setId(userId);
                    }
                    presenter.updateResponser(parentTaskId, userId);
                }
                break;
            // 新增成员或跟踪者
            case 13:
                // A non-empty pick replaces the preselection. Without one, mSelectedUsers keeps
                // the existing people, which the filter below removes entirely, so the toast
                // appears.
                if (parentTaskId.equals(busEvent.getMessage())) {
                    List<User> selectUserList = (List<User>) busEvent.getObj();
                    if (selectUserList != null && selectUserList.size() > 0) {
                        mSelectedUsers.clear();
                        mSelectedUsers.addAll(selectUserList);
                    }
                    int index;
                    //过滤掉已经存在的人，再添加到对应字段
                    List<TaskDetailNew.MembersBean> members = null;
                    if (addFlag == ADD_MEMBER) {
                        members = taskDetailBean.getMembers();
                    } else if (addFlag == ADD_FOLLOWER) {
                        members = taskDetailBean.getSupervisors();
                    }
                    // Removes everyone already on the task. Example: existing A and B, picked A, B
                    // and C, leaves only C, which is sent as the JSON array ["C"]. Each existing
                    // person removes at most one matching entry.
                    if (members != null) {
                        for (TaskDetailNew.MembersBean members1 : members) {
                            index = -1;
                            for (int i = 0; i < mSelectedUsers.size(); i++) {
                                if (mSelectedUsers.get(i).getId().equals(members1.getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                mSelectedUsers.remove(index);
                            }
                        }
                    }
                    if (mSelectedUsers.size() == 0) {
                        ToastUtils.showShort(R.string.no_new_member);
                        return;
                    }
                    String[] ids = new String[mSelectedUsers.size()];
                    for (int i = 0; i < mSelectedUsers.size(); i++) {
                        ids[i] = mSelectedUsers.get(i).getId();
                    }
                    // The new ids travel as a JSON string array in the add slot, with the delete
                    // slot null. showDeleteDialog uses the opposite slot.
                    String outId = new Gson().toJson(ids);
                    if (addFlag == ADD_MEMBER) {
                        presenter.changeMembers(parentTaskId, taskPathCode, null, outId);
                    } else if (addFlag == ADD_FOLLOWER) {
                        presenter.changeFollowers(parentTaskId, null, outId);
                    }

                }


                break;
            case 14:
                if (busEvent.getMessage().equals(parentTaskId)) {
                    onStatusChanged(true, "");
                }
                break;


            // 分享任务给选中的用户
            case 35:
                // Shares the task only when the picker marks numData 1 and supplies a user. The
                // message carries this screen's role type, while its extra JSON always carries
                // role "-1".
                if (busEvent.getNumData() == 1) {
                    User userShare = (User) busEvent.getObj();
                    if (userShare != null) {
                        MatrixMessage matrixMessage = new MatrixMessage();
                        matrixMessage.setTaskName(taskDetailBean.getTaskName());
                        matrixMessage.setTaskDescription(taskDetailBean.getTaskRemark());
                        matrixMessage.setTaskId(taskDetailBean.getTaskId());
                        matrixMessage.setRoleType(roleType);
                        matrixMessage.setTaskLevel(taskLevel);
                        matrixMessage.setTaskPathCode(taskPathCode);
                        matrixMessage.setProjectId(projectId);
                        MatrixMessage.MatrixExtra matrixExtra = new MatrixMessage.MatrixExtra();
                        matrixExtra.setProjectId(projectId);
                        matrixExtra.setRoleType("-1");
                        matrixExtra.setTaskId(parentTaskId);
                        matrixExtra.setTaskLevel(taskLevel);
                        matrixExtra.setTaskPathCode(taskPathCode);
                        matrixMessage.setExtra(new Gson().toJson(matrixExtra));


                        Message sendMessage = new Message();
                        sendMessage.setContent(matrixMessage);
                        sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
                        sendMessage.setTargetId(userShare.getId());
                        //发送融云消息
                        RongIM.getInstance()
                                .sendMessage(sendMessage, matrixMessage.getTaskName(), new Gson().toJson(matrixMessage), new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        ToastUtils.showShort(R.string.share_success);
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        ToastUtils.showShort(R.string.share_fail);
                                    }
                                });

                    }
                }
                break;

            case 5://打开附件
                // The event object must be a File; it is opened by name and path.
                File file = (File) busEvent.getObj();
                FileUtils.openFile(this, file.getName(), file.getPath());
                break;
            // 选中了任务转移的目标用户
            case 75:
                // Ignores move picks started by a different task's screen. Picking yourself opens
                // the new-parent chooser directly; any other user gets a confirmation dialog
                // first.
                if (!globalTaskId.equals(taskDetailBean.getTaskId()))
                    return;
                User taskSaveUser = (User) busEvent.getObj();
                if (taskSaveUser.getId().equals(SPUtils.share().getString("userId"))) {
                    SelectNewTaskParentActivity.startMoveTaskToActivity(this, taskDetailBean.getTaskId(), 0, taskDetailBean.getSendTime());
                } else {
                    showDialog(taskSaveUser);
                }
                break;
            default:
                break;
        }

    }

    public void ChageTaskDetail() {
        // Reloads this task, then tells the matrix list through BusEvent type 10 that it may be
        // out of date.
        presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
        notifyRefreshMatrixList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查看子任务会议
     */
    public void setChildTaskMeetingList(ArrayList<TaskDetailNew.McTaskMeetingsBean> mcTaskMeetings) {
        // Reuses the meeting setter, so only the meeting header and list change.
        setMcTaskMeetings(mcTaskMeetings);
    }

    /**
     * 显示任务基本信息、子任务、任务会议和任务记录
     */
    public void setTaskDetailsInfo(TaskDetailNew detailBean) {
        // The bean is stored first because every setter below reads taskDetailBean.
        // setTaskBasicInfo also resets the permission state and rebuilds mSelectedUsers.
        taskDetailBean = detailBean;
        setTaskBasicInfo();
        setMcTasks(taskDetailBean.getChilds());
        setMcTaskMeetings(taskDetailBean.getMcTaskMeetings());
        setMcTaskRecords(taskDetailBean.getMcTaskRecords());
        folder = new Folder();
        folder.setId(taskDetailBean.getFolderId());
        folder.setFolderName(taskDetailBean.getTaskName());
    }

    private void setMcTaskRecords(List<TaskDetailNew.McTaskRecordsBean> mcTaskRecords) {
        // A null list hides the record list. An empty list stays visible with a count of 0, for
        // example record_size formatted with 0.
        if (mcTaskRecords != null) {
            mRvRecord.setVisibility(View.VISIBLE);
            int v = mcTaskRecords.size();
            mTvRecordNumber.setText(String.format(getResources().getString(R.string.record_size), v));
            recordAdapter.setList(mcTaskRecords);
            recordAdapter.notifyDataSetChanged();
        } else {
            mTvRecordNumber.setText(getResources().getString(R.string.no_record));
            mRvRecord.setVisibility(View.GONE);
        }
    }

    private void setMcTaskMeetings(List<TaskDetailNew.McTaskMeetingsBean> mcTaskMeetings) {
        // On null only the header text changes. The adapter keeps whatever list it had, and the
        // same holds for setMcTasks.
        if (mcTaskMeetings != null) {
            int v = mcTaskMeetings.size();
            mTvMeetingNumber.setText(String.format(getResources().getString(R.string.meeting_size), v));
            meetingTaskRvAdapter.setList(mcTaskMeetings);
            meetingTaskRvAdapter.notifyDataSetChanged();
        } else {

            mTvMeetingNumber.setText(getResources().getString(R.string.no_meeting));
        }
    }


    private void setMcTasks(List<TaskDetailNew.ChildsBean> mcTasks) {
        if (mcTasks != null) {
            int v = mcTasks.size();
            mTvChildTaskNumber.setText(String.format(getResources().getString(R.string.child_task_size), v));
            childTaskRvAdapter.setList(mcTasks);
            childTaskRvAdapter.notifyDataSetChanged();
        } else {
            mTvChildTaskNumber.setText(getResources().getString(R.string.no_child_task));
        }
    }

    /**
     * 设置终止内容
     */
    private void setTerminationMessage() {
        mTvTerminatedReason.setText(Utils.checkNotNull(taskDetailBean.getTaskEndCase()));
        mTvTerminatedName.setText(Utils.checkNotNull(taskDetailBean.getTaskStatusChangeUserName()));
        try {
            // The change time arrives as a millisecond string. A null or non-numeric value makes
            // parseLong throw, and the catch shows an empty time instead.
            mTvTerminatedTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(Long.parseLong(taskDetailBean.getTaskStatusChangeTime()))));
        } catch (Exception e) {
            mTvTerminatedTime.setText("");
        }
    }

    /**
     * 设置显示的内容
     */
    private void setTaskBasicInfo() {
        // Any watcher count above 0 counts as followed, and isFocused then decides what the star
        // click sends.
        isFocused = taskDetailBean.getWatcher() > 0;
        if (isFocused) {
            imgStar.setImageResource(R.drawable.star);
        } else {
            imgStar.setImageResource(R.drawable.icon_collect_false);
        }
        tvTaskName.setText(Utils.checkNotNull(taskDetailBean.getTaskName()));
        mTvTopName.setText(Utils.checkNotNull(taskDetailBean.getTaskCreateUserName()));
        mTvTopTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(taskDetailBean.getTaskCreateTime())));
        mTvTopDesc.setText(Utils.checkNotNull(taskDetailBean.getTaskRemark()));
        project_number_tv.setText(Utils.checkNotNull(taskDetailBean.getProjectId()));
        includeTermination.setVisibility(View.GONE);

        // An empty or missing status is treated as in progress ("1"). A status outside 1–3 matches
        // no case below and leaves the status label unchanged.
        taskStatus = TextUtils.isEmpty(Utils.checkNotNull(taskDetailBean.getTaskStatus())) ? TASK_STATUS_ONE : taskDetailBean.getTaskStatus();
        isUpdate = taskDetailBean.getIsUpdate();
        // Both controls are hidden first so a reload never keeps a previous state. The switch
        // re-enables them only for qualifying cases.
        mLlBottomLayout.setVisibility(View.GONE);
        tvReset.setVisibility(View.GONE);
        isFlow = taskDetailBean.getIsFlow();

        switch (taskStatus) {
            case TASK_STATUS_ONE:
                tvTaskStatus.setText(getResources().getString(R.string.implementation));
                tvTaskStatus.setTextColor(getResources().getColor(R.color.red_941a42));

                // isUpdate 1 or 2 shows the terminate/approve bar here. showPermissionsModule,
                // called at the end, sets mLlBottomLayout again, so its rule gives the final
                // visibility.
                if (isUpdate > 0 && isUpdate < 3) {
                    mLlBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomLayout.setVisibility(View.GONE);
                }
                break;

            case TASK_STATUS_TWO:
                tvTaskStatus.setText(getResources().getString(R.string.completed));
                tvTaskStatus.setTextColor(getResources().getColor(R.color.blue_232677));
                break;

            case TASK_STATUS_THREE:
                // Reset is offered for a terminated task only when isUpdate is 1 or 2. The flow
                // block below may change it again.
                if (isUpdate > 0 && isUpdate < 3) {
                    tvReset.setVisibility(View.VISIBLE);
                } else {
                    tvReset.setVisibility(View.GONE);
                }

                includeTermination.setVisibility(View.VISIBLE);
                tvTaskStatus.setText(getResources().getString(R.string.termination));
                tvTaskStatus.setTextColor(getResources().getColor(R.color.text_black_999));
                setTerminationMessage();
                break;
        }


        String yePerson = Utils.checkNotNull(taskDetailBean.getResponsiblePersonName()); //责任人
        if (userExecutor == null) {
            userExecutor = new User();
        }
        // Keeps userExecutor in step with the server so the change-responsible picker starts from
        // the current person.
        userExecutor.setEmployeeName(yePerson);
        userExecutor.setId(Utils.checkNotNull(taskDetailBean.getResponsiblePersonUserId()));
        tvHoster.setText(yePerson);

        String startTime = taskDetailBean.getTaskBeginDateStr();
        String endTime = taskDetailBean.getTaskEndDateStr();
        isArchive = taskDetailBean.getIsArchive();
        // This check runs before transferUserId is updated below, so it uses the value from the
        // previous load, which is null on the first load.
        if (!TextUtils.isEmpty(isFlow) && isFlow.equals("1") && !TextUtils.isEmpty(transferUserId) && transferUserId.equals(SPUtils.share().getString("userId"))) {
            tvMoveTo.setText(R.string.recall);
        } else {
            tvMoveTo.setText(R.string.text_move_to);
        }


        transferUserId = taskDetailBean.getTransferUserId();
        // A null isFlow or transferUserId makes equals throw inside this block. The empty catch
        // then leaves the menu as set above.
        try {
            if (isFlow.equals("1")) {//判断是否在流程当中
                // The transfer target sees only the recall entry. Other viewers of a flow task get
                // every entry except move.
                if (transferUserId.equals(SPUtils.share().getString("userId"))) {//判断当前用户是否为转交对象

                    tvMoveTo.setText(R.string.recall);
                    tvMoveTo.setVisibility(View.VISIBLE);
                    tvMatrixTree.setVisibility(View.GONE);
                    tvProjectFile.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                    tvReset.setVisibility(View.GONE);
                } else {
                    tvMoveTo.setVisibility(View.GONE);

                    tvMatrixTree.setVisibility(View.VISIBLE);
                    tvProjectFile.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                    tvReset.setVisibility(View.VISIBLE);
                    tvMoveTo.setText(R.string.text_move_to);
                }
            }
        } catch (Exception e) {

        }

        // With start S and no end, the text is the deadline label followed by S. With end E, it
        // becomes the label, S, "  ~  " and E.
        if (TextUtils.isEmpty(endTime)) {
            mTvDate.setText(getResources().getText(R.string.deadline) + startTime);
        } else {
            mTvDate.setText(getResources().getText(R.string.deadline) + startTime + "  ~  " + endTime);
        }

        tvDateDesc.setText(Utils.checkNotNull(taskDetailBean.getTermDescribe()));
        // 存放成员数据
        ArrayList<TaskDetailNew.MembersBean> members = (ArrayList<TaskDetailNew.MembersBean>) taskDetailBean.getMembers();
        // mSelectedUsers is rebuilt from both members and supervisors, and mSelectedExcutors
        // starts empty. The add buttons and event 13 later reuse these lists.
        ArrayList<TaskDetailNew.MembersBean> supervisors = (ArrayList<TaskDetailNew.MembersBean>) taskDetailBean.getSupervisors();
        mSelectedUsers = new ArrayList<>();
        mSelectedExcutors = new ArrayList<>();
        StringBuilder members_b = new StringBuilder();
        if (members != null) {
            for (TaskDetailNew.MembersBean member : members) {
                User user = new User();
                user.setEmployeeName(member.getName());
                user.setId(member.getId());
                mSelectedUsers.add(user);
                // Joins names with commas without a leading separator. For example, A then B gives
                // "A,B".
                if (!TextUtils.isEmpty(members_b.toString())) {
                    members_b.append(",");
                }
                members_b.append(member.getName());
            }
        }
        String name_string = members_b.toString();
        tvMemberDetail.setText(Utils.checkNotNull(name_string));

        // 存放跟踪者数据
        StringBuilder supervisorsName = new StringBuilder();
        if (supervisors != null) {
            for (TaskDetailNew.MembersBean supervisorsUser : supervisors) {
                User user = new User();
                user.setEmployeeName(supervisorsUser.getName());
                user.setId(supervisorsUser.getId());
                mSelectedUsers.add(user);
                if (!TextUtils.isEmpty(supervisorsName.toString())) {
                    supervisorsName.append(",");
                }
                supervisorsName.append(supervisorsUser.getName());
            }
        }
        String followers_string = supervisorsName.toString();
        tvFollowers.setText(Utils.checkNotNull(followers_string));

        TaskDetailNew.ParentObjBean parentBean = taskDetailBean.getParentObj();
        mRvSourceLayout.setVisibility(View.VISIBLE);
        if (parentBean != null) {
            // Shows the task_from label and project name, followed by ">" and the parent task's
            // name when there is a parent.
            mTvSource.setText(Utils.checkNotNull(getResources().getString(R.string.task_from) + taskDetailBean.getProjectName()) + ">" + Utils.checkNotNull(taskDetailBean.getParentObj().getTaskName()));
        } else {
            mTvSource.setText(Utils.checkNotNull(getResources().getString(R.string.task_from) + taskDetailBean.getProjectName()));
        }
        // Runs last because it reads isUpdate, taskStatus, isArchive and isFlow, which were all
        // set above.
        showPermissionsModule();
    }

    /**
     * 拍照和附件
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto gets every result first, so gallery and camera picks reach takeSuccess. The
        // switch below handles this screen's own request codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (extendMenuContainer.getVisibility() == View.VISIBLE) {
            extendMenuContainer.setVisibility(View.GONE);
        }
        switch (requestCode) {
            case REQUEST_ADD_CHILD_TASK://添加子任务
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
                    notifyRefreshMatrixList();
                }
                break;
            case TO_CHILDTASK_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
                }
                // 继续执行下一个分支
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    notifyRefreshMatrixList();
                    finish();
                }
                break;
            case REQUEST_TERMINATED_TASK://终止任务
                if (resultCode == Activity.RESULT_OK) {
                    onStatusChanged(true, "");
                    notifyRefreshMatrixList();
                    // Passes RESULT_OK on so the screen that opened this one learns the task
                    // changed.
                    setResult(RESULT_OK);
                }
                break;
            case REQUEST_LINKED_MEETING:
                if (resultCode == Activity.RESULT_OK) {
                    onStatusChanged(true, "");
                }
                break;
            case REQUEST_CODE_FILE:
                // resultCode isn't checked here. When handleDataFromIntent yields no file, the
                // progress indicator is dismissed and nothing is uploaded. Otherwise the upload
                // answer arrives in onPostFile.
                showProgress();
                file = FileUtils.handleDataFromIntent(data);
                if (file == null) {
                    dismissProgress();
                    return;
                }
                presenter.uploadFile(file);
                break;
        }
    }

    /**
     * @param recordContent 文字内容
     * @param fileName      文件名
     */
    private void taskRecordAddToNet(String recordContent, String fileName) {//发任务记录
        // Record type is picked by which input is present. Text gives "1" with the text as
        // content. A file name gives "3" with name fileName. Neither gives "2", named by the
        // current milliseconds. Types "2" and "3" use netReturnAddress as content and stop
        // silently without it.
        String recordType = "";
        String recordName = "";

        if (taskDetailBean != null && !TextUtils.isEmpty(taskDetailBean.getTaskId())) {
            String taskId = taskDetailBean.getTaskId();

            if (!TextUtils.isEmpty(recordContent)) {//文字
                recordType = "1";
            } else if (!TextUtils.isEmpty(fileName)) {//文件
                recordType = "3";//文件3
                if (!TextUtils.isEmpty(netReturnAddress)) {
                    recordContent = netReturnAddress;
                } else {
                    return;
                }
                recordName = fileName;
            } else {
                recordName = String.valueOf(System.currentTimeMillis());
                if (!TextUtils.isEmpty(netReturnAddress)) {
                    recordContent = netReturnAddress;
                } else {
                    return;
                }
                recordType = "2";
            }

            // Runs on the IO scheduler and delivers the result on the main thread, so the handlers
            // may touch views directly.
            HttpClient.Builder.getZgServer(false).taskRecordAddToNet(taskId, recordContent, recordType, "", recordName).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<String>() {
                        @Override
                        public void handleSuccess(ResultObjBean<String> response) {
                            // On success the task reloads, the matrix list is notified and the
                            // input panel closes. Failures get only the subscriber's default
                            // handling.
                            if (!TextUtils.isEmpty(parentTaskId) && presenter != null) {
                                onStatusChanged(true, "");
                            }
                            notifyRefreshMatrixList();
                            if (extendMenuContainer.getVisibility() == View.VISIBLE) {
                                extendMenuContainer.setVisibility(View.GONE);
                                hideSoftKeyboard();
                            }
                        }

                        @Override
                        public void handleFail(String message) {
                            super.handleFail(message);
                        }
                    });


        } else {
            ToastUtils.showShort(getResources().getString(R.string.unable_to_send));
        }


    }


    /**
     * 附件上传结果
     *
     * @param postFile
     */
    public void onPostFile(PostFile postFile) {
        // An empty src leaves the previous address in netReturnAddress. The returned name is
        // always passed as fileName, so an upload with a non-empty name becomes a type "3" record.
        String src = postFile.getSrc();
        if (!TextUtils.isEmpty(src)) {
            netReturnAddress = src;
        }
        String name = postFile.getName();
        returnFileName = name;
        taskRecordAddToNet("", name);
    }

    @Override
    public void onClick(int itemId, View view) {
        // Item ids come from the registerMenuItem calls in initViews. The gallery asks for write
        // permission under code 0 when it is missing, and the file browser is given
        // REQUEST_CODE_FILE for its result.
        switch (itemId) {
            case 0:
                isfile = false;
                //打开图片选择器
                if (EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
                    getFromGallery();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);
                }
                break;
            case 1:
                isfile = false;
                //拍照
                getFromCamera();
                break;
            case 2:
                //文件
                isfile = true;
                FileUtils.openFileBrowser(this, REQUEST_CODE_FILE, REQUEST_UPLOAD_FILE);
                break;
            default:
                break;

        }
        // The input panel closes after any item, including unknown ids.
        extendMenuContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets TakePhoto keep its pending capture state across re-creation of the activity.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both libraries get the result. EasyPermissions runs the matching @AfterPermissionGranted
        // method, and PermissionManager resumes the TakePhoto call saved in invokeParam.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * After a grant, the TakePhoto gallery opens here, the same one used by onClick.
     */
    @AfterPermissionGranted(0)
    private void onWritePermissionGranted() {
        // Asks again under code 0 if the permission is still missing, so a later grant comes back
        // to this method.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            getFromGallery();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.make_sure_to_open_permissions), 0, PermissionConstant.WRITE_FILE);
        }
    }

    @AfterPermissionGranted(1)
    private void onCameraPermissionGranted() {
        // Retries the camera after a grant under code 1, or asks again under the same code.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.CAMERA)) {
            getFromCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_permission), 1, PermissionConstant.CAMERA);

        }
    }

    @AfterPermissionGranted(5)
    private void onUploadFilePermissionGranted() {
        // A grant under code 5 opens the file browser. Its re-request uses code 0, so a grant from
        // that request is handled by onWritePermissionGranted.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.WRITE_FILE)) {
            FileUtils.openFileBrowser(this, REQUEST_CODE_FILE, REQUEST_UPLOAD_FILE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_permission), 0, PermissionConstant.WRITE_FILE);
        }
    }

    @Override
    public void takeSuccess(TResult resultDto) {
        // Progress starts before the upload. It is dismissed here only when the image file is
        // missing, and otherwise the upload flow ends it.
        if (resultDto != null) {
            showProgress();
            String imagePath = resultDto.getImage().getPath();
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                onGetfile(imgFile);
            } else {
                ToastUtils.showShort(R.string.text_file_not_exist);
                dismissProgress();
            }

        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    private TakePhoto getTakePhoto() {
        // Built lazily once. Binding through TakePhotoInvocationHandler with this as the listener
        // lets permission checks reach invoke.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this)
                    .bind(new TakePhotoImpl(this, this));
            // Compression limits images to 1024 × 1024 bytes, which is 1 MB, and false turns off
            // the compression progress dialog.
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(1024 * 1024)
                    .create();
            compressConfig = config;
            takePhoto.onEnableCompress(config, false);
        }
        return takePhoto;
    }

    private void getFromGallery() {
        getTakePhoto().onPickFromGallery();

    }

    private void getFromCamera() {
        // The capture target is named by the current time in milliseconds plus ".jpg", and its Uri
        // is handed to TakePhoto as a file URI.
        file = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
        Uri fileUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(fileUri);
    }

    private void onGetfile(File file) {
        presenter.uploadFile(file);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a system prompt is pending, so the parameters are kept for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this),
                invokeParam.getMethod()
        );
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void notifyRefreshMatrixList() {
        // Type 10 with no payload is the signal this screen sends after any change that affects
        // the matrix list.
        EventBus.getDefault().post(new BusEvent(10, 0, false, null, null));
    }

    //修改责任人成功，刷新界面
    public void refreshResponser() {
        // Shows the name stored by event 19 right away, then reloads for the rest of the details.
        tvHoster.setText(userExecutor.getEmployeeName());
        onStatusChanged(true, "");
    }

    public void onStatusChanged(boolean isSuccess, String message) {
        // A failure shows the message and leaves the screen unchanged. Success always refetches
        // the whole task.
        if (isSuccess) {
            presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
        } else {
            ToastUtils.showShort(message);
        }
    }

    public void showDeleteDialog(final int deleteFlag, final ArrayList<TaskDetailNew.MembersBean> membersBeanList) {
        if (membersBeanList == null || membersBeanList.size() == 0) {
            return;
        }
        // Clears the check flags so choices from an earlier dialog aren't preselected.
        for (TaskDetailNew.MembersBean supervisor : membersBeanList) {
            supervisor.setChecked(false);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_members, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        final DeleteAdapter deleteAdapter = new DeleteAdapter(membersBeanList, this);
        listView.setAdapter(deleteAdapter);
        AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected people are sent as JSON in the delete slot, with the add slot null.
                // Any flag other than ADD_MEMBER goes to followers.
                String json = new Gson().toJson(deleteAdapter.getSelected());
                if (deleteFlag == ADD_MEMBER) {
                    presenter.changeMembers(parentTaskId, taskPathCode, json, null);
                } else {
                    presenter.changeFollowers(parentTaskId, json, null);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();

        dialog.getWindow().setWindowAnimations(R.style.BaseDialog);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 审批
     */
    private void showCheckDialog() {
        final CheckDialog dialog = new CheckDialog(this, true);
        dialog.setMessageText(getResources().getString(R.string.text_task_pass), "", getString(R.string.pass), getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Approves the task on the server. What happens next depends on the presenter's
                // answer.
                presenter.setCheckTask(parentTaskId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void toStartConversation() {
        // The responsible person gets a portrait URL only when it is the logged-in user, whose URL
        // is stored locally.
        User user = new User();
        user.setEmployeeName(taskDetailBean.getResponsiblePersonName());
        user.setId(taskDetailBean.getResponsiblePersonUserId());
        if (taskDetailBean.getResponsiblePersonUserId().equals(SPUtils.share().getString("userId"))) {
            user.setPortraitUrl(SPUtils.share().getString("portraitUrl"));
        }

        // After clearing, mSelectedUsers holds only the responsible person, and that single-entry
        // list is passed as "userList".
        mSelectedUsers.clear();
        if (taskDetailBean.getSupervisors() != null) {
            new ArrayList<TaskDetailNew.MembersBean>().addAll(taskDetailBean.getSupervisors());
        }
        mSelectedUsers.add(user);
        Intent intent = new Intent(this, StartConversationActivity.class);
        intent.putExtra("taskId", parentTaskId);
        intent.putExtra("isLetMeeting", true);
        intent.putExtra("taskName", taskDetailBean.getTaskName());
        intent.putExtra("userList", mSelectedUsers);
        startActivity(intent);
    }

    private void initMenu() {
        View menuView = getLayoutInflater().inflate(R.layout.layout_task_menu, null);
        tvProjectFile = menuView.findViewById(R.id.tvProgramFiles);
        tvShare = menuView.findViewById(R.id.tvShare);
        tvMatrixTree = menuView.findViewById(R.id.tvMatrixMap);
        tvMoveTo = menuView.findViewById(R.id.tvMoveTask);
        tvReset = menuView.findViewById(R.id.tvReset);
        // Role types "11" and "15" show the move entry, and only level "1" tasks show project
        // files. setTaskBasicInfo can change the move entry again for flow tasks.
        if (!TextUtils.isEmpty(roleType) && (roleType.equals("11") || roleType.equals("15"))) {
            tvMoveTo.setVisibility(View.VISIBLE);
        } else {
            tvMoveTo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taskLevel) && taskLevel.equals("1")) {
            tvProjectFile.setVisibility(View.VISIBLE);
        } else {
            tvProjectFile.setVisibility(View.GONE);
        }
        // The popup is focusable. The transparent background is set so touches outside it dismiss
        // it.
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.anim.slide_in_left);
    }

    /**
     * 确认把任务转移给指定用户
     *
     * @param user
     */
    private void showDialog(final User user) {
        final CheckDialog dialog = new CheckDialog(this, true);
        dialog.setMessageText(String.format(getString(R.string.confirm_move_to), user.getEmployeeName()), "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Confirming starts the server move. The dialog isn't dismissed here, and the
                // screen closes only after the transfer message is sent.
                sendTaskTransferMsg(user);
            }
        });
        dialog.show();
    }

    private void sendTaskTransferMsg(final User user) {

        // Falls back to getUserId when the picked user has no id.
        String userId = TextUtils.isEmpty(user.getId()) ? user.getUserId() : user.getId();
        // One UUID is sent both to the server move and in the chat message, so the two carry the
        // same value.
        String uuid = UUID.randomUUID().toString();

        showProgress();
        HttpClient.Builder.getZgServer(false).moveTaskTo(taskDetailBean.getTaskPathCode(), taskDetailBean.getProjectId(), taskDetailBean.getTaskId(), userId, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> response) {
                        dismissProgress();
                        // A result above 0 counts as moved. Only then does the target user get a
                        // private transfer message, and sending it closes this screen.
                        if (response.getResult() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TaskTransferMessage taskTransferMessage = new TaskTransferMessage();
                                    taskTransferMessage.setTaskId(taskDetailBean.getTaskId());
                                    taskTransferMessage.setTaskName(taskDetailBean.getTaskName());
                                    taskTransferMessage.setUuid(uuid);
                                    // The extra is the message serialised before the extra itself
                                    // is set.
                                    taskTransferMessage.setExtra(new Gson().toJson(taskTransferMessage));
                                    //个人
                                    Message transferMsg = new Message();
                                    transferMsg.setContent(taskTransferMessage);
                                    transferMsg.setConversationType(Conversation.ConversationType.PRIVATE);
                                    transferMsg.setTargetId(user.getId());
                                    transferMsg.setMessageDirection(Message.MessageDirection.SEND);
                                    RongIM.getInstance().sendMessage(transferMsg, getString(R.string.text_task_transfer_msg), new Gson().toJson(taskTransferMessage), new IRongCallback.ISendMediaMessageCallback() {

                                        @Override
                                        public void onProgress(Message message, int i) {
                                        }

                                        @Override
                                        public void onCanceled(Message message) {
                                        }

                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            finish();
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                                }
                            });

                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    public void resetTaskSuccessfully() {
        // 重新加载任务数据
        presenter.getTaskDetails(parentTaskId, roleType, taskLevel, taskPathCode, projectId);
    }

    /**
     * 根据不同的状态来显示不同的功能
     */
    private void showPermissionsModule() {

        //有修改权限、任务执行中、未归档且不在流程中时才显示编辑操作
        if (isUpdate != 3 && isUpdate != 0 && (TextUtils.isEmpty(taskStatus) || taskStatus.equals(TASK_STATUS_ONE)) && (isArchive != 1) && (TextUtils.isEmpty(isFlow) || !isFlow.equals("1"))) {
            tvModifyManager.setVisibility(View.VISIBLE);
            tvModifyDate.setVisibility(View.VISIBLE);
            imgAddMembers.setVisibility(View.VISIBLE);
            imgDeleteMembers.setVisibility(View.VISIBLE);
            imgAddFollowers.setVisibility(View.VISIBLE);
            imgDeleteFollowers.setVisibility(View.VISIBLE);
            mTvAddChildTask.setVisibility(View.VISIBLE);
            mTvAddRecord.setVisibility(View.VISIBLE);
            linearMeetAction.setVisibility(View.VISIBLE);
            mLlBottomLayout.setVisibility(View.VISIBLE);
        } else {
            tvModifyManager.setVisibility(View.GONE);
            tvModifyDate.setVisibility(View.GONE);
            imgAddMembers.setVisibility(View.GONE);
            imgDeleteMembers.setVisibility(View.GONE);
            imgAddFollowers.setVisibility(View.GONE);
            imgDeleteFollowers.setVisibility(View.GONE);
            mTvAddChildTask.setVisibility(View.GONE);
            mTvAddRecord.setVisibility(View.GONE);
            linearMeetAction.setVisibility(View.GONE);
            mLlBottomLayout.setVisibility(View.GONE);
            // Example: isUpdate 3 on an in-progress task hides every other control but still
            // allows adding records.
            if (isUpdate == 3 && taskStatus.equals(TASK_STATUS_ONE)) {
                mTvAddRecord.setVisibility(View.VISIBLE);
            }
        }
    }
}
