/*
 * Runs a two-step phone change in one container. initViews reads the current number from the PHONE
 * extra and shows the SMS check of that number, or goes straight to the new-number step when there
 * is no number. The fragments call back through FragmentAction: nextStep swaps in the second step,
 * and confirm ends the screen.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.entity.FragmentAction;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * Changes the account's phone number in two steps: the current number is confirmed with an SMS
 * code (SendVerifyCodeFragment), then the new number is entered, confirmed and saved
 * (ChangePhoneFragment). Without a current number the second step comes first. The intent extra
 * PHONE holds the current number; the screen closes with RESULT_OK once the new one is saved.
 */
public class ModifyTelephoneActivity extends BaseActivity implements FragmentAction {

    /**
     * Intent extra key for the current number. A missing extra reads as null and leads to the
     * new-number step.
     */
    public static final String PHONE = "phone";

    private String phoneNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneNo = getIntent().getStringExtra(PHONE);
        // Only an empty container gets a first step, so after recreation the restored fragment
        // stays instead of the flow going back to step one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            if (TextUtils.isEmpty(phoneNo)) {
                show(ChangePhoneFragment.getInstance(phoneNo));
            } else {
                show(SendVerifyCodeFragment.getInstance(phoneNo));
            }
        }
    }

    private void show(Fragment fragment) {
        // Replaces without a back stack, so one step is shown at a time and Back leaves the
        // activity rather than returning to the SMS step.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void setClickListener() {
    }

    /**
     * The current number is confirmed: on to the new number.
     */
    @Override
    public void nextStep() {
        show(ChangePhoneFragment.getInstance(phoneNo));
    }

    /**
     * The new number is saved.
     */
    @Override
    public void confirm() {
        setResult(RESULT_OK);
        finish();
    }
}
