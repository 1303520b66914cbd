/*
 * Cancels the signed-in account. setupToolbar fills in the title, the explanation and the button
 * text. A tap on the button opens a LogOutDialog, and only its confirm callback calls
 * logoutAccount. That method sends the stored user id with the cancelled state to the server. When
 * the reply status is 0 it calls Utils.quit; otherwise it shows the server's message.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.view.LogOutDialog;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Cancels the user's account: explains what cancelling means and, once confirmed in a dialog,
 * marks the account cancelled on the server and signs out to the login screen.
 */
public class LogoutAccountActivity extends BaseActivity {

    /** User state sent for a cancelled account. */
    private static final int STATE_CANCELLED = -1;

    private ZQTitleView titleView;
    private TextView tvTip;
    private Button btnCommit;
    private LogOutDialog dialog;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutAccountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Reuses another screen's layout for its tip text and button; its list is hidden in
        // initViews.
        return R.layout.activity_authorize;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        tvTip = findViewById(R.id.tvTip);
        btnCommit = findViewById(R.id.btnCommit);
        findViewById(R.id.rcv).setVisibility(View.GONE);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_logout_account));
        tvTip.setText(R.string.sb_logout_account_tip);
        btnCommit.setText(R.string.sb_logout_account);
    }

    @Override
    protected void setClickListener() {
        btnCommit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A new dialog is built on every tap and stored in the field, so the confirm
                // callback dismisses that same dialog.
                dialog = new LogOutDialog(LogoutAccountActivity.this);
                dialog.setConfirmListener(new LogOutDialog.onConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The dialog closes before the request starts, so only the progress
                        // indicator shows while it runs.
                        dialog.dismiss();
                        logoutAccount();
                    }
                });
                dialog.show();
            }
        });
    }

    private void logoutAccount() {
        showProgress();
        // Only the stored user id and the state carry values; the four other arguments are null.
        HttpClient.Builder.getZgServer(false).logoutUserInfo(SPUtils.share().getString("userId"), null, null, null, null,
                STATE_CANCELLED)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // A reply can arrive successfully and still carry a non-zero status. In
                        // that case the account stays signed in and the server's message is shown.
                        if (bean.getStatus() == 0) {
                            Utils.quit(LogoutAccountActivity.this, true);
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // On failure the superclass reports the message, and the user stays on
                        // this screen and can confirm again.
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }
}
