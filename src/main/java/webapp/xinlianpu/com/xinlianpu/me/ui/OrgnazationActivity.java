/*
 * Shows one enterprise (a Company passed in the launch intent) either as a read-only info page or,
 * when the IS_MANAGE extra is true, as a management page with member, approver and
 * external-contact options. initViews reads the extras, copies the Company's ids and attestation
 * values into fields, picks the layout for the mode, and then starts the network loads.
 * handleAuthState and the pay-info request both use the autype, isTwoAttest and twoAttestStatus
 * fields set there to decide which rows are shown and what they say. Click handlers open other
 * screens using resourceId, departmentId and from. The external-contact picker comes back through
 * onActivityResult, which saves the choice to the server.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.OrgnazationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.AuthPayInfo;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.entity.EnterUser;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ExternalContactBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class OrgnazationActivity extends BaseActivity {
    /**
     * Intent extra key for the Company parcel; start writes it and initViews reads it back.
     */
    public static final String BEAN_KEY = "key";
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.imgEnterprise)
    ImageView imgEnterprise;
    @BindView(R.id.linearNormalInfo)
    LinearLayout linearNormalInfo;
    @BindView(R.id.linearManagerOptions)
    LinearLayout linearManageOption;
    @BindView(R.id.textMyName)
    TextView textName;
    @BindView(R.id.textMyTelephone)
    TextView textTel;
    @BindView(R.id.textMyDepartment)
    TextView textDepartment;
    @BindView(R.id.textCompanyName)
    TextView textHomeName;
    @BindView(R.id.textRight)
    TextView textManage;
    @BindView(R.id.textAuthState)
    ImageView textState;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textAddMember)
    TextView tvAddMember;
    @BindView(R.id.textMemberManage)
    TextView tvMemberManage;
    @BindView(R.id.textProgramManager)
    TextView tvProgramApprover;
    @BindView(R.id.textAuthEnterprise)
    TextView tvAuthEnterprise;
    @BindView(R.id.linearDividerBasic)
    View basicDivider;
    @BindView(R.id.auth_left_date)
    TextView auth_left_date;
    @BindView(R.id.auth_date)
    TextView auth_date;
    @BindView(R.id.company_homepage)
    TextView company_homepage;
    @BindView(R.id.validity_ll)
    LinearLayout validity_ll;
    @BindView(R.id.validity_tv)
    TextView validity_tv;
    @BindView(R.id.auth_fail_reason_tv)
    TextView auth_fail_reason_tv;
    @BindView(R.id.auth_fail_reason_ll)
    LinearLayout auth_fail_reason_ll;
    @BindView(R.id.auth_state_ll)
    LinearLayout auth_state_ll;
    @BindView(R.id.auth_state_tv)
    TextView auth_state_tv;
    @BindView(R.id.authentication_type_tv)
    TextView authentication_type_tv;
    @BindView(R.id.pay_state_tv)
    TextView pay_state_tv;
    @BindView(R.id.pay_sum_tv)
    TextView pay_sum_tv;
    @BindView(R.id.pay_time_tv)
    TextView pay_time_tv;
    @BindView(R.id.pay_mode_tv)
    TextView pay_mode_tv;
    @BindView(R.id.pay_number_tv)
    TextView pay_number_tv;
    @BindView(R.id.external_contact_rl)
    RelativeLayout external_contact_rl;
    @BindView(R.id.external_contact_name_tv)
    TextView external_contact_name_tv;
    private Company orgnazation;
    /**
     * Static, so every instance shares it; initViews overwrites it each time and sets it to null
     * when no Company was passed.
     */
    public static String resourceName;//企业名称
    /**
     * Intent extra key for the boolean that switches the screen into management mode.
     */
    public static final String IS_MANAGE = "manage";
    private String departmentId;
    /**
     * Passed on to the invite, manage and member screens; onManageMember may overwrite it with
     * "inner" or "other" before later clicks reuse it.
     */
    private String from;
    private String homepageUrl;//企业主页标识
    private AuthTypeBean authTypeBean;//企业认证数据类型bean
    private CheckDialog dialog;
    private String resourceId;//企业标识
    private String externalContactId;//对外联系人id
    private String externalContactName;//对外联系人名称
    private String logo;//对外联系人头像
    /**
     * Created only in management mode; getExternalContactData fills it from the first contact the
     * server returns.
     */
    private User user;
    /**
     * Attestation status parsed from the Company; stays at the int default 0 when the status
     * string is empty. handleAuthState reads -1 as none, 0 as under review, 1 as passed and 2 as
     * failed.
     */
    private int autype;
    private int isTwoAttest;
    private int twoAttestStatus;
    private boolean isChecked;
    private boolean isManage;

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    /**
     * Reopens this same activity for the same Company with isManage set to true, so the new
     * instance shows the management layout.
     */
    @OnClick(R.id.textRight)
    void onManageClick() {
        //管理企业
        start(OrgnazationActivity.this, orgnazation, true, from);
    }

    @OnClick(R.id.company_homepage)
    void onCompanyDetailClick() {
        //打开企业详情页面
        NewsDetailActivity.start(this, null, null, null, new String[]{HttpUtils.API_ZG + "r/h/info?rId=" + homepageUrl});
    }

    @OnClick(2131298405)
    void OnChangeManagerClick() {
        showConfirmDialog();
    }

    @OnClick(R.id.company_logo_ll)
    void OnHomepageClick() {
        CompanyHomepageActivity.open(this, resourceId);
    }

    /**
     * Builds a fresh dialog each call and keeps it in the dialog field, so the yes listener
     * dismisses the dialog it belongs to.
     */
    private void showConfirmDialog() {
        dialog = new CheckDialog(this, false);
        dialog.setShowContent(false);
        dialog.setMessageText("更换管理员账号,更换后将不会再有权限", "", getString(R.string.confirm_c), getString(R.string.cancel));
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                //跳转管理员选择界面
                ManagerSettingActivity.open(OrgnazationActivity.this, resourceId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.textAddMember)
    void onAddMember() {
        ChooseInviteTypeActivity.open(OrgnazationActivity.this, orgnazation, resourceId, from);
    }


    @OnClick(R.id.textAuthEnterprise)
    void onAuthEnterprise() {
        // Example: attest status "2" gives autype 2, so a failed enterprise goes straight to the
        // certificate form with the prepared AuthTypeBean. Any other status, such as 0 or 1, shows
        // the explanatory dialog instead.
        if (autype == -1 || autype == 2) {
            EnterpriseCertificateActivity.open(OrgnazationActivity.this, authTypeBean,
                    orgnazation.getResourceId());
        } else {
            showDialog();
        }
    }

    /**
     * The key name "resouceId" is read as it stands; it must match the key under which the user's
     * resource id was stored.
     */
    @OnClick(R.id.textMemberManage)
    void onManageMember() {
        //获取当前用户的resourceId
        String userResourceId = SPUtils.share().getString("resouceId");
        // Without an org id the member list cannot be queried, so it shows a toast and stops.
        if (TextUtils.isEmpty(departmentId)) {
            ToastUtils.showShort(getString(R.string.data_error));
            return;
        }
        // "inner" when the enterprise is the user's own resource, otherwise "other". The new value
        // stays in from for later onManageClick and onAddMember calls.
        if (!TextUtils.isEmpty(resourceId) && resourceId.equals(userResourceId)) {
            from = "inner";
        } else {
            from = "other";
        }
        // "3" and departmentId select the department whose members are listed, and isManage
        // forwards this screen's mode.
        FriendsOutInnerActivity.startActivityForResult(OrgnazationActivity.this, from, 0, null, null, null,
                "3", departmentId, resourceId, isManage, null);
    }

    @OnClick(R.id.textProgramManager)
    void onProgramApproverClick() {
        ProgramApproverManagementActivity.openApproverManagement(OrgnazationActivity.this, orgnazation);
    }

    /**
     * Entry point for this screen; the three extras written here are exactly the ones initViews
     * reads.
     */
    public static void start(Context context, Company orgnazation, boolean isManage, String from) {
        Intent intent = new Intent(context, OrgnazationActivity.class);
        intent.putExtra(BEAN_KEY, orgnazation);
        intent.putExtra(IS_MANAGE, isManage);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
        // Sets the base-class flag isBindEvent before the right icon is hidden.
        isBindEvent = true;
        //隐藏顶部右侧图标
        imgRight.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        textTitle.setTextColor(getResources().getColor(R.color.black));
        Intent intent = getIntent();
        // If no Company is attached, only the styling above runs; ids stay null and no requests
        // are made.
        orgnazation = intent.getParcelableExtra(BEAN_KEY);
        isManage = intent.getBooleanExtra(IS_MANAGE, false);
        from=intent.getStringExtra("from");
        resourceName = orgnazation != null ? orgnazation.getResourceName() : null;
        if (orgnazation != null) {
            resourceId = orgnazation.getResourceId();
            departmentId = orgnazation.getOrgId();
            String mainResource = orgnazation.getMainResource();
            //若不是主集团则显示认证企业的图标
            if (!TextUtils.isEmpty(mainResource) && mainResource.equals("0")) {
                imgEnterprise.setImageResource(R.drawable.icon_main_enterprise);
            } else {
                imgEnterprise.setImageResource(R.drawable.icon_enterprise_certificate);
            }
            // Management mode loads the external contact and shows the manager options. Info mode
            // instead loads the user's own details and shows the normal info block.
            if (isManage) {
                textTitle.setText(R.string.text_enterprise_manage);
                user = new User();
                getExternalContactData();
                auth_state_ll.setVisibility(View.GONE);
                basicDivider.setVisibility(View.GONE);
                linearNormalInfo.setVisibility(View.GONE);
                linearManageOption.setVisibility(View.VISIBLE);
                // Request code 1 here is the one onActivityResult checks for, so a picked contact
                // comes back to be bound.
                external_contact_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(departmentId)) {
                            ToastUtils.showShort(getString(R.string.data_error));
                            return;
                        }
                        FriendsOutInnerActivity.startResultActivity(OrgnazationActivity.this,from, 1, null, true, null,
                                true, true, false, null, 0, resourceId
                                , departmentId, "1");
                    }
                });
            } else {
                textTitle.setText(R.string.text_enterprise_info);
                auth_state_ll.setVisibility(View.VISIBLE);
                basicDivider.setVisibility(View.VISIBLE);
                linearNormalInfo.setVisibility(View.VISIBLE);
                linearManageOption.setVisibility(View.GONE);
                getUserInfo(orgnazation.getResourceId());//根据查询企业基本信息接口传递企业id查询当前用户的个人信息
                // Only a manager (getManager() == 1) sees the top-right manage button, which
                // reopens this screen in management mode.
                if (orgnazation.getManager() == 1) {
                    //显示管理按钮
                    textManage.setVisibility(View.VISIBLE);
                    textManage.setText(R.string.text_manage);
                    textManage.setTextColor(getResources().getColor(R.color.black));
                }
            }
            textHomeName.setText(orgnazation.getResourceName());
            // Gives the department row a starting value; in info mode getUserInfo later replaces
            // it with the user's department name.
            textDepartment.setText(orgnazation.getResourceName());
            homepageUrl = orgnazation.getResourceId();
            isTwoAttest = orgnazation.getIsTwoAttest();
            twoAttestStatus = orgnazation.getTwoAttestStatus();
            if (!TextUtils.isEmpty(orgnazation.getAttestStatus())) {
                autype = Integer.parseInt(orgnazation.getAttestStatus());
            }
            // An empty type is parsed from "-1", so the bean gets type -1. The last two arguments
            // are fixed at 0 and null.
            authTypeBean = new AuthTypeBean(autype,
                    Integer.parseInt(TextUtils.isEmpty(orgnazation.getType()) ? "-1" : orgnazation.getType()),
                    0, null);
            authTypeBean.setCompanyName(orgnazation.getResourceName());
            // Needs autype and the two second-attestation fields to be set first, which is why it
            // runs after they are read above.
            handleAuthState();
            // Runs in both modes, so the payment rows are filled even when they are hidden.
            getPayInfo();
        }
    }

    //根据企业id获取认证信息
    private void getPayInfo() {
        // Network call on the IO scheduler with results handled on the main thread, so the
        // callbacks may touch views directly.
        HttpClient.Builder.getZgServer(false).getAuthPayInfo(resourceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MyObjSubscriber<AuthPayInfo>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthPayInfo> bean) {
                        AuthPayInfo payInfo = bean.getResult();
                        if (payInfo != null) {
                            //获取认证类型
                            switch (payInfo.getAttestType()) {
                                case "6":
                                    authentication_type_tv.setText(getString(R.string.text_certification_normal));
                                    break;
                                case "9":
                                    authentication_type_tv.setText(getString(R.string.text_certification_gov));
                                    break;
                                case "12":
                                    authentication_type_tv.setText(getString(R.string.text_certification_program));
                                    break;
                            }
                            //设置支付金额
                            pay_sum_tv.setText("￥" + payInfo.getPaymentAmount());
                            //设置支付状态
                            if (payInfo.getOrderStatus().equals("0")) {
                                //没有支付
                                pay_state_tv.setText("未支付");
                            } else if (payInfo.getOrderStatus().equals("1")) {
                                //已支付
                                pay_state_tv.setText("已支付");
                            }
                            //支付方式
                            if (!TextUtils.isEmpty(payInfo.getPaymentType())) {
                                if (payInfo.getPaymentType().equals("0")) {
                                    //支付宝
                                    pay_mode_tv.setText("支付宝");
                                } else if (payInfo.getPaymentType().equals("1")) {
                                    //微信
                                    pay_mode_tv.setText("微信");
                                }
                            }
                            //设置支付时间
                            pay_time_tv.setText(payInfo.getPaymentTime());
                            //设置订单编号
                            pay_number_tv.setText(payInfo.getOrderNum());
                            //显示认证日期
                            auth_date.setText(payInfo.getAttestTime());
                            //根据认证类型显示不同的view
                            switch (autype) {
                                case 1:
                                    //审核通过
                                    //设置认证时间
                                    auth_date.setText(payInfo.getRemarkCreateTime());
                                    //设置有效期
                                    validity_tv.setText(payInfo.getExpireTime());
                                    break;
                                case 2:
                                    //审核失败
                                    auth_fail_reason_tv.setText(payInfo.getRemark());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                    }
                });
    }

    //获取外部联系人
    private void getExternalContactData() {
        // The progress indicator is dismissed in both the success and the failure callback, so
        // every path closes it.
        showProgress();
        HttpClient.Builder.getZgServer(false).getExternalContact(resourceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<ExternalContactBean>>() {
            @Override
            public void handleSuccess(ResultObjBean<ArrayList<ExternalContactBean>> bean) {
                dismissProgress();
                ArrayList<ExternalContactBean> externalContactBeans = bean.getResult();
                // Only the first contact in the list is used; an empty or null list leaves the
                // label and the user object unchanged.
                if (externalContactBeans != null && externalContactBeans.size() > 0) {
                    externalContactName = externalContactBeans.get(0).getUserName();
                    externalContactId = externalContactBeans.get(0).getUserId();
                    logo = externalContactBeans.get(0).getLogo();
                    // user was created in initViews on the management branch, the only place this
                    // method is called from, so it is not null here.
                    user.setEmployeeName(externalContactName);
                    user.setUserId(externalContactId);
                    user.setPortraitUrl(logo);
                    external_contact_name_tv.setText(externalContactName);
                }
            }

            @Override
            public void handleFail(String error) {
                super.handleFail(error);
                dismissProgress();
            }
        });
    }

    //显示消息提示框
    private void showDialog() {
        String msg = getString(R.string.confirm);
        String message = "";
        CheckDialog dialog = new CheckDialog(this, true);
        // The checks run in order, so a pending second attestation (isTwoAttest 1, status 0) wins
        // over any autype value.
        if (isTwoAttest == 1 && twoAttestStatus == 0) {
                //二次认证审核中
                dialog.setCancleVisible(false);
                message = "二次认证审核中，请耐心等待";
        } else if (autype == -1 || autype == 2) {
            //不是管理员不能认证
            if (orgnazation.getManager()!= 1) {
                msg = "联系管理员";
                message = "只有团队管理员才可以认证";
            } else {
                message = "网络异常，请稍后";
            }
        } else if (autype == 0) {
            //认证中
            dialog.setCancleVisible(false);
            message = "认证审核中，请耐心等待";
        } else if (autype == 1) {
            //已认证
            dialog.setCancleVisible(false);
            message = "已认证";
        } else {
            message = "网络异常，请稍后";
        }
        dialog.setMessageText(message, "", msg, getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // For status -1 or 2, the yes button opens the profile of the user whose id is
                // stored under "managerResourceId", and the dialog is left open. Every other
                // status just closes the dialog.
                if (autype == -1 || autype == 2) {
                    FriendInfoActivity.startActivity(OrgnazationActivity.this,
                            SPUtils.share().getString("managerResourceId"), true, orgnazation.getResourceId());
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //查询当前用户的个人信息
    private void getUserInfo(String resourceId) {
        showProgress();
        HttpClient.Builder.getZgServer(false).getEnterpriseUserInfo(resourceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<EnterUser>() {
            @Override
            public void handleSuccess(ResultObjBean<EnterUser> bean) {
                dismissProgress();
                EnterUser enterUser = bean.getResult();
                if (enterUser != null) {
                    //设置姓名
                    textName.setText(Utils.checkNotNull(enterUser.getUserName()));
                    //设置手机
                    textTel.setText(Utils.checkNotNull(enterUser.getCellPhone()));
                    //设置部门
                    textDepartment.setText(Utils.checkNotNull(enterUser.getDepartmentName()));
                }
            }

            @Override
            public void handleFail(String error) {
                super.handleFail(error);
                dismissProgress();
            }
        });
    }

    //处理认证状态
    private void handleAuthState() {
        // Hides every manager option first, so only a passed attestation (case 1) makes them
        // visible again.
        tvAddMember.setVisibility(View.GONE);
        tvMemberManage.setVisibility(View.GONE);
        tvProgramApprover.setVisibility(View.GONE);
        company_homepage.setVisibility(View.GONE);
        external_contact_rl.setVisibility(View.GONE);
        // The badge icon is chosen from the raw status and type strings, not from the parsed
        // autype.
        textState.setImageResource(OrgnazationAdapter.getResourceId(orgnazation.getAttestStatus(),
                orgnazation.getType()));
        // autype -1 matches no case, so all options stay hidden and no state text is set here.
        switch (autype) {
            case 0:
                //认证中
                auth_state_tv.setText(getString(R.string.under_review));
                break;
            case 1:
                //认证通过
                tvAddMember.setVisibility(View.VISIBLE);
                tvMemberManage.setVisibility(View.VISIBLE);
                tvProgramApprover.setVisibility(View.VISIBLE);
                company_homepage.setVisibility(View.VISIBLE);
                external_contact_rl.setVisibility(View.VISIBLE);
                // The validity row is shown only here; the pay-info response fills its date for
                // autype 1.
                validity_ll.setVisibility(View.VISIBLE);
                //显示有效期
                auth_left_date.setText(getString(R.string.auth_date));
                break;
            case 2:
                //认证失败
                //显示审核失败的理由
                auth_fail_reason_ll.setVisibility(View.VISIBLE);
                break;
        }
        // The second-attestation state overwrites auth_state_tv. When isTwoAttest is not 1 the
        // text is cleared, so the "under review" text from case 0 is also erased. Example: autype
        // 0 with isTwoAttest 0 ends with an empty label.
        if (isTwoAttest==1){
            switch (twoAttestStatus){
                case 0:
                    auth_state_tv.setText("二次认证中");
                    break;
                // Status 1 keeps whatever text the autype switch set.
                case 1:
                    break;
                case 2:
                    auth_state_tv.setText("二次认证失败");
                    break;
            }
        }else {
            auth_state_tv.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        event.getType();
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the external-contact picker started in initViews, and result code
        // 4 means a user was chosen.
        if (requestCode == 1 && resultCode == 4) {
            //响应选择外部联系人，绑定外部联系人
            User user = data.getParcelableExtra("user");
            if (user != null) {
                // These fields are set before the server call, so they hold the new choice even if
                // the update is rejected.
                externalContactName = user.getEmployeeName();
                externalContactId = user.getUserId();
                updateExternalContactData();
            }
        }
    }

    //设置或修改外部联系人
    private void updateExternalContactData() {
        showProgress();
        HttpClient.Builder.getZgServer(false).updateExternalContact(resourceId, externalContactId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                dismissProgress();
                // The label changes only when the response status is 0; any other status leaves
                // the previous name showing.
                if (bean.getStatus() == 0) {
                    external_contact_name_tv.setText(externalContactName);
                }
            }

            @Override
            public void handleFail(String error) {
                super.handleFail(error);
                dismissProgress();
            }
        });
    }
}
