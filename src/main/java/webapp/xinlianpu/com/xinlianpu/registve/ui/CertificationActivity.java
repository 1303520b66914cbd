/*
 * Hosts the certification screen: a tab layout over a ViewPager with two CertificateListFragment
 * pages, personal first and enterprise second. initViews builds the tabs and pages, then asks
 * CertificationPresenter for the certification state of the stored userId. onDataLoaded receives
 * the resulting MyCertification, turns its status codes into header texts and pushes each
 * certificate entry into the matching page. A successful return from a screen started with request
 * code 10 repeats the same load.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsFragmentAdapter;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.registve.model.MyCertification;
import webapp.xinlianpu.com.xinlianpu.registve.model.PersonalCert;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.CertificationPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EnhanceTabLayout;

/**
 * 认证界面
 */
public class CertificationActivity extends BaseActivity{

    public static final int RESULT_REFRESH = 16;
    public static final String AUTH_DATA = "auth_data";

    private EnhanceTabLayout mTabLayout;
    private ViewPager mPager;
    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;
    private NewsFragmentAdapter fragmentAdapter;
    /**
     * Kept as fields so onDataLoaded can update each page directly, without going through the
     * adapter.
     */
    private CertificateListFragment fragmentPersonal;
    private CertificateListFragment fragmentEnterprise;
    private ImageView imageBack;
    private TextView mTxtTitle;

    private CertificationPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageBack = (ImageView) findViewById(R.id.imageBack);
        mTxtTitle = (TextView) findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);

        mTabLayout = (EnhanceTabLayout) findViewById(R.id.tabAuthType);
        mPager = (ViewPager) findViewById(R.id.viewPager);

        mTxtTitle.setText(R.string.certification);
        titles = new ArrayList<>();
        // Tab titles go both into the tab layout and into the adapter's titles list. Their order
        // must match the fragments list: index 0 is personal, index 1 is enterprise.
        mTabLayout.addTab(getString(R.string.text_certification_personal));
        mTabLayout.addTab(getString(R.string.text_certification_enterprise));
        titles.add(getString(R.string.text_certification_personal));
        titles.add(getString(R.string.text_certification_enterprise));

        fragments = new ArrayList<>();
        fragmentPersonal = CertificateListFragment.newInstance(CertificateListFragment.PERSONAL);
        fragmentEnterprise = CertificateListFragment.newInstance(CertificateListFragment.ENTERPRISE);
        fragments.add(fragmentPersonal);
        fragments.add(fragmentEnterprise);

        fragmentAdapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mPager.setAdapter(fragmentAdapter);
        // The page-change listener moves the selected tab when the user swipes; setupWithViewPager
        // then binds tab taps to the pager.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mPager);

        presenter = new CertificationPresenter(this);
        // The user id comes from shared preferences under "userId"; the result arrives later in
        // onDataLoaded.
        presenter.getCertificateState(SPUtils.share().getString("userId"));
    }

    @Override
    protected void setClickListener() {

        imageBack.setOnClickListener(noDoubleClick);
    }

    @Override
    protected void setupToolbar() {

    }

    /**
     * Started for a result, so the calling activity receives its outcome under the given request
     * code.
     */
    public static void startCertification(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.imageBack:
                    CertificationActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the value of CertificateListFragment.REQUEST_AUTH, the code the pages use when
        // opening the authorization and registration screens. Only RESULT_OK triggers a reload.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            presenter.getCertificateState(SPUtils.share().getString("userId"));
        }
    }

    /**
     * Besides updating the pages, this stores the auth category code under "showCertificate" for
     * other screens to read.
     */
    public void onDataLoaded(MyCertification myCertification) {
        SPUtils.share().put("showCertificate", myCertification.getAuthCateCode());

        // Codes not listed below leave the state null, so updateAuthState keeps the default
        // header. For example, personal code 13 gives the personal-pass text, while code 5 leaves
        // "个人未注册".
        String personalState = null, enterpriseState = null;

        int personalCode = myCertification.getPerCertifStatus();

        int enterpriseCode = myCertification.getEntCertifStatus();

        switch (personalCode) {

            case 4:             //未认证
                personalState = getString(R.string.text_status_unauthorized);
                break;
            case 13:            //个人认证通过
                personalState = getString(R.string.text_status_personal_pass_authorized);
                break;
            case 14:            //志愿者认证通过
                personalState = getString(R.string.text_status_volunteer_pass_authorized);
                break;
        }

        switch (enterpriseCode) {

            case 4:             //未认证
                enterpriseState = getString(R.string.text_status_unauthorized);
                break;
            case 15:            //虚拟企业认证通过
                enterpriseState = getString(R.string.text_status_virturl_pass_authorized);
                break;
            case 16:            //营业执照认证通过
                enterpriseState = getString(R.string.text_status_liecense_pass_authorized);
                break;
        }
        fragmentPersonal.updateAuthState(personalState);
        fragmentEnterprise.updateAuthState(enterpriseState);

        // A null attest list skips this whole step. Entries of type 0 or 3 go to the personal page
        // and type 6 to the enterprise page; other types are ignored. If both 0 and 3 are present,
        // the later entry decides the personal card.
        if (myCertification.getAttestList() != null) {

            // State 16 marks the business-license card authorized before the loop. A type-6 entry
            // in the list then overrides it with its own status.
            if (myCertification.getState() == 16) {
                fragmentEnterprise.setEnterPriseAuthend();
            }
            for (PersonalCert cert : myCertification.getAttestList()) {

                int type = cert.getType();
                switch (type) {

                    case 0:             //个人认证
                    case 3:             //志愿者认证
                        fragmentPersonal.setPersonalData(type, cert, myCertification.getState());
                        break;
                    case 6:             //营业执照认证
                        fragmentEnterprise.setPersonalData(type,cert,myCertification.getState());
                        break;
                }
            }
        }

        // Every studio entry rewrites the same virtual-enterprise card, so the last entry in the
        // list decides what is shown.
        if (myCertification.getStudioList() != null && myCertification.getStudioList().size() > 0) {

            for (EnterpriseCert cert : myCertification.getStudioList()) {

                fragmentEnterprise.setVirturlData(cert);
            }
        }
    }
}
