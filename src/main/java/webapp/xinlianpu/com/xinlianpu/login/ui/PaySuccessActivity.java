/*
 * Shows the payment result and sends every way of leaving through handlePaySuccess: the back icon,
 * the hardware back key and the tvLogin text. The "regist_new" extra decides both the button label
 * and the exit. A newly registered user is sent to the login screen. Anyone else returns RESULT_OK
 * to the activity that called start, and this screen closes.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;

/**
 * description 支付成功
 */

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textTitle)
    TextView tvTitle;


    /**
     * Read once from the "regist_new" extra in initViews; it is false when the extra is absent.
     */
    private boolean newRegist;

    @OnClick({R.id.imageBack})
    void onBackClick() {
        handlePaySuccess();
    }


    @OnClick({R.id.tvLogin})
    void onLoginClick() {
        handlePaySuccess();
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideLogout = true;
        tvTitle.setText(R.string.paying_result);
        imgRight.setVisibility(View.GONE);
        newRegist = getIntent().getBooleanExtra("regist_new", false);
        if (newRegist) {
            tvLogin.setText(R.string.login);
        } else {
            tvLogin.setText(R.string.return_to_task);
        }
    }

    /**
     * Launches for a result so that, in the non-registration case, the caller receives RESULT_OK
     * under its requestCode.
     */
    public static void start(Activity context, boolean newRegist, int requestCode) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("regist_new", newRegist);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Back does not finish directly; it takes the same path as the two clickable views.
     */
    @Override
    public void onBackPressed() {
        handlePaySuccess();
    }

    public void handlePaySuccess() {
        if (newRegist) {
            // In this branch no result is set and this activity is not finished here.
            LoginActivity.startActivity(this, false);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }
}
