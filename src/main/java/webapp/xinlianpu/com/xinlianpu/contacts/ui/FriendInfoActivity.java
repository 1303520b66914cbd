/*
 * Shows one user's profile and lets the viewer chat with them, add or delete them as a friend,
 * search chat history with them or report them. initViews reads the friend id, resource id and
 * canSend flag from the Intent, then settles friendship in one of two ways: if the "isFriend"
 * preference is set it checks the cached UserConstant.FRIENDSET, otherwise getFriendList first
 * reloads that set from the server. Either way modifyBtnStyle styles the friend button and
 * getFriendInfo loads the profile. That response fills friendBean, replaces isFriend with the
 * server's check, and decides which rows and buttons are visible. The avatar, chat, apply, history
 * and complaint actions all read friendBean, so they depend on that response having arrived.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ShowVueImageActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class FriendInfoActivity extends BaseActivity {
    private TextView info_btn_friend;
    private EaseImageView info_img_avatar;
    private TextView info_tv_name;
    private TextView info_tv_account;
    private TextView info_tv_company;
    private TextView info_tv_department;
    private TextView info_tv_position;
    private TextView info_send_msg;
    /**
     * Id of the profile being shown, taken from the Intent. It is compared with the logged-in
     * "userId" to recognise the viewer's own profile, and it is the chat target when the profile
     * has no associated account id.
     */
    private String friendId;
    /**
     * First derived from FRIENDSET membership, then overwritten by the server's isBeFriendCheck in
     * getFriendInfo. It chooses between the delete-confirm dialog and the friend application on
     * the friend button.
     */
    private boolean isFriend;
    private View layoutDepartment;
    private View layoutPosition;
    /**
     * The history-search and complaint rows are bound by FriendInfoActivity_ViewBinding and are
     * only made visible after getFriendInfo succeeds.
     */
    @BindView(R.id.search_history_rl)
    RelativeLayout search_history_rl;
    @BindView(R.id.layout_complaint)
    RelativeLayout layout_complaint;
    /**
     * When false, notifyHelperView never turns the friend button visible.
     */
    private boolean canSend;
    /**
     * Passed unchanged to getFriendInfo. FriendSearchActivity opens this screen with null here.
     */
    private String resourceId;
    /**
     * Null until getFriendInfo succeeds. Handlers that need the profile check it or rely on the
     * rows it reveals.
     */
    private FriendBean friendBean;

    /**
     * The extra keys must match what initViews reads back: "friendId", "canSend" and
     * "resource_id".
     */
    public static void startActivity(Context context, String friendId, boolean canSend, String resourceId) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("canSend", canSend);
        intent.putExtra("resource_id", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        friendId = getIntent().getStringExtra("friendId");
        resourceId = getIntent().getStringExtra("resource_id");
        // A missing extra counts as allowed, so callers that omit it still get the friend button.
        canSend = getIntent().getBooleanExtra("canSend", true);

        info_img_avatar = findViewById(R.id.info_img_avatar);
        info_tv_name = findViewById(R.id.info_tv_name);
        info_tv_account = findViewById(R.id.info_tv_account);
        info_tv_company = findViewById(R.id.info_tv_company);
        info_tv_department = findViewById(R.id.info_tv_department);
        info_tv_position = findViewById(R.id.info_tv_position);
        info_send_msg = findViewById(R.id.info_send_msg);
        info_img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size image only once the profile is loaded and has a non-empty
                // portrait URL; otherwise the tap does nothing.
                if(FriendInfoActivity.this.friendBean!=null&&!TextUtils.isEmpty(FriendInfoActivity.this.friendBean.getPortraitUrl())){
                    Intent intent = new Intent(FriendInfoActivity.this, ShowVueImageActivity.class);
                    intent.putExtra("vueImageUrl", FriendInfoActivity.this.friendBean.getPortraitUrl());
                    startActivity(intent);
                }
            }
        });
        info_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendBean == null) {
                    return;
                }
                RongUtils.showAllModules(false);
                String accountAssoUserId = friendBean.getAccountAssoUserId();
                // Falls back to the profile id when the associated account id is empty. For
                // example, an empty getAccountAssoUserId opens the private chat with friendId
                // itself.
                if (TextUtils.isEmpty(accountAssoUserId)){
                    accountAssoUserId = friendId;
                }
                RongIM.getInstance().startConversation(FriendInfoActivity.this,
                        Conversation.ConversationType.PRIVATE, accountAssoUserId, friendBean.getName());
            }
        });

        info_btn_friend = findViewById(R.id.info_btn_friend);
        // The send button starts visible; getFriendInfo may hide it for non-friends from another
        // organisation.
        info_send_msg.setVisibility(View.VISIBLE);
        String userId = SPUtils.share().getString("userId");
        // On one's own profile the friend button is hidden here, and notifyHelperView skips
        // re-showing it for the same id.
        if (TextUtils.equals(userId, friendId)) {
            info_btn_friend.setVisibility(View.GONE);
        }
        layoutDepartment = findViewById(R.id.layoutDepartment);
        layoutPosition = findViewById(R.id.layoutPosition);

        // This class sets the preference to true only after getFriendList has refilled FRIENDSET,
        // so a true value means the cached set can answer the friendship question without a
        // request.
        if (SPUtils.share().getBoolean("isFriend")) {
            if (UserConstant.FRIENDSET.contains(friendId)) {
                isFriend = true;
            } else {
                isFriend = false;
            }
            modifyBtnStyle();
            getFriendInfo();
        } else {
            getFriendList();
        }


    }

    /**
     * setBounds is required because setCompoundDrawables draws a drawable only within the bounds
     * it already has; the minimum size keeps the icon at its natural dimensions.
     */
    private void modifyBtnStyle() {
        Drawable img_off;
        if (isFriend) {
            img_off = getResources().getDrawable(R.drawable.icon_delete_red);
            info_btn_friend.setText(getString(R.string.friend_delete));
            info_btn_friend.setTextColor(getResources().getColor(R.color.red_a6));
        } else {
            img_off = getResources().getDrawable(R.drawable.icon_add_friend);
            info_btn_friend.setText(getString(R.string.friend_add_title));
            info_btn_friend.setTextColor(getResources().getColor(R.color.blue_232677));
        }
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        info_btn_friend.setCompoundDrawables(img_off, null, null, null);

    }

    /**
     * Refreshes the cached friend-id set, then continues into getFriendInfo. On success the
     * progress indicator stays up while getFriendInfo runs. On failure it is dismissed and
     * getFriendInfo is never called, so the profile fields stay empty.
     */
    private void getFriendList() {
        showProgress();
        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer(false).getFriendList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultFriendList>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ResultFriendList> result) {
                        SPUtils.share().put("isFriend", true);
                        // The set is cleared before refilling so that ids no longer returned by
                        // the server drop out; only friend ids are kept, not the beans.
                        UserConstant.FRIENDSET.clear();
                        List<FriendBean> listFriend = result.getResult().getFriendList();
                        for (int i = 0; i < listFriend.size(); i++) {
                            FriendBean friendBean = listFriend.get(i);
                            UserConstant.FRIENDSET.add(friendBean.getFriendId());
                        }

                        // Applies the same membership test as the cached path in initViews, now
                        // against fresh data.
                        if (UserConstant.FRIENDSET.contains(friendId)) {
                            isFriend = true;
                        } else {
                            isFriend = false;
                        }
                        modifyBtnStyle();
                        getFriendInfo();
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                    }
                });

    }

    /**
     * Loads the profile for friendId and resourceId. The success path dismisses progress, fills
     * friendBean and the text views, refreshes the chat user cache, applies the helper layout and
     * decides whether sending messages stays possible.
     */
    private void getFriendInfo() {
        showProgress();
        HttpClient.Builder.getZgServer().getFriendInfo(friendId, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ResultGetFriendinfo> result) {
                        dismissProgress();
                        // The server's answer takes precedence over the set-based guess made
                        // before this request.
                        isFriend = result.getResult().isBeFriendCheck();
                        if (isFriend) {
                            info_btn_friend.setText(getString(R.string.friend_delete));
                        } else {
                            info_btn_friend.setText(getString(R.string.friend_add_title));
                        }
                        friendBean = result.getResult().getFriendObj();

                        String img = friendBean.getPortraitUrl(); // 图片地址 可以换
                        // An empty string is substituted because Uri.parse throws on null, and the
                        // same value feeds both the image loader and the chat user cache.
                        if (TextUtils.isEmpty(img)) {
                            img = "";
                        }
                        ImageLoadUitls.loadCornerImage(FriendInfoActivity.this,info_img_avatar,img,6);
                        String userName = friendBean.getName();
                        //刷新用户缓存数据
                        UserInfo userInfo = new UserInfo(friendId, userName, Uri.parse(img));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                        // A user counts as a helper when the name contains the R.string.helper
                        // text. notifyHelperView then hides department, position and the friend
                        // button.
                        if (!TextUtils.isEmpty(userName) && userName.contains(getResources().getString(R.string.helper))) {
                            isHelper = true;
                        } else {
                            isHelper = false;
                        }
                        notifyHelperView();
                        info_tv_name.setText(Utils.checkNotNull(userName));
                        // Displayed as the localized account label, a colon, then the login name.
                        info_tv_account.setText(getString(R.string.account) + ":" + friendBean.getLoginName());
                        info_tv_company.setText(friendBean.getOrgName());
                        info_tv_department.setText(friendBean.getDepartName());
                        info_tv_position.setText(friendBean.getPositionName());

                        String friendOrgName = friendBean.getOrgName();
                        String  mOrgName = SPUtils.share().getString("orgName");
                        // Hides the send button only when all three hold: the friend's
                        // organisation is non-empty, it differs from the viewer's cached
                        // "orgName", and the two are not friends. For example, org "A" against own
                        // "B" while not friends hides it, while the same org or an existing
                        // friendship leaves it visible.
                        if(!TextUtils.isEmpty(friendOrgName)&&!friendOrgName.equals(mOrgName)&&!isFriend){
                            info_send_msg.setVisibility(View.GONE);
                        }

                        search_history_rl.setVisibility(View.VISIBLE);
                        layout_complaint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                    }
                });


    }

    /**
     * Written in getFriendInfo just before notifyHelperView reads it.
     */
    private boolean isHelper;

    /**
     * Applies the helper flag to the detail rows and the friend button. The non-helper branch only
     * ever makes the button visible; it never hides it.
     */
    private void notifyHelperView() {
        if (isHelper) {
            layoutDepartment.setVisibility(View.GONE);
            layoutPosition.setVisibility(View.GONE);
            info_btn_friend.setVisibility(View.GONE);
        } else {
            layoutDepartment.setVisibility(View.VISIBLE);
            layoutPosition.setVisibility(View.VISIBLE);

            // The friend button is shown only when sending is allowed and the profile is not the
            // viewer's own.
            if (canSend) {
                String userId = SPUtils.share().getString("userId");
                //非好友不能添加自己
                if(!TextUtils.equals(userId,friendId)){
                    info_btn_friend.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void setClickListener() {
        info_btn_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // For an existing friend, deletion goes through a confirmation dialog. Otherwise
               // the tap goes straight to the friend application screen.
               if(isFriend){
                   showConfirmDialog();
               }else{
                   sendApply();
               }
            }
        });

        search_history_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens chat-history search limited to the private conversation with the friend's
                // user id, passing the friend's name for display.
                ChatSearchMoreActivity.openActivity(FriendInfoActivity.this,
                        io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        friendBean.getUserId(), "", friendBean.getName(), "1");
            }
        });

        layout_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicReportActivity.open(FriendInfoActivity.this,friendBean.getUserId(),1);
            }
        });
    }

    /**
     * 删除对话框
     */
    private void showConfirmDialog(){
        CheckDialog dialog = new CheckDialog(this,true);
        dialog.setMessageText(getResources().getString(R.string.text_delete_friend),"",getString(R.string.confirm),  getString(R.string.cancel));
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The friend is deleted only after the user confirms; cancelling leaves everything
                // unchanged.
                deleteFriend();
            }
        });
        dialog.show();
    }

    /**
     * Deletes the friendship on the server. On success it updates local state, tells other
     * screens, removes the private conversation and closes this screen.
     */
    private void deleteFriend() {

        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer().deleteFriend(userId,friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {

                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        // Keeps the cached set consistent, so reopening this profile through the
                        // cached path shows the add button.
                        UserConstant.FRIENDSET.remove(friendId);
                        BusEvent busEvent = new BusEvent(6, 0, false, "", null);
                        // Broadcasts the deletion over EventBus so subscribers elsewhere can
                        // react.
                        EventBus.getDefault().post(busEvent);
                        //删除该单聊会话
                        RongIM.getInstance().removeConversation(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, friendId,
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        if (aBoolean) {
                                            ToastUtils.showShortSafe(result.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                        // Runs right after the removal is requested, without waiting for its
                        // callback.
                        FriendInfoActivity.this.finish();
                    }


                    // A failed deletion is ignored and the screen stays open.
                    @Override
                    public void handleFail(String msg) {
                    }
                });

    }

    /**
     * Does nothing until the profile has loaded. Otherwise it opens the application screen with
     * the friend's id and name and closes this one.
     */
    private void sendApply() {
        if(friendBean!=null){
            FriendApplyActivity.startActivity(this, friendId,friendBean.getName());
            finish();
        }
    }
}
