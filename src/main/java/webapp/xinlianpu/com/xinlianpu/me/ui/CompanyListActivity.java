/*
 * Lists the user's companies and lets them choose one as the main company, then logs in again
 * under that company. initViews registers on EventBus, sets up the RecyclerView over a shared
 * list, and calls getAllCompanies, which refills that list from the server. When SwitchAdapter
 * reports a choice through onHomeCompanyChanged, it is kept in selectCompany and updateMainCompany
 * asks the server to switch. On success, getPassword fetches the password and hands it to
 * Utils.login with the chosen company's resource name. A type 59 bus event reloads the list, and
 * onDestroy unregisters from the bus.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.LoginModle;
import webapp.xinlianpu.com.xinlianpu.me.adapter.SwitchAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class CompanyListActivity extends BaseActivity implements SwitchAdapter.ChangeListener {

    @BindView(R.id.recyclerCompanies)
    RecyclerView recyclerView;
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    /**
     * This is the same list instance passed to SwitchAdapter. It is only ever cleared and refilled
     * in place and never reassigned, so the adapter keeps seeing the current data after
     * notifyDataSetChanged.
     */
    private List<Company> orgnazations;
    private SwitchAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_homecompany;
    }

    /**
     * Bound to the imageBack view through the matching ViewBinding class, which calls this on a
     * debounced click.
     */
    @OnClick({R.id.imageBack})
    void onBackClick() {
        finish();
    }

    @Override
    protected void setupToolbar() {
        tvTitle.setText(R.string.text_switch_main_enterprise);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        imgRight.setVisibility(View.GONE);
    }

    /**
     * Runs the view setup and then starts the first load. The bus registration check stops a
     * second register call from throwing if initViews runs again on the same instance.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UIUtils.StatusBarLightMode(this);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider colour is gray_EEE, and its size is the 10dp dimension converted to pixels
        // and cut to an int.
        recyclerView.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_10dp)));
        orgnazations = new ArrayList<>();
        // Passing this activity as the listener routes the adapter's selection callbacks to
        // onHomeCompanyChanged.
        adapter = new SwitchAdapter(this, orgnazations, this);
        recyclerView.setAdapter(adapter);
        getAllCompanies();
    }

    @Override
    protected void setClickListener() {

    }

    //选中企业
    private Company selectCompany;

    /**
     * Stores the chosen company before updateMainCompany runs, because both that request and the
     * later login read selectCompany.
     */
    @Override
    public void onHomeCompanyChanged(Company company) {
        selectCompany = company;
        SPUtils.share().getString("userPassword");
        updateMainCompany();
    }

    //start
    public static void startChangeHomeEnterprise(Context from) {
        from.startActivity(new Intent(from, CompanyListActivity.class));
    }

    //获取密码后用选中企业重新登录
    private void getPassword() {
        // Asks the server for the password of the account stored under userAccount. This runs only
        // after the main company change succeeds, and the progress shown by updateMainCompany
        // stays on until this finishes.
        HttpClient.Builder
                .getZgServer()
                .getPassword(SPUtils.share().getString("userAccount"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<LoginModle>() {
                    @Override
                    public void handleSuccess(ResultObjBean<LoginModle> resultObjBean) {
                        String password = resultObjBean.getResult().getUserPwd();
                        // An empty or missing password skips the login and only dismisses the
                        // progress, so the user stays on this screen.
                        if (!TextUtils.isEmpty(password)) {
                            //缓存登录信息
                            SPUtils.share().put("userPassword", password);
                            String mobile=SPUtils.share().getString("userAccount");
                            String psw=password;
                            // Logs in with the stored account, the fetched password and the chosen
                            // company's resource name. The two boolean flags are passed through to
                            // Utils.login unchanged.
                            Utils.login(mobile,psw,selectCompany.getResourceName(),CompanyListActivity.this,true,false);
                        } else dismissProgress();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * Starts the main company change for selectCompany and shows progress. The progress is closed
     * here only on a non-zero status or a failure. A zero status hands over to getPassword
     * instead.
     */
    public void updateMainCompany() {
        showProgress();
        HttpClient.Builder.getZgServer(false)
                .changeMainCompany(selectCompany.getResourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    // Overrides onNext so a zero status skips the base subscriber's handling and
                    // with it handleSuccess. The progress is therefore not dismissed, and the flow
                    // goes on to getPassword.
                    @Override
                    public void onNext(Object o) {
                        ResultObjBean resultObjBean = (ResultObjBean) o;
                        if (resultObjBean.getStatus() == 0) {
                            // The saved cookie and company_qrcode values are removed before
                            // logging in again, so nothing cached from the previous main company
                            // is reused.
                            SPUtils.share().remove("cookie");
                            SPUtils.share().remove("company_qrcode");
                            getPassword();
                        } else {
                            // Any non-zero status goes to MyObjSubscriber's default handling.
                            super.onNext(resultObjBean);
                        }
                    }

                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Loads all companies for the stored userId and replaces the list contents. It runs on the
     * first setup and again for each type 59 bus event.
     */
    public void getAllCompanies() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getAllCompanies(SPUtils.share().getString("userId"), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Company>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Company>> resultObjBean) {
                        dismissProgress();
                        ArrayList<Company> commList = resultObjBean.getResult();
                        // Clearing before addAll makes every reload replace the list rather than
                        // append to it, so repeated loads never show a company twice.
                        orgnazations.clear();
                        orgnazations.addAll(commList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });

    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, where getAllCompanies can safely touch
     * the adapter and the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdate(BusEvent event) {
        switch (event.getType()) {
            case 59://更新企业
                getAllCompanies();
                // After starting a reload, a type 60 event is posted on the same bus. Any
                // subscriber to that type hears about it before this list has finished loading.
                BusEvent busEvent = new BusEvent(60, 0, false, "", null);
                EventBus.getDefault().post(busEvent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed activity
        // and keeps the bus from holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
