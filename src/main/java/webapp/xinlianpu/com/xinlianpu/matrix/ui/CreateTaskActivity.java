/*
 * Screen for creating a task, either top-level or a child of another task, from a name, a
 * description, start and end times, one executor and any number of supervisors. initViews reads
 * the launch extras, finds the views, registers with EventBus and builds the two time pickers
 * through initDate. User selections arrive as BusEvents of type 17 and are handled by
 * getSingleUser and getMutiUsers, which store the ids that submit sends. Submit passes every
 * collected value to CreateTaskPresenter.addTask. onTaskCreated and onChildTaskCreated are the
 * public completion callbacks: each dismisses the progress shown at submit and finishes the
 * screen.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.CreateTaskAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.CreateTaskPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class CreateTaskActivity<T extends ViewDataBinding> extends BaseActivity implements View.OnClickListener {

    private CreateTaskPresenter mPresenter;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageView tvUserName;
    private RecyclerView mRecycler;
    private CreateTaskAdapter mAdapter;
    private View layoutTransactor;
    private View layoutSupervisor;
    private TextView tv1;
    private TextView tv2;
    private View btnSubmit;
    private EditText tvTaskName;
    private EditText tvDesc;
    /**
     * Holds the chosen executor. getSingleUser clears the list before adding, so it has at most
     * one entry, and this list is what the executor picker is started with.
     */
    private ArrayList<User> mSingleUsers = new ArrayList<>();
    /**
     * The chosen supervisors, replaced as a whole by getMutiUsers and handed to mAdapter for the
     * horizontal list.
     */
    private ArrayList<User> mSelectedUsers = new ArrayList<>();
    /**
     * Both stay null until a selection arrives, go back to null when a selection is cleared, and
     * are passed to addTask as they are.
     */
    private String executorId = null;
    private String taskSupervisorIds = null;

    private TimePickerView pvTimeStart;
    private TimePickerView pvTimeEnd;
    /**
     * Epoch milliseconds kept as decimal strings. The picker callbacks parse them with
     * Long.parseLong, so they must always hold a number, and initDate sets both before either
     * picker can be shown.
     */
    private String startTimeStamp;
    private String endTimeStamp;

    /**
     * Defaults to true. The three node fields below are read from the Intent only when this is
     * false, so for a top-level task they reach addTask as null.
     */
    private boolean isParentTask = true;
    private String taskLevel;
    private String taskParentNode;
    private String taskRootNode;
    private User userExecutor = null;
    private String taskId;

    /**
     * Both launchers put the same four extras, and initViews ignores the node strings when
     * isParentTask is true.
     */
    public static void startActivity(Activity activity, boolean isParentTask, String taskLevel
            , String taskParentNode, String taskRootNode) {
        Intent intent = new Intent(activity, CreateTaskActivity.class);
        intent.putExtra("isParentTask", isParentTask);
        intent.putExtra("taskLevel", taskLevel);
        intent.putExtra("taskParentNode", taskParentNode);
        intent.putExtra("taskRootNode", taskRootNode);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen for a result under REQUEST_CODE. onChildTaskCreated is the path that sets
     * RESULT_OK for such a caller.
     */
    public static void startActivityForResult(Activity activity, boolean isParentTask, String taskLevel
            , String taskParentNode, String taskRootNode, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CreateTaskActivity.class);
        intent.putExtra("isParentTask", isParentTask);
        intent.putExtra("taskLevel", taskLevel);
        intent.putExtra("taskParentNode", taskParentNode);
        intent.putExtra("taskRootNode", taskRootNode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here and first used when submit is clicked.
        mPresenter = new CreateTaskPresenter(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_task;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus throws if the same subscriber registers twice, so this check lets initViews run
        // again without failing. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        isParentTask = intent.getBooleanExtra("isParentTask", true);
        if (!isParentTask) {
            taskLevel = intent.getStringExtra("taskLevel");
            taskParentNode = intent.getStringExtra("taskParentNode");
            taskRootNode = intent.getStringExtra("taskRootNode");
        }
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvUserName = (ImageView) findViewById(R.id.tvUserName);
        // The supervisor list is the view with id tvSupervisor, laid out horizontally by the
        // manager below.
        mRecycler = findViewById(R.id.tvSupervisor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CreateTaskAdapter(this);
        mRecycler.setAdapter(mAdapter);
        layoutTransactor = findViewById(R.id.layoutTransactor);
        layoutSupervisor = findViewById(R.id.layoutSupervisor);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        // initDate must run after tvStartTime and tvEndTime are found, because it writes their
        // initial labels.
        initDate();
        btnSubmit = findViewById(R.id.btnSubmit);
        tvTaskName = (EditText) findViewById(R.id.tvTaskName);
        tvDesc = (EditText) findViewById(R.id.tvDesc);
        // Only the name is watched: the submit button follows whether the trimmed name is empty,
        // while the description may stay blank.
        tvTaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnSate();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleUser(BusEvent event) {
        // Every BusEvent reaches both subscriber methods. Type 17 with numData 1 is handled here,
        // and numData 2 is left to getMutiUsers.
        if (event.getType() == 17) {
            int nData = event.getNumData();
            if (nData == 1) {
                userExecutor = (User) event.getObj();
                if (userExecutor != null) {
                    mSingleUsers.clear();
                    mSingleUsers.add(userExecutor);
                    tvUserName.setVisibility(View.VISIBLE);
                    ImageLoadUitls.loadHeaderImage(tvUserName, userExecutor.getPortraitUrl());// 加载图片
                    executorId = userExecutor.getId();
                } else {
                    // A null user hides the avatar and clears executorId, so submit sends no
                    // executor.
                    tvUserName.setVisibility(View.GONE);
                    executorId = null;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMutiUsers(BusEvent event) {
        if (event.getType() == 17) {
            int nData = event.getNumData();
            if (nData == 2) {
                // The object is cast without a check. An empty list resets taskSupervisorIds to
                // null.
                ArrayList<User> users = (ArrayList<User>) event.getObj();
                mSelectedUsers.clear();
                if (users.size() > 0) {
                    mSelectedUsers.addAll(users);
                    // Joins the ids with commas, then drops the trailing one: ids u1 and u2 build
                    // "u1,u2," and store "u1,u2".
                    StringBuilder sb = new StringBuilder();
                    for (User user : users) {
                        sb.append(user.getId()).append(",");
                    }
                    String temp = sb.toString();
                    if (temp.length() > 0) {
                        taskSupervisorIds = temp.substring(0, temp.length() - 1);
                    }
                }else{
                    taskSupervisorIds = null;
                }
                // The adapter is refreshed in both branches, so an empty selection also clears the
                // supervisors on screen.
                mAdapter.setSelectList(mSelectedUsers);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike onChildTaskCreated, this sets no result and instead posts a BusEvent of type 10
     * before closing.
     */
    public void onTaskCreated(String taskId) {
        dismissProgress();
        this.taskId = taskId;
        EventBus.getDefault().post(new BusEvent(10, 0, false, null, null));
        finish();
    }

    /**
     * Sets RESULT_OK for a caller that used startActivityForResult. No BusEvent is posted on this
     * path.
     */
    public void onChildTaskCreated(String taskId) {
        dismissProgress();
        this.taskId = taskId;
        this.setResult(RESULT_OK);
        finish();
    }

    /**
     * Both pickers use this as the lower bound of their range, and it keeps the current time of
     * day.
     */
    Calendar startDate;

    private void initDate() {
        startDate = Calendar.getInstance();
        // Setting its own year, month and day writes only the date fields, so the hour and minute
        // from getInstance remain.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // The selectable range ends three years after today, on the same month and day.
        endDate.set(startDate.get(Calendar.YEAR) + 3, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        tvStartTime.setText(DateUtil.formatDate(startDate.getTime(), "MM-dd E"));
        startTimeStamp = "" + startDate.getTimeInMillis();
        Calendar defEndDate = Calendar.getInstance();
        // The default end is exactly one day after the current moment, so the initial pair already
        // has start before end.
        defEndDate.add(Calendar.DAY_OF_YEAR, 1);
        tvEndTime.setText(DateUtil.formatDate(defEndDate.getTime(), "MM-dd E"));
        endTimeStamp = "" + defEndDate.getTimeInMillis();
        pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvStartTime.setText(DateUtil.formatDate(date, "MM-dd E"));
                // A result of 1 is treated as start later than end. The label then goes back to
                // the start kept in startTimeStamp.
                int interval = DateUtil.compareDate(date.getTime(), Long.parseLong(endTimeStamp));
                if (interval == 1) {
                    ToastUtils.showShort(R.string.date_cannot_greater);
                    tvStartTime.setText(DateUtil.formatDate(new Date(Long.parseLong(startTimeStamp)), "MM-dd E"));
                } else {
                    // Only an accepted pick updates the stored start, which submit later passes to
                    // addTask.
                    startTimeStamp = "" + date.getTime();
                }
            }
        })
            .setRangDate(startDate, endDate)
            .build();
        // Built with the same range as the start picker, so neither time can leave the three-year
        // window.
        pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTime.setText(DateUtil.formatDate(date, "MM-dd E"));
                // Same check for the end time. On rejection the label goes back to the end kept in
                // endTimeStamp, which is left unchanged.
                int compareResult = DateUtil.compareDate(Long.parseLong(startTimeStamp), date.getTime());
                if (compareResult == 1) {
                    ToastUtils.showShort(R.string.date_cannot_greater);
                    tvEndTime.setText(DateUtil.formatDate(new Date(Long.parseLong(endTimeStamp)), "MM-dd E"));
                } else {
                    endTimeStamp = "" + date.getTime();
                }
            }
        })
            .setRangDate(startDate, endDate)
            .build();
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void setClickListener() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        layoutTransactor.setOnClickListener(this);
        mRecycler.setOnClickListener(this);
        layoutSupervisor.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        btnSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The progress shown here is dismissed in onTaskCreated or onChildTaskCreated. The
                // text is trimmed, and the node fields stay null for a top-level task.
                showProgress();
                mPresenter.addTask(tvTaskName.getText().toString().trim(),
                        tvDesc.getText().toString().trim(), executorId, taskSupervisorIds,
                        startTimeStamp, endTimeStamp,isParentTask,taskLevel,taskRootNode,taskParentNode);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further BusEvents from reaching a finishing
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tvStartTime:
                pvTimeStart.show(tvStartTime);
                break;
            case R.id.tvEndTime:
                pvTimeEnd.show(tvEndTime);
                break;
            case R.id.tvUserName:
                // The avatar opens the executor's profile only once an executor has been chosen.
                if (executorId != null) {
                    FriendInfoActivity.startActivity(this, executorId, true, null);
                }
                break;
            // A click on the recycler itself opens the supervisor picker with the current
            // selection, as layoutSupervisor and tv2 do.
            case R.id.tvSupervisor:
                SupervisorSelectActivity.startActivity(this, mSelectedUsers, 2, 0);
                break;
            // The executor picker is started with mSingleUsers and 1, and the supervisor picker
            // with mSelectedUsers and 2.
            case R.id.layoutTransactor:
            case R.id.tv1:
                SupervisorSelectActivity.startActivity(this, mSingleUsers, 1, 0);
                break;
            case R.id.layoutSupervisor:
            case R.id.tv2:
                SupervisorSelectActivity.startActivity(this, mSelectedUsers, 2, 0);
                break;

        }
    }

    /**
     * A name of only spaces trims to empty and keeps submit disabled. Any other character enables
     * it.
     */
    private void checkBtnSate() {
        String taskName = tvTaskName.getText().toString().trim();
        if (TextUtils.isEmpty(taskName)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Lets code outside the text watcher set the submit state directly; the next edit of the name
     * applies checkBtnSate again.
     */
    public void enableSubmit(boolean b) {
        btnSubmit.setEnabled(b);
    }
}
