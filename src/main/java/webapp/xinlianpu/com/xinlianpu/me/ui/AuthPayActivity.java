/*
 * Runs the paid step of organisation certification. It reads the resource ID, certification type,
 * uploaded files and applicant details from the launching intent, shows placeholder pricing, and
 * then replaces it with server prices fetched during setup. On pay it requires the agreement box
 * and one of two mutually exclusive payment checkboxes. It then submits the certification request
 * with the files serialised as JSON attachments, and only after that succeeds does it ask the
 * server for a WeChat or Alipay order. Payment results arrive as EventBus events handled by
 * onPayCallback, so the activity registers in initViews and unregisters in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayMap;
import webapp.xinlianpu.com.xinlianpu.aop.pay.AlipayThread;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.OrderInfoBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AttachmentsBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

public class AuthPayActivity extends BaseActivity {
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.textPay)
    TextView tvPay;
    @BindView(R.id.auth_type_tv)
    TextView auth_type_tv;
    @BindView(R.id.checkWechat)
    CheckBox checkWx;
    @BindView(R.id.checkAlipay)
    CheckBox checkAli;
    @BindView(R.id.pay_num_tv)
    TextView pay_num_tv;
    @BindView(R.id.pay_total_tv)
    TextView pay_total_tv;
    @BindView(R.id.checkProtocal)
    CheckBox checkBox;//是否同意协议按钮

    /**
     * WeChat API handle created in initViews with the app ID from string resources; getWXOrder
     * hands the server's PayReq to it.
     */
    private IWXAPI api;
    private String resourceId;//资源ID
    /**
     * Picks the price entry in getPriceInfo, the placeholder texts in initViews and the submission
     * endpoint in startPay and doAuth. It is 0 when the extra is absent, and 0 matches none of
     * those cases.
     */
    private int authType;//6. 普通企业 9.政府企业机构、事业单位 12.非正规团队
    /**
     * 0 marks WeChat and 1 marks Alipay, mirroring whichever checkbox was ticked when startPay or
     * doPay ran.
     */
    private int payWay;
    /**
     * Uploaded proof files from the intent. doAuth maps every entry to an attachment, while
     * doGroupAuth reads indexes 0 and 1 directly.
     */
    private ArrayList<PostFile> files = new ArrayList<>();

    /**
     * Price entries from the last successful getPriceInfo. They are cleared and refilled only when
     * the response is non-empty, so an empty reply keeps the previous list.
     */
    private ArrayList<OrderInfoBean> infoBeans = new ArrayList<>();




    /**
     * Applicant details passed in from the launching screen and sent unchanged with the
     * certification request.
     */
    private String teamName,idNumber,certificateType,realName;

    /**
     * The extra keys written here must match those read in initViews. The files go as a Parcelable
     * list extra, so PostFile must be Parcelable.
     */
    public static void start(Context context, String resourceId, int authType, ArrayList<PostFile> files,String teamName,String idNumber,String certificateType,String realName) {
        Intent starter = new Intent(context, AuthPayActivity.class);
        starter.putExtra("resourceId", resourceId);
        starter.putExtra("authType", authType);
        starter.putParcelableArrayListExtra("PostFile", files);
        starter.putExtra("teamName",teamName);
        starter.putExtra("idNumber",idNumber);
        starter.putExtra("certificateType",certificateType);
        starter.putExtra("realName",realName);
        context.startActivity(starter);
    }
    /**
     * Relative page path chosen in setupToolbar by language. It is appended to the
     * HttpUtils.API_ZG base when the agreement link is tapped.
     */
    private String protocalUrl;//认证服务协议
    @OnClick(R.id.textProtocal)
    void onCheckClick(){
        WebViewActivity.open(this, HttpUtils.API_ZG+protocalUrl,"云图组织认证服务协议");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_pay;
    }

    @Override
    protected void setupToolbar() {
        // The English agreement page is used only when the language type equals "en"; every other
        // language gets the default page. The progress shown next is dismissed by getPriceInfo's
        // success or failure callback.
        if(LocalLanguageUtils.getLanguageType(this).equals("en")){
            protocalUrl="/pages/quanyi_info/attest_agreement/index_en.html";
        }else {
            protocalUrl="/pages/quanyi_info/attest_agreement/index.html";
        }
        showProgress();
        getPriceInfo();
    }

    @Override
    protected void setClickListener() {
        // The two listeners keep the payment boxes mutually exclusive: ticking one unticks the
        // other, but unticking leaves both clear, so startPay must handle the case where neither
        // is selected.
        checkWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) checkAli.setChecked(false);
            }
        });

        checkAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) checkWx.setChecked(false);
            }
        });
    }


    /**
     * Fetches the price list with argument "1" on an IO thread and updates the views on the main
     * thread.
     */
    private void getPriceInfo() {
        HttpClient.Builder.getZgServer(false)
                .getAuthPriceInfo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<OrderInfoBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<OrderInfoBean>> bean) {
                        dismissProgress();
                        ArrayList<OrderInfoBean> result = bean.getResult();
                        if (result != null && result.size() > 0) {
                            infoBeans.clear();
                            infoBeans.addAll(result);
                            // Each entry whose type equals authType overwrites the texts, so with
                            // duplicate types the last one wins, and with no match the
                            // placeholders from initViews stay. For example, authType 9 with
                            // entries of types 6 and 9 shows the second entry's copywriting and
                            // its discount price on both price rows.
                            for (OrderInfoBean orderInfo : infoBeans) {
                                if (orderInfo.getType() == authType) {
                                    desc_tv.setText(orderInfo.getCopywriting());
                                    pay_num_tv.setText("￥" + orderInfo.getDiscountPrice());
                                    pay_total_tv.setText("￥"+orderInfo.getDiscountPrice());
                                }
                            }
                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        // Dismissing here keeps the setup progress indicator from staying on
                        // screen after a failed request.
                        dismissProgress();
                    }
                });

    }

    @Override
    protected void initViews() {
        super.initViews();
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideLogout = true;
        Intent intent = getIntent();
        resourceId = intent.getStringExtra("resourceId");
        teamName=intent.getStringExtra("teamName");
        idNumber=intent.getStringExtra("idNumber");
        certificateType=intent.getStringExtra("certificateType");
        realName=intent.getStringExtra("realName");

        // A missing or empty resourceId extra falls back to the value stored in shared preferences
        // under "resouceId".
        if (TextUtils.isEmpty(resourceId)) {
            resourceId =  SPUtils.share().getString("resouceId");
        }
        authType = intent.getIntExtra("authType", 0);
        // This is null if the extra is absent; startPay checks for null before submitting
        // anything.
        files = intent.getParcelableArrayListExtra("PostFile");
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_ID));


        // Placeholder texts shown until getPriceInfo answers. All three types start with the same
        // cost string, and any other authType keeps the layout's defaults.
        switch (authType) {
            case 6:
                auth_type_tv.setText(getString(R.string.text_certification_normal));
                pay_num_tv.setText(getString(R.string.text_cost_998));
                pay_total_tv.setText(getString(R.string.text_cost_998));
                desc_tv.setText("有营业执照的企业及分支机构、个体工商户");
                break;
            case 9:
                auth_type_tv.setText(getString(R.string.text_certification_gov));
                pay_num_tv.setText(getString(R.string.text_cost_998));
                pay_total_tv.setText(getString(R.string.text_cost_998));
                desc_tv.setText("各级、各类政府机构、事业单位；需要提供组织机构代码证");
                break;
            case 12:
                auth_type_tv.setText(getString(R.string.text_certification_program));
                pay_num_tv.setText(getString(R.string.text_cost_998));
                pay_total_tv.setText(getString(R.string.text_cost_998));
                desc_tv.setText("不属于企业、政府/事业单位的组织/团队/工作室，需要提供申请人身份证件");
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }




    /**
     * Runs on the main thread, so it can touch views and toasts directly. Each success branch
     * shows the waiting-for-authentication toast and opens MyGroupActivity. Each failure branch
     * toasts and dismisses the progress. Events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCallback(BusEvent event) {
        switch (event.getType()) {
            case 65://支付宝支付回调
                AlipayMap obj = (AlipayMap) event.getObj();
                // getAlipayResult is called before the status and memo are read. The success
                // branch is taken only when the result status string equals "9000"; any other
                // status shows the memo.
                obj.getAlipayResult();
                if (obj.getResultStatus().equals("9000")) {
                    dismissProgress();
                    ToastUtils.showShort(R.string.text_wait_for_authentication);
                    MyGroupActivity.start(this);
                } else {
                    ToastUtils.showShort(obj.getMemo());
                    dismissProgress();
                }
                break;
            case 66://微信支付回调
                // For WeChat the event carries only a boolean success flag, so there is no message
                // to show and the generic pay-failed text is used.
                boolean bValue = event.isbValue();
                if (bValue) {
                    dismissProgress();
                    ToastUtils.showShort(R.string.text_wait_for_authentication);
                    MyGroupActivity.start(this);
                } else {
                    ToastUtils.showShort(R.string.pay_failed);
                    dismissProgress();
                }
                break;

        }
    }


    @OnClick(R.id.textPay)
    public void onPay() {
        // When the phone-state permission is already held, a request with code 4 is issued, and
        // that code ties the result to onPhonestateRead. Otherwise startPay runs at once.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_PHONE_STATES)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_need), 4, PermissionConstant.READ_PHONE_STATES);
        } else {
            startPay();
        }
    }

    /**
     * EasyPermissions calls this once the permissions for request code 4 are granted. It re-checks
     * the permission before paying, and otherwise issues a separate request with code 0.
     */
    @AfterPermissionGranted(4)
    public void onPhonestateRead() {
        if (EasyPermissions.hasPermissions(this, PermissionConstant.READ_PHONE_STATES)) {//有读取手机状态权限
            startPay();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.make_sure_to_open_permissions),
                    0,
                    PermissionConstant.WRITE_FILE);
        }
    }

    private void startPay() {
        // The checks run in a fixed order: agreement first, then a payment method. Any early
        // return leaves nothing sent to the server.
        if (!checkBox.isChecked()){
            ToastUtils.showShort(R.string.text_checked_agreement);
            return;
        }
        if (checkWx.isChecked()) {
            payWay = 0;
        } else if (checkAli.isChecked()) {
            // The pay button stays disabled until the Alipay order request in getOrderInfo
            // succeeds or fails.
            tvPay.setClickable(false);
            payWay = 1;
        } else {
            ToastUtils.showShort(R.string.select_pay_way);
            return;
        }
        //提交认证后支付
        switch (authType) {
            // Types 6 and 9 are submitted through doAuth and type 12 through doGroupAuth. With
            // null or empty files, or any other type, nothing is submitted and no message is
            // shown.
            case 6:
                if (files != null && files.size() > 0) {
                    doAuth(files);
                }
                break;
            case 9:
                if (files != null && files.size() > 0) {
                    doAuth(files);
                }
                break;
            case 12:
                if (files != null && files.size() > 0) {
                    doGroupAuth(files);
                }
                break;
        }


    }

    @OnClick(R.id.imgWxPay)
    void onWxClick() {
        // The image taps set both boxes explicitly, so the outcome is the same whatever was ticked
        // before.
        checkAli.setChecked(false);
        checkWx.setChecked(true);
    }

    @OnClick(R.id.imgAliPay)
    void onAliClick() {
        checkWx.setChecked(false);
        checkAli.setChecked(true);
    }




    /*ali支付订单*/
    private void getOrderInfo() {
        // Requests an Alipay order string for this resource, with the type sent as text, and
        // starts an AlipayThread with it. On success the progress is not dismissed here; it is
        // left for onPayCallback to clear. An empty result starts nothing.
        showProgress();
        HttpClient.Builder.getZgServer(false).getAliPayOrder(resourceId,  authType + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        tvPay.setClickable(true);
                        String result = bean.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            new AlipayThread(AuthPayActivity.this, result).start();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        tvPay.setClickable(true);
                    }
                });
    }

    private void getWXOrder() {
        showProgress();
        // Sends the device IP address, resource and type, and passes the returned PayReq to the
        // WeChat API. Any exception while reading or sending it becomes a pay-failed toast.
        HttpClient.Builder.getZgServer(false).getWXOrder(Utils.getIPAddress(this),resourceId,authType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PayReq>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PayReq> bean) {
                        dismissProgress();
                        try {
                            PayReq result = bean.getResult();
                            api.sendReq(result);
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.pay_failed);
                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    //非正规企业认证
    private void doGroupAuth(List<PostFile> postFile){
        // Builds exactly two attachments from indexes 0 and 1, so the list must hold at least two
        // entries. The first gets front-or-back and level "0", the second "1". Both use type "1".
        AttachmentsBean attachmentsBean = new AttachmentsBean();
        attachmentsBean.setType("1");
        attachmentsBean.setExt(postFile.get(0).getExt());
        attachmentsBean.setName(postFile.get(0).getName());
        attachmentsBean.setUrl(postFile.get(0).getPath());
        attachmentsBean.setFrontOrback("0");
        attachmentsBean.setLevel("0");

        AttachmentsBean attachmentsBean2 = new AttachmentsBean();
        attachmentsBean2.setType("1");
        attachmentsBean2.setExt(postFile.get(1).getExt());
        attachmentsBean2.setName(postFile.get(1).getName());
        attachmentsBean2.setUrl(postFile.get(1).getPath());
        attachmentsBean2.setFrontOrback("1");
        attachmentsBean2.setLevel("1");

        List<AttachmentsBean> attachmentsBeans = new ArrayList<>();
        attachmentsBeans.add(attachmentsBean);
        attachmentsBeans.add(attachmentsBean2);
        Gson gson=new Gson();
        // All attachments travel as a single JSON array string parameter.
        String attachments=gson.toJson(attachmentsBeans);
        // Certification is submitted first, and doPay runs only after the server accepts it. On
        // failure the progress is dismissed and no payment starts.
        HttpClient.Builder.getZgServer(false).authProgramGroup(resourceId,attachments,teamName,idNumber,certificateType,realName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        doPay();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });

    }
    /*提交认证，成功后支付*/
    private void doAuth(ArrayList<PostFile> postFile) {

        // Every file becomes a type "6" attachment except index 1, which gets "10". For example,
        // three files produce types 6, 10 and 6, all with front-or-back and level "0".
        List<AttachmentsBean> attachmentsBeans = new ArrayList<>();
        for (int i = 0; i < postFile.size(); i++) {
            AttachmentsBean attachmentsBean = new AttachmentsBean();
            attachmentsBean.setType("6");
            if(i==1){
                attachmentsBean.setType("10"); //10:经办人身份证
            }
            attachmentsBean.setExt(postFile.get(i).getExt());
            attachmentsBean.setName(postFile.get(i).getName());
            attachmentsBean.setUrl(postFile.get(i).getPath());
            attachmentsBean.setFrontOrback("0");
            attachmentsBean.setLevel("0");
            attachmentsBeans.add(attachmentsBean);


        }
        Gson gson=new Gson();
        String attachments=gson.toJson(attachmentsBeans);
        Observable<ResultObjBean<String>> observable = null;
        // Only types 6 and 9 choose an endpoint. Both calls take the same arguments, with the last
        // three passed as null.
        switch (authType) {
            case 6:
                observable = HttpClient.Builder.getZgServer(false)
                        .authNormalEnterprise(resourceId,teamName,idNumber,attachments,null,null,null);
                break;
            case 9:
                observable = HttpClient.Builder.getZgServer(false)
                        .authGovEnterprise(resourceId,teamName,idNumber,attachments,null,null,null);
                break;
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        doPay();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });


    }


    private void doPay(){
        // The checkboxes are read again after certification succeeds, so the method used is
        // whichever box is ticked when the server responds. If neither is ticked by then, no order
        // is requested.
        if (checkWx.isChecked()) {
            payWay = 0;
            getWXOrder();
        } else if (checkAli.isChecked()) {
            tvPay.setClickable(false);
            payWay = 1;
            getOrderInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in initViews, so payment events stop reaching the
        // activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
