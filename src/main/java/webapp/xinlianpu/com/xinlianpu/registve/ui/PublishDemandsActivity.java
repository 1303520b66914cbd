/*
 * Lets the user write a demand with a title, a body and one picture, then uploads the picture and
 * publishes all three. The picture comes from the gallery or the camera through a lazily built
 * TakePhoto instance. That instance receives this activity's create, save-state, activity-result
 * and permission callbacks, and answers through takeSuccess, takeFail and takeCancel. The chosen
 * local path is the shared state: takeSuccess sets it, the delete button clears it, and commit
 * reads it. Commit runs in order: check the fields, upload the file, then pass the returned server
 * path and the text to PublishPresenter; the outcome reaches onCommitSuccess.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.PublishPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

/**
 * 发布个人需求
 */
public class PublishDemandsActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private ImageView imageBack;
    private TextView txtTitle;
    private EditText mEditTitle, mEditContent;
    private TextView imageAdd;
    private EaseImageView imagePic;
    private ImageView imgDelete;
    private Button btnCommit;
    /**
     * Created on first use by getTakePhoto, so always reach it through that method rather than the
     * field.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission request is pending (WAIT), so the grant result can resume the
     * same photo action.
     */
    private InvokeParam invokeParam;
    private CompressConfig compressConfig;
    private PublishPresenter presenter;
    /**
     * path is the local picture file chosen for upload, or null; paramPicUrl is filled only after
     * a successful upload, from the server's reply.
     */
    private String path, paramTitle, paramContent, paramPicUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_demand;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        // All four views share one listener that dispatches on the view id, so each id set here
        // must match a case in onNoDoubleClick.
        imageBack.setOnClickListener(noDoubleClick);
        imageAdd.setOnClickListener(noDoubleClick);
        imgDelete.setOnClickListener(noDoubleClick);
        btnCommit.setOnClickListener(noDoubleClick);
    }

    PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.textAdd:
                    showChooseDialog();
                    break;
                case R.id.imgDelete:
                    // Clearing path makes a later commit stop with the pick-a-picture toast;
                    // resource 0 removes the current drawable, and the views swap back to the add
                    // button.
                    path = null;
                    imagePic.setImageResource(0);
                    imagePic.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    imageAdd.setVisibility(View.VISIBLE);
                    break;
                case R.id.btnCommit:
                    // Both fields are trimmed first, so "  A  " becomes "A" and a title of only
                    // spaces becomes empty and is rejected.
                    paramTitle = mEditTitle.getText().toString().trim();
                    paramContent = mEditContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(paramTitle) && !TextUtils.isEmpty(paramContent)) {
                        // A picture is required: with no path the commit stops here with a toast
                        // and nothing is uploaded.
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            // The upload comes first because the publish call needs the server
                            // path of the picture, not the local file.
                            HttpFileUtils.getInstance().postFile(file, new FileUploadListenner() {
                                @Override
                                public void onUploadSuccess(PostFile success) {
                                    // The title and content captured at click time are reused
                                    // here; edits made during the upload are not picked up.
                                    paramPicUrl = success.getPath();
                                    // the upload answers on its own thread; the presenter shows a dialog
                                    runOnUiThread(() -> presenter.commitPublish(paramTitle, paramContent, paramPicUrl));
                                }

                                @Override
                                public void onUploadFailed(PostFile error) {
                                    // On failure nothing is published, and path stays set, so
                                    // pressing commit again retries the upload.
                                    dismissProgress();
                                    ToastUtils.showShort(R.string.data_error);
                                }
                            });
                        } else {
                            ToastUtils.showShort(R.string.text_upload_pic);
                        }
                    } else {
                        ToastUtils.showShort(R.string.text_condition_error);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        imageBack = findViewById(R.id.imageBack);
        txtTitle = findViewById(R.id.textTitle);
        // The shared header's right-side icon has no use on this screen and is hidden.
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        mEditTitle = findViewById(R.id.publishTitle);
        mEditContent = findViewById(R.id.publishContent);
        imageAdd = findViewById(R.id.textAdd);
        imagePic = findViewById(R.id.imgPic);
        imgDelete = findViewById(R.id.imgDelete);
        btnCommit = findViewById(R.id.btnCommit);
        // Commit depends on this presenter, so initViews must run before any click can reach the
        // listener.
        presenter = new PublishPresenter(this);
        txtTitle.setText(R.string.text_publish_demands);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to TakePhoto, paired with onSaveInstanceState below, so its
        // state survives recreation of the activity.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results arrive here; forwarding them is what lets TakePhoto call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The path is stored even when empty, but only a non-empty path swaps the add button for
        // the preview and the delete icon.
        path = result.getImage().getPath();
        if (!TextUtils.isEmpty(path)) {
            ImageLoadUitls.loadLocalImage(imagePic, path);
            imgDelete.setVisibility(View.VISIBLE);
            imagePic.setVisibility(View.VISIBLE);
            imageAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Cancelling leaves the current picture and path unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission that the pending TakePhoto method needs.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a system request is under way, so the call is kept for
        // onRequestPermissionsResult to act on.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped in a proxy bound to this InvokeListener, so each
            // TakePhoto call passes through invoke for its permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            //压缩配置
            compressConfig = new CompressConfig.Builder()
                    .setMaxSize(1024 * 1024)
                    .create();
            // Compression is switched on once, when the instance is built, with a cap of 1024 *
            // 1024 = 1,048,576.
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant arrays into a permission type, then lets PermissionManager act on
        // the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void showChooseDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first and its window content then replaced with the custom layout,
        // so the option views are looked up in that window, not in the activity.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPicture = window.findViewById(R.id.selectPicture);
        TextView selectCamera = window.findViewById(R.id.selectCamera);
        TextView selectCancel = window.findViewById(R.id.selectCancel);
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pick actions dismiss the dialog right after starting TakePhoto; the picture
                // itself arrives later in takeSuccess.
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file;
                int currentapiVersion = Build.VERSION.SDK_INT;
                // Android 10 and later get a file in the app's own external pictures folder; older
                // versions write to an enterfaces folder at the external storage root. Either way
                // the name is the current time in milliseconds plus ".jpg".
                if (currentapiVersion >= Build.VERSION_CODES.Q) {
                    file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                } else {//小于android10的
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/enterfaces/" + System.currentTimeMillis() + ".jpg");
                }
                // Creates the folder if it is missing, so the camera has somewhere to write; a
                // file Uri of it is then handed to TakePhoto.
                file.getParentFile().mkdirs();
                Uri localUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(localUri);
                alertDialog.dismiss();
            }
        });
    }

    public static void startPublishActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PublishDemandsActivity.class));
    }

    /**
     * Handles the publish outcome: true shows the success dialog, false shows a failure toast and
     * keeps the form open for another try.
     */
    public void onCommitSuccess(boolean success) {
        if (success) {
            showDialog();
        } else {
            ToastUtils.showShort(R.string.text_commit_failed);
        }
    }

    private void showDialog() {
        CheckDialog checkDialog = new CheckDialog(this, false);
        checkDialog.setMessageText(getString(R.string.text_commit_success), "", getString(R.string.confirm), getString(R.string.cancel));
        // Both buttons dismiss the dialog and close the screen, so after a successful publish the
        // user always leaves this activity.
        checkDialog.setCancelOnclickListener(new CheckDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                checkDialog.dismiss();
                finish();
            }
        });
        checkDialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                checkDialog.dismiss();
                finish();
            }
        });
        checkDialog.show();
    }
}
