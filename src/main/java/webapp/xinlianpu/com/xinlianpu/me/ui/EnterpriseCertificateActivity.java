/*
 * Lets the user choose one of four certification kinds, shows yearly prices fetched from the
 * server, and hands off to the matching certification screen. initViews reads the AuthTypeBean and
 * an optional resource id from the Intent, then getPriceInfo fills the price cards for the normal,
 * government and group types. Tapping a card stores the chosen type and opens a confirmation
 * dialog. Its confirm button starts the next screen with REQUEST_CERT. When a screen returns
 * RESULT_OK to this activity, a BusEvent is posted and this screen closes.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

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
import webapp.xinlianpu.com.xinlianpu.me.entity.OrderInfoBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.registve.ui.RegistVEActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class EnterpriseCertificateActivity extends BaseActivity {

    /**
     * Request code handed to each certification screen that the confirmation dialog starts.
     */
    public static final int REQUEST_CERT = 10;
    /**
     * Key under which open stores the AuthTypeBean; initViews dereferences the bean read from it,
     * so the Intent must carry one.
     */
    public static final String AUTH_BEAN = "auth";
    public static final String AUTH_TYPE = "auth_type";
    public static final String IS_PAY = "is_pay";
    public static final String RESOURCE_NAME = "resourceName";
    /**
     * Key for the optional resource id. When open gets no varargs the extra is absent, and
     * getStringExtra leaves resourceId null.
     */
    public static final String RESOURCE_ID = "resource_id";

    //普通企业认证
    public static final int TYPE_NORMAL = 6;
    //政务认证
    public static final int TYPE_GOV = 9;
    //虚拟资源认证
    public static final int TYPE_VIRTUAL = 3;
    //团体认证
    public static final int TYPE_GROUP = 12;
    //个人认证
    public static final int TYPE_PERSONAL = 13;

    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    /**
     * On each card, the cw view shows the server's copywriting, price_c shows the discounted price
     * and price shows the original price.
     */
    @BindView(R.id.normal_cw_tv)
    TextView normal_cw_tv;
    @BindView(R.id.normal_price_tv)
    TextView normal_price_tv;
    @BindView(R.id.normal_price_c_tv)
    TextView normal_price_c_tv;
    @BindView(R.id.gov_cw_tv)
    TextView gov_cw_tv;
    @BindView(R.id.gov_price_tv)
    TextView gov_price_tv;
    @BindView(R.id.gov_price_c_tv)
    TextView gov_price_c_tv;
    @BindView(R.id.group_cw_tv)
    TextView group_cw_tv;
    @BindView(R.id.group_price_tv)
    TextView group_price_tv;
    @BindView(R.id.group_price_c_tv)
    TextView group_price_c_tv;

    @BindView(R.id.actionRoot)
    RelativeLayout actionRoot;
    @BindView(R.id.imageBack)
    ImageView imageBack;


    /**
     * Provides the authType and company name that are forwarded to the group and guide flows.
     */
    private AuthTypeBean authTypeBean;
    private String hintStr;
    private int authType;
    /**
     * Starts as the bean's type, but each card tap overwrites it with that card's constant.
     */
    private int type;
    private String resourceId;

    /**
     * Holds the last non-empty price list; it is cleared before each refill so repeated loads do
     * not pile up.
     */
    private ArrayList<OrderInfoBean> infoBeans=new ArrayList<>();


    @OnClick(R.id.imageBack)
    public void onBackClick() {
        finish();
    }

    /**
     * Each card handler sets the field type and then passes the same value to showDialog, which
     * branches on its argument.
     */
    @OnClick(R.id.linearCertNormal)
    public void onNormalCert() {
        hintStr=getString(R.string.text_hint_prepare_idcard_enterprise_license);
        type=TYPE_NORMAL;
        showDialog(TYPE_NORMAL,hintStr);

    }

    @OnClick(R.id.linearCertGov)
    public void onGovCert() {
        hintStr=getString(R.string.text_hint_prepare_idcard_gover_info);
        type=TYPE_GOV;
        showDialog(TYPE_GOV,hintStr);
    }

    @OnClick(R.id.linearCertGroup)
    public void onGroupCert() {
        hintStr=getString(R.string.text_hint_prepare_idcard);
        type=TYPE_GROUP;
        showDialog(TYPE_GROUP,hintStr);
    }

    @OnClick(R.id.linearCertVirturl)
    public void onVirtualCert() {
        hintStr=getString(R.string.text_hint_prepare_idcard);
        type=TYPE_VIRTUAL;
        showDialog(TYPE_VIRTUAL,hintStr);
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    protected void setupToolbar() {
        // Restyles the shared title bar to a white background with black title text and a black
        // back arrow, and swaps the right image for a text link.
        actionRoot.setBackgroundColor(getResources().getColor(R.color.white));
        UIUtils.StatusBarLightMode(this);
        textTitle.setTextColor(getResources().getColor(R.color.black));
        imageBack.setImageResource(R.drawable.icon_black_left_arrow);
        imgRight.setVisibility(View.GONE);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText(getString(R.string.equities_direction));
        textRight.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The right text opens the equities page in WebViewActivity; it is wired here because it
        // has no @OnClick binding.
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.open(EnterpriseCertificateActivity.this,HttpUtils.API_ZG+"/pages/quanyi_info/quanyi.html",getString(R.string.equities_direction));
            }
        });
        textTitle.setText(R.string.text_certification_enterprise);
        authTypeBean = getIntent().getParcelableExtra(AUTH_BEAN);
        authType = authTypeBean.getAuthType();
        type = authTypeBean.getType();

        resourceId = getIntent().getStringExtra(RESOURCE_ID);
        // Progress is shown before the request and dismissed in both handleSuccess and handleFail.
        showProgress();
        getPriceInfo();

    }

    /**
     * resourceId is varargs so callers may omit it; only the first element is stored and any extra
     * ones are ignored.
     */
    public static void open(Context context, AuthTypeBean authTypeBean,String... resourceId){

        Intent intent = new Intent(context, EnterpriseCertificateActivity.class);
        intent.putExtra(AUTH_BEAN,authTypeBean);
        if(resourceId.length>0){
            intent.putExtra(RESOURCE_ID,resourceId[0]);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_certificate;
    }

    private void getCertState(){

    }

    /**
     * 获取价格信息
     */
    private void getPriceInfo() {
        // Network work runs on the io scheduler, and results arrive on the main thread, which the
        // TextView updates below need.
        HttpClient.Builder.getZgServer(false).getAuthPriceInfo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<OrderInfoBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<OrderInfoBean>> t) {
                        dismissProgress();
                        ArrayList<OrderInfoBean> arrayList = t.getResult();
                        // A null or empty result leaves the cards with their layout defaults and
                        // keeps any earlier infoBeans.
                        if (arrayList != null && arrayList.size() > 0) {
                            infoBeans.clear();
                            infoBeans.addAll(arrayList);

                            // Entries of any other type are skipped. If two entries share a type,
                            // the later one's text wins.
                            for (OrderInfoBean bean : infoBeans) {
                                if(bean.getType()==6){
                                    normal_cw_tv.setText(bean.getCopywriting());
                                    String str = "￥" + bean.getDiscountPrice() + "/年";
                                    SpannableString spannableString = new SpannableString(str);
                                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24, true);
                                    // With a discount price of 99 the string is "￥99/年", length 5;
                                    // the span runs from 1 to 5-2=3, so only "99" is enlarged to
                                    // 24dp and the currency sign and the two-character suffix keep
                                    // their normal size.
                                    spannableString.setSpan(ass, 1, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                    normal_price_c_tv.setText(spannableString);
                                    normal_price_tv.setText("原价￥" + bean.getPurchasePrice() + "/年");
                                }else if(bean.getType()==9){
                                    gov_cw_tv.setText(bean.getCopywriting());
                                    String str = "￥" + bean.getDiscountPrice() + "/年";
                                    SpannableString spannableString = new SpannableString(str);
                                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24, true);
                                    spannableString.setSpan(ass, 1, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    gov_price_c_tv.setText(spannableString);
                                    gov_price_tv.setText("原价￥" + bean.getPurchasePrice() + "/年");
                                }else if(bean.getType()==12){
                                    group_cw_tv.setText(bean.getCopywriting());
                                    String str = "￥" + bean.getDiscountPrice() + "/年";
                                    SpannableString spannableString = new SpannableString(str);
                                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24, true);
                                    spannableString.setSpan(ass, 1, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    group_price_c_tv.setText(spannableString);
                                    group_price_tv.setText("原价￥" + bean.getPurchasePrice() + "/年");
                                }
                            }
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // Dismisses progress after the shared failure handling; the cards keep
                        // their layout text.
                        super.handleFail(message);
                        dismissProgress();
                    }

                });
    }

    /**
     * The type parameter shadows the field, and the confirm branch uses the argument. Virtual goes
     * to RegistVEActivity, group goes to CertDetailActivity with the resource id and company name,
     * and normal or government goes to AuthenticationGuideActivity.
     */
    private void showDialog(int type, String content){

        CheckDialog dialog=new CheckDialog(this,true);
        dialog.setMessageText(content, "", getString(R.string.confirm),
                getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if(type==TYPE_VIRTUAL){
                    RegistVEActivity.startRegistVEActivity(EnterpriseCertificateActivity.this,REQUEST_CERT);
                }else if(type==TYPE_GROUP){
                    CertDetailActivity.openCertActivity(type,REQUEST_CERT,EnterpriseCertificateActivity.this,0,null,resourceId,authTypeBean.getCompanyName(),authType);
                }else {
                    AuthenticationGuideActivity.open(EnterpriseCertificateActivity.this,type,resourceId,authType,authTypeBean.getCompanyName());
                }

                // The dialog is closed after the next screen is started; cancel closes it without
                // starting anything.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any request triggers the post and finish.
        if(resultCode== Activity.RESULT_OK){
           //发送广播
            BusEvent busEvent=new BusEvent(59,0,false,"",null);
            // Subscribers to BusEvent learn that a certification screen returned RESULT_OK before
            // this screen closes.
            EventBus.getDefault().post(busEvent);
            finish();
        }
    }
}
