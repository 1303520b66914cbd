/*
 * Screen that sends one join request. open() packs the team id and name into the Intent, initViews
 * reads them back and fills the name field from stored preferences, and the commit button calls
 * apply(). apply() checks the trimmed name and shows progress. It then calls joinTeam on an IO
 * thread with the stored userId, the team id, the name and the trimmed remark, and handles the
 * answer on the main thread. Status 0 closes the screen; any other status, or a failure, leaves
 * the form open so the user can send again.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Application to join one team: the applicant's name (the stored user name to start with) and a
 * remark are sent to the team's managers, who accept or refuse it.
 */
public class ApplyJoinTeamActivity extends BaseActivity {

    /**
     * Extra keys shared by open() and initViews; if only one side changed, the team id or name
     * would arrive as null.
     */
    public static final String RESOURCE_ID = "resourceId";
    public static final String RESOURCE_NAME = "resourceName";

    private ZQTitleView titleView;
    private TextView tvTeamName;
    private EditText editUserName;
    private EditText editRemark;
    private Button btnCommit;

    /**
     * Team id taken from the Intent and sent unchanged; it is null if the screen was started
     * without the extra.
     */
    private String resourceId;

    public static void open(Activity activity, String resourceId, String resourceName) {
        Intent intent = new Intent(activity, ApplyJoinTeamActivity.class);
        intent.putExtra(RESOURCE_ID, resourceId);
        intent.putExtra(RESOURCE_NAME, resourceName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_join_team;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        tvTeamName = findViewById(R.id.tvTeamName);
        editUserName = findViewById(R.id.editUserName);
        editRemark = findViewById(R.id.editRemark);
        btnCommit = findViewById(R.id.btnCommit);

        resourceId = getIntent().getStringExtra(RESOURCE_ID);
        tvTeamName.setText(getIntent().getStringExtra(RESOURCE_NAME));
        // Only a starting value: the user may edit it, and apply() sends whatever the field holds
        // at that moment.
        editUserName.setText(SPUtils.share().getString("userName"));
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_apply_join_team));
    }

    @Override
    protected void setClickListener() {
        btnCommit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        String userName = editUserName.getText().toString().trim();
        // An empty or all-space name stops here with a toast and sends nothing; the remark may be
        // empty.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        showProgress();
        HttpClient.Builder.getZgServer(false).joinTeam(SPUtils.share().getString("userId"), resourceId, userName,
                editRemark.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // Only status 0 counts as success. Any other status shows the server's
                        // message and keeps the form so it can be sent again.
                        if (bean.getStatus() == 0) {
                            ToastUtils.showShort(R.string.sb_apply_sent);
                            finish();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // super.handleFail runs first, then the progress is dismissed, so the
                        // spinner does not stay up after a network failure.
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }
}
