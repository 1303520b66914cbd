/*
 * Shows and saves a resource's bank account details (a bank list, a province and city pair, and
 * three text fields), with a presenter doing the fetch and save and calling back into the view
 * methods below. On setup the area list is loaded first, and only when that succeeds does the
 * presenter fetch the saved info. That order means the province list is in place when
 * getGatheringSuccess matches the saved province and city ids. Text watchers copy each field into
 * a member string, and save checks those strings and the spinner positions before handing
 * everything to the presenter. A successful save closes the screen.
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

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.GatherInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyGatheringInfoPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyGatheringInfoView;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * description ：收款信息
 */
public class CompanyGatheringInfoActivity extends BaseActivity implements CompanyGatheringInfoView {

    @BindView(R.id.spinner_bank)
    AppCompatSpinner spinner_bank;
    @BindView(R.id.spinnerProvince)
    AppCompatSpinner spinnerProvince;
    @BindView(R.id.spinnerCity)
    AppCompatSpinner spinnerCity;
    @BindView(R.id.account_name_et)
    EditText account_name_et;
    @BindView(R.id.bank_account_et)
    EditText bank_account_et;
    @BindView(R.id.sub_branch_name_et)
    EditText sub_branch_name_et;
    @BindView(R.id.commit_tv)
    TextView commit_tv;

    private String resourceId;

    /**
     * These lists are cleared and refilled in place and never reassigned, so the instances handed
     * to the adapters in initArea stay in use for the whole screen.
     */
    private ArrayList<AreaBean> provinceBeans = new ArrayList<>();
    private ArrayList<GatherInfoBean.BankListBean> bankBeans = new ArrayList<>();
    private ArrayList<AreaBean.CityListBean> cityBeans = new ArrayList<>();
    private SpinnerAdapter provinceAdapter;
    private SpinnerAdapter cityAdapter;
    private SpinnerAdapter bankAdapter;

    /**
     * Resolved from the spinner positions only inside save, just before the presenter call.
     */
    private String provinceId;
    private String cityId;
    private String bankNameId;

    /**
     * Copies of the edit texts, kept by the watchers. They stay null until the user types or
     * getGatheringSuccess calls setText, which also fires the watchers.
     */
    private String accountName;
    private String bankAccount;
    private String branchName;
    private CompanyGatheringInfoPresenter presenter;
    private String id = null;

