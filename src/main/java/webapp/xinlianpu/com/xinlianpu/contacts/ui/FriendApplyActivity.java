/*
 * Sends a friend request to the user in friendId. initViews reads the extras, prefills the message
 * field with the stored userName and hooks the title's right button to sendApply. sendApply posts
 * the sender's stored userId, the target id, the message and friendName. Success shows a waiting
 * toast and closes the screen; failure falls to the base handler and keeps the screen open.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class FriendApplyActivity extends BaseActivity {
    /**
     * Looked up in initViews rather than bound, so onClearClick and sendApply rely on initViews
     * having run.
     */
    private EditText mETMsg;
    private ZQTitleView mTitleView;
    private String friendId;
    private String friendName;

    @OnClick(R.id.imgClear)
    void onClearClick() {
        // Clears only the field; the next send posts the empty text as it is.
        mETMsg.setText("");
    }

    public static void startActivity(Context context, String friendId, String friendName) {
        Intent activity = new Intent(context, FriendApplyActivity.class);
        activity.putExtra("friendId", friendId);
        activity.putExtra("friendName", friendName);
        context.startActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        friendId = getIntent().getStringExtra("friendId");
        friendName = getIntent().getStringExtra("friendName");
        mETMsg = (EditText) findViewById(R.id.apply_et_name);
        // The prefill is the sender's own stored name, which the user may overwrite before
        // sending.
        mETMsg.setText(SPUtils.share().getString("userName"));
        mTitleView = (ZQTitleView) findViewById(R.id.titleView);
        mTitleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                sendApply();
            }
        });
    }

    private void sendApply() {
        // Reads userId from storage at send time and sends the field text even when it is empty.
        HttpClient.Builder.getZgServer().sendApply(SPUtils.share().getString("userId"), friendId, mETMsg.getText().toString(), friendName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Object> t) {
                        ToastUtils.showShortSafe(R.string.friend_waiting_pass);
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Leaves the screen open so the request can be sent again.
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * 发送极光推送
     */
    private void sendJPush() {
        // Sends the push with the sender's stored name and friendId, and closes the screen whether
        // the call succeeds or fails.
        HttpClient.Builder.getZgServer(false).sendJPush(getString(R.string.friend_add),
                SPUtils.share().getString("userName"),
                friendId,
                "20001",
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Object>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Object> t) {
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_apply;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

    }
}
