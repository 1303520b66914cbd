/*
 * Builds a form for creating a task and submits it through CreateNewTaskPresenter. Launch extras
 * set by startActivity or startActivityForResult are read in setupToolbar. That method also seeds
 * the start date and builds both date pickers, then creates the presenter. Manager, member,
 * follower and project choices come back as BusEvent posts handled in onReceiveEvent. That handler
 * stores the chosen user ids as strings and redraws the name rows. confirm validates the form,
 * disables the submit button and calls the presenter, which answers through createTaskSuccess or
 * createTaskFail to either finish the screen or re-enable the button.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.CreateNewTaskPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.view.CreateNewTaskView;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class CreateNewTaskActivity extends BaseActivity implements View.OnClickListener, CreateNewTaskView {

    @BindView(R.id.project_belongs_rl)
    RelativeLayout project_belongs_rl;
    @BindView(R.id.task__name_et)
    EditText task__name_et;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.task_des_et)
    EditText task_des_et;
    @BindView(R.id.task_time_start_tv)
    TextView task_time_start_tv;
    @BindView(R.id.task_time_end_tv)
    TextView task_time_end_tv;
    @BindView(R.id.manager_name_tv)
    TextView manager_name_tv;
    @BindView(R.id.manager_name_rl)
    RelativeLayout manager_name_rl;
    @BindView(R.id.project_member_ll)
    LinearLayout project_member_ll;
    @BindView(R.id.project_follower_ll)
    LinearLayout project_follower_ll;
    @BindView(R.id.choose_follower_tv)
    TextView choose_follower_tv;
    @BindView(R.id.choose_member_tv)
    TextView choose_member_tv;
    @BindView(R.id.project_belongs_tv)
    TextView project_belongs_tv;
    @BindView(R.id.task_affirm_tv)
    TextView task_affirm_tv;
    @BindView(R.id.member_name_rl)
    RelativeLayout member_name_rl;
    @BindView(R.id.member_click_rl)
    RelativeLayout member_click_rl;
    @BindView(R.id.follower_name_rl)
    RelativeLayout follower_name_rl;
    @BindView(R.id.follower_click_rl)
    RelativeLayout follower_click_rl;


    /**
     * Holds the current member selection. Each type-48 event replaces it whole, and it is passed
     * back to SupervisorSelectActivity so the picker opens with the earlier choice.
     */
    private ArrayList<User> memberList =new ArrayList<>();
    /**
     * Holds the follower selection in the same way, replaced by each type-49 event.
     */
    private ArrayList<User> followerList =new ArrayList<>();
    private TimePickerView pvTimeStart;
    private TimePickerView pvTimeEnd;
    private CreateNewTaskPresenter presenter;

    private String taskDes,taskName;
    private String projectName;
    private String projectId;
    /**
     * Both are the String form of a Date's getTime() value and are parsed back with Long.parseLong
     * when the pickers compare dates. endTimeStamp stays null until an end date is picked.
     */
    private String startTimeStamp,endTimeStamp;
    /**
     * "0" is what createTask receives for these when there is no parent task, since only the type
     * "2" branch overwrites them from the intent.
     */
    private String taskParentId = "0";
    private String parentLevel = "0";
    /**
     * managerString is a single user id. memberString and followerString are comma-joined ids, or
     * null when nothing is chosen, and confirm passes all three to createTask as they are.
     */
    private String managerString,memberString,followerString;
    private Calendar endDate,startDate;
    private String type,endTimeStampData;
    private String taskParentEndDate;
    private String taskProjectEndDate;
    private Calendar defEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated registration from failing. onDestroy undoes this.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_task;
    }


    /**
     * Both launchers put the same seven extras. setupToolbar reads them back by these exact keys,
     * so a renamed key must change in all three places.
     */
    public static void startActivity(Context context, String type,String projectName,String projectId,String taskParentId,String parentLevel,String taskParentEndDate,String taskProjectEndDate) {
        Intent intent = new Intent(context, CreateNewTaskActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("projectName", projectName);
        intent.putExtra("projectId", projectId);
        intent.putExtra("taskParentId", taskParentId);
        intent.putExtra("parentLevel", parentLevel);
        intent.putExtra("taskParentEndDate", taskParentEndDate);
        intent.putExtra("taskProjectEndDate", taskProjectEndDate);

        context.startActivity(intent);
    }
    /**
     * context must be an Activity, because it is cast to one to call startActivityForResult.
     */
    public static void startActivityForResult(Context context, int requestCode, String type,String projectName,String projectId,String taskParentId,String parentLevel,String taskParentEndDate,String taskProjectEndDate) {
        Intent intent = new Intent(context, CreateNewTaskActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("projectName", projectName);
        intent.putExtra("projectId", projectId);
        intent.putExtra("taskParentId", taskParentId);
        intent.putExtra("parentLevel", parentLevel);
        intent.putExtra("taskParentEndDate", taskParentEndDate);
        intent.putExtra("taskProjectEndDate", taskProjectEndDate);
        ((Activity) context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void setupToolbar() {
        // The extra must be non-null, because equals is called on it directly. Any value other
        // than "1" or "2" leaves the project field open for selection.
        type = getIntent().getStringExtra("type");//1:创建项目任务进入，2：从子任务进入
        if (type.equals("1")){
            projectName = getIntent().getStringExtra("projectName");
            projectId = getIntent().getStringExtra("projectId");
            project_belongs_tv.setClickable(false);
            project_belongs_tv.setText(projectName);

        }else if (type.equals("2")){
            project_belongs_tv.setClickable(false);
            project_belongs_tv.setText(projectName);
            projectName = getIntent().getStringExtra("projectName");
            project_belongs_tv.setText(projectName);
            projectId=getIntent().getStringExtra("projectId");
            taskParentId=getIntent().getStringExtra("taskParentId");
            parentLevel = getIntent().getStringExtra("parentLevel");
            taskParentEndDate = getIntent().getStringExtra("taskParentEndDate");
            taskProjectEndDate = getIntent().getStringExtra("taskProjectEndDate");
        }else{
            // Only in this branch does tapping the project text open SelectProjectActivity, whose
            // choice comes back as event 51.
            project_belongs_tv.setOnClickListener(this);
        }


        // initDate must run before any date click, because the end picker parses startTimeStamp.
        initDate();
        presenter = new CreateNewTaskPresenter(this,this);
    }

    private void initDate() {
        // Seeding the start with the current time means confirm's start-time check passes even if
        // the user never opens the start picker.
        startTimeStamp = System.currentTimeMillis()+"";
          task_time_start_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(),"yyyy/MM/dd"));

        pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start is checked against the end only once an end exists. A rejected pick
                // shows a toast and leaves both the label and startTimeStamp unchanged.
                if(!TextUtils.isEmpty(endTimeStamp)){
                    if (DateUtil.compareDate(date.getTime(),Long.parseLong(endTimeStamp))==1){    //结束时间小于开始时间
                        ToastUtils.showShort(R.string.date_cannot_greater);
                        return;
                    }
                }
                task_time_start_tv.setText(DateUtil.formatDate(date,"yyyy/MM/dd"));
                startTimeStamp =date.getTime()+"";
            }
        }).build();
        pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // startTimeStamp needs no empty check here because initDate has already set it. A
                // rejected pick keeps the previous end date and label.
                if (DateUtil.compareDate(Long.parseLong(startTimeStamp),date.getTime())==1){    //结束时间小于开始时间
                    ToastUtils.showShort(R.string.date_cannot_greater);
                    return;
                }
                task_time_end_tv.setText(DateUtil.formatDate(date,"yyyy/MM/dd"));
                endTimeStamp =date.getTime()+"";
            }
        }).build();
    }

    @Override
    protected void setClickListener() {
        // All of these route to onClick, so a tap anywhere on a member or follower area opens the
        // same picker.
        project_belongs_rl.setOnClickListener(this);
        manager_name_rl.setOnClickListener(this);
        task_affirm_tv.setOnClickListener(this);
        task_time_start_tv.setOnClickListener(this);
        task_time_end_tv.setOnClickListener(this);
        member_name_rl.setOnClickListener(this);
        member_click_rl.setOnClickListener(this);
        project_member_ll.setOnClickListener(this);
        follower_name_rl.setOnClickListener(this);
        follower_click_rl.setOnClickListener(this);
        project_follower_ll.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, so the handlers can change views directly. Types 48 and 49 replace
     * the member or follower list, 50 and 52 both set the manager, and 51 takes the project name
     * from getObj and its id from getMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {

        if (event.getType()==48){
            memberList = (ArrayList<User>)event.getObj();
            // Old name labels are cleared first so a new selection replaces the row instead of
            // appending to it. A null or empty list brings back the placeholder text and nulls the
            // id string, so createTask gets no members.
            project_member_ll.removeAllViews();

            if (memberList != null && memberList.size() > 0) {
                choose_member_tv.setVisibility(View.GONE);
                bindHZSWData(memberList,project_member_ll);
                memberString = setStringList(memberList);
            }else {
                choose_member_tv.setVisibility(View.VISIBLE);
                memberString = null;
            }

        }else if (event.getType()==49){
            followerList = (ArrayList<User>)event.getObj();
            project_follower_ll.removeAllViews();

            if (followerList != null && followerList.size() > 0) {
                choose_follower_tv.setVisibility(View.GONE);
                bindHZSWData(followerList,project_follower_ll);
                followerString = setStringList(followerList);
            }else {
                choose_follower_tv.setVisibility(View.VISIBLE);
                followerString = null;
            }


        }else if (event.getType()==50){
            User user = (User) event.getObj();
            // A null user leaves the current manager unchanged.
            if (user!=null){
                manager_name_tv.setText(user.getEmployeeName());
                managerString = user.getId();
            }
        }else if (event.getType()==51){
            projectName = (String) event.getObj();
            projectId = event.getMessage();
            project_belongs_tv.setText(projectName);
        }else if (event.getType()==52){
            User user = (User) event.getObj();
            if (user!=null){
                manager_name_tv.setText(user.getEmployeeName());
                managerString = user.getId();
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_member_ll:
            case R.id.member_name_rl:
            case R.id.member_click_rl:
                // The current list is handed over so the picker opens with the existing selection.
                // The numeric arguments are passed through unchanged.
                SupervisorSelectActivity.startActivity(this, memberList, 2, 3);
                break;
            case R.id.follower_click_rl:
            case R.id.follower_name_rl:
            case R.id.project_follower_ll:
                SupervisorSelectActivity.startActivity(this, followerList, 2, 4);
                break;
            case R.id.task_affirm_tv:
                confirm();
                break;
            case R.id.manager_name_rl:
                // The manager picker starts with nothing preselected.
                SupervisorSelectActivity.startActivity(this, null, 1, 5);
                break;
            case R.id.task_time_start_tv:
                pvTimeStart.show(task_time_start_tv);
                break;
            case R.id.task_time_end_tv:
                pvTimeEnd.show(task_time_end_tv);
                break;
            case R.id.project_belongs_tv:
                readyGo(SelectProjectActivity.class);

                break;
        }
    }

    private void confirm() {

        // projectName is refreshed from the label, but createTask receives projectId and not the
        // name.
        projectName=project_belongs_tv.getText().toString().trim();
        taskName = task__name_et.getText().toString().trim();
        taskDes = task_des_et.getText().toString().trim();
        // The checks run in order and stop at the first failure with one toast. End date, members
        // and followers are optional and may reach createTask as null.
        if (TextUtils.isEmpty(taskName)){
            ToastUtils.showShort("请输入任务名字");
            return;
        }else if (TextUtils.isEmpty(taskDes)){
            ToastUtils.showShort("请输入任务描述");
            return;
        }else if (TextUtils.isEmpty(managerString)){
            ToastUtils.showShort("请选择负责人");
            return;
        }else if (TextUtils.isEmpty(startTimeStamp)) {
            ToastUtils.showShort("请选择开始时间");
            return;
        }
        // Blocks a double submission while the request is running. createTaskFail re-enables the
        // button, and success finishes the activity.
        task_affirm_tv.setClickable(false);
        presenter.createTask(projectId,taskParentId,parentLevel,taskName,startTimeStamp,endTimeStamp,managerString,followerString,memberString,null,null,taskDes);

    }


    /**
     * Adds one TextView per user showing getEmployeeName. All of them share one LayoutParams with
     * centred gravity and 10-pixel margins on every side. Callers clear the container first, so
     * repeated calls do not stack old names.
     */
    private void bindHZSWData(ArrayList<User> list, LinearLayout ll_flow_layout) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(10,10,10,10);

        for (int i = 0; i < list.size(); i++) {
            TextView chooseUser = new TextView(this);
            chooseUser.setText(list.get(i).getEmployeeName());
            chooseUser.setLayoutParams(lp);
            ll_flow_layout.addView(chooseUser);
            ll_flow_layout.invalidate();//通知ViewGroup 进行重绘
        }

    }

    /**
     * Joins user ids with commas and drops the trailing comma. For example, ids a, b, c build
     * "a,b,c," and return "a,b,c". An empty list returns null rather than an empty string.
     */
    private String setStringList(ArrayList<User> list2) {
        StringBuilder builder = new StringBuilder();
        for (User config : list2) {
            builder.append(config.getId());
            builder.append(",");
        }
        String s = builder.toString();
        if (s.length() > 0) {
            String substring = s.substring(0, s.length() - 1);
            return substring;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from keeping and calling into a destroyed activity.
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void createTaskSuccess(String data) {
        // A type 2 caller gets RESULT_OK through onActivityResult. Types 1 and 0 (a project's
        // tasks, My tasks) instead post event 55 so that the task lists refresh.
        if(type.equals("2")){
            setResult(RESULT_OK);
        }
        if (type.equals("1") || type.equals("0")){
            EventBus.getDefault().post(new BusEvent(55,0,false,"",null));
        }
        // finish runs for every type, after the result or event above has been set.
        finish();
    }

    @Override
    public void createTaskFail(String err) {
        // Only the submit button is restored, so the user can retry with the form values still in
        // place.
        task_affirm_tv.setClickable(true);
    }
}
