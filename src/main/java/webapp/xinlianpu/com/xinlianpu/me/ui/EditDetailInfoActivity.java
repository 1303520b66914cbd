/*
 * Lets a user edit a company's intro text, team size, office province and city, and main industry,
 * identified by the resourceId passed to open. setupToolbar starts two loads at once: root
 * industries for the industry list (getInitData) and areas through the presenter. Only when the
 * areas arrive does getAreaDataSuccess request the saved detail, so getDetailSuccess can match
 * saved ids against the loaded spinner lists. Bus events of type 22 drill into child industries
 * one level at a time. save validates the form, reads ids from the spinner positions and hands
 * everything to the presenter; success closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyDetailInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.EditDetailInfoPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.EditDetailInfoView;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustryBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.Data;
import webapp.xinlianpu.com.xinlianpu.registve.model.IndustryInfo;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentMajorIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.IndustryAdapter;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * Acts as the industry adapter's click listener and as the presenter's view, receiving area,
 * detail and save results on the main thread.
 */
public class EditDetailInfoActivity extends BaseActivity implements IndustryAdapter.onIndustryClickListener, EditDetailInfoView {

    @BindView(R.id.info_rl)
    RelativeLayout info_rl;

    @BindView(R.id.recyclerIndustryInfo)
    RecyclerView recyclerIndustryInfo;
    @BindView(R.id.spinner_team_num)
    AppCompatSpinner spinner_team_num;
    @BindView(R.id.spinnerProvince)
    AppCompatSpinner spinnerProvince;
    @BindView(R.id.spinnerCity)
    AppCompatSpinner spinnerCity;
    @BindView(R.id.intro_et)
    EditText intro_et;
    @BindView(R.id.input_num_tv)
    TextView input_num_tv;
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.auth_info_tv)
    TextView auth_info_tv;

    /**
     * Each spinner below is backed by one of these lists, which are cleared and refilled in place
     * so the adapters built over them stay attached.
     */
    private ArrayList<AreaBean> provinceBeans = new ArrayList<>();
    /**
     * Team-size entries reuse AreaBean, with the range label stored as the province name, which is
     * what getDetailSuccess matches and save sends.
     */
    private ArrayList<AreaBean> teamNumBeans = new ArrayList<>();
    private SpinnerAdapter teamNumAdapter;
    /**
     * Holds the cities of whichever province was last chosen, so city positions only make sense
     * together with the current province.
     */
    private ArrayList<AreaBean.CityListBean> cityBeans = new ArrayList<>();
    private SpinnerAdapter provinceAdapter;
    private SpinnerAdapter cityAdapter;
    private String spherelink;
    private EditDetailInfoPresenter presenter;
    private String resourceId;
    /**
     * Mirror of the intro text, updated by the text watcher on every change, including the
     * programmatic setText in getDetailSuccess.
     */
    private String content;
    private String scale;
    private String officeProvinceId;
    private String officeCityId;
    private IndustryAdapter industryAdapter;
    private ArrayList<IndustryInfo> industries;

    /**
     * The resourceId extra is read back in setupToolbar and used for both loading and saving the
     * detail.
     */
    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, EditDetailInfoActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_detail;
    }

    @Override
    protected void setupToolbar() {
        isBindEvent = true;
        UIUtils.StatusBarLightMode(this);
        resourceId = getIntent().getStringExtra("resourceId");
        info_rl.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.gray_E8, false, 1));
        // The root-industry callback uses industryAdapter, created further down; the response is
        // delivered on the main thread only after this method returns.
        getInitData();
        presenter = new EditDetailInfoPresenter(this, this);
        presenter.getArea();
        industries = new ArrayList<>();
        // Seeds one empty industry row so the list shows an entry before any saved detail arrives;
        // getDetailSuccess replaces it.
        IndustryInfo industryInfo = new IndustryInfo(0);
        industries.add(industryInfo);
        industryAdapter = new IndustryAdapter(this, industries, 0, "2");
        recyclerIndustryInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerIndustryInfo.setItemAnimator(new DefaultItemAnimator());
        industryAdapter.setListener(this);
        recyclerIndustryInfo.setAdapter(industryAdapter);
        teamNumAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, teamNumBeans);
        teamNumAdapter.setType(6);
        // Fills the eight fixed size ranges and sets scale to the first one, matching the
        // spinner's initial position.
        setTeamNumData();
        spinner_team_num.setAdapter(teamNumAdapter);
        provinceAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, provinceBeans);
        provinceAdapter.setType(6);
        spinnerProvince.setAdapter(provinceAdapter);
        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // cityAdapter is assigned below; it is used only when a selection event arrives
                // after setup.
                cityBeans.clear();
                // Example: choosing the province at index 2 replaces the city list with that
                // province's cities, so the city spinner's old position now points into the new
                // list.
                cityBeans.addAll(provinceBeans.get(i).getCityList());
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cityAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, cityBeans);
        cityAdapter.setType(5);
        spinnerCity.setAdapter(cityAdapter);
    }

    private void setTeamNumData() {
        teamNumBeans.add(new AreaBean("1-9"));
        teamNumBeans.add(new AreaBean("10-20"));
        teamNumBeans.add(new AreaBean("21-50"));
        teamNumBeans.add(new AreaBean("51-100"));
        teamNumBeans.add(new AreaBean("101-200"));
        teamNumBeans.add(new AreaBean("201-500"));
        teamNumBeans.add(new AreaBean("501-2000"));
        teamNumBeans.add(new AreaBean(">2000"));
        scale = "1-9";
    }

    @Override
    protected void setClickListener() {
        PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_tv:
                        save();
                        break;
                    default:
                        break;
                }
            }
        };
        commit_tv.setOnClickListener(clickListener);
        intro_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 37 typed characters show "37/200".
                input_num_tv.setText(editable.length() + "/200");
                content = editable.toString();
            }
        });
    }

    @Override
    public void onViewClick(int id) {

    }

    /**
     * Progress shown here is dismissed in both callbacks; only a status of 0 populates the
     * industry roots, and any other status is ignored.
     */
    public void getInitData() {
        showProgress();
        HttpClient.Builder.getZgServer(true).getRegistData(HttpUtils.API_DAN + "studio/registerApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Data>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Data> resultBean) {
                        dismissProgress();
                        if (resultBean.getStatus() == 0) {
                            Data data = resultBean.getResult();
                            initData(data);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    private void initData(Data data) {
        // The adapter takes a List<Object>, so the typed parent industries are copied into one.
        List<Object> majorIndustryList = new ArrayList<>();
        List<ParentMajorIndustry> parentMajorIndustryList = data.getSphereListOne();
        for (ParentMajorIndustry majorIndustry : parentMajorIndustryList) {
            majorIndustryList.add(majorIndustry);
        }
        industryAdapter.setRootData(majorIndustryList, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(BusEvent busEvent) {
        if (busEvent.getType() == 22) {
            String industryId = busEvent.message;
            int level = busEvent.numData;
            getChildSubIndustry(industryId, level);
        }
    }

    /**
     * The level is passed through unchanged so the reply is routed to the matching adapter list; a
     * failure shows no progress and changes nothing here.
     */
    public void getChildSubIndustry(String sphereId, int level) {
        HttpClient.Builder.getZgServer(true).getChildIndustries(HttpUtils.API_DAN + "studio/industry/get", sphereId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildIndustryBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildIndustryBean> resultBean) {
                        if (resultBean.getStatus() == 0) {
                            ChildIndustryBean industryBean = resultBean.getResult();
                            List<ChildIndustry> childIndustryList = industryBean.getSphereList();
                            onGetSubIndustries(childIndustryList, level);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                    }
                });
    }

    private void onGetSubIndustries(List<ChildIndustry> childIndustries, int level) {
        List<Object> industryList = new ArrayList<>();
        for (ChildIndustry childIndustry : childIndustries) {
            industryList.add(childIndustry);
        }
        // Level 1 fills the parent list and level 2 the child list; any other level drops the
        // loaded items.
        if (level == 1) {
            industryAdapter.setParentData(industryList, 1);
        } else if (level == 2) {
            industryAdapter.setChildData(industryList, 1);
        }
    }

    @Override
    public void onDeleteIndustry(int level, int position) {
        // industries is the same list handed to the adapter, so removing here and notifying is
        // enough to update the rows; level is not used.
        industries.remove(position);
        industryAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAreaDataSuccess(ArrayList<AreaBean> datas) {
        provinceBeans.clear();
        provinceBeans.addAll(datas);
        provinceAdapter.notifyDataSetChanged();
        // Forces the first province and its cities so the city spinner is never left on a stale
        // list before the saved detail is applied.
        spinnerProvince.setSelection(0);
        cityBeans.clear();
        cityBeans.addAll(provinceBeans.get(0).getCityList());
        cityAdapter.notifyDataSetChanged();
        spinnerCity.setSelection(0);
        // The detail request is chained here so the saved province and city ids are looked up only
        // after the lists exist.
        presenter.getDetail(resourceId);
    }

    @Override
    public void getAreaDataFail(String errorMsg) {
        // On failure the detail is never requested, so the form keeps its defaults.
        dismissProgress();
    }

    /**
     * 保存
     */
    private void save() {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getString(R.string.pls_enter_content));
            return;
        }
        // When the adapter returns null, spherelink keeps the value built in getDetailSuccess or
        // by an earlier save.
        if ((industryAdapter.getInfos() != null)) {
            Gson gson = new Gson();
            spherelink = gson.toJson(industryAdapter.getInfos());
        }
        if (TextUtils.isEmpty(spherelink)) {
            ToastUtils.showShortSafe(getString(R.string.select_industry));
            return;
        }
        // Ids are read from the current spinner positions, not from the cached fields. An
        // unselected spinner (position -1) stops the save with a message.
        if (spinnerProvince.getSelectedItemPosition() < 0 || spinnerCity.getSelectedItemPosition() < 0) {
            ToastUtils.showShort(getString(R.string.pls_input_address));
            return;
        }
        officeProvinceId = provinceBeans.get(spinnerProvince.getSelectedItemPosition()).getProvinceId();
        officeCityId = cityBeans.get(spinnerCity.getSelectedItemPosition()).getId();
        // Sends the range label of the chosen team size, such as "21-50", not its position.
        scale = teamNumBeans.get(spinner_team_num.getSelectedItemPosition()).getProvinceName();
        // Progress is dismissed in saveDetailSuccess or saveDetailFail.
        showProgress();
        presenter.saveDetail(resourceId, content, officeProvinceId, officeCityId, scale, spherelink);
    }

    @Override
    public void getDetailSuccess(CompanyDetailInfoBean data) {
        // Setting the text fires the watcher, so content and the counter reflect the loaded intro
        // even if the user never edits it.
        intro_et.setText(Utils.checkNotNull(data.getContent()));
        CompanyDetailInfoBean.ResourceInfoBean resourceInfoBean = data.getResourceInfo();
        auth_info_tv.setText(data.getAttestTypeStr());
        if (resourceInfoBean != null) {
            scale = resourceInfoBean.getScale();
            officeProvinceId = resourceInfoBean.getOfficeProvinceId();
            officeCityId = resourceInfoBean.getOfficeCityId();
            // Each of the three loops matches by value and leaves the current selection when
            // nothing matches.
            for (int i = 0; i < teamNumBeans.size(); i++) {
                if (teamNumBeans.get(i).getProvinceName().equals(scale)) {
                    spinner_team_num.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < provinceBeans.size(); i++) {
                if (provinceBeans.get(i).getProvinceId().equals(officeProvinceId)) {
                    spinnerProvince.setSelection(i);
                    // Cities are rebuilt here instead of waiting for the province listener,
                    // because the city loop below must search the matched province's list right
                    // away; e.g. a match at index 3 loads province 3's cities before the saved
                    // city id is looked up.
                    cityBeans.clear();
                    cityBeans.addAll(provinceBeans.get(i).getCityList());
                    cityAdapter.notifyDataSetChanged();
                    break;
                }
            }
            for (int i = 0; i < cityBeans.size(); i++) {
                if (cityBeans.get(i).getId().equals(officeCityId)) {
                    spinnerCity.setSelection(i);
                    break;
                }
            }
            CompanyDetailInfoBean.MainSphereBean sphereBean = data.getMainSphere();
            if (sphereBean != null) {
                // The saved main industry replaces the list with a single row, shown as the first
                // and second names followed by the third in parentheses.
                industries.clear();
                IndustryInfo info = new IndustryInfo(0);
                info.setIndustrySphereId(sphereBean.getIndustrySphereId());
                info.setOneLevelId(sphereBean.getOneLevelId());
                info.setTwoLevelId(sphereBean.getTwoLevelId());
                info.setInfoStr(sphereBean.getOneName() + " " + sphereBean.getTwoName() + " (" + sphereBean.getThreeName() + ")");
                info.setNumCode(sphereBean.getNumCode());
                industries.add(info);
                industryAdapter.notifyDataSetChanged();
                Gson gson = new Gson();
                // Serialized now so a later save has an industry value even if the adapter returns
                // none.
                spherelink = gson.toJson(industries);
            }
        }
        // Dismissed whether or not resource info was present.
        dismissProgress();
    }

    @Override
    public void getDetailFail(String errorMsg) {
        dismissProgress();
    }

    @Override
    public void saveDetailSuccess(String msg) {
        dismissProgress();
        // Closes the screen once the presenter reports the save as done.
        finish();
    }

    @Override
    public void saveDetailFail(String errorMsg) {
        // The screen stays open with the user's entries, so the save can be tried again.
        dismissProgress();
    }
}
