/*
 * Payment screen for a registration or certification fee, paid through WeChat Pay or Alipay. start
 * puts the user's name, phone, password and a new-registration flag into the intent, and initViews
 * reads them back. onPay checks permissions and calls startPay, which fetches an order from the
 * server for the chosen method and hands it to that payment SDK. The SDK outcome comes back as a
 * BusEvent on the main thread. A new registration is then finished on the server before
 * PaySuccessActivity opens; otherwise PaySuccessActivity opens directly.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayMap;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayThread;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class AuthenPaymentActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName; // 姓名

    @BindView(R.id.tvPhone)
    TextView tvPhone; // 手机号

    @BindView(R.id.imageRight)
    ImageView imgRight;

    @BindView(R.id.textPay)
    TextView tvPay; // 去支付

    @BindView(R.id.checkWechat)
    CheckBox checkWx; // 微信支付

    @BindView(R.id.checkAlipay)
    CheckBox checkAli; // 支付宝支付

    /**
     * These keys link start, which writes the extras, to initViews, which reads them; renaming one
     * on only one side leaves the field null.
     */
    public final static String REGIST_PHONE = "regist_phone"; // 注册电话
    public final static String REGIST_NAME = "regist_name"; // 注册姓名
    public final static String REGIST_PASSWORD = "regist_password"; // 注册密码
    public final static String REGIST_NEW = "regist_new"; // 是否新注册
    /**
     * 0 means WeChat and 1 means Alipay, as set in startPay; getOrderInfo sends this value to the
     * server.
     */
    private int payWay; // 支付方式
    private String userName;
    private String telephone;
    private String password;
    private IWXAPI api; // 微信
    /**
     * Decides whether a successful payment first calls completeRegister or goes straight to
     * PaySuccessActivity.
     */
    private boolean newRegist; // 是否是注册时的支付

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authen_payment;
    }

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    /**
     * Request code 4 ties this request to onPhonestateRead, which calls startPay once the
     * permission is granted.
     */
    @OnClick(R.id.textPay)
    public void onPay() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_PHONE_STATES)) {
            // Request again; the granted callback starts the payment
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_need),
                    4, PermissionConstant.READ_PHONE_STATES);

        } else {
            startPay();

        }
    }

    @OnClick(R.id.imgWxPay)
    void onWxClick() {
        // Checking this box fires the listener in setClickListener, which unchecks the Alipay box.
        checkWx.setChecked(true);
    }

    @OnClick(R.id.imgAliPay)
    void onAliClick() {
        checkAli.setChecked(true);
    }

    @Override
    protected void setClickListener() {

        // Each listener unchecks the other box only when its own box becomes checked. Unchecking a
        // box leaves both unchecked, and startPay then shows the select-a-method toast.
        checkWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) checkAli.setChecked(false);
            }
        });

        checkAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) checkWx.setChecked(false);
            }
        });
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // 不管什么情况隐藏掉右侧注销按钮
        hideLogout = true;

        imgRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        userName = intent.getStringExtra(REGIST_NAME);
        telephone = intent.getStringExtra(REGIST_PHONE);
        password = intent.getStringExtra(REGIST_PASSWORD);
        // With no extra, the payment counts as not a new registration, so success opens
        // PaySuccessActivity without registering.
        newRegist = intent.getBooleanExtra(REGIST_NEW, false);

        tvName.setText(Utils.checkNotNull(userName));
        tvPhone.setText(Utils.checkNotNull(telephone));

        // The WeChat API object created here is used later by getWXOrder to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_ID));
        // Registration is required for onPayCallback to receive payment results; onDestroy
        // unregisters to keep the bus from holding this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 去支付界面
     */
    public static void start(Context context, String telephone, String password, String userName, boolean newRegist) {

        // Every field that initViews reads is written here; a caller that skips start and builds
        // its own intent must supply the same keys.
        Intent intent = new Intent(context, AuthenPaymentActivity.class);
        intent.putExtra(REGIST_NAME, userName);
        intent.putExtra(REGIST_PHONE, telephone);
        intent.putExtra(REGIST_PASSWORD, password);
        intent.putExtra(REGIST_NEW, newRegist);
        context.startActivity(intent);

    }

    /**
     * 支付的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCallback(BusEvent event) {

        // Event types other than 66 and 65 fall through the switch and are ignored.
        switch (event.getType()) {

            // 微信的支付回调
            case 66:

                if (event.isbValue()) {

                    // Inside this else branch newRegist is always false, so PaySuccessActivity
                    // always receives false here.
                    if (newRegist) {
                        completeRegister();
                    } else {
                        PaySuccessActivity.start(this, newRegist, 0);
                    }

                } else {
                    String msg = event.getMessage();
                    // A failed WeChat payment with an empty message shows nothing.
                    if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                }

                break;

            case 65: // 支付宝支付的回调

                // The cast assumes every type-65 event carries an AlipayMap; any other object
                // throws ClassCastException.
                AlipayMap map = (AlipayMap) event.getObj();
                map.getAlipayResult();
                // Only result status "9000" counts as success; every other status shows the memo
                // from the result map.
                if (map.getResultStatus().equals("9000")) { // 支付成功
                    if (newRegist) {
                        completeRegister();
                    } else {
                        PaySuccessActivity.start(this, newRegist, 0);
                    }
                } else {
                    ToastUtils.showShort(map.getMemo());
                }
                break;

        }

    }

    /**
     * Runs when request code 4 is granted, and pays only if the phone-state permission is actually
     * held.
     */
    @AfterPermissionGranted(4)
    public void onPhonestateRead() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_PHONE_STATES)) {
            // Already have permission, do the thing
            startPay();

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.make_sure_to_open_permissions),
                    0, PermissionConstant.WRITE_FILE);
        }
    }

    /**
     * 开始支付
     */
    private void startPay() {

        // WeChat wins if both boxes were somehow checked, because its branch is tested first.
        if (checkWx.isChecked()) {

            payWay = 0;
            // The WeChat order request sends a null password and payWay 0, not the stored
            // password.
            getWXOrder(null, 0);

        } else if (checkAli.isChecked()) {

            // The pay button stays disabled until the Alipay order request succeeds or fails, so
            // repeated taps cannot start several orders.
            tvPay.setClickable(false);
            payWay = 1;
            getOrderInfo(telephone, userName, password);

        } else {
            ToastUtils.showShort(R.string.select_pay_way);
        }
    }

    /**
     * 获取支付宝的订单信息
     */
    private void getOrderInfo(String telephone, String userName, String password) {

        showProgress();

        // The same save endpoint both records the certification and returns the signed Alipay
        // order string, and payWay 1 selects Alipay.
        HttpClient.Builder.getZgServer(false).registUser(HttpUtils.API_ZG + "personnelCerti/save", telephone, payWay, userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> arrayListResultObjBean) {

                        tvPay.setClickable(true);

                        dismissProgress();

                        String signTxt = arrayListResultObjBean.getResult();

                        // An empty order string leaves the button enabled again but launches
                        // nothing and shows no message.
                        if (!TextUtils.isEmpty(signTxt)) {


                            // The signed string is handed to AlipayThread on a separate thread, so
                            // the SDK call does not block the main thread.
                            AlipayThread thread = new AlipayThread(AuthenPaymentActivity.this, signTxt);
                            thread.start();
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                        tvPay.setClickable(true);

                    }
                });

    }

    /**
     * 微信请求
     */
    private void getWXOrder(String password, int payWay) {


        showProgress();

        // The parameters shadow the password and payWay fields, so the request uses the values
        // passed in, together with the device IP address.
        HttpClient.Builder.getZgServer(false).getWXOrder(Utils.getIPAddress(this), password, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PayReq>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PayReq> arrayListResultObjBean) {

                        dismissProgress();

                        // Any exception thrown while reading or sending the PayReq, including a
                        // null result, shows the pay-failed toast instead of crashing.
                        try {

                            PayReq req = arrayListResultObjBean.getResult();

                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.pay_failed);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });


    }

    /**
     * 完成注册
     */
    private void completeRegister() {

        showProgress();

        // The user name is sent twice, once as given and once with the fixed suffix appended, and
        // the password is sent in two positions.
        HttpClient.Builder.getZgServer(false).saveRegisterInfo(userName, userName + "工作室", telephone,password,password, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> arrayListResultObjBean) {

                        dismissProgress();

                        // Only status 0 opens the success screen; any other status closes the
                        // progress dialog and leaves the user on this page.
                        if (arrayListResultObjBean.getStatus() == 0){
                            PaySuccessActivity.start(AuthenPaymentActivity.this, newRegist, 0);
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });


    }


}
