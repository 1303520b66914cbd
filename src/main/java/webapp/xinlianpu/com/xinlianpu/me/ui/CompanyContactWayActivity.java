/*
 * Loads and edits a company's registration phone and email, each with a flag saying whether it is
 * shown. Setup requests the saved record at once. getDataSuccess fills the fields and checkboxes,
 * and TextWatchers copy the text into String fields. Submitting requires both values and sends
 * them, with the checkbox states, through the same presenter as the business-info screen; the
 * screen closes on success.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyContactBusinessBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyContactBusinessPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyContactBusinessView;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 企业联系方式
 */
public class CompanyContactWayActivity extends BaseActivity implements CompanyContactBusinessView {

    @BindView(R.id.phone_et)
    EditText phone_et;

    @BindView(R.id.phone_cb)
    CheckBox phone_cb;

    @BindView(R.id.email_et)
    EditText email_et;

    @BindView(R.id.email_cb)
    CheckBox email_cb;

    @BindView(R.id.commit_tv)
    TextView commit_tv;

    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, CompanyContactWayActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_contact_way;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        // resourceId must be read before presenter.getData uses it below.
        resourceId = getIntent().getStringExtra("resourceId");
        commit_tv.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.blue_232972, true, 0));

        presenter = new CompanyContactBusinessPresenter(this, this);
        showProgress();
        presenter.getData(resourceId);
    }

    /**
     * These hold the text of phone_et and email_et through the watchers, and the submit check
     * reads them.
     */
    private String registrationPhone;
    private String registrationEamil;
    /**
     * Visibility flags as "1" or "0"; the defaults are overwritten from the checkboxes on every
     * submit.
     */
    private String isShowPhone = "0";
    private String isShowEmail = "0";
    private String resourceId;
    private CompanyContactBusinessPresenter presenter;

    @Override
    protected void setClickListener() {
        PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_tv:
                        // Phone is checked before email, and only emptiness is checked, not
                        // format.
                        if (TextUtils.isEmpty(registrationPhone)) {
                            ToastUtils.showShort(getResources().getString(R.string.pls_input_number));
                            return;
                        }

                        if (TextUtils.isEmpty(registrationEamil)) {
                            ToastUtils.showShort(getResources().getString(R.string.text_input_email));
                            return;
                        }
                        showProgress();
                        // Checkbox states are read at submit time rather than tracked; for
                        // example, a checked phone box sends "1".
                        isShowPhone = phone_cb.isChecked() ? "1" : "0";
                        isShowEmail = email_cb.isChecked() ? "1" : "0";
                        // The second argument is "1" with the four contact values, and the eight
                        // business parameters are null.
                        presenter.saveData(resourceId, "1", registrationPhone, isShowPhone, registrationEamil, isShowEmail,
                                null, null, null, null, null, null, null, null);

                        break;
                }
            }
        };
        commit_tv.setOnClickListener(clickListener);

        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                registrationPhone = editable.toString();
            }
        });
        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                registrationEamil = editable.toString();
            }
        });
    }

    @Override
    public void getDataSuccess(CompanyContactBusinessBean bean) {
        dismissProgress();
        phone_et.setText(bean.getResourceOther().getRegistrationPhone());
        phone_cb.setChecked(bean.getResourceOther().getIsShowPhone() == 1);

        email_et.setText(bean.getResourceOther().getRegistrationEamil());
        email_cb.setChecked(bean.getResourceOther().getIsShowEmail() == 1);
    }

    @Override
    public void getDataFail(String msg) {
        dismissProgress();
    }

    @Override
    public void saveDataSuccess(String msg) {
        // Closes the screen after a successful save. On failure the progress indicator is hidden
        // and the screen stays open.
        finish();
        dismissProgress();
    }

    @Override
    public void saveDataFail(String msg) {
        dismissProgress();
    }


}
