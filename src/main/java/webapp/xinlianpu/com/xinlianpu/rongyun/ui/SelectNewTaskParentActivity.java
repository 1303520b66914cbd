/*
 * Hosts a drill-down picker for moving a task under a new parent. It starts with a root
 * ProjectTaskListFragment, and each time a project or task is chosen it replaces the container
 * with a deeper list pushed onto the back stack. Choices arrive either as EventBus type 76 events
 * handled on the main thread or through direct calls to addNewFragment. Both paths keep roleType
 * from the last picked project and pass it to deeper task lists. The task id, actionType and uuid
 * read from the launch intent are forwarded to every list, and the move button posts a type 77
 * event carrying the task id.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;

public class SelectNewTaskParentActivity extends BaseActivity {

    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;

    /**
     * Role type of the most recently picked project, reused for task entries picked below it; it
     * stays 0 until a project is picked.
     */
    private int roleType;
    /**
     * Intent extra key for the id of the task being moved, written by startMoveTaskToActivity and
     * read in initViews.
     */
    public static final String TASK_ID = "task_id";

    /**
     * Task id from the launch intent, sent as the string payload of the type 77 event; it is null
     * if the extra was not supplied.
     */
    private String taskInfo;
    private int actionType;
    private String uuid;

    @OnClick(R.id.imageBack)
    void onBackClick() {
        // With lists on the back stack this pops one level; at the root list, which is not on the
        // stack, it finishes the activity.
        onBackPressed();
    }

    @OnClick(R.id.tvCancel)
    void onCancleClick() {
        // Closes the picker at once, however deep the stack of lists is.
        finish();

    }

    @OnClick(R.id.tvMove)
    void onMoveConfirm() {
        // Posts event type 77 with the task id as its payload; this method does not finish the
        // activity itself.
        EventBus.getDefault().post(new BusEvent(77, 0, false, taskInfo, null));
    }

    @Override
    protected void setClickListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_task_newparent;
    }

    @Override
    protected void setupToolbar() {

    }

    /**
     * Request code passed to startActivityForResult, so the caller can match the result it gets
     * back.
     */
    public static final int REQEUST_MOVE = 10;

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.select_project);
        imgRight.setVisibility(View.GONE);
        // Extras are read before the first addFragment call because addFragment forwards
        // actionType and uuid to every list fragment.
        taskInfo = getIntent().getStringExtra(TASK_ID);
        actionType = getIntent().getIntExtra("actionType", 0);
        uuid = getIntent().getStringExtra("uuid");
        // The lists below post the project or task to open as event 76.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The root list gets role type 0 and no parent item, and is not added to the back stack,
        // so back from it leaves the screen.
        addFragment(0, null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEnvent(BusEvent event) {
        // Example: a project with role type 2 sets roleType to 2 and pushes its list; a task
        // picked inside it then pushes a list built with role type 2 and that task.
        if (event.getType() == 76) {
            int numData = event.numData;
            Object obj = event.getObj();
            if (obj instanceof ProjectListBean.TaskProjectListBean.ListBean) {
                ProjectListBean.TaskProjectListBean.ListBean projectlist = (ProjectListBean.TaskProjectListBean.ListBean) obj;
                roleType = projectlist.getRoleType();
                addFragment(roleType, projectlist, true);
            } else if (obj instanceof ProjectTaskListBean.TaskListBean.ListBean) {
                addFragment(roleType, (ProjectTaskListBean.TaskListBean.ListBean) obj, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 动态添加Fragment
     */
    private void addFragment(int b, Parcelable s, boolean boo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ProjectTaskListFragment fragment = ProjectTaskListFragment.getInstance(b, s, actionType, uuid);
        if (boo) {
            transaction.replace(R.id.frameContainer, fragment).addToBackStack("").commitAllowingStateLoss();
        } else {
            transaction.replace(R.id.frameContainer, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 转移主任务入口
     */
    public static void startMoveTaskToActivity(Activity activity, String taskId, int actionType, String uuid) {
        Intent intent = new Intent(activity, SelectNewTaskParentActivity.class);
        intent.putExtra(TASK_ID, taskId);
        intent.putExtra("actionType", actionType);
        intent.putExtra("uuid", uuid);
        // Opens the picker for a result under REQEUST_MOVE, passing the task id, actionType and
        // uuid under the keys initViews reads.
        activity.startActivityForResult(intent, REQEUST_MOVE);
    }

    /**
     * Same push as the type 76 event path, and roleType is stored from the picked project the same
     * way.
     */
    public void addNewFragment(Object obj) {
        // Objects of any other type are ignored and push nothing.
        if (obj instanceof ProjectListBean.TaskProjectListBean.ListBean) {
            ProjectListBean.TaskProjectListBean.ListBean projectlist = (ProjectListBean.TaskProjectListBean.ListBean) obj;
            roleType = projectlist.getRoleType();
            addFragment(roleType, projectlist, true);
        } else if (obj instanceof ProjectTaskListBean.TaskListBean.ListBean) {
            addFragment(roleType, (ProjectTaskListBean.TaskListBean.ListBean) obj, true);
        }
    }
}
