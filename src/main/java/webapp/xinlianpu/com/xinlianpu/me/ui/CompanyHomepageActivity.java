/*
 * Shows a company homepage summary: name, visit and follow counts, a completeness percentage with
 * a bar and a moving label, and a QR image. It also has rows that open the editor screens for the
 * same resourceId. The data is fetched in setupToolbar and fetched again on every later onResume,
 * so changes made in those editor screens show up on return. Each successful response goes
 * straight into initView, which fills the views and positions the percentage label after layout.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHomepageBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

public class CompanyHomepageActivity extends BaseActivity {

    @BindView(R.id.company_name_tv)
    TextView company_name_tv;

    @BindView(R.id.total_visits_tv)
    TextView total_visits_tv;

    @BindView(R.id.total_focus_num_tv)
    TextView total_focus_num_tv;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.progress_tv)
    TextView progress_tv;

    @BindView(R.id.code_iv)
    ImageView code_iv;

    @BindView(R.id.perfect_tv)
    TextView perfect_tv;


    @BindView(R.id.basic_info_ll)
    LinearLayout basic_info_ll;

    @BindView(R.id.detail_info_ll)
    LinearLayout detail_info_ll;

    @BindView(R.id.business_label_ll)
    LinearLayout business_label_ll;

    @BindView(R.id.company_honor_ll)
    LinearLayout company_honor_ll;

    @BindView(R.id.service_ll)
    LinearLayout service_ll;

    @BindView(R.id.contact_way_ll)
    LinearLayout contact_way_ll;

    @BindView(R.id.business_info_ll)
    LinearLayout business_info_ll;

    @BindView(R.id.gathering_info_ll)
    LinearLayout gathering_info_ll;

    private PerfectClickListener clickListener;
    private String resourceId;
    /**
     * The first onResume only clears this flag, since setupToolbar has already started a load;
     * every onResume after that reloads the data.
     */
    private boolean isFirstIn = true;

    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, CompanyHomepageActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_homepage;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        resourceId = getIntent().getStringExtra("resourceId");
        showProgress();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            getData();
        }
        isFirstIn = false;
    }

    private void getData() {
        HttpClient.Builder.getZgServer(false).getCompanyHomepageInfo(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyHomepageBean>() {

                    // The result is passed to initView without a null check, so initView depends
                    // on the server returning a body.
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyHomepageBean> bean) {
                        dismissProgress();
                        initView(bean.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    private void initView(CompanyHomepageBean result) {
        company_name_tv.setText(Utils.checkNotNull(result.getResourceName()));
        total_visits_tv.setText(Utils.checkNotNull(result.getVisitNum()));
        total_focus_num_tv.setText(Utils.checkNotNull(result.getConcernNum()));
        // An empty or null value is shown as 0. Any other value must parse as an integer, or
        // Integer.valueOf throws.
        int pNum;
        if (TextUtils.isEmpty(result.getpNum())) {
            pNum = 0;
        } else {
            pNum = Integer.valueOf(result.getpNum());
        }
        progress.setProgress(pNum);
        progress_tv.setText(pNum + "%");
        // The label's width is only known after layout, so the shift is computed in a one-shot
        // global layout listener that removes itself on its first call.
        progress_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progress_tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The offset is (screen width minus 30dp) times pNum / 100, minus the label width,
                // worked out in integer math. For example, a 1080 px screen at density 3 with pNum
                // 50 gives (1080 - 90) * 50 / 100 = 495, and with a 120 px label the shift is 375
                // px.
                int width = (UIUtils.getScreenWidth(CompanyHomepageActivity.this) - UIUtils.dip2px(CompanyHomepageActivity.this, 30))
                        * pNum / 100 - progress_tv.getWidth();
                // A negative offset is clamped to 0; for example, pNum 5 gives 49 - 120 < 0, so
                // the label stays at the start.
                progress_tv.setTranslationX(width >= 0 ? width : 0);
            }
        });
        ImageLoadUitls.loadHeaderImage(code_iv, result.getQrCode());
    }

    @Override
    protected void setClickListener() {
        // Every row opens its screen with this page's resourceId. The perfect_tv link picks the
        // /en page when the language type is "en" and the /cn page for anything else.
        clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.basic_info_ll:
                        EditBasicInfoActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.detail_info_ll:
                        EditDetailInfoActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.business_label_ll:
                        BusinessLabelActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.company_honor_ll:
                        CompanyHonorActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.service_ll:
                        CompanyServiceActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.contact_way_ll:
                        CompanyContactWayActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.business_info_ll:
                        CompanyBusinessInfoActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.gathering_info_ll:
                        CompanyGatheringInfoActivity.open(CompanyHomepageActivity.this, resourceId);
                        break;
                    case R.id.perfect_tv:
                        if (LocalLanguageUtils.getLanguageType(CompanyHomepageActivity.this).equals("en")) {
                            WebViewActivity.open(CompanyHomepageActivity.this, HttpUtils.API_ZG + "/r/h/perfection/en", getString(R.string.how_to_get_one_hundred));
                        } else {
                            WebViewActivity.open(CompanyHomepageActivity.this, HttpUtils.API_ZG + "/r/h/perfection/cn", getString(R.string.how_to_get_one_hundred));
                        }

                        break;
                }
            }
        };
        basic_info_ll.setOnClickListener(clickListener);
        detail_info_ll.setOnClickListener(clickListener);
        business_label_ll.setOnClickListener(clickListener);
        company_honor_ll.setOnClickListener(clickListener);
        service_ll.setOnClickListener(clickListener);
        contact_way_ll.setOnClickListener(clickListener);
        business_info_ll.setOnClickListener(clickListener);
        gathering_info_ll.setOnClickListener(clickListener);
        perfect_tv.setOnClickListener(clickListener);
    }
}