    /**
     * The extra set here is read back in setupToolbar and passed to every server request on this
     * screen.
     */
    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, CompanyGatheringInfoActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gather_info;
    }

    /**
     * The presenter is created before initArea because the area callback calls
     * presenter.getGatheringInfo. The progress shown here is dismissed by the gathering callbacks
     * or by a failed area request.
     */
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        commit_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.blue_232972,true,0));
        resourceId = getIntent().getStringExtra("resourceId");
        presenter = new CompanyGatheringInfoPresenter(this, this);
        showProgress();
        initArea();
    }

    private void initArea() {
        // The request is started before any adapter exists. This works because
        // observeOn(mainThread) posts the result to the main thread, which cannot run it until
        // this method has returned.
        getAreaData();
        bankAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, bankBeans);
        bankAdapter.setType(11);
        spinner_bank.setAdapter(bankAdapter);

        provinceAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, provinceBeans);
        provinceAdapter.setType(6);
        spinnerProvince.setAdapter(provinceAdapter);
        // Replaces the city list with the chosen province's cities; for example, picking position
        // 2 loads provinceBeans.get(2).getCityList().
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

        // The province listener above uses cityAdapter only when it fires, and by then this
        // assignment has run.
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
                    public void handleSuccess(ResultObjBean<ArrayList<AreaBean>> bean) {
                        // With a null result nothing is filled and the saved info is never
                        // requested.
                        if (bean.getResult() != null) {
                            //初始化省市
                            provinceBeans.clear();
                            provinceBeans.addAll(bean.getResult());
                            provinceAdapter.notifyDataSetChanged();
                            spinnerProvince.setSelection(0);

                            cityBeans.clear();
                            // Index 0 assumes the server returned at least one province, since
                            // get(0) on an empty list throws.
                            cityBeans.addAll(provinceBeans.get(0).getCityList());
                            cityAdapter.notifyDataSetChanged();
                            spinnerCity.setSelection(0);

                            // Requested only now, so that getGatheringSuccess can search the
                            // provinceBeans just filled.
                            presenter.getGatheringInfo(resourceId);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    @Override
    protected void setClickListener() {
        // Only commit_tv is registered, so the switch has just one case.
        PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_tv:
                        save();
                        break;
                }
            }
        };
        commit_tv.setOnClickListener(clickListener);
        // Also fires on the setText calls in getGatheringSuccess, so prefilled values reach
        // accountName and the other two fields without any typing.
        account_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                accountName = s.toString();
            }
        });
        bank_account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bankAccount = s.toString();
            }
        });
        sub_branch_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                branchName = s.toString();
            }
        });
    }

    /**
     * Checks run in a fixed order (account name, bank account, branch name, bank, address), and
     * the first failure ends the save.
     */
    private void save() {
        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.showShort(getString(R.string.pls_input_account_name));
            return;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            ToastUtils.showShort(getString(R.string.pls_input_bank_account));
            return;
        }
        if (TextUtils.isEmpty(branchName)) {
            ToastUtils.showShort(getString(R.string.pls_input_sub_branch_name));
            return;
        }
        // Reads the current spinner positions; an empty bank list stops the save, and an empty
        // province or city list stops it with a message.
        int bankPosition = spinner_bank.getSelectedItemPosition();
        if (bankPosition < 0 || bankPosition >= bankBeans.size()) {
            return;
        }
        if (spinnerProvince.getSelectedItemPosition() < 0 || spinnerCity.getSelectedItemPosition() < 0) {
            ToastUtils.showShort(getString(R.string.pls_input_address));
            return;
        }
        // The bounds check above guards only the bank position; the province and city positions
        // are used directly as indexes into their lists.
        bankNameId = bankBeans.get(bankPosition).getId();
        provinceId = provinceBeans.get(spinnerProvince.getSelectedItemPosition()).getProvinceId();
        cityId = cityBeans.get(spinnerCity.getSelectedItemPosition()).getId();
        // This progress is dismissed by saveGatheringSuccess or saveGatheringFail.
        showProgress();
        presenter.saveGatheringInfo(id, resourceId, bankNameId, branchName, bankAccount,
                accountName, "0", "1", provinceId, cityId);
    }

    /**
     * The bank list comes only from this result, not from the area request. When there is no saved
     * account record, the bank list is still filled but the fields and spinners are left at their
     * defaults.
     */
    @Override
    public void getGatheringSuccess(GatherInfoBean result) {
        dismissProgress();
        if (result != null) {
            bankBeans.clear();
            bankBeans.addAll(result.getBankList());
            bankAdapter.notifyDataSetChanged();
            if (result.getAccountList() == null) {
                return;
            }
            account_name_et.setText(result.getAccountList().getAccountName());
            bank_account_et.setText(result.getAccountList().getBankAccount());
            sub_branch_name_et.setText(result.getAccountList().getBranchName());
            // A linear search by id. When no bank matches, the spinner keeps its current position.
            for (int i = 0; i < bankBeans.size(); i++) {
                if (bankBeans.get(i).getId().equals(result.getAccountList().getBankNameId())) {
                    spinner_bank.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < provinceBeans.size(); i++) {
                if (provinceBeans.get(i).getProvinceId().equals(result.getAccountList().getProvinceId())) {
                    spinnerProvince.setSelection(i);
                    // The city list is reloaded here rather than left to the province listener,
                    // because that listener runs later. Reloading now lets the loop below search
                    // the saved province's cities.
                    cityBeans.clear();
                    cityBeans.addAll(provinceBeans.get(i).getCityList());
                    cityAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // This searches the city list just reloaded for the matching province, or the current
            // list if no province matched.
            for (int i = 0; i < cityBeans.size(); i++) {
                if (cityBeans.get(i).getId().equals(result.getAccountList().getCityId())) {
                    spinnerCity.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * The form stays as it is, with the area spinners filled but the bank list empty.
     */
    @Override
    public void getGatheringFail(String msg) {
        dismissProgress();
    }

    @Override
    public void saveGatheringSuccess(String msg) {
        dismissProgress();
        finish();
    }

    @Override
    public void saveGatheringFail(String msg) {
        dismissProgress();
    }
}
