/*
 * Runs a two-step verification guide: an identity-card step that must pass before a government or
 * public-institution step can be opened. initViews reads the extras written by open(), sets the
 * title from type, and asks the server whether the personal step has passed. When the answer is
 * "1", iaHasAuth becomes true and imgMark1 gets a green tick. The two row handlers check that flag
 * to choose between opening CertDetailActivity and showing a toast. Results coming back from that
 * screen either close this guide or trigger a fresh status check.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.IDAuth;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class AuthenticationGuideActivity extends BaseActivity {
    /**
     * Intent extra key written by open() and read back in initViews; it is also forwarded to
     * CertDetailActivity as authStatus.
     */
    public static final String AUTH_STATUS = "auth_status";
    public static final String RESOURCE_NAME = "resourceName";
    private String resourceId;
    private String resourceName;
    /**
     * Read from the "type" extra; 6 and 9 pick a title, and any other value keeps the layout's
     * default title.
     */
    private int type;
    private int authStatus;
    private ArrayList<IDAuth> idAuths;
    /**
     * Set to true only when the server returns "1"; nothing in this class sets it back to false,
     * so once passed it stays passed for the activity's life.
     */
    private boolean iaHasAuth;
    /**
     * Passed to CertDetailActivity; onActivityResult acts on resultCode alone and does not compare
     * this value.
     */
    private int REQUEST_CODE = 10;
    @BindView(R.id.titleView)
    ZQTitleView titleView;

    @BindView(R.id.idCard_ll)
    LinearLayout idCard_ll;

    @BindView(R.id.gov_ll)
    LinearLayout gov_ll;

    @BindView(R.id.imgMark1)
    ImageView imgMark1;

    @BindView(R.id.imgMark2)
    ImageView imgMark2;

    @OnClick(R.id.idCard_ll)
    void onIDCardAuthClick() {
        // The identity step cannot be reopened once passed, so only a toast is shown.
        if (iaHasAuth) {
            ToastUtils.showShort(R.string.text_step_passed);
        } else {
            // The argument 0 selects the identity-card step, which also receives idAuths.
            CertDetailActivity.openCertActivity(type, REQUEST_CODE, AuthenticationGuideActivity.this, 0, idAuths, resourceId, resourceName, authStatus);
        }
    }

    @OnClick(R.id.gov_ll)
    void onGovermentAuthClick() {
        // The government step, argument 1 with no list, opens only after the identity step has
        // passed; otherwise the user is asked to upload the ID card first.
        if (iaHasAuth) {
            CertDetailActivity.openCertActivity(type, REQUEST_CODE, AuthenticationGuideActivity.this, 1, null, resourceId, resourceName, authStatus);
        } else {
            ToastUtils.showShort("请上传身份证信息");
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    /**
     * The extra keys written here must match those read in initViews, or type and status fall back
     * to 0 and the strings to null.
     */
    public static void open(Activity activity, int type, String resourceId, int status, String resourceName) {
        Intent intent = new Intent(activity, AuthenticationGuideActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("resource_id", resourceId);
        intent.putExtra(AUTH_STATUS, status);
        intent.putExtra(RESOURCE_NAME, resourceName);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        type = getIntent().getIntExtra("type", 0);
        resourceId = getIntent().getStringExtra("resource_id");
        resourceName = getIntent().getStringExtra(RESOURCE_NAME);
        authStatus = getIntent().getIntExtra(AUTH_STATUS, 0);
        switch (type) {
            case 6:
                titleView.setTitleText("普通企业认证");
                break;
            case 9://政府、事业单位
                titleView.setTitleText("政府/事业单位认证");
                break;
            default:
                break;
        }
        // Both the success and failure callbacks dismiss this progress indicator.
        showProgress();
        getIsVerified();
    }

    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread, so the
     * callback can touch imgMark1 directly.
     */
    private void getIsVerified() {
        HttpClient.Builder.getZgServer(false)
                .isPersonalVerified(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // The raw result is stored in preferences before it is checked, so any
                        // value is saved, including values other than "1".
                        SPUtils.share().put("isPersonalCertificated", bean.getResult());
                        // "1" means the identity card step has passed
                        if (bean.getResult().equals("1")) {
                            iaHasAuth = true;
                            imgMark1.setBackgroundResource(R.drawable.icon_green_tick);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        dismissProgress();
                        super.handleFail(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the child closes this guide with RESULT_OK too. Any other result, for
        // example the user backing out, re-queries the status so the tick and flag stay current.
        if (resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            getIsVerified();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_au_guide;
    }

    @Override
    protected void setClickListener() {

    }
}
