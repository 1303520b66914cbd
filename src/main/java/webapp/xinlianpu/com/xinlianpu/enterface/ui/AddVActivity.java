/*
 * Creates or edits a self-media account record on the server. setupToolbar binds the spinner to
 * platformBeans, starts the async platform fetch and sets up the date picker. Only when that fetch
 * returns a non-empty list does initView read the "type" extra: "0" fills publisher and company
 * from saved preferences, and any other value loads a VDetailBean extra into the form. Tapping the
 * right title text runs confirm, which validates the form and posts either an add or an update
 * request. On success the screen returns result code 2 and closes.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MultipleSpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPlatformBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
  * add V
  */
public class AddVActivity extends BaseActivity implements View.OnClickListener, MultipleSpinnerAdapter.SpinnerClick {
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    @BindView(R.id.spinner_platform_name)
    AppCompatSpinner spinner_platform_name;
    @BindView(R.id.register_date_tv)
    TextView register_date_tv;
    @BindView(R.id.account_name_et)
    EditText account_name_et;
    @BindView(R.id.nick_name_et)
    EditText nick_name_et;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.v_des_et)
    EditText v_des_et;
    @BindView(R.id.publisher_name_tv)
    TextView publisher_name_tv;

    /**
     * Backed by platformBeans itself, so clearing and refilling that list and then notifying
     * refreshes the spinner in place.
     */
    private SpinnerAdapter adapter;
    /**
     * "0" means add mode; it is replaced by the intent's "type" extra once platforms load, and
     * confirm reads it again to choose between addV and editV.
     */
    private String type = "0";
    /**
     * Comma-joined platform ids from onSpinnerClick; while empty, confirm fills it from the
     * spinner's current position, and once set it is kept for every later submit.
     */
    private String platformId;
    private String account_name;
    private String nickName;
    private String registerDate;
    private String vDes;
    private TimePickerView pvTimeStart;
    private String startTimeStamp;
    private Calendar startDate;
    private ArrayList<MediaPlatformBean> platformBeans = new ArrayList<>();
    private List<String> mSelectList = new ArrayList<>();
    /**
     * The record being edited; set only in edit mode, and editV needs it for the record id.
     */
    private VDetailBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_v;
    }

    @Override
    protected void setupToolbar() {

        adapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, platformBeans);
        adapter.setType(3);
        spinner_platform_name.setAdapter(adapter);
        // Starts the platform request; filling the form waits for its response.
        getPlatform();
        // Defaults the date field to today; in edit mode initEdit overwrites it later, because
        // initEdit runs after the async load.
        initDate();
    }

    private void getPlatform() {
        HttpClient.Builder.getZgServer(false).getMediaPlatform(HttpUtils.API_HOME + "resource/media/platform/list", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaPlatformBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaPlatformBean>> bean) {
                        // A missing or empty list leaves the spinner empty and skips initView, so
                        // the title and form are never filled.
                        if (bean.getResult()!=null&&bean.getResult().size()>0){
                            platformBeans.clear();
                            platformBeans.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                            // Defaults to the first platform; in edit mode initEdit may move the
                            // selection afterwards.
                            spinner_platform_name.setSelection(0);
                            initView();
                        }
                    }
                });
    }

    private void initView() {
        // Requires the launching intent to carry a "type" extra; any value other than "0" is
        // treated as edit mode.
        type = getIntent().getExtras().getString("type");
        if (type.equals("0")) {
            title_name_tv.setText("添加自媒体账号");
            publisher_name_tv.setText(SPUtils.share().getString("userName"));
            company_name_tv.setText(SPUtils.share().getString("orgName"));
        } else {
            title_name_tv.setText("编辑自媒体账号");
            bean = (VDetailBean) getIntent().getSerializableExtra("VDetailBean");
            initEdit(bean);
        }
    }

    private void initEdit(VDetailBean bean) {
        // Scans every platform without breaking, so if ids repeat the last match is selected; with
        // no match the selection stays at position 0.
        for (int i = 0; i < platformBeans.size(); i++) {
            if (platformBeans.get(i).getId().equals(bean.getRmPlatformId())) {
                spinner_platform_name.setSelection(i);
            }
        }

        account_name_et.setText(bean.getAccountNumber());
        nick_name_et.setText(bean.getNickName());
        // Strings of 10 or more characters are cut to their first 10, and shorter ones are shown
        // as they are.
        if (bean.getCreateTimeStr().length() > 9) {
            register_date_tv.setText(bean.getCreateTimeStr().substring(0, 10));
        } else {
            register_date_tv.setText(bean.getCreateTimeStr());
        }
        company_name_tv.setText(bean.getResourceName());
        v_des_et.setText(bean.getIntroduction());
        publisher_name_tv.setText(bean.getUserName());
    }

    private void initDate() {
        //获取系统当前时间的毫秒数
        startTimeStamp = new Date().getTime() + "";
        register_date_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        // Picking a date rewrites the field in the same yyyy/MM/dd pattern and keeps its epoch
        // milliseconds, as a string, in startTimeStamp.
        pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                register_date_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                startTimeStamp = date.getTime() + "";
            }
        }).build();
    }


    @Override
    protected void setClickListener() {
        head_back_rl.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        register_date_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.title_right_tv:
                confirm();
                break;
            case R.id.register_date_tv:
                // Opens the picker anchored to the date field.
                pvTimeStart.show(register_date_tv);
                break;
            default:
                break;
        }
    }

    private void confirm() {
        if (TextUtils.isEmpty(platformId)) {
            platformId = platformBeans.get(spinner_platform_name.getSelectedItemPosition()).getId();
        }
        account_name = account_name_et.getText().toString();
        nickName = nick_name_et.getText().toString();
        registerDate = register_date_tv.getText().toString();
        vDes = v_des_et.getText().toString();

        // Only the account name and the date are required; the nickname and description may be
        // sent empty.
        if (TextUtils.isEmpty(account_name)) {
            ToastUtils.showShort("请输入账号名称");
            return;
        }
        if (TextUtils.isEmpty(registerDate)) {
            ToastUtils.showShort("请输入注册日期");
            return;
        }
        // The progress indicator is dismissed in both the success and the failure callbacks of
        // addV and editV.
        showProgress();

        if (type.equals("0")) {
            addV(platformId, account_name, nickName, registerDate, vDes);
        } else {
            editV(platformId, account_name, nickName, registerDate, vDes);
        }
    }

    private void editV(String platformId, String account_name, String nickName, String registerDate, String vDes) {
        // Posts to the update endpoint with the edited record's id and a null in the second slot,
        // followed by the same form values that addV sends.
        HttpClient.Builder.getZgServer(false).deleteV(HttpUtils.API_HOME + "resource/media/bigv/update", bean.getBigVId(), null,
                platformId, account_name, nickName, registerDate, vDes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // Result code 2 tells the caller the data changed; add mode returns the
                        // same code.
                        setResult(2);
                        finish();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    private void addV(String platformId, String account_name, String nickName, String registerDate, String vDes) {
        HttpClient.Builder.getZgServer(false).addV(HttpUtils.API_HOME + "/resource/media/bigv/save", platformId,
                account_name, nickName, registerDate, vDes).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        setResult(2);
                        finish();
                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onSpinnerClick(List<Object> mSelect, int position) {
        platformId = setStringList(mSelect);
    }

    /**
     * Joins the ids of the selected platforms with commas, so ids "a" and "b" give "a,b"; an empty
     * selection gives null, which makes confirm fall back to the spinner position.
     */
    private String setStringList(List<Object> mSelect) {
        StringBuilder data = new StringBuilder();
        // The raw list is cast without a check, so every element must be a MediaPlatformBean or
        // the loop throws.
        for (MediaPlatformBean value : (List<MediaPlatformBean>) (List<?>) mSelect) {
            data.append(value.getId()).append(",");
        }
        String pustr=data.toString();
        if (pustr.length()>0){
            // Drops the trailing comma left by the loop.
            return pustr.substring(0,pustr.length()-1);
        }else {
            return null;
        }

    }

}
