/*
 * Collects the fields of an activity into one shared PromotionDetail and posts it as JSON.
 * initViews fetches the type and province lists and, when an activity id was passed, the stored
 * activity, whose values then fill the form. Pickers and dialogs write type, dates, place and
 * cover path straight into detail as they are chosen, while text fields are copied in only by
 * save, which checks required values and calls create or update. Photos come through a TakePhoto
 * instance that must get the lifecycle, result and permission callbacks forwarded below.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.PromotionDetail;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ProvinceBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Form to create an activity (promotion) or, given an activity id, to edit it: cover picture,
 * type, name, people wanted, activity and sign-up periods, course plan, city and address, cost,
 * introduction and contact phone. A new activity is saved with savePromotion, an edited one with
 * updatePromotion; the form travels as the JSON of a PromotionDetail.
 */
public class CreateNewPromotionActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Keys for the Intent extras that startPromotionDetail writes.
     */
    public static final String TYPE = "type";
    public static final String ACTIVITY_ID = "activityId";
    /**
     * Labels show the day only, while detail keeps the full picked time in ms.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * First argument to savePromotion, sent only when creating.
     */
    private static final String SAVE_PATH = "save";

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.imageCover)
    EaseImageView imgCover;
    @BindView(R.id.tvSelectActivityType)
    TextView tvSelectActivityType;
    @BindView(R.id.editActivityName)
    EditText editActivityName;
    @BindView(R.id.editRecruitment)
    EditText editRecruitment;
    @BindView(R.id.editRecruitmentCount)
    EditText editRecruitmentCount;
    @BindView(R.id.checkRecruimentCount)
    CheckBox checkRecruimentCount;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvApplyStartTime)
    TextView tvApplyStartTime;
    @BindView(R.id.tvApplyEndTime)
    TextView tvApplyEndTime;
    @BindView(R.id.editActivityCoursePlan)
    EditText editActivityCoursePlan;
    @BindView(R.id.tvSelectActivityCity)
    TextView tvSelectActivityCity;
    @BindView(R.id.editDetailAddr)
    EditText editDetailAddr;
    @BindView(R.id.editActivityCost)
    EditText editActivityCost;
    @BindView(R.id.checkFreeActivity)
    CheckBox checkFreeActivity;
    @BindView(R.id.editCostInstruction)
    EditText editCostInstruction;
    @BindView(R.id.editActivityInstruction)
    EditText editActivityInstruction;
    @BindView(R.id.editContactTel)
    EditText editContactTel;

    /**
     * The form's single state object: choice handlers write to it at once, and save fills in the
     * text fields before serializing. loadDetail replaces the whole object, so a choice made
     * before the stored activity arrives is dropped.
     */
    private PromotionDetail detail = new PromotionDetail();
    /**
     * Null or empty for a new activity; it decides the title, whether loadDetail runs and which
     * server call save uses.
     */
    private String activityId;
    /**
     * Filled asynchronously and empty until a load succeeds; the type and city selectors refuse to
     * open while their list is empty.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private List<ProvinceBean> provinces = new ArrayList<>();

    private TakePhoto takePhoto;
    /**
     * The photo call kept while a permission request is outstanding, handed back to
     * PermissionManager when the user answers.
     */
    private InvokeParam invokeParam;

    /**
     * @param type       kind of form (0: the activity itself)
     * @param activityId the activity to edit, or null for a new one
     */
    public static void startPromotionDetail(Activity activity, int type, String activityId) {
        Intent intent = new Intent(activity, CreateNewPromotionActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ACTIVITY_ID, activityId);
        // Request code 0 with RESULT_OK on a successful save lets the caller reload its list.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating TakePhoto here and giving it the saved state lets a camera or gallery round
        // trip survive the activity being recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        // The type list, province list and detail load independently; none waits for another.
        loadCourses();
        loadProvinces();
        if (!TextUtils.isEmpty(activityId)) {
            loadDetail();
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        // The title shows create or edit wording depending on whether an activity id was passed.
        titleView.setTitleText(getString(TextUtils.isEmpty(activityId) ? R.string.sb_create_activity : R.string.sb_edit_activity));
        titleView.setRightBtnText(getString(R.string.save));
    }

    @Override
    protected void setClickListener() {
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        checkRecruimentCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // ticked: no limit on the number of people
                editRecruitmentCount.setEnabled(!isChecked);
            }
        });
        checkFreeActivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking free locks the cost field and shows 0; unticking unlocks it but keeps
                // whatever text is there, that 0 included.
                editActivityCost.setEnabled(!isChecked);
                if (isChecked) {
                    editActivityCost.setText("0");
                }
            }
        });
    }

    private void loadCourses() {
        // Replaces courses with the server list, and a null result leaves the list empty. Only
        // success is handled here, so after an error the list stays as it was, empty at first.
        HttpClient.Builder.getZgServer(false).getCourseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<CourseBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<CourseBean>> bean) {
                        courses.clear();
                        if (bean.getResult() != null) {
                            courses.addAll(bean.getResult());
                        }
                    }
                });
    }

    private void loadProvinces() {
        // Same pattern as loadCourses, for the provinces with their city lists used by
        // onSelectCity.
        HttpClient.Builder.getZgServer(false).getAllDistricts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ProvinceBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ProvinceBean>> bean) {
                        provinces.clear();
                        if (bean.getResult() != null) {
                            provinces.addAll(bean.getResult());
                        }
                    }
                });
    }

    private void loadDetail() {
        // A progress dialog covers the form until the stored activity arrives or the call fails.
        showProgress();
        HttpClient.Builder.getZgServer(false).getPromotionDetail(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PromotionDetail>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PromotionDetail> bean) {
                        dismissProgress();
                        if (bean.getResult() != null) {
                            // The server object becomes detail, so values that are not on screen,
                            // such as the type, province and city ids, are kept for save.
                            detail = bean.getResult();
                            showDetail();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    private void showDetail() {
        if (!TextUtils.isEmpty(detail.getCoverPic())) {
            ImageLoadUitls.loadHeaderImage(imgCover, detail.getCoverPic());
        }
        tvSelectActivityType.setText(detail.getActivityTypeName());
        editActivityName.setText(detail.getActivityName());
        editRecruitment.setText(detail.getRecruitObject());
        // setChecked fires the checkbox listener when the state changes, which disables the count
        // field for an unlimited activity; the count is written only when the activity is limited,
        // so an unlimited one shows no 0.
        checkRecruimentCount.setChecked(detail.isUnlimitedNum());
        if (!detail.isUnlimitedNum()) {
            editRecruitmentCount.setText(String.valueOf(detail.getRecruitNum()));
        }
        showDate(tvStartTime, detail.getActivityStartTime());
        showDate(tvEndTime, detail.getActivityEndTime());
        showDate(tvApplyStartTime, detail.getEnrollStartTime());
        showDate(tvApplyEndTime, detail.getEnrollEndTime());
        editActivityCoursePlan.setText(detail.getCoursePlan());
        if (!TextUtils.isEmpty(detail.getProvinceName())) {
            // With a null city name the label ends in a space, for example province A gives "A ".
            tvSelectActivityCity.setText(detail.getProvinceName() + " " + (detail.getCityName() == null ? "" : detail.getCityName()));
        }
        editDetailAddr.setText(detail.getAddress());
        checkFreeActivity.setChecked(detail.isFree());
        // Set after the free checkbox, because that checkbox's listener writes 0 into the field;
        // writing afterwards keeps the stored cost on screen.
        editActivityCost.setText(detail.getCost());
        editCostInstruction.setText(detail.getCostInstruction());
        editActivityInstruction.setText(detail.getActivityIntroduction());
        editContactTel.setText(detail.getContactTel());
    }

    private void showDate(TextView view, long time) {
        // 0 marks an unset time, as in a new PromotionDetail, and the label keeps its layout text.
        if (time > 0) {
            view.setText(DateUtil.formatDate(new Date(time), DATE_PATTERN));
        }
    }

    void onSelectActType() {
        if (courses.isEmpty()) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        String[] names = new String[courses.size()];
        for (int i = 0; i < courses.size(); i++) {
            // String.valueOf turns a null name into the text null, so the dialog items array has
            // no null entries.
            names[i] = String.valueOf(courses.get(i).getTypeName());
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names, which was built in the same order as courses.
                CourseBean course = courses.get(which);
                detail.setActivityTypeId(course.getId());
                detail.setActivityTypeName(course.getTypeName());
                tvSelectActivityType.setText(course.getTypeName());
            }
        }).show();
    }

    /**
     * The four date labels share pickDate; the number selects which field of detail is set and
     * which bound applies.
     */
    void onSelectStartTime() {
        pickDate(tvStartTime, 0);
    }

    void onEndTimeClick() {
        pickDate(tvEndTime, 1);
    }

    void onApplyStartTime() {
        pickDate(tvApplyStartTime, 2);
    }

    void onEndApplyTime() {
        pickDate(tvApplyEndTime, 3);
    }

    /**
     * which: 0 activity start, 1 activity end, 2 sign-up start, 3 sign-up end. An end before its
     * start is refused.
     */
    private void pickDate(final TextView target, final int which) {
        // The range given starts at the current moment, so earlier dates can't be picked;
        // show(target) ties the picker to the label it updates.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long time = date.getTime();
                // For an end (1 or 3) the matching start is the lower bound, and for a start (0 or
                // 2) the matching end is the upper bound; 0 means the other side isn't chosen, so
                // there is no bound. For example, with which 1, an activity start of 1000 and a
                // pick of 900, start > 0 and 900 < 1000, so the pick is refused and detail is
                // unchanged. Sign-up dates are never compared with activity dates.
                long start = which == 1 ? detail.getActivityStartTime() : which == 3 ? detail.getEnrollStartTime() : 0;
                long end = which == 0 ? detail.getActivityEndTime() : which == 2 ? detail.getEnrollEndTime() : 0;
                if ((start > 0 && time < start) || (end > 0 && time > end)) {
                    ToastUtils.showShort(R.string.date_cannot_greater);
                    return;
                }
                // Only a value that passed the check is stored, and the label changes only then.
                switch (which) {
                    case 0:
                        detail.setActivityStartTime(time);
                        break;
                    case 1:
                        detail.setActivityEndTime(time);
                        break;
                    case 2:
                        detail.setEnrollStartTime(time);
                        break;
                    default:
                        detail.setEnrollEndTime(time);
                        break;
                }
                target.setText(DateUtil.formatDate(date, DATE_PATTERN));
            }
        }).setRangDate(Calendar.getInstance(), null).build().show(target);
    }

    void onSelectCity() {
        if (provinces.isEmpty()) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        // The place is chosen in two steps: the province here, then its cities in selectCity.
        String[] names = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = String.valueOf(provinces.get(i).getName());
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectCity(provinces.get(which));
            }
        }).show();
    }

    private void selectCity(final ProvinceBean province) {
        final List<ProvinceBean.CityBean> cities = province.getCityList();
        // A province without cities is taken as the place by itself.
        if (cities == null || cities.isEmpty()) {
            setPlace(province, null);
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = String.valueOf(cities.get(i).getName());
        }
        // The province is captured so that the city click can store both values together.
        new AlertDialog.Builder(this).setTitle(province.getName()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlace(province, cities.get(which));
            }
        }).show();
    }

    private void setPlace(ProvinceBean province, ProvinceBean.CityBean city) {
        detail.setProvinceId(province.getId());
        detail.setProvinceName(province.getName());
        // The city fields are cleared when null, so a city from an earlier choice doesn't stay
        // with a new province.
        detail.setCityId(city == null ? null : city.getId());
        detail.setCityName(city == null ? null : city.getName());
        // The label is the province and city, or the province alone, with no trailing space.
        tvSelectActivityCity.setText(province.getName() + (city == null ? "" : " " + city.getName()));
    }

    void onChangeCover() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown, which would overwrite a layout set earlier.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        window.findViewById(R.id.selectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.selectPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.selectCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new file in the external cache, named by the current time in ms, gives each
                // capture its own target; mkdirs makes sure the folder exists.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                alertDialog.dismiss();
            }
        });
    }

    void onActCoverpicDesc() {
        // A read-only notice; the positive button only closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.sb_cover_instruction)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    private void save() {
        String name = editActivityName.getText().toString().trim();
        String tel = editContactTel.getText().toString().trim();
        boolean unlimited = checkRecruimentCount.isChecked();
        String count = editRecruitmentCount.getText().toString().trim();
        // The required fields are name, type, uploaded cover path, all four dates, province,
        // phone, and a count unless the activity is unlimited. The cover path is set only after an
        // upload succeeds, so a picture still uploading, or one whose upload failed, fails this
        // check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(detail.getActivityTypeId()) || TextUtils.isEmpty(detail.getCoverPic())
                || detail.getActivityStartTime() == 0 || detail.getActivityEndTime() == 0
                || detail.getEnrollStartTime() == 0 || detail.getEnrollEndTime() == 0
                || TextUtils.isEmpty(detail.getProvinceId()) || TextUtils.isEmpty(tel)
                || (!unlimited && TextUtils.isEmpty(count))) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        // Null for a new activity; otherwise it carries the edited id in the JSON.
        detail.setId(activityId);
        detail.setActivityName(name);
        detail.setRecruitObject(editRecruitment.getText().toString().trim());
        detail.setUnlimitedNum(unlimited);
        try {
            // parseInt throws for text such as 12a or for a value above 2147483647, for example
            // 3000000000; that case is reported like a missing field, and nothing is sent.
            detail.setRecruitNum(unlimited ? 0 : Integer.parseInt(count));
        } catch (NumberFormatException e) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        detail.setCoursePlan(editActivityCoursePlan.getText().toString().trim());
        detail.setAddress(editDetailAddr.getText().toString().trim());
        detail.setFree(checkFreeActivity.isChecked());
        // Cost is forced to the string 0 when free, whatever the field holds.
        detail.setCost(checkFreeActivity.isChecked() ? "0" : editActivityCost.getText().toString().trim());
        detail.setCostInstruction(editCostInstruction.getText().toString().trim());
        detail.setActivityIntroduction(editActivityInstruction.getText().toString().trim());
        detail.setContactTel(tel);

        // Gson writes every field of detail by name, including values only loadDetail filled.
        String json = new Gson().toJson(detail);
        showProgress();
        // An empty activityId creates the activity with SAVE_PATH; otherwise update is called with
        // the JSON and null for the other four arguments.
        rx.Observable<ResultObjBean<String>> request = TextUtils.isEmpty(activityId)
                ? HttpClient.Builder.getZgServer(false).savePromotion(SAVE_PATH, json)
                : HttpClient.Builder.getZgServer(false).updatePromotion(json, null, null, null, null);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // Status 0 counts as saved, and the form closes with RESULT_OK; any other
                        // status keeps the form open so it can be sent again.
                        if (bean.getStatus() == 0) {
                            ToastUtils.showShort(R.string.text_commit_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(R.string.text_commit_failed);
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
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The local image shows at once, but detail's cover is set only from the path the upload
        // returns.
        ImageLoadUitls.loadLocalImage(imgCover, path);
        showProgress();
        HttpFileUtils.getInstance().postFile(new File(path), new FileUploadListenner() {
            @Override
            public void onUploadSuccess(PostFile success) {
                dismissProgress();
                detail.setCoverPic(success.getPath());
            }

            @Override
            public void onUploadFailed(PostFile error) {
                dismissProgress();
                // After a failed upload the preview still shows the local picture, while detail
                // keeps the earlier cover path or none, which is what save checks and sends.
                ToastUtils.showShort(R.string.data_error);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The message comes from TakePhoto as it is.
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto stores its own state in the bundle so that onCreate can restore it after the
        // activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results arrive here and must reach TakePhoto for takeSuccess,
        // takeFail or takeCancel to be called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called through the proxy before each TakePhoto action. WAIT means a permission request
        // is outstanding, so the call is kept to be resumed later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the kept call back, so a granted permission continues the pick or capture.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and reused; the TakePhotoImpl is wrapped in a proxy that calls invoke
            // before each action.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compression caps the picked image at 1024 * 1024 = 1048576 bytes before takeSuccess
            // receives it; false leaves out the library's compress progress dialog.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }
}
