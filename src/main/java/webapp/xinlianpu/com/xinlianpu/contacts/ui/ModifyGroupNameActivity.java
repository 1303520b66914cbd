/*
 * Lets the user rename a group chat. It is started with the group's id, its current name and,
 * optionally, an avatar path, and it pre-fills the edit field with the name. initViews reads these
 * extras and finds the title bar, which must happen before setClickListener wires the title bar's
 * right button. The button sends the new name to the server. On success the activity rebuilds the
 * group info with the new name and avatar URI, refreshes RongIM's group cache, broadcasts the
 * group over EventBus and closes. On failure it hides the progress and hands the message to the
 * subscriber's default handling.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.ClearEditText;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ModifyGroupNameActivity extends BaseActivity {
    private String groupId;
    private String groupName;
    private ClearEditText mGroupName;
    private ZQTitleView titleView;
    /**
     * Avatar path passed by startActivityUri. It is null when the activity is launched through
     * startActivity, and it is rewritten to an absolute URL when an update succeeds.
     */
    private String uri;

    public static void startActivity(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        intent.putExtra("groupId", id);
        intent.putExtra("groupName", name);
        activity.startActivity(intent);
    }

    /**
     * Same as startActivity, but also passes the group's avatar path, which is reused when the
     * cached group info is refreshed after the rename.
     */
    public static void startActivityUri(Activity activity, String id, String name, String url) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        intent.putExtra("groupId", id);
        intent.putExtra("groupName", name);
        intent.putExtra("uri", url);
        activity.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected int getLayoutId() {
        return R.layout.activity_modify_group_name;
    }

    protected void setupToolbar() {
    }

    protected void initViews() {
        Intent intent = getIntent();
        this.groupId = intent.getStringExtra("groupId");
        this.groupName = intent.getStringExtra("groupName");
        this.uri = intent.getStringExtra("uri");
        this.mGroupName = (ClearEditText) findViewById(R.id.tvGroupName);
        this.mGroupName.setText(this.groupName);
        this.titleView = (ZQTitleView) findViewById(R.id.titleView);
        super.initViews();
    }

    protected void setClickListener() {
        this.titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            public void onClick(View view) {
                ModifyGroupNameActivity.this.updateGroupName();
            }
        });
    }

    /**
     * Progress is shown before the check, so the empty-name branch has to dismiss it again before
     * returning. An empty name never reaches the server.
     */
    private void updateGroupName() {
        showProgress();
        final String newName = this.mGroupName.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(R.string.group_enter_name);
            dismissProgress();
            return;
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, so both
        // handlers can update views and finish the activity.
        HttpClient.Builder.getZgServer().updateChatRoomName(newName, this.groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            public void handleSuccess(ResultObjBean<String> resultObjBean) {
                ModifyGroupNameActivity.this.dismissProgress();
                // A non-empty path that does not start with http is treated as relative and
                // prefixed with AVATAR_IP. An empty string is left unchanged.
                if (!TextUtils.isEmpty(ModifyGroupNameActivity.this.uri) && !ModifyGroupNameActivity.this.uri.startsWith("http")) {
                    ModifyGroupNameActivity.this.uri = HttpUtils.AVATAR_IP + ModifyGroupNameActivity.this.uri;
                }
                // With no avatar path at all, a bare scheme string is used, so Uri.parse is never
                // given null.
                if (ModifyGroupNameActivity.this.uri == null) {
                    ModifyGroupNameActivity.this.uri = "http://";
                }
                Group group = new Group(ModifyGroupNameActivity.this.groupId, newName, Uri.parse(ModifyGroupNameActivity.this.uri));
                // Replaces RongIM's locally cached info for this group id with the new name and
                // avatar.
                RongIM.getInstance().refreshGroupInfoCache(group);
                BusEvent busEvent = new BusEvent(7, 0, false, "", group);
                EventBus.getDefault().post(busEvent);
                ModifyGroupNameActivity.this.finish();
            }

            // Only the progress is handled here; reporting the message is left to
            // MyObjSubscriber's own handleFail.
            public void handleFail(String message) {
                ModifyGroupNameActivity.this.dismissProgress();
                super.handleFail(message);
            }
        });
    }
}
