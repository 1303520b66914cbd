/*
 * Runs a registration form that collects a studio's name, category, province and city, address,
 * applicant and ID details, contact info, industry and service rows, and one photo, then submits
 * them through RegistVEPresenter. At startup it builds the views and adapters, asks the presenter
 * for lookup data and registers with EventBus. The presenter answers through the public on…
 * callbacks, which fill the shared lists behind the spinners and recycler adapters. Picking a
 * province, or an industry or service level through bus events, starts further presenter lookups
 * whose results feed the same adapters. Submitting needs a picked photo, which is uploaded first;
 * only when the upload succeeds is the registration sent, with the attachment and both row lists
 * as JSON. Photo capture and gallery picking go through one lazily built TakePhoto instance, and
 * this activity forwards its lifecycle, permission and result calls to it.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.registve.model.Category;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildService;
import webapp.xinlianpu.com.xinlianpu.registve.model.City;
import webapp.xinlianpu.com.xinlianpu.registve.model.Data;
import webapp.xinlianpu.com.xinlianpu.registve.model.IdType;
import webapp.xinlianpu.com.xinlianpu.registve.model.IndustryInfo;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParamAttach;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentMajorIndustry;
import webapp.xinlianpu.com.xinlianpu.registve.model.ParentServiceCategory;
import webapp.xinlianpu.com.xinlianpu.registve.model.Region;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.CertTypeAdapter;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.IndustryAdapter;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.RegistVEPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

//入驻虚拟工作室页面
public class RegistVEActivity extends BaseActivity
        implements IndustryAdapter.onIndustryClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private ImageView imgBack;
    private EditText mEditVEName;
    private AppCompatSpinner mSpinnerEVType;
    private EditText mEditContent;
    private AppCompatSpinner provinceSpinner;
    private AppCompatSpinner citySpinner;
    private EditText mEditAddrDetail;
    private EditText mEditApplyer;
    private RadioGroup mRgCertificateType;
    private RecyclerView mRecyclerCertType;
    private EditText mEditCertNo;
    private EditText mEditEmail;
    private EditText mEditMobile;
    private TextView mTxtAddIndustryInfo;
    private TextView mTxtAddServeInfo;
    private RecyclerView mRecyclerIndustry;
    private RecyclerView mRecyclerServe;
    private TextView textProtocal;
    private Button mBtnCommit;
    private TextView mTxtCitySelect;
    private TextView mTitle;

    private CertTypeAdapter certAdapter;

    private IndustryAdapter industryAdapter;
    private IndustryAdapter serviceAdapter;

    /**
     * Backing lists shared by reference with their adapters. At submit, spinner positions index
     * straight into categoryDatas, provinceDatas and cityDatas, so each list must keep the order
     * its adapter shows.
     */
    private ArrayList<Category> categoryDatas;
    private ArrayList<Region> provinceDatas;
    private ArrayList<City> cityDatas;
    private ArrayList<IdType> certificationTypes;
    /**
     * Rows shown by the industry and service adapters. onDeleteIndustry removes from these lists
     * by position, and "add" buttons append to them.
     */
    private ArrayList<IndustryInfo> industries;
    private ArrayList<IndustryInfo> services;

    private SpinnerAdapter classifyAdapter, provinceAdapter, cityAdapter;

    private RegistVEPresenter presenter;
    /**
     * Form values are copied into these fields at submit time because the upload callback reads
     * them later, after the click handler has returned.
     */
    private String nameCN;
    private String resourceCategoryId;
    private String businessContent;
    private String officeProvinceId;
    private String officeCityId;
    private String officeAddress;
    private String legalName;
    private String idType;
    private String idNumber;
    private String linkPhone;
    private String linkUserEmail;
    private List<IndustryInfo> spherelink;
    private List<IndustryInfo> serviceCategory;
    private String userId;
    private EaseImageView imgPhoto;
    private FrameLayout framePhoto;
    /**
     * Local path of the chosen photo, set by takeSuccess. Submit refuses to proceed while it is
     * empty.
     */
    private String path;
    private String paramPicUrl;
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    /**
     * Call held back by invoke while a permission request is pending, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_ve;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling getTakePhoto here builds the instance before any capture and lets it restore its
        // saved state.
        super.onCreate(savedInstanceState);
        // 获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The guard mirrors the guarded register in initViews. EventBus throws if a subscriber is
        // registered twice, and the guard keeps unregister limited to a subscriber that is
        // actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(int viewId) {

    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(noDoubleClick);
        // Each province selection asks the presenter for that province's cities, which arrive
        // later in onGetCities and replace cityDatas.
        AdapterView.OnItemSelectedListener provinceListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getId()) {
                    case R.id.spinnerProvince:
                        String provinceId = provinceDatas.get(position).getId();
                        presenter.getCities(provinceId);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        provinceSpinner.setOnItemSelectedListener(provinceListener);
        mTxtAddIndustryInfo.setOnClickListener(noDoubleClick);
        mTxtAddServeInfo.setOnClickListener(noDoubleClick);
        mBtnCommit.setOnClickListener(noDoubleClick);
        textProtocal.setOnClickListener(noDoubleClick);
        imgPhoto.setOnClickListener(noDoubleClick);
    }

    /**
     * One shared listener for every clickable view on the form; it branches on the view id.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.imageBack://返回
                    finish();
                    break;
                case R.id.textAddIndustry://添加行业
                    // Rows appended here are built with 1, while the first row from initViews uses
                    // 0. Services follow the same pattern with 3 and 2.
                    industries.add(new IndustryInfo(1));
                    industryAdapter.notifyDataSetChanged();
                    break;
                case R.id.textAddServer://添加服务
                    services.add(new IndustryInfo(3));
                    serviceAdapter.notifyDataSetChanged();
                    break;
                case R.id.btnCommit://提交

                    nameCN = mEditVEName.getText().toString().trim();
                    // A spinner whose adapter has no items reports position -1. If the lookup data
                    // never arrived, this check shows the error toast before any get(-1) can
                    // throw.
                    if (mSpinnerEVType.getSelectedItemPosition() < 0 || provinceSpinner.getSelectedItemPosition() < 0
                            || citySpinner.getSelectedItemPosition() < 0) {
                        ToastUtils.showShort(R.string.text_condition_error);
                        break;
                    }
                    resourceCategoryId = categoryDatas.get(mSpinnerEVType.getSelectedItemPosition()).getId();
                    businessContent = mEditContent.getText().toString().trim();
                    officeProvinceId = provinceDatas.get(provinceSpinner.getSelectedItemPosition()).getId();
                    officeCityId = cityDatas.get(citySpinner.getSelectedItemPosition()).getId();
                    officeAddress = mEditAddrDetail.getText().toString().trim();
                    legalName = mEditApplyer.getText().toString().trim();
                    // certAdapter's selected position indexes into certificationTypes. Appending
                    // "" turns the code into a String for the request.
                    idType = certificationTypes.get(certAdapter.getPostion()).getCode()+"";
                    idNumber = mEditCertNo.getText().toString().trim();
                    linkPhone = mEditMobile.getText().toString().trim();
                    linkUserEmail = mEditEmail.getText().toString().trim();
                    spherelink = industryAdapter.getInfos();
                    serviceCategory = serviceAdapter.getInfos();
                    // The user id comes from stored preferences under the key "userId", not from
                    // the form.
                    userId = SPUtils.share().getString("userId");
                    // Every text value is trimmed before this check, so a field holding only
                    // spaces becomes "" and fails. The row lists only need to be non-null; an
                    // empty list passes.
                    if (!TextUtils.isEmpty(nameCN)&&!TextUtils.isEmpty(resourceCategoryId)&&!TextUtils.isEmpty(businessContent)
                            &&!TextUtils.isEmpty(officeProvinceId)&&!TextUtils.isEmpty(officeCityId)&&!TextUtils.isEmpty(officeAddress)
                            &&!TextUtils.isEmpty(legalName)&&!TextUtils.isEmpty(idType)&&!TextUtils.isEmpty(idNumber)
                            &&!TextUtils.isEmpty(linkPhone)&&!TextUtils.isEmpty(linkUserEmail)&&spherelink!=null
                            &&serviceCategory!=null &&!TextUtils.isEmpty(userId)){
                        // The presenter validates the ID number, email and phone. When verify
                        // returns false, submission stops here without uploading.
                        if (!presenter.verify(idType, idNumber, linkUserEmail, linkPhone))return;
                        // The photo is mandatory. Without a path the user gets the upload-picture
                        // toast and nothing is sent.
                        if(!TextUtils.isEmpty(path)){
                            File imageFile = new File(path);
                            // Progress stays visible across the upload. The failure branch
                            // dismisses it, and the success branch hands off to the presenter.
                            showProgress();
                            HttpFileUtils.getInstance().postFile(imageFile, new FileUploadListenner() {
                                @Override
                                public void onUploadSuccess(PostFile file) {
                                    // Switches to the UI thread before building the request and
                                    // calling the presenter, because the upload callback's thread
                                    // is not guaranteed.
                                    RegistVEActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            paramPicUrl = file.getPath();
                                            ParamAttach paramAttach = new ParamAttach();
                                            paramAttach.setExt(file.getExt());
                                            paramAttach.setName(file.getName());
                                            paramAttach.setUrl(file.getPath());
                                            // The uploaded file's ext, name and path are wrapped
                                            // as one attachment object. Gson serializes it, and
                                            // both row lists, into JSON strings for the request.
                                            String toJson = new Gson().toJson(paramAttach);
                                            String toJsonIndustry = new Gson().toJson(spherelink);
                                            String toJsonService = new Gson().toJson(serviceCategory);
                                            // The argument order must match registVEStudio's
                                            // parameters. The presenter reports back through
                                            // onRegistSuccessful.
                                            presenter.registVEStudio(nameCN, resourceCategoryId, businessContent, officeProvinceId, officeCityId, officeAddress, legalName, idType, idNumber, linkPhone, linkUserEmail, toJsonIndustry, toJsonService, userId, toJson);
                                        }
                                    });
                                }

                                @Override
                                public void onUploadFailed(PostFile postFile) {
                                    dismissProgress();
                                    ToastUtils.showShort(R.string.data_error);
                                }
                            });
                        }else {
                            ToastUtils.showShort(R.string.text_upload_pic);
                        }
                    }else {
                        ToastUtils.showShort(R.string.text_condition_error);
                    }
                    break;
                case R.id.textProtocal://协议
                    // Opens the notice screen with the agreement layout passed as its content.
                    NoticeActivity.startNoticeActivity(RegistVEActivity.this, R.layout.layout_regist_ve_agreement);
                    break;
                case R.id.imgPhoto:
                    showChooseDialog();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // Views are looked up after super.initViews. The adapters and presenter are built before
        // getInitData, because its callback fills them.
        super.initViews();
        imgBack = findViewById(R.id.imageBack);
        mTitle = findViewById(R.id.textTitle);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mEditVEName = findViewById(R.id.editStudioName);
        mSpinnerEVType = findViewById(R.id.spinnerStudioType);
        mEditContent = findViewById(R.id.editBusinessContent);
        provinceSpinner = findViewById(R.id.spinnerProvince);
        citySpinner = findViewById(R.id.spinnerCity);
        mEditAddrDetail = findViewById(R.id.editDetailAddress);
        mEditApplyer = findViewById(R.id.editApplyerName);
        mRecyclerCertType = findViewById(R.id.recyclerCertType);
        mEditCertNo = findViewById(R.id.editIdNum);
        mEditEmail = findViewById(R.id.editEmail);
        mEditMobile = findViewById(R.id.editTelephone);
        mTxtAddIndustryInfo = findViewById(R.id.textAddIndustry);
        mTxtAddServeInfo = findViewById(R.id.textAddServer);
        mRecyclerIndustry = findViewById(R.id.recyclerIndustryInfo);
        mRecyclerServe = findViewById(R.id.recyclerServerInfo);
        textProtocal = findViewById(R.id.textProtocal);
        imgPhoto = findViewById(R.id.imgPhoto);
        mBtnCommit = findViewById(R.id.btnCommit);
        framePhoto = findViewById(R.id.framePhoto);

        mTitle.setText(R.string.text_invite_project_company);

        categoryDatas = new ArrayList<>();
        provinceDatas = new ArrayList<>();
        cityDatas = new ArrayList<>();
        // One SpinnerAdapter class serves all three spinners. setType picks how an item is shown:
        // 0 for categories, 1 for provinces, 2 for cities.
        classifyAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, categoryDatas);
        classifyAdapter.setType(0);
        provinceAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, provinceDatas);
        provinceAdapter.setType(1);
        cityAdapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, cityDatas);
        cityAdapter.setType(2);
        mSpinnerEVType.setAdapter(classifyAdapter);
        provinceSpinner.setAdapter(provinceAdapter);
        citySpinner.setAdapter(cityAdapter);
        // A spinner holds a single item-selected listener, so this empty one is replaced whenever
        // setOnItemSelectedListener is called again.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        certificationTypes = new ArrayList<>();
        certAdapter = new CertTypeAdapter(this, certificationTypes);
        // Certificate types scroll horizontally. CertTypeAdapter tracks which one is selected, and
        // submit reads that position.
        mRecyclerCertType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerCertType.setItemAnimator(new DefaultItemAnimator());
        mRecyclerCertType.setAdapter(certAdapter);

        industries = new ArrayList<>();
        // Each list starts with one blank row so the user has an entry to fill before pressing
        // add. The adapter's last argument (0 or 1) comes back as the type in onDeleteIndustry.
        industries.add(new IndustryInfo(0));
        industryAdapter = new IndustryAdapter(this, industries, 0);
        mRecyclerIndustry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerIndustry.setItemAnimator(new DefaultItemAnimator());
        mRecyclerIndustry.setAdapter(industryAdapter);

        services = new ArrayList<>();
        services.add(new IndustryInfo(2));
        serviceAdapter = new IndustryAdapter(this, services, 1);
        mRecyclerServe.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerServe.setItemAnimator(new DefaultItemAnimator());
        mRecyclerServe.setAdapter(serviceAdapter);

        industryAdapter.setListener(this);
        serviceAdapter.setListener(this);
        // The presenter gets this activity so it can call the public callbacks below. getInitData
        // starts the lookup that ends in onInitdataCallback.
        presenter = new RegistVEPresenter(this);
        presenter.getInitData();
        // The isRegistered guard keeps a repeated initViews from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Opens this screen for a result. The caller's request code comes back with RESULT_OK after a
     * successful registration.
     */
    public static void startRegistVEActivity(Activity activity, int request) {
        Intent intent = new Intent(activity, RegistVEActivity.class);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Appends the category, region and ID-type lists into the shared backing lists. The adapters
     * are notified and re-attached even when data is null, so the spinners redraw in both cases.
     */
    public void onInitdataCallback(Data data) {
        if (data != null) {
            categoryDatas.addAll(data.getCategoryList());
            provinceDatas.addAll(data.getRegionList());
            certificationTypes.addAll(data.getIdTypeList());
        }
        classifyAdapter.notifyDataSetChanged();
        provinceAdapter.notifyDataSetChanged();
        certAdapter.notifyDataSetChanged();
        mSpinnerEVType.setAdapter(classifyAdapter);
        provinceSpinner.setAdapter(provinceAdapter);
        citySpinner.setAdapter(cityAdapter);

        // Without data there are no top-level industry or service lists to hand to the row
        // adapters.
        if (data == null) {
            return;
        }
        //业务条件
        List<Object> industries = new ArrayList<>();
        //服务品类
        List<Object> servecategories = new ArrayList<>();
        //获取一级业务
        List<ParentMajorIndustry> sphereListOne = data.getSphereListOne();
        //获取一级服务
        List<ParentServiceCategory> serviceCategoryListOne = data.getServiceCategoryListOne();

        // The typed lists are copied into List<Object> because setRootData takes untyped rows.
        // Industries use level 0 and services level 2.
        for (ParentMajorIndustry industry : sphereListOne) {
            industries.add(industry);
        }
        for (ParentServiceCategory servecategory : serviceCategoryListOne) {
            servecategories.add(servecategory);
        }
        industryAdapter.setRootData(industries, 0);
        serviceAdapter.setRootData(servecategories, 2);
    }

    /**
     * Clearing first makes a new province's cities replace the old ones rather than adding to
     * them.
     */
    public void onGetCities(List<City> cities) {
        cityDatas.clear();
        cityDatas.addAll(cities);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteIndustry(int type, int position) {
        switch (type) {
            case 0:
                industries.remove(position);
                industryAdapter.notifyDataSetChanged();
                break;
            case 1:
                services.remove(position);
                serviceAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Delivered on the main thread. Type 22 asks for sub-industries and type 23 for sub-services.
     * The message and numData are passed through unchanged; numData comes back as position in the
     * callbacks below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(BusEvent event) {
        if (event.getType() == 22) {
            String message = event.message;
            int position = event.numData;
            presenter.getChildSubIndustry(message, position);
        }else if (event.getType() == 23){
            String message = event.message;
            int position = event.numData;
            presenter.getChildSubServices(message, position);
        }
    }

    /**
     * Position 1 fills the industry adapter's parent level and position 2 its child level, both
     * with level value 1. Any other position drops the results.
     */
    public void onGetSubIndustries(List<ChildIndustry> results, int position) {
        List<Object> listresults = new ArrayList<>();
        for (ChildIndustry result : results){
            listresults.add(result);
        }
        if (position == 1){
            industryAdapter.setParentData(listresults, 1);
        }else if (position == 2){
            industryAdapter.setChildData(listresults, 1);
        }
    }

    /**
     * Same routing as onGetSubIndustries, with the service adapter and level value 3.
     */
    public void onGetSubServices(List<ChildService> results, int position) {
        List<Object> listresults = new ArrayList<>();
        for (ChildService result : results){
            listresults.add(result);
        }
        if (position == 1){
            serviceAdapter.setParentData(listresults, 3);
        }else if (position == 2){
            serviceAdapter.setChildData(listresults, 3);
        }
    }

    /**
     * The message argument is ignored; success always shows the confirmation dialog.
     */
    public void onRegistSuccessful(String message){
        showDialog();
    }

    private void showDialog(){
        final CheckDialog dialog = new CheckDialog(this, false);
        dialog.setMessageText(getString(R.string.text_commitsuccess_for_manualcheck), "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                // Both the cancel and confirm buttons dismiss, set RESULT_OK and finish. The
                // caller sees success whichever one the user taps.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once, on first call. The proxy returned by bind routes TakePhoto calls through
        // this activity's invoke, so permissions are checked before each camera or gallery action.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            //创建配置
            //图片压缩配置
            compressConfig = new CompressConfig.Builder().setMaxSize(1 * 1024 * 1024).create();
            //开启压缩
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // This path is what submit uploads. The frame's foreground is cleared so the loaded
        // preview shows through.
        path = result.getImage().getPath();
        if(!TextUtils.isEmpty(path)){
            framePhoto.setForeground(null);
            ImageLoadUitls.loadLocalImage(imgPhoto, path);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The library's failure message is shown to the user as given.
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the method being invoked. On WAIT, the call is stored so
        // it can resume once the user answers the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results into a permission type. handlePermissionsResult then
        // continues or drops the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 通过TakePhoto的onActivityResult方法绑定返回结果*/
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets TakePhoto keep its pending capture state if the activity is recreated while the
        // camera is open.
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * 选择图片来源对话框
     */
    private void showChooseDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a layout set earlier.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPictureView = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCameraView = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancelView = (TextView) window.findViewById(R.id.selectCancel);
        selectCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        selectPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        selectCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file;
                // From API 29 the photo goes in the app-specific pictures directory; older
                // versions use an "enterfaces" folder on external storage. Files are named by the
                // current millisecond count, for example 12345.jpg.
                if (Build.VERSION.SDK_INT >= 29) {
                    file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)+File.separator+System.currentTimeMillis()+".jpg");
                } else {
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/enterfaces/" + System.currentTimeMillis() + ".jpg");
                }
                // Creates the missing parent folders so the camera has somewhere to write the
                // file.
                file.getParentFile().mkdirs();
                Uri imgUri = Uri.fromFile(file);
                // The camera writes to this file URI, and the result arrives in takeSuccess
                // through onActivityResult.
                getTakePhoto().onPickFromCapture(imgUri);
                alertDialog.dismiss();
            }
        });
    }

}
