/*
 * Shows the phone number passed in, asks the server to send it a verification code, and runs a
 * 60-second resend countdown. A code is requested when the view is first built with a non-empty
 * number, and again on each tap of the countdown label once the label is re-enabled. A Timer on a
 * background thread drives the countdown and posts each new value to a Handler, which updates the
 * label and stops the timer at zero. When the user enters a code and taps next, the code is
 * checked with the server; on success the countdown stops and the host's FragmentAction moves on.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import webapp.xinlianpu.com.xinlianpu.me.entity.FragmentAction;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * 验证码页面
 */
public class SendVerifyCodeFragment extends BaseFragment {

    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left in the countdown: startTimeReverse resets it to 60, and the timer thread
     * decrements it.
     */
    private int totalTime = 60;
    private TextView tvNext, tvPhoneNo, tvTimeReverse, tvTitle;
    private EditText editVerify;
    private ImageView imgBack, imgRight;
    private View rootView;
    /**
     * Set only when the host activity implements FragmentAction. doVerifyCode's success path calls
     * it without a null check, so the host must implement that interface.
     */
    private FragmentAction mLinstener;
    private String phoneNo;

    /**
     * The number travels in the arguments bundle, which is restored with the fragment, and
     * onCreateView reads it back.
     */
    public static SendVerifyCodeFragment getInstance(String phoneNo) {
        SendVerifyCodeFragment fragment = new SendVerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ModifyTelephoneActivity.PHONE, phoneNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentAction) {
            mLinstener = (FragmentAction) context;
        }
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is reused. It is first detached from its old parent,
        // because a view cannot have two parents, and all setup is skipped, including the first
        // code request.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_send_telephone_verifycode, container, false);
        imgBack = rootView.findViewById(R.id.imageBack);
        tvTitle = rootView.findViewById(R.id.textTitle);
        imgRight = rootView.findViewById(R.id.imageRight);
        tvTimeReverse = rootView.findViewById(R.id.tvReverseTime);
        tvPhoneNo = rootView.findViewById(R.id.tvPhoneNo);
        editVerify = rootView.findViewById(R.id.editVerifyCode);
        tvNext = rootView.findViewById(R.id.tvNext);

        imgBack.setOnClickListener(noDoubleClick);
        tvTimeReverse.setOnClickListener(noDoubleClick);
        tvNext.setOnClickListener(noDoubleClick);
        tvTitle.setText(R.string.current_telephone);
        imgRight.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        phoneNo = bundle.getString(ModifyTelephoneActivity.PHONE);
        // With an empty number, nothing is shown and no code is requested.
        if (!TextUtils.isEmpty(phoneNo)) {
            tvPhoneNo.setText("+0086  " + phoneNo);
            verifyOldphoneNo();
        }
        return rootView;
    }

    private void startTimeReverse() {
        // Greys out and disables the label so that no new request can start while the countdown
        // runs.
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
        // With a delay of 0, the first tick fires at once and takes totalTime from 60 to 59. The
        // 60th tick, about 59 seconds later, brings it to 0.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the label updates run
     * there and not on the timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the value after decrementing. Zero ends the countdown; any other
            // value shows the field's current count, so 42 displays as 42S.
            if (msg.what == 0) {
                tvTimeReverse.setText(R.string.send_again);
                // cancelTask colours the label white, and the line after it replaces that with the
                // 666 grey.
                cancelTask();
                tvTimeReverse.setTextColor(getResources().getColor(R.color.text_black_666));
                tvTimeReverse.setEnabled(true);
            } else {
                tvTimeReverse.setText(totalTime + "S");
            }
        }
    };

    /**
     * Also works when no timer is running; then only the label text, colour and enabled state
     * change.
     */
    private void cancelTask() {
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
        timer = null;
        task = null;
        tvTimeReverse.setText(R.string.send_again);
        tvTimeReverse.setTextColor(getResources().getColor(R.color.white));
        tvTimeReverse.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops countdown messages still in the queue, so handleMessage cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    getActivity().onBackPressed();
                    break;
                case R.id.tvReverseTime:
                    //再次发送验证码
                    verifyOldphoneNo();
                    break;
                case R.id.tvNext:
                    //下一步
                    String verifyCode = editVerify.getText().toString().trim();
                    // The code is trimmed first, so input of only spaces counts as empty and shows
                    // a toast instead of being sent.
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showShort(R.string.text_input_verifycode);
                        return;
                    }
                    doVerifyCode(verifyCode);
                    break;
            }
        }
    };

    private void verifyOldphoneNo() {
        showProgress();
        // The country code is hardcoded here, and doVerifyCode uses the same one.
        HttpClient.Builder.getZgServer(true).getVerifyCode(phoneNo, 2, "+0086")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> respond) {
                        // The countdown starts on every success callback, before the status field
                        // is read.
                        startTimeReverse();
                        dismissDialog();
                        if (respond.getStatus() == 0) {
                            String result = respond.getResult();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // A failed send stops any countdown and re-enables the label so the user
                        // can retry at once.
                        cancelTask();
                        super.handleFail(msg);
                        dismissDialog();
                    }
                });
    }

    private void doVerifyCode(String verifyCode) {
        showProgress();
        HttpClient.Builder.getZgServer(false).checkPhoneCode(phoneNo, verifyCode, "+0086")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> respond) {
                        dismissDialog();
                        // The timer is stopped before the handover, so no tick reaches this
                        // fragment's views after moving on.
                        cancelTask();
                        mLinstener.nextStep();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissDialog();
                    }
                });
    }
}
