/*
 * Last registration step: collects a person's name and a team name, and submits them with the
 * mobile, password and area code passed in the Intent. Typing in the team field asks the presenter
 * for matching teams and shows them as tappable rows that fill the field. When the save returns
 * status 0, Utils.autoLogin runs. BusEvents on the EventBus then decide the outcome: type 36
 * fetches the profile, caches it in SPUtils, sets the RongIM user, starts friend sync and opens
 * MainActivity, while type 45 shows an error. The EventBus registration made in setupToolbar is
 * undone in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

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
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;
import webapp.xinlianpu.com.xinlianpu.login.presenter.GetTeamDataPresenter;
import webapp.xinlianpu.com.xinlianpu.login.view.TeamDataView;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.services.SyncFriendListService;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class SetInfoActivity extends BaseActivity implements TeamDataView {
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.team_name_et)
    EditText team_name_et;
    @BindView(R.id.btn_enter)
    Button btn_enter;

    @BindView(R.id.team__total_ll)
    LinearLayout team__total_ll;
    @BindView(R.id.team_ll)
    LinearLayout team_ll;
    /**
     * Sent twice to saveNewRegisterInfo and reused for autoLogin.
     */
    private String password;
    private String name;
    private String teamName;

    private String mobile;

    private GetTeamDataPresenter presenter;
    private String content;

    /**
     * Latest team suggestions; replaced on each presenter success and turned into rows by
     * initView.
     */
    private List<TeamBean> list = new ArrayList<>();
    private String areaCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setinfo;
    }

    @Override
    protected void setupToolbar() {
        hideLogout = true;
        EventBus.getDefault().register(this);
        presenter = new GetTeamDataPresenter(this,this);
        // Extras missing from the Intent come back null and are passed as such to
        // saveNewRegisterInfo.
        password = getIntent().getStringExtra("password");
        mobile = getIntent().getStringExtra("mobile");
        areaCode = getIntent().getStringExtra("areaCode");
        team_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                content = editable.toString().trim();
                // Each non-blank edit sends a new presenter query. Tapping a suggestion calls
                // setText, which lands here too and sends one more query; the click handler then
                // hides the panel, so that result refills it while it is hidden.
                if (!TextUtils.isEmpty(content)){
                    team_ll.setVisibility(View.VISIBLE);
                    presenter.getTeamData(content);
                }else {
                    team_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // Old rows are removed first so suggestions from earlier queries do not pile up.
        team_ll.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left margin is converted from 10dp; the other three are 10 raw pixels.
        layoutParams.setMargins(UIUtils.dip2px(this,10),10,10,10);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this);
            // Captured per row so each click fills the field with that row's own team name; it
            // shadows the name field.
            final String name = list.get(i).getNameCn();
            textView.setTextColor(getResources().getColor(R.color.text_black_666));
            textView.setText(list.get(i).getNameCn());
            textView.setTextSize(16);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    team_name_et.setText(name);
                    team_ll.setVisibility(View.GONE);
                }
            });
            team_ll.addView(textView);
            // A 1dp divider follows every row, including the last.
            View view = new View(this);
            view.setBackgroundColor(getResources().getColor(R.color.gray_light));
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,UIUtils.dip2px(this,1));
            view.setLayoutParams(layoutParams1);
            team_ll.addView(view);
            team_ll.invalidate();
        }

    }

    @Override
    protected void setClickListener() {
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = name_et.getText().toString().trim();
                teamName = team_name_et.getText().toString().trim();
                // The name is checked before the team name; the first empty one shows a toast and
                // stops submission.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort("请输入名字");
                    return;
                }
                if (TextUtils.isEmpty(teamName)){
                    ToastUtils.showShort("请输入名称");
                    return;
                }
                completeRegister();
            }
        });
    }

    /**
     * 完善个人信息
     */
    private void completeRegister() {
        showProgress();
        HttpClient.Builder.getZgServer(false).saveNewRegisterInfo(name,teamName,mobile,password,password,areaCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> bean) {
                int status = bean.getStatus();
                // Progress stays up past this point and is dismissed later in onReceiveEvent or
                // getUserInfo.
                if (status == 0) {
                    Utils.autoLogin(mobile, password, null, SetInfoActivity.this,false,true);
                }

            }

            @Override
            public void handleFail(String error) {
                dismissProgress();
                super.handleFail(error);
            }
        });
    }
    @Override
    public void getDataSuccess(ArrayList<TeamBean> list) {
        dismissProgress();
        this.list.clear();
        // Rows are rebuilt only for a non-null list.
        if (list != null) {
            this.list.addAll(list);
            initView();
        }
    }

    @Override
    public void getDataFail(String error) {
        dismissProgress();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        // Type 36 continues to the profile fetch; type 45 ends the wait with a data-error toast.
        if (event.getType() == 36) {
            getUserInfo();
        }else if (event.getType()==45){
            dismissProgress();
            ToastUtils.showShort(R.string.data_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no BusEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取用户个人信息
     *
     *
     */
    private void getUserInfo() {
        // Reads userId and resouceId from SPUtils, so both must already be stored when the type 36
        // event arrives.
        HttpClient.Builder.getZgServer().getFriendInfo(SPUtils.share().getString("userId"), SPUtils.share().getString("resouceId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ResultGetFriendinfo>() {
            @Override
            public void handleSuccess(ResultObjBean<ResultGetFriendinfo> bean) {
                dismissProgress();
                FriendBean friendBean = bean.getResult().getFriendObj();
                String url = friendBean.getPortraitUrl();
                // A null or empty portrait URL becomes "" so Uri.parse and the cached value get a
                // non-null string.
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
                // Profile values are cached in SPUtils, together with two refresh flags set to
                // true.
                SPUtils.share().put("userName",friendBean.getName());
                SPUtils.share().put("orgName",friendBean.getOrgName());
                SPUtils.share().put("portraitUrl",url);
                SPUtils.share().put("needRefreshInner", true);
                SPUtils.share().put("needRefreshaffiliated ", true);
                //初始化登录数据
                UserInfo userInfo = new UserInfo(
                        SPUtils.share().getString("userId"), friendBean.getName(), Uri.parse(url));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                //同步好友数据
                SyncFriendListService.startSync(SetInfoActivity.this);
                // loginState is set only after the profile is cached, RongIM is set up and sync
                // has started; MainActivity then opens and this screen finishes.
                SPUtils.share().put("loginState",true);
                MainActivity.open(SetInfoActivity.this,false);
                finish();
            }

            @Override
            public void handleFail(String error) {
                super.handleFail(error);
                dismissProgress();
            }
        });
    }

}
