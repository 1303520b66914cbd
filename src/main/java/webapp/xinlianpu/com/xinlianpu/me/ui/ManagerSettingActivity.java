/*
 * Lets the user start a change of administrator for the resource whose id arrives in the
 * "resourceId" extra, by proving control of a phone number. setupToolbar fills in the current
 * manager name, the stored area code and the stored phone. One click listener sends the area row
 * to SelectAreaActivity, the verify label to getVerifyCode and the next button to checkVerifyCode.
 * A sent code starts a 60-tick countdown on verify_tv, and a passing check opens
 * NewManagerSettingActivity for result. phoneNum, verifyCode and areaCode are shared fields read
 * by the requests, so each click handler re-reads the inputs before calling them, and
 * onActivityResult updates areaCode after an area pick.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.login.ui.SelectAreaActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class ManagerSettingActivity extends BaseActivity {

    @BindView(R.id.country_code_ll)
    LinearLayout country_code_ll;

    @BindView(R.id.manager_name_tv)
    TextView manager_name_tv;

    @BindView(R.id.country_code_tv)
    TextView country_code_tv;

    @BindView(R.id.phone_et)
    EditText phone_et;

    @BindView(R.id.code_et)
    EditText code_et;

    @BindView(R.id.verify_tv)
    TextView verify_tv;

    @BindView(R.id.btn_next)
    Button btn_next;

    private PerfectClickListener perfectClickListener;
    /**
     * Replaced in setupToolbar by the stored login area code, and again by any area picked in
     * SelectAreaActivity; whatever it holds when a request is made is sent with both the send and
     * the check requests.
     */
    private String areaCode = "+0086";
    private String phoneNum;
    private String verifyCode;
    /**
     * Read from the launching intent in setupToolbar and passed on unchanged to
     * NewManagerSettingActivity.
     */
    private String resourceId;

    /**
     * Starts the screen without a request code, so no result comes back to the caller; a null
     * resourceId is passed through as is.
     */
    public static void open(Activity activity,String resourceId){
        Intent intent = new Intent(activity,ManagerSettingActivity.class);
        intent.putExtra("resourceId",resourceId);
        activity.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {

        UIUtils.StatusBarLightMode(this);
        resourceId = getIntent().getStringExtra("resourceId");
        String name = SPUtils.share().getString("userName");
        // When the stored value is empty the label keeps its layout text, but areaCode still takes
        // the empty value.
        areaCode = SPUtils.share().getString("loginAreaCode");
        if (!TextUtils.isEmpty(areaCode)){
            country_code_tv.setText(areaCode);
        }
        manager_name_tv.setText(getString(R.string.current_manager) + ":" + name);
        String userPhone = SPUtils.share().getString("userPhone");
        // With no stored phone the field is left empty with a hint; otherwise it is pre-filled and
        // the user can still edit it.
        if (TextUtils.isEmpty(userPhone)){
            phone_et.setHint("请绑定手机号后更换管理员");
        }
        else {
            phone_et.setText(userPhone);
        }
    }

    @Override
    protected void setClickListener() {
        // A single listener serves all three views and picks the action by view id.
        perfectClickListener = new PerfectClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.country_code_ll:

                        // The picked area comes back through onActivityResult under
                        // SelectAreaActivity.REQUEST_CODE.
                        SelectAreaActivity.open(ManagerSettingActivity.this, SelectAreaActivity.REQUEST_CODE, null);
                        break;
                    case R.id.verify_tv:
                        // Stored in the field here because getVerifyCode takes the number from
                        // phoneNum, not from the view.
                        phoneNum = phone_et.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNum)) {
                            ToastUtils.showShort(R.string.text_input_mobile);
                            return;
                        }
                        getVerifyCode();
                        break;

                    case R.id.btn_next:
                        // Both inputs are trimmed and stored first because checkVerifyCode sends
                        // the fields; an empty one stops with a toast and no request is made.
                        phoneNum = phone_et.getText().toString().trim();
                        verifyCode = code_et.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNum)) {
                            ToastUtils.showShort(R.string.text_input_mobile);
                            return;
                        }
                        if (TextUtils.isEmpty(verifyCode)) {
                            ToastUtils.showShort(R.string.text_input_verifycode);
                            return;
                        }
                        checkVerifyCode();
                        break;
                }
            }
        };
        country_code_ll.setOnClickListener(perfectClickListener);
        verify_tv.setOnClickListener(perfectClickListener);
        btn_next.setOnClickListener(perfectClickListener);
    }

    private void checkVerifyCode() {

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views directly.
        HttpClient.Builder.getZgServer(false)
                .checkPhoneCode(phoneNum,verifyCode,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {

                        dismissProgress();
                        // A result of "1" shows the wrong-code toast, and "2" opens the next step
                        // with a request code whose RESULT_OK also closes this screen; any other
                        // value does nothing visible.
                        String status = bean.getResult();
                        if (status.equals("1")){
                            ToastUtils.showShort(getString(R.string.incorrect_verification_code));
                        }
                        else if (status.equals("2")){
                           NewManagerSettingActivity.open(ManagerSettingActivity.this,resourceId,NewManagerSettingActivity.REQUEST_CODE);
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        dismissProgress();
                    }
                });

    }

    /**
     * Only a response status of 0 counts as sent. It then shows a toast and locks verify_tv in the
     * countdown, so no new code can be requested until the countdown ends.
     */
    private void getVerifyCode() {

        dismissProgress();
        HttpClient.Builder.getZgServer(true)
                .getVerifyCode(phoneNum, 2,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>(){
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        if (bean.getStatus() == 0){
                            ToastUtils.showShort(R.string.text_verifycode_send_successful);
                            excuteTimerTask(verify_tv);
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);

                        dismissProgress();
                    }
                });

    }

    /**
     * Kept between excuteTimerTask runs so that a new countdown can cancel the previous one.
     */
    private TimerTask task;
    private Timer timer;
    private int timeLeft;

    /**
     * Restarts the countdown. It cancels any running timer and task so two never tick together,
     * greys out and disables the view, then ticks once a second starting at once.
     */
    private void excuteTimerTask(final TextView mBtnGetVerifyCode) {
        timeLeft = 60;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        if (task != null) {
            task.cancel();
            task = null;
        }

        // Timer runs this on its own background thread, so each tick moves to the UI thread, where
        // timeLeft is changed and the view is updated.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        // The first tick fires at once, so the label reads 59, 58 and so on; on
                        // the 60th tick, about 59 seconds later, timeLeft reaches 0, the view is
                        // restored, and both the timer and the task are cancelled.
                        timeLeft--;
                        mBtnGetVerifyCode.setText(timeLeft + getString(R.string.second));
                        if (timeLeft == 0) {
                            mBtnGetVerifyCode.setEnabled(true);
                            mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_button_blue));
                            mBtnGetVerifyCode.setText(getText(R.string.text_getverify_code));
                            timer.cancel();
                            task.cancel();
                        }
                    }
                });
            }
        };
        mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
        mBtnGetVerifyCode.setEnabled(false);
        // A delay of 0 and a period of 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectAreaActivity.REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    if (data == null) {
                        return;
                    }
                    PhoneCodeBean.ListBean areaBean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
                    if (areaBean != null) {
                        // The label and the field are updated together, so the code shown is the
                        // code sent.
                        country_code_tv.setText(areaBean.getInternationalCode());  // 国家码
                        areaCode = areaBean.getInternationalCode();
                    }
            }
        }
        else if (requestCode == NewManagerSettingActivity.REQUEST_CODE){
            // When NewManagerSettingActivity reports RESULT_OK this screen ends as well, so the
            // user returns past it.
            if (resultCode == RESULT_OK){
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_setting;
    }
}
