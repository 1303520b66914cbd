/*
 * Shows one notification's sender, time and text, all passed in as intent extras. It also lets the
 * user open a private chat with the sender. initViews reads the extras and fills the time and
 * content straight away. It then fetches the sender's record to fill the creator line with an
 * organisation name. The chat button starts a private conversation keyed by the same userId that
 * was used for that lookup.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class NotificationDetailActivity extends BaseActivity {

    private View btnChat;
    private TextView tvCreateUser;
    private TextView tvCreateTime;
    private TextView tvContent;
    private String userId;
    private String createTime;
    private String content;

    /**
     * The extra keys written here must match the ones read back in initViews. userId serves both
     * as the friend-info lookup key and as the chat target.
     */
    public static void startActivtity(Activity activity, String userId, String createTime, String content) {
        Intent intent = new Intent(activity, NotificationDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("createTime", createTime);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        // These are plain string extras. Anything not supplied by the caller comes back as null.
        userId = intent.getStringExtra("userId");
        createTime = intent.getStringExtra("createTime");
        content = intent.getStringExtra("content");

        tvCreateUser = findViewById(R.id.tvCreateUser);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvContent = findViewById(R.id.tvContent);
        tvCreateTime.setText(createTime);
        tvContent.setText(content);
        // The creator line stays empty until this request succeeds, because it is filled only from
        // the response.
        getFriendInfo();
        btnChat = findViewById(R.id.btnChat);
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a private conversation with the notification's sender, passing an empty
                // string as the conversation title.
                RongIM.getInstance().startConversation(NotificationDetailActivity.this, Conversation.ConversationType.PRIVATE, userId, "");
            }
        });
    }

    private void getFriendInfo() {
        showProgress();
        // The second argument is the string stored under the "resouceId" preference key, which is
        // sent along with the sender's id.
        HttpClient.Builder.getZgServer().getFriendInfo(userId, SPUtils.share().getString("resouceId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> bean) {
                        dismissProgress();
                        // The creator line shows the organisation name from the returned friend
                        // object rather than the user id.
                        tvCreateUser.setText(bean.getResult().getFriendObj().getOrgName());
                    }

                    @Override
                    public void handleFail(String error) {
                        dismissProgress();
                        super.handleFail(error);
                    }
                });
    }

    @Override
    protected void setClickListener() {

    }
}
