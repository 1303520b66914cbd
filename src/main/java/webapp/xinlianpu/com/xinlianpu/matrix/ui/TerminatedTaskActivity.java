/*
 * Screen for terminating a task: it shows a read-only summary of a task passed in as a parcel and
 * collects a reason, which it submits through TerminatedTaskPresenter. initViews reads the task
 * from the intent, fills the summary views and creates the presenter. The listeners in
 * setClickListener use all three, so they depend on initViews having run. The submit button's
 * background follows whether the reason field holds non-blank text. The parent-task row opens that
 * task's details only when the user may view it.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.TerminatedTaskPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class TerminatedTaskActivity extends BaseActivity {
    private ZQTitleView titleView;
    private TextView mTvTitle, mTvTopName, mTvTopTime, mTvTopStatue, mTvDate, mTvTopDesc, mTvModifyResponser, mTvSupervisorName,
            mTvMembers, mTvExecutorName,mTvSubmit;

    private EditText mEtReason;

    private TextView mTvSource;

    private boolean submiting = false;

    /**
     * The task travels as a Parcelable extra under "dataBean", which getIntentInfo reads back; the
     * screen is started for a result under requestCode.
     */
    public static void startActivityForResult(Activity context, TaskDetailNew tdn, int requestCode){
        Intent itent = new Intent(context,TerminatedTaskActivity.class);
        itent.putExtra("dataBean",tdn);
        context.startActivityForResult(itent,requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminated_task;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        // Viewing the parent needs a positive watcher value and a non-empty parent id; failing
        // either check shows the same no-permission toast.
        mTvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskDetailBean.getWatcher()<=0){//没有权限
                    ToastUtils.showShort(getResources().getString(R.string.no_right_check_upper_task));
                    return;
                }
                if (!TextUtils.isEmpty(taskDetailBean.getTaskParentId())) {
                    TaskDetailsActivity.openActivity(TerminatedTaskActivity.this, 0, taskDetailBean.getTaskParentId(), taskDetailBean.getRoleType(),  taskDetailBean.getTaskLevel(),
                            taskDetailBean.getTaskPathCode(),taskDetailBean.getProjectId());
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.no_right_check_upper_task)); // 无权查看上级任务
                }
            }
        });
        // The reason is trimmed, so whitespace-only input counts as empty and is rejected before
        // reaching the presenter.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = mEtReason.getText().toString().trim();
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showShort(getResources().getString(R.string.please_write_the_reason_for_termination));//请填写终止原因
                    return;
                }
                presenter.submitTerminatedReason(taskDetailBean.getTaskId(),reason);
            }
        });
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString().trim())){
                    mTvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_status_enable));
                }else{
                    mTvSubmit.setBackground(getResources().getDrawable(R.drawable.btn_create_task));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @BindView(R.id.imageAddMembers)
    ImageView imgAddMember;
    @BindView(R.id.imageAddFollowers)
    ImageView imgAddFollowers;

    @BindView(R.id.imageDeleteMembers)
    ImageView imgDeleteMember;
    @BindView(R.id.imageDeleteFollowers)
    ImageView imgDeleteFollowers;

    /**
     * Filled from the intent in getIntentInfo and read by every display and click path; a missing
     * extra leaves it null.
     */
    private TaskDetailNew taskDetailBean;
    private RelativeLayout mRvSourceLayout;
    private TerminatedTaskPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        // Must come before setTaskBasicmissage, which reads taskDetailBean.
        getIntentInfo();
        titleView = findViewById(R.id.titleView);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTopName = findViewById(R.id.tv_top_name);
        mTvTopTime = findViewById(R.id.tv_top_time);
        mTvTopStatue = findViewById(R.id.tv_top_status);
        mTvDate = findViewById(R.id.tvDateDesc);
        mTvTopDesc = findViewById(R.id.tv_top_desc);
        mTvModifyResponser = findViewById(R.id.tvModifyManagement);
        mTvSupervisorName = findViewById(R.id.tvFollowersDetail);
        mTvMembers = findViewById(R.id.tvModifyDeadline);
        mRvSourceLayout = findViewById(R.id.rv_source_layout);
        mTvSource = findViewById(R.id.tv_source);
        mEtReason = findViewById(R.id.et_content_terminated);
        mTvSubmit = findViewById(R.id.tv_submit);

        mTvExecutorName = findViewById(R.id.tvManager);

        // The modify rows and the add/delete icons are hidden; the icons are @BindView fields, so
        // they must already be bound at this point.
        mTvModifyResponser.setVisibility(View.GONE);
        mTvMembers.setVisibility(View.GONE);
        imgAddMember.setVisibility(View.GONE);
        imgAddFollowers.setVisibility(View.GONE);
        imgDeleteMember.setVisibility(View.GONE);
        imgDeleteFollowers.setVisibility(View.GONE);
        setTaskBasicmissage();
        // Created last; the submit listener relies on it.
        presenter = new TerminatedTaskPresenter(TerminatedTaskActivity.this);
    }

    private void setTaskBasicmissage() {
        mTvTitle.setText(Utils.checkNotNull(taskDetailBean.getTaskName()));

        mTvTopName.setText(Utils.checkNotNull(taskDetailBean.getTaskCreateUserName()));
        mTvTopTime.setText(Utils.checkNotNull(DateUtil.getTimeLine(taskDetailBean.getTaskCreateTime())));
        // Status codes "1", "2" and "3" pick the label and colour; any other value leaves the
        // status view as laid out.
        switch (taskDetailBean.getTaskStatus()){
            case "1":
                mTvTopStatue.setText(getResources().getString(R.string.implementation));//"执行中"
                mTvTopStatue.setTextColor(getResources().getColor(R.color.red_941a42));
                break;
            case "2":
                mTvTopStatue.setText(getResources().getString(R.string.completed));// "已完成"
                mTvTopStatue.setTextColor(getResources().getColor(R.color.blue_232677));
                break;
            case "3":
                mTvTopStatue.setText(getResources().getString(R.string.termination));// "已终止"
                mTvTopStatue.setTextColor(getResources().getColor(R.color.text_black_999));
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(taskDetailBean.getTaskRemark())) {
            mTvTopDesc.setText(taskDetailBean.getTaskRemark());
        } else {
            mTvTopDesc.setText("");
        }

            // Dates show as "begin  ~  end", with checkNotNull applied to each side.
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(Utils.checkNotNull(taskDetailBean.getTaskBeginDateStr()) + "  ~  " + Utils.checkNotNull(taskDetailBean.getTaskEndDateStr()));

        mTvExecutorName.setText(Utils.checkNotNull(taskDetailBean.getResponsiblePersonName()));
        // Supervisor names are joined with commas, e.g. names A and B give "A,B"; a null list
        // shows the no-members text, while an empty list leaves the view blank.
        StringBuilder sb = new StringBuilder();
        List<TaskDetailNew.MembersBean> supervisors = taskDetailBean.getSupervisors();
        if (supervisors != null) {
            for (int i = 0; i < supervisors.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(supervisors.get(i).getName());
            }
        }else {
            sb.append(getResources().getString(R.string.no_yet_members));
        }
        mTvSupervisorName.setText(sb.toString());

//设置上级任务来源显示/是否可以点击
        if (taskDetailBean.getParentObj()==null ||TextUtils.isEmpty(taskDetailBean.getParentObj().getTaskName())) {
            // With no parent, or a blank parent name, the whole source row is hidden, so its click
            // listener can't fire.
            mRvSourceLayout.setVisibility(View.GONE);
        } else {
            mRvSourceLayout.setVisibility(View.VISIBLE);
            mTvSource.setText(getResources().getString(R.string.task_from)+taskDetailBean.getParentObj().getTaskName()+" >");
        }
    }

    private void getIntentInfo() {
        taskDetailBean = getIntent().getParcelableExtra("dataBean");
    }

}
