/*
 * Edits a new project: the user picks or takes a cover picture, which TakePhoto crops to 1:1, and
 * types a name and a description. takeSuccess stores the resulting image in file and previews it.
 * Save checks the file and both texts, then uploads the file through HttpFileUtils with this
 * activity as the listener. onUploadSuccess builds a MasterProject from the uploaded path and the
 * trimmed texts and returns it under PROJECT with RESULT_OK. The TakePhoto instance is created
 * lazily in getTakePhoto and needs this activity's onCreate, onSaveInstanceState, onActivityResult
 * and permission callbacks for its pick and crop flow to finish.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterProject;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

/**
 * @描述 编辑项目
 */
public class MasterProjectEditActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener,FileUploadListenner
{
    /**
     * Extra key under which the edited MasterProject is returned; callers reading the result use
     * it.
     */
    public static final String PROJECT = "project";

    @BindView(R.id.imageBack)
    ImageView imgBack;

    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;

    @BindView(R.id.textTitle)
    TextView tvTitle;

    @BindView(R.id.imgPic)
    EaseImageView imgPic;

    @BindView(R.id.editProjectName)
    EditText editProjectName;

    @BindView(R.id.editInstruction)
    EditText editInstruction;

    @BindView(R.id.textRight)
    TextView tvRight;

    /**
     * Created only in getTakePhoto, together with cropOptions and compressConfig.
     */
    private TakePhoto takePhoto;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Where the crop is written: a new jpg named by timestamp for each pick.
     */
    private File picFile;
    /**
     * Kept while a permission request is pending, so the call can be resumed after the user
     * answers.
     */
    private InvokeParam invokeParam;

    /**
     * Last image from takeSuccess. It is set even when the file is missing, which is why
     * onSaveClick checks exists() again.
     */
    private File file;


    @OnClick(R.id.imageBack)
    void onBackClick()
    {
        finish();
    }

    @OnClick(R.id.imgPic)
    void onPicAdd()
    {
        showChooseDialog();
    }

    @OnClick(R.id.textRight)
    void onSaveClick()
    {
        // Without an existing picture nothing else is checked, and only the missing-file toast is
        // shown.
        if(file!=null && file.exists())
        {
            // 不能为空
            if(TextUtils.isEmpty(editProjectName.getText().toString()))
            {
                ToastUtils.showShort(R.string.input_project_name);
                return;
            }

            if(TextUtils.isEmpty(editInstruction.getText().toString()))
            {
                ToastUtils.showShort(R.string.input_project_instruction);
                return;
            }

            // The progress indicator stays up until one of the upload callbacks dismisses it.
            showProgress();
            HttpFileUtils.getInstance().postFile(file,this);
        }
        else
        {
            ToastUtils.showShort(R.string.text_file_not_exist);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_edit_masterproject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called right after super, so the TakePhoto instance, crop options and compression exist
        // and can restore their state before any pick.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        UIUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.text_edit_project);

        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.bg_button_blue));

        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        relaRoot.setBackgroundColor(getResources().getColor(R.color.gray_EEE));
    }

    @Override
    protected void setupToolbar()
    {

    }

    @Override
    protected void setClickListener()
    {

    }

    @Override
    public void takeSuccess(TResult result)
    {
        if (result != null)
        {
            // 文件存在则显示
            String strPath = result.getImage().getPath();
            // file is assigned before the existence check, so a missing path still replaces the
            // earlier image and is then refused at save.
            file = new File(strPath);
            if(file.exists())
            {
                ImageLoadUitls.loadLocalImage(imgPic, strPath);
            }
            else
            {
                ToastUtils.showShort(R.string.text_file_not_exist);
            }

        }
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel()
    {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam)
    {
        // Checks the permissions that the TakePhoto method needs; a WAIT result means a request is
        // in flight.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type))
        {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back with the permission outcome, and
        // handlePermissionsResult decides from type whether to go on.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onUploadSuccess(PostFile postFile) {

        dismissProgress();
        String projectName = editProjectName.getText().toString().trim();
        String instruction = editInstruction.getText().toString().trim();
        // The path returned by the upload becomes the cover, not the local file path.
        String pic = postFile.getPath();

        MasterProject project = new MasterProject();
        project.setCover(pic);
        project.setTitle(projectName);
        project.setDescription(instruction);

        Intent data = new Intent();
        data.putExtra(PROJECT,project);
        // The caller started this screen with startEditMasterProject and receives the project in
        // its onActivityResult.
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    @Override
    public void onUploadFailed(PostFile postFile) {

        dismissProgress();
        // The inputs are kept, so the user can press Save again.
        ToastUtils.showShort(R.string.image_save_fail);
    }

    public TakePhoto getTakePhoto()
    {
        if (takePhoto == null)
        {
            // Wraps TakePhotoImpl through TakePhotoInvocationHandler with this activity as the
            // InvokeListener. The size cap of 1048576 and the 1:1 own-crop options are built once
            // here and reused by every pick.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
            //图片压缩配置
            compressConfig = new CompressConfig.Builder().setMaxSize(1048576).create();
            //裁剪比例
            cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            // Turns on compression with compressConfig for each picked image.
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that TakePhoto receives the gallery, camera and crop results it started.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    private void showChooseDialog()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // shown, which would otherwise replace the custom layout.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPictureTv = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCameraTv = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancelTv = (TextView) window.findViewById(R.id.selectCancel);

        selectCancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });

        selectPictureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each pick gets a fresh file named by the current time in milliseconds. If
                // FileUtils cannot create it, no picker opens and a toast says so.
                picFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (picFile != null)
                {
                    // getTakePhoto() is evaluated before its argument cropOptions, and onCreate
                    // has already built it, so cropOptions is set here.
                    getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(picFile), cropOptions);
                }
                else
                {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }

                // The dialog is dismissed whichever way the pick went.
                alertDialog.dismiss();
            }
        });

        selectCameraTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                picFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (picFile != null)
                {
                    // Same as the gallery path but opens the camera; the outcome arrives in
                    // takeSuccess, takeFail or takeCancel.
                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(picFile), cropOptions);
                }
                else
                {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * Started for result with the caller's request code; the MasterProject comes back under
     * PROJECT.
     */
    public static void startEditMasterProject(int requestCode,Activity activity)
    {
        Intent intent = new Intent(activity,MasterProjectEditActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

}
