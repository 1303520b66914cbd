/*
 * Shows a group's picture and name from a GroupCodeBean passed in the Intent. On confirmation it
 * asks the server to add the current user to that group. The bean is read in setupToolbar, and the
 * confirm button then calls saveOrUpdate with the stored user id and name. A successful reply
 * shows a toast and closes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.GroupCodeBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class JoinGroupActivity extends BaseActivity {


    @BindView(R.id.group_iv)
    ImageView group_iv;
    @BindView(R.id.group_name_tv)
    TextView group_name_tv;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    private GroupCodeBean groupCodeBean;
    private String groupName;
    private String groupUrl;
    private String inviteUserId;
    private String groupId;

    /**
     * The bean travels as a Parcelable extra under "groupCodeBean", the key setupToolbar reads
     * back.
     */
    public static void open(Activity from, GroupCodeBean groupCodeBean) {
        Intent intent = new Intent(from, JoinGroupActivity.class);
        intent.putExtra("groupCodeBean", groupCodeBean);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_group;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {
        // All Intent reading and view filling happens here, and it writes into the bound views.
        groupCodeBean = getIntent().getParcelableExtra("groupCodeBean");
        groupId = groupCodeBean.getGroupId();
        groupName = groupCodeBean.getGroupName();
        groupUrl = groupCodeBean.getGroupPortail();
        inviteUserId = groupCodeBean.getInviteUserId();
        ImageLoadUitls.loadCornerImage(this, group_iv, groupUrl, 6);
        group_name_tv.setText(groupName);

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null group id stops here with a toast and sends no request.
                if (TextUtils.isEmpty(groupId)) {
                    ToastUtils.showShort("群聊不存在");
                    return;
                }
                addGroupMember(SPUtils.share().getString("userId"), inviteUserId,
                        SPUtils.share().getString("userName"), groupId, groupName);
            }
        });
    }

    /**
     * The current user becomes managerId and the inviter becomes createUserId. saveOrUpdate takes
     * the inviter first, then the current user, then the current user's name, the group id and the
     * group name.
     */
    private void addGroupMember(String managerId, String createUserId, String createUserName, String groupId, String chatName) {
        HttpClient.Builder.getZgServer().saveOrUpdate(createUserId, managerId, createUserName, groupId, chatName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> taskResultBean) {

                        ToastUtils.showShort("加入群聊成功");
                        finish();
                    }

                    @Override
                    public void handleFail(String message) {
                        // On failure only the parent handling runs. The screen stays open, so
                        // confirm can be tapped again.
                        super.handleFail(message);
                    }
                });
    }

}
