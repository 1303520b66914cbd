/*
 * Lets a user submit personal identity verification as either an ID card or a passport: pick front
 * and back photos, enter a name and a card number, upload both images, then post the result to the
 * server. Photo picking goes through a lazily built TakePhoto object. Its result lands in
 * takeSuccess, which uses the `tag` field to decide whether the path fills the front or the back
 * slot. On commit, the front image is uploaded first; onUploadSuccess then uploads the back image
 * and, after the second success, calls commitParams. The `selectedPosition` field chosen in the
 * type dialog drives the sample images, each uploaded file's type and the submitted type.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;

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
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PersonalAuthNewActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner {
    public static final int TAG_FRONT = 0;//正面
    public static final int TAG_BACK = 1;//反面
    public static final String AUTH_CODE = "authCode";
    public static final String REJECT_REASON = "rejectReason";

    /**
     * Only 1 (ID card) or 2 (passport) is ever assigned, and only by the type dialog's confirm
     * button. It is sent as "1" or "2" with the uploads and the commit.
     */
    private int selectedPosition = 1;//1.身份证 2.护照
    private File picFile;
    /**
     * The local path of the chosen front image; an empty builder means no image has been picked
     * yet, which blocks commit.
     */
    private StringBuilder builderFront;
    private StringBuilder builderBack;

    /**
     * 选择参数
     */
    private StringBuilder idNumberBuilder;//提交身份证号码
    private StringBuilder idTypeBuilder;//提交身份证类型
    private StringBuilder userNameBuilder;//提交姓名
    private ArrayList<PostFile> uploadFiles;//实际上传的图片集合


    /**
     * 获取拍照对象
     */
    private TakePhoto takePhoto;//拍照对象
    private CompressConfig compressConfig;//压缩配置
    private CropOptions cropOptions;//裁剪配置
    private InvokeParam invokeParam;//拍照权限
    /**
     * Set to TAG_FRONT or TAG_BACK just before the image source dialog opens, so takeSuccess knows
     * which slot the returned picture belongs to.
     */
    private int tag;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.textAuthType)
    TextView tvAuthType;
    @BindView(R.id.editCardNum)
    EditText editCardNo;
    @BindView(R.id.imageFront)
    EaseImageView imgFront;
    @BindView(R.id.imageCardBack)
    EaseImageView imgBack;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.textFailedReason)
    TextView tvFailedReason;
    private int authCode;
    private String rejectReason;


    /**
     * Starts the screen for a result. authCode 3 makes initViews show rejectReason, and a
     * successful submit returns RESULT_OK under the given requestCode.
     */
    public static void open(Activity activity, int requestCode, int authCode, String rejectReason) {
        Intent intent = new Intent(activity, PersonalAuthNewActivity.class);
        intent.putExtra(AUTH_CODE, authCode);
        intent.putExtra(REJECT_REASON, rejectReason);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.textAuthType)
    void onToggleAuthType() {
        showChooseDialog(selectedPosition);
    }

    @OnClick(R.id.imageFront)
    void onFrontClick() {
        tag = TAG_FRONT;
        showChooseDialog();
    }

    @OnClick(R.id.imageCardBack)
    void onCardBackClick() {
        tag = TAG_BACK;
        showChooseDialog();
    }

    /**
     * Maps the document type to a sample image: ID card (1) shows sample 1 and passport (2) shows
     * sample 3; the back button uses 2 and 4 in the same way.
     */
    @OnClick(R.id.textViewFront)
    void onViewFront() {
        if (selectedPosition == 1) {//身份证
            showSample(1);/**显示身份证正面图片*/
        } else if (selectedPosition == 2) {//护照
            showSample(3);
        }
    }

    @OnClick(R.id.textViewBack)
    void onViewBack() {
        if (selectedPosition == 1) {//身份证
            showSample(2);
        } else if (selectedPosition == 2) {//护照
            showSample(4);
        }
    }

    /**
     * Depends on initViews having created the builders and the upload list.
     */
    @OnClick(R.id.textCommit)
    void onCommitClick() {
        if (TextUtils.isEmpty(builderFront.toString())
                || TextUtils.isEmpty(builderBack.toString())) {
            ToastUtils.showShort(R.string.upload_licence_pic);
            return;
        }
        if (TextUtils.isEmpty(editName.getText().toString())
                || TextUtils.isEmpty(editCardNo.getText().toString())) {
            ToastUtils.showShort(R.string.complete_content);
            return;
        }
        // Values are copied into the builders here so that commitParams, which runs after both
        // asynchronous uploads, sends what was on screen at commit time.
        idNumberBuilder.setLength(0);
        idTypeBuilder.setLength(0);
        userNameBuilder.setLength(0);

        idNumberBuilder.append(editCardNo.getText().toString());
        idTypeBuilder.append(tvAuthType.getText());
        userNameBuilder.append(editName.getText());

        File file = new File(builderFront.toString());

        // Must be emptied before uploading, because onUploadSuccess treats an empty list as
        // meaning the front image has just finished.
        uploadFiles.clear();

        showProgress();

        // Only the front image is sent here; onUploadSuccess chains the back upload. The progress
        // shown above stays up until a failure or the commit callback.
        HttpFileUtils.getInstance().postFile(file, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on every creation so TakePhoto can restore state saved in onSaveInstanceState,
        // for example after the camera app caused the activity to be recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.personal_authentication);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        builderFront = new StringBuilder();
        builderBack = new StringBuilder();

        idNumberBuilder = new StringBuilder();
        idTypeBuilder = new StringBuilder();
        userNameBuilder = new StringBuilder();
        uploadFiles = new ArrayList<>();


        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which hides the failure reason.
        authCode = intent.getIntExtra(AUTH_CODE, 0);
        rejectReason = intent.getStringExtra(REJECT_REASON);

        if (authCode == 3) {//实名认证失败
            tvFailedReason.setVisibility(View.VISIBLE);
            tvFailedReason.setText(rejectReason);
        } else {
            tvFailedReason.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalauth_new;
    }

    /**
     * Preselects the radio for the current type: 1 checks ID card and any other value checks
     * passport. Only the confirm button changes `selectedPosition` and the label; cancel, or
     * tapping outside, leaves both unchanged.
     */
    private void showChooseDialog(int currentPos) {
        View view = getLayoutInflater().inflate(R.layout.layout_select_idtype, null, false);
        RadioButton idcard = view.findViewById(R.id.checkBtnIDcard);
        RadioButton passport = view.findViewById(R.id.checkBtnPassport);
        if (currentPos == 1) {
            idcard.setChecked(true);
        } else {
            passport.setChecked(true);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (idcard.isChecked()) {
                            tvAuthType.setText(R.string.id_card);
                            selectedPosition = 1;

                        } else if (passport.isChecked()) {
                            tvAuthType.setText(R.string.text_passport);
                            selectedPosition = 2;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // `tag` picks the slot. For example, tapping the front image sets tag 0, so the path is
        // written to builderFront and shown in imgFront. The builder is cleared first so that a
        // repeat pick replaces the old path instead of appending to it.
        if (result != null) {
            String imagePath = result.getImage().getPath();
            switch (tag) {
                case TAG_FRONT:
                    builderFront.setLength(0);
                    builderFront.append(imagePath);
                    ImageLoadUitls.loadLocalImage(imgFront, imagePath);
                    break;
                case TAG_BACK:
                    builderBack.setLength(0);
                    builderBack.append(imagePath);
                    ImageLoadUitls.loadLocalImage(imgBack, imagePath);
                    break;
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Called by the invocation handler that wraps TakePhoto before it takes a photo. When the
     * permission check returns WAIT, the parameters are kept so onRequestPermissionsResult can
     * resume the pending call once the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Runs once per uploaded image. The first success (list empty) is the front, tagged "0", and
     * starts the back upload. The second is the back, tagged "1", and triggers commitParams with
     * both files. If an upload failed, the chain stops in onUploadFailed.
     */
    @Override
    public void onUploadSuccess(PostFile postFile) {
        postFile.setType(selectedPosition + "");
        if (uploadFiles.size() == 0) {
            postFile.setFrontOrback("0");
            postFile.setUrl(postFile.getPath());
            uploadFiles.add(postFile);
            File file = new File(builderBack.toString());
            HttpFileUtils.getInstance().postFile(file, this);
        } else {
            postFile.setFrontOrback("1");
            postFile.setUrl(postFile.getPath());
            uploadFiles.add(postFile);
            commitParams();
        }
    }

    /**
     * The progress shown in onCommitClick is dismissed here.
     */
    @Override
    public void onUploadFailed(PostFile postFile) {
        dismissProgress();
        ToastUtils.showShort(R.string.text_commit_failed);
    }

    /**
     * Built lazily so that every caller (onCreate, the dialogs, result forwarding) shares one
     * instance. The image source dialog reads `cropOptions` only after calling this method, so the
     * options exist by then. Images are compressed to at most 1 * 1024 * 1024 = 1,048,576 bytes,
     * and cropping uses a 1:1 aspect ratio with the library's own cropper.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            compressConfig = new CompressConfig.Builder().setMaxSize(1 * 1024 * 1024).create();
            cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results come back through the activity and must be forwarded here, or
        // TakePhoto never calls takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved in invoke to continue the photo action that was waiting for
        // permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void showChooseDialog() {

        // The dialog is shown before its window content is replaced, so the custom layout
        // overrides the default one installed when the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView tvSelectPic = window.findViewById(R.id.selectPicture);
        TextView tvSelectCamera = window.findViewById(R.id.selectCamera);
        TextView tvSelectCancel = window.findViewById(R.id.selectCancel);
        tvSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each pick gets a new file named by the current time in milliseconds, so a later
                // pick does not overwrite the file from an earlier one.
                picFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");

                if (picFile != null) {
                    getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(picFile), cropOptions);
                } else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }
                dialog.dismiss();
            }
        });
        tvSelectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                picFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (picFile != null) {
                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(picFile), cropOptions);
                } else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);

                }
                dialog.dismiss();

            }
        });


    }

    /**
     * 提交参数到服务器
     */
    private void commitParams() {
        // Serialises both uploaded files, front then back, with their type and side markers, into
        // one JSON string for the request.
        String postFiles = JSON.toJSONString(uploadFiles);

        // The network call runs on the IO scheduler and its callbacks on the main thread, because
        // they touch the UI and finish the activity. Either callback dismisses the progress shown
        // in onCommitClick.
        HttpClient.Builder.getZgServer(false).
                authPersonnal(postFiles,
                        idNumberBuilder.toString(),
                        selectedPosition + "",
                        userNameBuilder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> resultObjBean) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.text_commit_success);

                        // Lets the screen that called open learn that the submission succeeded.
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    /**
     * Positions 1 to 4 choose the sample drawable shown as the dialog background; any other value
     * opens a dialog without a sample.
     */
    private void showSample(int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        Window window = dialog.getWindow();
        if (position == 1) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_sample_idcard_front));
        } else if (position == 2) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_sample_idcard_front));

        } else if (position == 3) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_sample_passport_1));

        } else if (position == 4) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_sample_passport_2));

        }

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }
}
