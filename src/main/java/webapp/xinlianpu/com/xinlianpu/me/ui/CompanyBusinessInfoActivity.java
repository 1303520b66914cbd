/*
 * Loads and edits a company's business registration details: registered capital, credit code,
 * registration date, operating state, province and city, address and business scope. Setup builds
 * the date picker and the spinners, then fetches the province/city tree. Only after that fetch
 * succeeds does the presenter load the saved record, so the spinners can be matched by id. Each
 * text field is copied into a String field by a TextWatcher. save() validates those fields, reads
 * the spinner positions and hands everything to the presenter. The presenter reports back through
 * the CompanyContactBusinessView callbacks, which hide the progress indicator and close the screen
 * after a successful save.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyContactBusinessBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyContactBusinessPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyContactBusinessView;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 企业经营信息
 */
public class CompanyBusinessInfoActivity extends BaseActivity implements CompanyContactBusinessView {

    @BindView(R.id.spinner_management)
    AppCompatSpinner spinner_management;
    @BindView(R.id.spinnerProvince)
    AppCompatSpinner spinnerProvince;
    @BindView(R.id.spinnerCity)
    AppCompatSpinner spinnerCity;
    @BindView(R.id.registered_capital_et)
    EditText registered_capital_et;
    @BindView(R.id.register_date_tv)
    TextView register_date_tv;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.registered_address_et)
    EditText registered_address_et;
    @BindView(R.id.business_scope_et)
    EditText business_scope_et;
    @BindView(R.id.commit_tv)
    TextView commit_tv;

    /**
     * The province and city adapters wrap the lists below directly, so the spinners refresh when a
     * list is changed and notifyDataSetChanged is called.
     */
    private SpinnerAdapter provinceAdapter;
    private SpinnerAdapter teamNumAdapter;
    private SpinnerAdapter cityAdapter;
    /**
     * teamNumBeans holds the three fixed operating-state entries built by setBusinessStateData.
     * They reuse AreaBean, with the label in provinceName and the code in provinceId.
     */
    private ArrayList<AreaBean> provinceBeans = new ArrayList<>();
    private ArrayList<AreaBean> teamNumBeans = new ArrayList<>();
    private ArrayList<AreaBean.CityListBean> cityBeans = new ArrayList<>();
    private String provinceId;
    private String resourceId;
    /**
     * enterpriseProfile holds the text of registered_capital_et. These String fields are kept in
     * step with the text fields by the watchers in setClickListener, and they are what save()
     * validates and sends.
     */
    private String enterpriseProfile;
    private String operationState;
    private String registeredAddress;
    private String businessContent;
    private CompanyContactBusinessPresenter presenter;
    private String cityId;
    private String creditCode;


    /**
     * Starts this screen for one record; the id passed here is sent with both the load request and
     * the save request.
     */
    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, CompanyBusinessInfoActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_business_info;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        commit_tv.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.blue_232972, true, 0));
        // resourceId must be read and the presenter created before initArea, because the area
        // request it starts later calls presenter.getData(resourceId).
        resourceId = getIntent().getStringExtra("resourceId");
        presenter = new CompanyContactBusinessPresenter(this, this);
        // The date picker must exist before getDataSuccess can call registerTime.setDate.
        initDate();
        showProgress();
        initArea();
    }



    private void initArea() {
        // The request is issued before the adapters below are created. Its callback is delivered
        // on the main thread only after this method returns, so provinceAdapter and cityAdapter
        // are assigned by then.
        getAreaData();
        teamNumAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, teamNumBeans);
        teamNumAdapter.setType(6);
        setBusinessStateData();
        spinner_management.setAdapter(teamNumAdapter);


        provinceAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, provinceBeans);
        provinceAdapter.setType(6);
        spinnerProvince.setAdapter(provinceAdapter);
        // Picking a province replaces the contents of the city list with that province's cities.
        // The same list instance is kept because cityAdapter holds it.
        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityBeans.clear();
                cityBeans.addAll(provinceBeans.get(position).getCityList());
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cityAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, cityBeans);
        cityAdapter.setType(5);
        spinnerCity.setAdapter(cityAdapter);
    }

    private void getAreaData() {
        HttpClient.Builder.getZgServer(false).getArea(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<AreaBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<AreaBean>> t) {
                        // On a null result the lists stay empty but the saved record is still
                        // requested; save() then stops at its spinner position check.
                        if (t.getResult() != null) {
                            provinceBeans.clear();
                            provinceBeans.addAll(t.getResult());
                            provinceAdapter.notifyDataSetChanged();
                            spinnerProvince.setSelection(0);

                            // Fills the city list for the first province, so the city spinner
                            // shows a matching list even if no saved province is found later.
                            cityBeans.clear();
                            cityBeans.addAll(provinceBeans.get(0).getCityList());
                            cityAdapter.notifyDataSetChanged();
                            spinnerCity.setSelection(0);
                        }
                        // Loading the saved record only after the area tree arrives lets
                        // getDataSuccess find the saved province and city by id.
                        presenter.getData(resourceId);
                    }

                    @Override
                    public void handleFail(String msg) {
                        // On failure the saved record is never requested, so the form keeps its
                        // defaults.
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });

    }


    /**
     * Builds three entries with ids "1", "2" and "3". save() sends the selected entry's id as
     * operationState, and getDataSuccess selects the entry whose id equals the stored state.
     */
    private void setBusinessStateData() {
        for (int i = 1; i < 4; i++) {
            AreaBean bean = new AreaBean();
            switch (i) {
                case 1:
                    bean.setProvinceName("在营(开业)");
                    break;
                case 2:
                    bean.setProvinceName("吊销");
                    break;
                case 3:
                    bean.setProvinceName("注销");
                    break;
            }

            bean.setProvinceId(i + "");
            teamNumBeans.add(bean);
        }
    }

    private TimePickerView registerTime;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Registration date as epoch milliseconds in decimal text. It starts at the current time and
     * is then replaced by a picked date or by the loaded found date.
     */
    private String registerTimeStamp;

    private void initDate() {
        //控制时间范围
        startDate = Calendar.getInstance();
        // startDate keeps today's date and the current time of day; it is passed to the picker as
        // the end of its selectable range.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 30, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        registerTimeStamp = System.currentTimeMillis()+"";
        register_date_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        // The selection callback updates both the shown yyyy/MM/dd text and registerTimeStamp, so
        // the two stay in step.
        registerTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                register_date_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                registerTimeStamp = date.getTime()+"";
            }
        })
                .setRangDate(null, startDate)//起始终止年月日设定
                .build();
    }

    @Override
    protected void setClickListener() {
        // One instance serves both the date label and the submit button, told apart by view id,
        // and clicks reach it through onNoDoubleClick.
        PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_tv:
                        save();
                        break;
                    case R.id.register_date_tv:
                        registerTime.show(register_date_tv);
                        break;
                }
            }
        };

        register_date_tv.setOnClickListener(clickListener);
        commit_tv.setOnClickListener(clickListener);

        // The watchers copy the text after each edit, including text set in code by
        // getDataSuccess. Loaded values therefore pass save()'s checks without the user typing.
        registered_capital_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                enterpriseProfile = editable.toString();
            }
        });

        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                creditCode = editable.toString();
            }
        });
        registered_address_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                registeredAddress = editable.toString();
            }
        });
        business_scope_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                businessContent = editable.toString();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: capital, credit code
     * present, credit code length, address, business scope, then a selected province and city.
     */
    private void save() {
        if (TextUtils.isEmpty(enterpriseProfile)) {
            ToastUtils.showShort(getString(R.string.pls_input_registered_capital));
            return;
        }

        if (TextUtils.isEmpty(creditCode)) {
            ToastUtils.showShort(getString(R.string.pls_input_unified_social_credit_code));
            return;
        }
        // For example, a 14-character code is rejected and an 18-character one passes; only the
        // length is checked.
        if (creditCode.length() < 15) {
            ToastUtils.showShort(getString(R.string.unified_social_credit_code_fifteen_at_least));
            return;
        }

        if (TextUtils.isEmpty(registeredAddress)) {
            ToastUtils.showShort(getString(R.string.pls_input_address));
            return;
        }

        if (TextUtils.isEmpty(businessContent)) {
            ToastUtils.showShort(getString(R.string.pls_input_business_scope));
            return;
        }
        // Spinner positions index straight into the backing lists; if the lists are empty the
        // position is -1, so the save stops with a message.
        if (spinnerProvince.getSelectedItemPosition() < 0 || spinnerCity.getSelectedItemPosition() < 0) {
            ToastUtils.showShort(getString(R.string.pls_input_address));
            return;
        }
        // The ids are read from the lists at the current spinner positions at submit time, not
        // tracked on each selection.
        provinceId = provinceBeans.get(spinnerProvince.getSelectedItemPosition()).getProvinceId();
        cityId = cityBeans.get(spinnerCity.getSelectedItemPosition()).getId();
        // spinner_management is filled with three fixed entries in initArea, so no empty-position
        // check is made for it.
        operationState = teamNumBeans.get(spinner_management.getSelectedItemPosition()).getProvinceId();
        showProgress();
        // The second argument is "0", and the four contact parameters are null. The contact screen
        // sends "1" with those four filled and these business fields null.
        presenter.saveData(resourceId, "0", null, null, null, null, enterpriseProfile, operationState, registerTimeStamp, creditCode, registeredAddress, provinceId, cityId, businessContent);
    }

    @Override
    public void getDataSuccess(CompanyContactBusinessBean bean) {
        dismissProgress();
        registered_capital_et.setText(bean.getResourceOther().getEnterpriseProfile());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(bean.getResourceOther().getFoundDate()));
        // Moves the picker to the saved date, so opening it again starts there.
        registerTime.setDate(calendar);
        register_date_tv.setText(DateUtil.getDateToString(bean.getResourceOther().getFoundDate(), "yyyy/MM/dd"));
        registerTimeStamp = bean.getResourceOther().getFoundDate()+"";

        // The stored state is compared as text; a state of 2 matches the entry with id "2" at
        // index 1. If nothing matches, the spinner keeps its current choice.
        for (int i = 0; i < teamNumBeans.size(); i++) {
            if (teamNumBeans.get(i).getProvinceId().equals(bean.getResourceOther().getOperationState() + "")) {
                spinner_management.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < provinceBeans.size(); i++) {
            if (provinceBeans.get(i).getProvinceId().equals(bean.getResourceOther().getProvinceId() + "")) {
                spinnerProvince.setSelection(i);

                // The city list is rebuilt here directly, so the next loop searches the saved
                // province's cities.
                cityBeans.clear();
                cityBeans.addAll(provinceBeans.get(i).getCityList());
                cityAdapter.notifyDataSetChanged();

                break;
            }
        }

        // If the saved province was not found, this searches whatever city list is current,
        // normally the first province's.
        for (int i = 0; i < cityBeans.size(); i++) {
            if (cityBeans.get(i).getId().equals(bean.getResourceOther().getCityId() + "")) {
                spinnerCity.setSelection(i);
                break;
            }
        }

        code_et.setText(bean.getResourceOther().getCreditCode());
        registered_address_et.setText(bean.getResourceOther().getRegisteredAddress());
        business_scope_et.setText(bean.getResourceOther().getBusinessContent());


    }

    @Override
    public void getDataFail(String msg) {
        dismissProgress();
    }

    @Override
    public void saveDataSuccess(String msg) {
        // Closes the screen once the presenter reports a successful save. On failure the progress
        // indicator is hidden and the form stays open with the entered values.
        dismissProgress();
        finish();
    }

    @Override
    public void saveDataFail(String msg) {
        dismissProgress();
    }
}
