/*
 * Lets the user replace the bound phone number in three network steps: send a code to the new
 * number, check that code, then save the number together with a password hash. The host activity
 * supplies the current number through the arguments bundle. If the host implements FragmentAction,
 * it gets confirm() once the save succeeds. A Timer counts down on a background thread and posts
 * each remaining second to the Handler, which either updates the resend label or, at zero, calls
 * cancelTask. The area code shown in tvCountryCode is read by all three requests, so picking
 * another area affects every step.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.MD5Utils;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.login.ui.SelectAreaActivity;
import webapp.xinlianpu.com.xinlianpu.me.entity.FragmentAction;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ChangePhoneFragment extends BaseFragment {

    private FragmentAction mLinstener;
    private String phoneNo;

    /**
     * Factory that stores the current number under ModifyTelephoneActivity.PHONE. onCreateView
     * reads it back, and a null or empty value shows the unbound message instead.
     */
    public static ChangePhoneFragment getInstance(String phoneNo){

        ChangePhoneFragment fragment = new ChangePhoneFragment();
        Bundle b = new Bundle();
        b.putString(ModifyTelephoneActivity.PHONE,phoneNo);
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host does not implement FragmentAction; saveModify
        // calls it after a successful save.
        if (context instanceof FragmentAction){
            mLinstener = (FragmentAction) context;
        }
    }

    private TextView tvTitle;

    private ImageView imgBack;
    private ImageView imgRight;
    private RelativeLayout relaRoot;
    private EditText editNewTel;
    private EditText editVerify;
    private TextView tvTimeReverse;
    private TextView tvCountryCode;
    private TextView tvConfirm;
    private TextView tvPhoneNo;
    private EditText editPassword;

    private View rootView;

    /**
     * Seconds left in the resend countdown: decremented on the timer thread and read by the
     * handler when it formats the label.
     */
    private int totalTime=60;
    private Timer timer;
    private TimerTask task;

    /**
     * Receives the timer's ticks so the label is changed away from the timer thread. msg.what
     * carries the remaining seconds, so the label shows 59S down to 1S, and the message with 0
     * ends the countdown.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==0){
                cancelTask();
            }else {

                // Reads totalTime rather than msg.what; the two agree unless the timer thread has
                // already ticked again.
                tvTimeReverse.setText(totalTime+"S");
            }


        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated view is kept across view recreations. It is detached from its old parent
        // first because a View that still has a parent cannot be added to another container.
        if (rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!=null){
                parent.removeView(rootView);
            }

            return rootView;
        }

        rootView = inflater.inflate(R.layout.layout_send_changetelephone,container,false);
        imgBack = (ImageView) rootView.findViewById(R.id.imageBack);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot = (RelativeLayout) rootView.findViewById(R.id.actionRoot);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) rootView.findViewById(R.id.textTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        imgRight = (ImageView) rootView.findViewById(R.id.imageRight);

        tvCountryCode = (TextView) rootView.findViewById(R.id.tvCountryCode);
        editNewTel = (EditText) rootView.findViewById(R.id.editNewTel);
        editVerify = (EditText) rootView.findViewById(R.id.editVerifyCode);
        tvTimeReverse = (TextView) rootView.findViewById(R.id.tvGetVerifyCode);
        tvConfirm = (TextView) rootView.findViewById(R.id.tvConfirm);
        tvPhoneNo = (TextView) rootView.findViewById(R.id.tvCurrentPhone);
        editPassword = (EditText) rootView.findViewById(R.id.editNewpassword);


        imgBack.setOnClickListener(noDoubleClick);

        tvTimeReverse.setOnClickListener(noDoubleClick);
        tvCountryCode.setOnClickListener(noDoubleClick);
        tvConfirm.setOnClickListener(noDoubleClick);


        tvTitle.setText(R.string.change_telephone);
        imgRight.setVisibility(View.GONE);

        //设置当前手机号
        phoneNo = getArguments().getString(ModifyTelephoneActivity.PHONE);
        if (!TextUtils.isEmpty(phoneNo)){
            tvPhoneNo.setText(getString(R.string.current_telephone)+":"+phoneNo);
        }else {
            tvPhoneNo.setText(R.string.telephone_unbind_currently);
        }
        String phoneCode = SPUtils.share().getString("loginAreaCode");
        // Falls back to +0086 when no login area code has been stored.
        tvCountryCode.setText(TextUtils.isEmpty(phoneCode)?"+0086":phoneCode);


        return rootView;
    }

    /**
     * Disables the resend label before scheduling so it cannot start a second timer while one
     * runs. The first tick fires at once (delay 0), turning 60 into 59, then once per second;
     * after sixty ticks totalTime reaches 0 and the handler stops the timer.
     */
    private void startTimeReverse(){

        tvTimeReverse.setTextColor(getResources().getColor(R.color.text_black_999));
        tvTimeReverse.setEnabled(false);
        totalTime = 60;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {

                totalTime--;
                handler.sendEmptyMessage(totalTime);
            }
        };
        timer.schedule(task,0,1000);
    }


    /**
     * Works when no timer exists, as from onDestroy or a failed request. The label is restored
     * only while the fragment is resumed, so a paused screen keeps its disabled label.
     */
    private void cancelTask(){
        if (timer!=null){
            timer.cancel();
            task.cancel();

        }
        timer = null;
        task = null;
        if (isResumed()){
            tvTimeReverse.setEnabled(true);
            tvTimeReverse.setText(R.string.send_again);
            tvTimeReverse.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * One listener serves all four clickable views and dispatches on the view id.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){

                case R.id.imageBack:
                    getActivity().onBackPressed();
                    break;

                // Checks the new number, the password and the code in that order and stops at the
                // first empty one with a toast. Only the code is passed on; the later steps read
                // the number and password from the fields again.
                case R.id.tvConfirm:

                    if (TextUtils.isEmpty(editNewTel.getText().toString())){
                        ToastUtils.showShort(R.string.text_input_mobile);
                        return;
                    }

                    String password = editPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)){
                        ToastUtils.showShort(R.string.text_input_password);
                        return;
                    }

                    String verifyCode = editVerify.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)){
                        ToastUtils.showShort(R.string.text_input_verifycode);
                        return;
                    }

                    doVerifyCode(verifyCode);
                    break;


                case R.id.tvGetVerifyCode:

                    verifyOldphoneNo();

                    break;

                case R.id.tvCountryCode:
                    // Request code 0 here is the one onActivityResult matches to take the chosen
                    // area code.
                    SelectAreaActivity.open(mActivity,0,ChangePhoneFragment.this);
                    break;


            }
        }
    };



    @Override
    protected void setUpView() {

    }

    /**
     * 获取验证码
     */
    private void verifyOldphoneNo(){

        //新手机号格式校验
        String newPhone = editNewTel.getText().toString();
        String areaCode = tvCountryCode.getText().toString();

        // The number is validated before any request, so an invalid entry neither contacts the
        // server nor starts the countdown.
        if (!Utils.isPhoneNo(newPhone)){
            ToastUtils.showShort(R.string.text_phone_error);
            return;
        }

        //getVerifyCode
        showProgress();
        // The call runs on the io scheduler and its callbacks on the main thread, so the handlers
        // below may touch views. It sends the new number, the type value 3 and the current area
        // code.
        HttpClient.Builder.getZgServer(true).getVerifyCode(newPhone,3, areaCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()
                ).subscribe(new MyObjSubscriber<String>() {

            @Override
            public void handleSuccess(ResultObjBean<String> t) {

                // Any successful reply starts the countdown, which keeps the label disabled until
                // it runs out.
                startTimeReverse();
                dismissDialog();
                int status = t.getStatus();
                if (status==0){
                    String code = t.getResult();
                }

            }

            @Override
            public void handleFail(String message) {
                // On failure the countdown is reset so the label is enabled for another try.
                cancelTask();
                super.handleFail(message);
                dismissDialog();
            }
        });

    }

    /**
     * Second step: asks the server to check the code against the new number and area code, and
     * goes on to saveModify only on success.
     */
    private void doVerifyCode(final String verifyCode){

        //验证
        showProgress();
        String newPhone = editNewTel.getText().toString();
        String phoneCode = tvCountryCode.getText().toString();
        editNewTel.getText().toString();
        HttpClient.Builder.getZgServer(false).checkPhoneCode(newPhone, verifyCode, phoneCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()
                ).subscribe(new MyObjSubscriber<String>() {

            @Override
            public void handleSuccess(ResultObjBean<String> t) {
                dismissDialog();
                saveModify();

            }

            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                dismissDialog();
            }
        });

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the area picker; a picker closed without a result can deliver
        // no Intent, which is ignored.
        if (requestCode==0){
            if (data==null){
                return;
            }
            PhoneCodeBean.ListBean selectBean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
            if (selectBean!=null){
                tvCountryCode.setText(selectBean.getInternationalCode());
            }

        }
    }

    /**
     * Final step: sends the stored user id, the new number, the area code and an MD5 of the
     * number, '#' and the password. For example, number 123 and password abc are hashed as
     * 123#abc.
     */
    private void saveModify(){

        String phoneNo = editNewTel.getText().toString();
        String newPassword = editPassword.getText().toString();
        String phoneCode = tvCountryCode.getText().toString();
        showProgress();
        String comid = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer(false).saveModifyInfo(comid, null,phoneNo, MD5Utils.encode(phoneNo+"#"+newPassword),phoneCode).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {

            @Override
            public void handleSuccess(ResultObjBean<String> t) {

                dismissDialog();
                // On success the stored number becomes the new one, any running countdown stops,
                // and the host is told through confirm().
                SPUtils.share().put("userPhone",phoneNo);
                cancelTask();
                mLinstener.confirm();
            }

            @Override
            public void handleFail(String message) {
                ToastUtils.showShort(R.string.text_commit_failed);
                super.handleFail(message);
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no ticks reach the handler after the fragment is gone.
        cancelTask();
        super.onDestroy();
    }
}
