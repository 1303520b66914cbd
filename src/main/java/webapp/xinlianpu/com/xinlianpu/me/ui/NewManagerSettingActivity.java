/*
 * Lets the user replace the manager of the resource named by the "resourceId" extra. Search text
 * is sent to getMembers, and results are listed in a drop-down popup under the search box. Picking
 * an eligible member fills the phone field. The user then requests an SMS code and submits phone,
 * code, area code, stored userId and resourceId to changeManager. Shared state ties these steps
 * together: content holds the latest query, beans backs the popup adapter, areaCode follows the
 * area picker, and timer/task drive the 60-second resend countdown on the verify button.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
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
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ManagerPopAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ManagerSearchBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class NewManagerSettingActivity extends BaseActivity implements ManagerPopAdapter.ItemClickListener {
    @BindView(R.id.searchView)
    SearchView mSearchView;
    public static int REQUEST_CODE = 1;
    @BindView(R.id.country_code_tv)
    TextView country_code_tv;
    @BindView(R.id.country_code_ll)
    LinearLayout country_code_ll;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.verify_tv)
    TextView verify_tv;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.code_et)
    EditText code_et;

    private PerfectClickListener perfectClickListener;
    /**
     * Seconds left in the resend countdown; it is only changed inside the UI-thread runnable.
     */
    private int timeLeft;
    private Timer timer;
    private TimerTask task;
    /**
     * Default area code until SelectAreaActivity returns another; it is sent with both the code
     * request and the manager change.
     */
    private String areaCode = "+0086";


    private String phoneNum;
    private String verifyCode;

    private String resourceId;
    private View popView;
    private PopupWindow popupWindow;
    /**
     * The same list instance is shared with ManagerPopAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<ManagerSearchBean> beans = new ArrayList<>();
    private ManagerPopAdapter adapter;
    /**
     * Latest query text, updated on every keystroke and read by getData; it stays null until the
     * user types.
     */
    private String content;

    public static void open(Activity activity, String resourceId, int requestCode) {
        Intent intent = new Intent(activity, NewManagerSettingActivity.class);
        intent.putExtra("resourceId", resourceId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        Utils.initSearchView(mSearchView);
        // Read once here; every later server call uses this value.
        resourceId = getIntent().getStringExtra("resourceId");
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String message) {
                showProgress();
                getData();
                mSearchView.clearFocus();
                return false;
            }


            @Override
            public boolean onQueryTextChange(String s) {
                content = s;
                return false;
            }
        });
        // The popup and adapter must exist before any search finishes, because getData's success
        // path shows popupWindow and notifies adapter.
        initPopWindow();
    }

    private void getData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the popup and list.
        HttpClient.Builder.getZgServer(false).getMembers(resourceId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ManagerSearchBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ManagerSearchBean>> bean) {
                        dismissProgress();
                        List<ManagerSearchBean> datas = bean.getResult();
                        // A null result leaves the popup and list as they were; an empty list
                        // still shows the popup, now empty, and toasts a no-match message.
                        if (datas != null) {
                            popupWindow.showAsDropDown(mSearchView, 0, 0);
                            beans.clear();
                            beans.addAll(datas);
                            adapter.notifyDataSetChanged();
                            if (datas.size() == 0) {
                                ToastUtils.showShort("查无此人");
                            }
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void setClickListener() {
        perfectClickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Dispatches on view id; the three views handled here are registered with this
                // listener below.
                switch (v.getId()) {
                    case R.id.country_code_ll://选择国家区号
                        SelectAreaActivity.open(NewManagerSettingActivity.this, SelectAreaActivity.REQUEST_CODE, null);
                        break;
                    case R.id.verify_tv:
                        // The phone is read at click time, so a number filled in by ItemClick and
                        // one typed by hand are treated alike; empty input stops before any
                        // request.
                        phoneNum = phone_et.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNum)) {
                            ToastUtils.showShort(R.string.text_input_mobile);
                            return;
                        }
                        getVerifyCode();
                        break;
                    case R.id.btn_next:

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

                        // Progress shown here is dismissed in both callbacks of changeManager.
                        showProgress();
                        changeManager();
                        break;
                }

            }
        };
        country_code_ll.setOnClickListener(perfectClickListener);
        verify_tv.setOnClickListener(perfectClickListener);
        btn_next.setOnClickListener(perfectClickListener);
    }

    private void initPopWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_manager, null);
        RecyclerView rcv = popView.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ManagerPopAdapter(this, beans);
        adapter.setListener(this);
        rcv.setAdapter(adapter);
        // Sized to its content; touchable so its rows take taps, and outside-touchable so touches
        // outside its window are reported to it.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popMenuStyle);
    }

    /**
     * 更换管理员
     */
    private void changeManager() {
        // The acting user's id comes from SPUtils storage under "userId" and is sent with the new
        // manager's phone, code, area code and the resource id.
        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer(false).changeManager(areaCode, phoneNum, verifyCode, userId, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        ToastUtils.showShort("更换管理员成功");
                        // On success it opens MyGroupActivity and finishes, so going back does not
                        // return to this form.
                        MyGroupActivity.start(NewManagerSettingActivity.this);
                        finish();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    private void getVerifyCode() {
        dismissProgress();
        HttpClient.Builder.getZgServer(true).getVerifyCode(phoneNum, 2, areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // The countdown starts only when status is 0; any other status just
                        // dismisses progress and leaves the button enabled.
                        if (bean.getStatus() == 0) {
                            ToastUtils.showShort(R.string.text_verifycode_send_successful);
                            excuteTimerTask(verify_tv);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    /**
     * Restarts a 60-second countdown on the given button. Any earlier timer and task are cancelled
     * first: a TimerTask cannot be scheduled twice, and a leftover timer would keep decrementing
     * timeLeft.
     */
    private void excuteTimerTask(TextView mBtnGetVerifyCode) {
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
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the timer's own thread, so view updates are posted to the UI
                // thread, which also keeps timeLeft on one thread.
                runOnUiThread(new Runnable() {       //更新ui
                    @Override
                    public void run() {
                        // With a delay of 0 and a period of 1000 ms, the first tick shows 59 at
                        // once; the sixtieth tick, 59 s later, reaches 0, re-enables the button,
                        // restores its text and stops the timer.
                        timeLeft--;
                        mBtnGetVerifyCode.setText(String.valueOf(timeLeft) + getString(R.string.second));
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

        // The button is greyed and disabled before scheduling, so it cannot be tapped again until
        // the countdown ends.
        mBtnGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray_E8));
        mBtnGetVerifyCode.setEnabled(false);
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the area picker is handled; a missing intent or a missing
        // "SelectAreaBean" extra leaves areaCode unchanged.
        if (requestCode == SelectAreaActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            PhoneCodeBean.ListBean codeBean = (PhoneCodeBean.ListBean) data.getSerializableExtra("SelectAreaBean");
            if (codeBean != null) {
                country_code_tv.setText(codeBean.getInternationalCode());
                // The chosen code both labels the field and replaces areaCode for later requests.
                areaCode = codeBean.getInternationalCode();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_manager_setting;
    }

    @Override
    public void ItemClick(ManagerSearchBean bean) {
        if (TextUtils.isEmpty(bean.getTelephone())) {
            ToastUtils.showShort("该用户未绑定手机号");
            return;
        }
        if (bean.getIsVerified() != 1) {
            ToastUtils.showShort("该用户未实名认证");
            return;
        }
        phone_et.setText(bean.getTelephone());
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
