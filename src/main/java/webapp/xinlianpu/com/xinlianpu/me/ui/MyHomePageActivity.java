/*
 * Shows the signed-in user's stored profile, lets them change avatar, name and phone, and routes
 * to certification and expert editing. Values are read from SPUtils at start and written back only
 * after the server accepts a change; each success also sets RESULT_OK. A new avatar goes through
 * TakePhoto (gallery or camera, compressed), is uploaded by HttpFileUtils and then registered with
 * asyncAvatar. TakePhoto must be handed the activity's onCreate, onSaveInstanceState,
 * onActivityResult and permission results, which the overrides below do.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.MasterEditActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ShowVueImageActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

/**
 * The user's own profile: avatar (view, change), name, phone number, real-name state, personal
 * QR code and, for certified experts, the Chinese and English expert pages. Changes are stored
 * (portraitUrl, userName, userPhone) and the screen returns RESULT_OK so the "me" tab shows
 * them.
 */
public class MyHomePageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request codes that tell the phone and certification results apart in onActivityResult.
     */
    private static final int REQUEST_PHONE = 1;
    private static final int REQUEST_AUTH = 2;

    /**
     * Butter Knife fills these fields, so they cannot be private.
     */
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.linearEditMaster)
    LinearLayout linearEditMaster;
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.imgAvatar)
    EaseImageView imgAvatar;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAuthState)
    TextView tvAuth;

    /** isVerified of checkAuthType: 1 verified, 2 in review, 0/3 not verified. */
    private int isVerified = -1;

    /**
     * Created on first use; reach it only through getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call held back while a permission is being asked for; it is resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    /**
     * Opened from a fragment the result goes to that fragment, otherwise to the activity.
     */
    public static void open(int requestCode, Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, MyHomePageActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_home_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through getTakePhoto so the instance exists and can restore its state from the
        // bundle.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The expert section stays hidden until checkAuthType finds an expert certification.
        imgRight.setVisibility(View.GONE);
        linearEditMaster.setVisibility(View.GONE);
        // Stored values appear at once; the certification state follows when the server answers.
        showUser();
        checkAuthType();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.sb_my_home_page);
    }

    @Override
    protected void setClickListener() {
    }

    private void showUser() {
        ImageLoadUitls.loadHeaderImage(imgAvatar, SPUtils.share().getString("portraitUrl"));
        tvName.setText(SPUtils.share().getString("userName"));
        String phone = SPUtils.share().getString("userPhone");
        // An empty or missing stored phone shows the unbound text.
        tvPhone.setText(TextUtils.isEmpty(phone) ? getString(R.string.sb_unbound) : phone);
    }

    private void checkAuthType() {
        // No failure handler is overridden, so on error the label stays as it was and isVerified
        // remains -1.
        HttpClient.Builder.getZgServer(false).checkAuthType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AuthTypeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AuthTypeBean> body) {
                        AuthTypeBean bean = body.getResult();
                        // A missing result leaves the label and the expert section unchanged.
                        if (bean == null) {
                            return;
                        }
                        isVerified = bean.getIsVerified();
                        // Example: isVerified 3 or 0 shows the not-verified text; onAuthCheck
                        // later acts on the same value.
                        switch (isVerified) {
                            case 1:
                                tvAuth.setText(R.string.sb_verified);
                                break;
                            case 2:
                                tvAuth.setText(R.string.sb_verifying);
                                break;
                            default:
                                tvAuth.setText(R.string.sb_not_verified);
                                break;
                        }
                        // certificationType 1-4: the user is a certified expert with expert pages
                        int master = bean.getCertificationType();
                        // Example: certificationType 2 with userState "1" shows the section; type
                        // 2 with "-1", or type 0 or 5, hides it.
                        boolean isMaster = master >= 1 && master <= 4 && !"-1".equals(bean.getUserState());
                        linearEditMaster.setVisibility(isMaster ? View.VISIBLE : View.GONE);
                    }
                });
    }

    void onBackClick() {
        finish();
    }

    void onAvatarClick() {
        String avatar = SPUtils.share().getString("portraitUrl");
        // Without an avatar there is nothing to view, so a tap goes straight to choosing one.
        if (TextUtils.isEmpty(avatar)) {
            onAvatarChange();
            return;
        }
        Intent intent = new Intent(this, ShowVueImageActivity.class);
        intent.putExtra("vueImageUrl", avatar);
        startActivity(intent);
    }

    void onAvatarChange() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Shown first so its window content can then be replaced by the picker layout.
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
                // The image arrives later through takeSuccess, takeFail or takeCancel.
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.selectCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera output goes to a new file named by the current time in milliseconds;
                // mkdirs makes sure its folder exists.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                alertDialog.dismiss();
            }
        });
    }

    void onNameChanged() {
        final EditText editText = new EditText(this);
        // Prefilled with the current name, with the cursor at its end.
        editText.setText(tvName.getText());
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(R.string.sb_modify_name)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // A blank or spaces-only name shows an error and sends nothing; the dialog
                        // still closes.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort(R.string.text_condition_error);
                            return;
                        }
                        saveName(name);
                    }
                })
                .show();
    }

    private void saveName(final String name) {
        showProgress();
        HttpClient.Builder.getZgServer(false).saveModifyInfo(SPUtils.share().getString("userId"), name, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // The stored name and the label change only after the server has accepted
                        // the name.
                        SPUtils.share().put("userName", name);
                        tvName.setText(name);
                        setChanged();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    void onPhoneChanged() {
        Intent intent = new Intent(this, ModifyTelephoneActivity.class);
        // With no stored phone the extra is empty, and ModifyTelephoneActivity opens at the
        // new-number step.
        intent.putExtra(ModifyTelephoneActivity.PHONE, SPUtils.share().getString("userPhone"));
        startActivityForResult(intent, REQUEST_PHONE);
    }

    void onAuthCheck() {
        if (isVerified == 1) {
            ToastUtils.showShort(R.string.sb_verified);
        } else if (isVerified == 2) {
            ToastUtils.showShort(R.string.sb_verifying);
        } else {
            // Example: isVerified 3 passes 3; -1 (no answer yet) or 0 passes 0.
            PersonalAuthNewActivity.open(this, REQUEST_AUTH, isVerified == 3 ? 3 : 0, null);
        }
    }

    /**
     * Shows the personal QR code: the user id, which a scan opens as this user's profile.
     */
    void onQRcodeClick() {
        // Size 220 dp, black on white, no logo; a null bitmap means encoding failed.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.share().getString("userId"),
                UIUtils.dip2px(this, 220), Color.BLACK, Color.WHITE, null);
        if (bitmap == null) {
            ToastUtils.showShort(R.string.code_create_fail);
            return;
        }
        ImageView imageView = new ImageView(this);
        int padding = UIUtils.dip2px(this, 16);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sb_my_qr_code)
                .setView(imageView)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    void onEditCnClick() {
        MasterEditActivity.openMasterEdit(this, MasterEditActivity.TAG_CN);
    }

    void onEditEnClick() {
        MasterEditActivity.openMasterEdit(this, MasterEditActivity.TAG_EN);
    }

    private void setChanged() {
        // Only sets the result, so several changes in one visit still end with RESULT_OK and the
        // screen stays open.
        setResult(RESULT_OK);
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showProgress();
        // Upload callbacks are moved to the main thread before they touch the progress or views.
        HttpFileUtils.getInstance().postFile(new File(path), new FileUploadListenner() {
            @Override
            public void onUploadSuccess(final PostFile file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress stays up until the server call in syncAvatar ends.
                        syncAvatar(file);
                    }
                });
            }

            @Override
            public void onUploadFailed(PostFile file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
            }
        });
    }

    private void syncAvatar(final PostFile file) {
        // The src is shown if present, otherwise the path; the server always gets the path.
        // Example: an empty src means the path is used for both.
        final String avatar = TextUtils.isEmpty(file.getSrc()) ? file.getPath() : file.getSrc();
        HttpClient.Builder.getZgServer(false).asyncAvatar(SPUtils.share().getString("userId"), file.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // Stored and displayed only after the server has accepted the new avatar.
                        SPUtils.share().put("portraitUrl", avatar);
                        ImageLoadUitls.loadHeaderImage(imgAvatar, avatar);
                        setChanged();
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // TakePhoto's failure message is shown as it is, and no upload starts.
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through TakePhoto first so its gallery and camera requests complete;
        // the checks after it act only on this screen's own codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK) {
            // Re-reads the stored values to show the new phone, and passes the change on to the
            // caller.
            showUser();
            setChanged();
        } else if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            // Certification was submitted, so the state is fetched again.
            checkAuthType();
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the user is being asked; the call is kept so it can be resumed when the
        // answer arrives.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues or drops the held TakePhoto call depending on the answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy checks permissions through invoke before each TakePhoto call is run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compresses images to at most 512 * 1024 = 524288 bytes.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(512 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }
}
