/*
 * An Android screen for adding or editing one company honor: a name, a granting enterprise, an
 * award date, a validity start and end date, and up to nine uploaded pictures. setupToolbar reads
 * the intent extras, and in edit mode it asks the presenter for the saved record, which
 * getDetailSuccess passes to initView to fill the form. Text watchers copy the two edit fields
 * into honorName and grantEnterprise, and the picker callbacks keep the three timestamp strings. A
 * picked photo goes from TakePhoto to takeSuccess, is uploaded through HttpFileUtils, and
 * onUploadSuccess appends it to beans, which the adapter shows. save checks the form, turns beans
 * into JSON and hands everything to the presenter; saveDetailSuccess then closes the screen.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.adapter.AddPicAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyHonorDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyHonorDetailView;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Acts as the picture adapter's add callback, the TakePhoto result and permission listener, the
 * upload listener and the presenter's view, so every asynchronous result comes back through a
 * method of this class.
 */
public class CompanyHonorDetailActivity extends BaseActivity implements AddPicAdapter.addPicListner, TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner, CompanyHonorDetailView {
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.award_time_tv)
    TextView award_time_tv;
    @BindView(R.id.valid_start_time_tv)
    TextView valid_start_time_tv;
    @BindView(R.id.valid_end_time_tv)
    TextView valid_end_time_tv;

    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.company_et)
    EditText company_et;
    @BindView(R.id.save_tv)
    TextView save_tv;

    /**
     * Filled only by the text watchers, so save reads these instead of the EditTexts; initView's
     * setText calls also fire the watchers, which fills them in edit mode.
     */
    private String honorName, grantEnterprise;
    private AddPicAdapter adapter;
    /**
     * The same list object is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is how pictures appear; addPic caps it at nine.
     */
    private List<CompanyHonorDetailBean.AttachmentListBean> beans = new ArrayList<>();
    private Calendar startDate, endDate;
    private TimePickerView awardTime;
    private TimePickerView validTimeStart;
    private TimePickerView validTimeEnd;
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;//压缩
    /**
     * type is "0" for add and "1" for edit; id is read only in edit mode, so in add mode it stays
     * null when passed to saveDetail.
     */
    private String type, resourceId, id, attachment;
    /**
     * Epoch milliseconds as strings; initDate presets the award and start values to the current
     * time, while the end value stays null until picked or loaded, which save requires.
     */
    private String awardTimeStamp, validstartTimeStamp, validendTimeStamp;//格式化之后的时间戳
    private CompanyHonorDetailPresenter presenter;

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        save_tv.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.blue_232972, true, 0));
        Intent intent = getIntent();
        resourceId = intent.getStringExtra("resourceId");
        type = intent.getStringExtra("type");
        presenter = new CompanyHonorDetailPresenter(this, this);
        // Edit mode shows progress until getDetailSuccess or getDetailFail dismisses it.
        if (type.equals("0")) {
            titleView.setTitleText(getResources().getString(R.string.add_company_honor));
        } else if (type.equals("1")) {
            id = intent.getStringExtra("id");
            titleView.setTitleText(getResources().getString(R.string.edit_company_honor));
            showProgress();
            presenter.getDetail(id, resourceId);
        }
        // Builds the three pickers that initView later presets with setDate, so it has to run
        // before the detail result is applied.
        initDate();
        adapter = new AddPicAdapter(this, beans, 1, this);
        // Two-column vertical staggered grid for the picture tiles.
        rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so honorName always matches the field's current text.
                CompanyHonorDetailActivity.this.honorName = s.toString();
            }
        });
        company_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CompanyHonorDetailActivity.this.grantEnterprise = s.toString();
            }
        });
    }

    /**
     * Each stored time is used three ways: it presets its picker, it is shown as yyyy/MM/dd, and
     * it is kept as a millisecond string for save, so loaded values are saved unchanged unless the
     * user picks again.
     */
    private void initView(CompanyHonorDetailBean bean) {
        name_et.setText(bean.getHonors().getHonorName());
        company_et.setText(bean.getHonors().getGrantEnterprise());
        // Appends to beans rather than replacing it, so any pictures added before the detail
        // arrived stay in the list.
        beans.addAll(bean.getAttachmentList());
        adapter.notifyDataSetChanged();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(bean.getHonors().getGrantTime()));
        awardTime.setDate(calendar);
        award_time_tv.setText(DateUtil.getDateToString(bean.getHonors().getGrantTime(), "yyyy/MM/dd"));
        awardTimeStamp = String.valueOf(bean.getHonors().getGrantTime());

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(bean.getHonors().getValidTimeStart()));
        validTimeStart.setDate(calendar1);
        valid_start_time_tv.setText(DateUtil.getDateToString(bean.getHonors().getValidTimeStart(), "yyyy/MM/dd"));
        validstartTimeStamp = String.valueOf(bean.getHonors().getValidTimeStart());

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(bean.getHonors().getValidTimeEnd()));
        validTimeEnd.setDate(calendar2);
        valid_end_time_tv.setText(DateUtil.getDateToString(bean.getHonors().getValidTimeEnd(), "yyyy/MM/dd"));
        validendTimeStamp = String.valueOf(bean.getHonors().getValidTimeEnd());
    }

    /**
     * Pass type "0" to add or "1" to edit; id is only read when type is "1".
     */
    public static void open(Context context, String type, String resourceId, String id) {
        Intent intent = new Intent(context, CompanyHonorDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setClickListener() {
        // A single listener serves all four views and dispatches on the clicked view's id.
        PerfectClickListener listener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.award_time_tv:
                        awardTime.show(award_time_tv);
                        break;
                    case R.id.valid_start_time_tv:
                        validTimeStart.show(valid_start_time_tv);
                        break;
                    case R.id.valid_end_time_tv:
                        validTimeEnd.show(valid_end_time_tv);
                        break;
                    case R.id.save_tv:
                        save();
                        break;
                }
            }
        };
        award_time_tv.setOnClickListener(listener);
        valid_start_time_tv.setOnClickListener(listener);
        valid_end_time_tv.setOnClickListener(listener);
        save_tv.setOnClickListener(listener);
    }

    //保存提交信息
    private void save() {
        if (TextUtils.isEmpty(honorName)) {
            ToastUtils.showShort(getResources().getString(R.string.pls_input_honor_name));
            return;
        }
        if (TextUtils.isEmpty(grantEnterprise)) {
            ToastUtils.showShort(getResources().getString(R.string.pls_input_award_name));
            return;
        }
        if (beans.size() == 0) {
            ToastUtils.showShort(getResources().getString(R.string.text_upload_pic));
            return;
        }
        if (TextUtils.isEmpty(validendTimeStamp)) {
            ToastUtils.showShort(getResources().getString(R.string.pls_select_end_time));
            return;
        }
        showProgress();
        // beans becomes a JSON array of attachment objects sent as one string; progress stays on
        // until saveDetailSuccess or saveDetailFail.
        attachment = new Gson().toJson(beans);
        presenter.saveDetail(id, resourceId, attachment, honorName, grantEnterprise, awardTimeStamp, validstartTimeStamp, validendTimeStamp);

    }

    //初始化选择时间的控件
    private void initDate() {
        //初始化开始时间的控件
        startDate = Calendar.getInstance();
        // Sets today's year, month and day and keeps the current time of day; this Calendar
        // becomes the award picker's upper bound, so no award date after today can be picked.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 30, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        // Defaults the award date to now, so saving without touching the picker sends the current
        // time.
        awardTimeStamp = System.currentTimeMillis() + "";
        award_time_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        awardTime = new TimePickerBuilder(this, new OnTimeSelectListener() {//获取奖项时间
            @Override
            public void onTimeSelect(Date date, View v) {
                award_time_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                awardTimeStamp = date.getTime() + "";
            }
        }).setRangDate(null, startDate)
                .build();
        validstartTimeStamp = System.currentTimeMillis() + "";
        valid_start_time_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        validTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {//获取开始时间
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start date is checked against the end date only when one exists; per the check
                // below, a compareDate result of 1 means the picked start is later than the end,
                // and the pick is dropped with a toast while the old value stays.
                if (!TextUtils.isEmpty(validendTimeStamp)) {
                    int c = DateUtil.compareDate(date.getTime(), Long.parseLong(validendTimeStamp));
                    if (c == 1) {                                    //发布的时间晚于结束时间
                        ToastUtils.showShort(R.string.date_cannot_greater);
                    } else {
                        valid_start_time_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                        validstartTimeStamp = date.getTime() + "";
                    }
                } else {
                    valid_start_time_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                    validstartTimeStamp = date.getTime() + "";
                }

            }
        }).build();
        startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) + 1);
        endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 30, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        validTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {//有效期结束时间
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same rule seen from the end picker: the arguments are swapped so a result of 1
                // still means start after end. For example, with start at 2000 ms and a picked end
                // at 1000 ms the pick is refused.
                if (!TextUtils.isEmpty(validstartTimeStamp)) {
                    int c = DateUtil.compareDate(Long.parseLong(validstartTimeStamp), date.getTime());
                    if (c == 1) {                             //发布的时间晚于结束时间
                        ToastUtils.showShort(R.string.date_cannot_greater);
                    } else {
                        valid_end_time_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                        validendTimeStamp = date.getTime() + "";
                    }
                } else {
                    valid_end_time_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                    validendTimeStamp = date.getTime() + "";
                }
            }
        }).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_honor_detail;
    }

    //添加图片
    @Override
    public void addPic() {
        // With nine pictures already in beans the dialog is not opened at all.
        if (beans.size() >= 9) {
            ToastUtils.showShort(getResources().getString(R.string.max_upload_nine_pic));
            return;
        }
        showChooseDialog();
    }

    /**
     * The taken or picked image path is uploaded at once; the progress shown here is dismissed in
     * onUploadSuccess or onUploadFailed.
     */
    @Override
    public void takeSuccess(TResult result) {
        final String path = result.getImage().getPath();
        File file = new File(path);
        showProgress();
        HttpFileUtils.getInstance().uploadFile(file, this);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check must wait for the user's answer, invokeParam is saved so
        // onRequestPermissionsResult can resume the pending TakePhoto call.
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
        // Uses the invokeParam stored by invoke to finish or drop the pending capture or gallery
        // request.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Offers camera, gallery or cancel; each choice dismisses the dialog after starting its
     * action.
     */
    private void showChooseDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        //拍照
        TextView selectCameraTv = window.findViewById(R.id.selectCamera);
        //相册
        TextView selectPictureTv = window.findViewById(R.id.selectPicture);
        //取消
        TextView selectCancelTv = window.findViewById(R.id.selectCancel);
        selectCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        selectPictureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                dialog.dismiss();
            }
        });
        selectCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo goes to a new file named from the current time plus .jpg, and mkdirs
                // makes sure its folder exists before the camera writes there.
                File file = FileUtils.getFile(Utils.getCurrentTime() + ".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });
    }

    /**
     * Created lazily and once; the invocation handler routes TakePhoto calls through invoke for
     * permission checks, and compression is set to a 1024 * 1024 = 1,048,576 byte limit before
     * first use.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets TakePhoto finish a capture or gallery pick and call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadSuccess(PostFile postFile) {
        dismissProgress();
        // Builds the attachment from the server's reply, keeping the returned path, extension and
        // name and a fixed business type, so it has the same shape as attachments loaded by
        // initView.
        CompanyHonorDetailBean.AttachmentListBean bean = new CompanyHonorDetailBean.AttachmentListBean();
        bean.setBusinessType(3);
        bean.setUrl(postFile.getPath());
        bean.setExt(postFile.getExt());
        bean.setName(postFile.getName());
        beans.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFailed(PostFile postFile) {
        ToastUtils.showShort(R.string.data_error);
        dismissProgress();
    }

    @Override
    public void getDetailSuccess(CompanyHonorDetailBean detailBean) {
        dismissProgress();
        initView(detailBean);
    }

    @Override
    public void getDetailFail(String msg) {
        // On failure the form stays as it was; only the progress is dismissed.
        dismissProgress();
    }

    @Override
    public void saveDetailSuccess(String msg) {
        dismissProgress();
        // A successful save ends the screen and returns to the caller.
        finish();
    }

    @Override
    public void saveDetailFail(String msg) {
        dismissProgress();
    }
}
