/*
 * Reads a QR code either live through ZXingView's camera or from a gallery image picked through
 * TakePhoto, then passes the decoded text to Utils.scanResult and closes. Camera permission goes
 * through EasyPermissions: onResume starts the preview when CAMERA is held and otherwise asks, and
 * onPermissionsGranted starts it after a grant. TakePhoto is created lazily and needs onCreate,
 * onSaveInstanceState and onActivityResult forwarded to it. Its own permission checks go through
 * invoke, which keeps a pending InvokeParam for onRequestPermissionsResult. When started with
 * showPhone true, the screen also offers a phone field whose value becomes the activity result.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class ScanActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate,
        TakePhoto.TakeResultListener, InvokeListener {


    /**
     * These bound views are package-private so ScanActivity_ViewBinding can assign them directly.
     */
    @BindView(R.id.linearTelephone)
    LinearLayout linearPhone;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    private Uri photoUri = null;
    private TakePhoto takePhoto;
    /**
     * Set only when TakePhoto's permission check answers WAIT, then handed back to
     * PermissionManager once the system reports the permission result.
     */
    private InvokeParam invokeParam;
    private boolean showPhone;

    @OnClick(R.id.tvConfirm)
    void onConfirmClick() {
        String phone = editPhone.getText().toString();
        // An empty or malformed number only shows a toast and keeps the screen open; a valid one
        // is returned under "phoneNo" with RESULT_OK to whoever started this screen for a result.
        if (TextUtils.isEmpty(phone) || !Utils.isPhoneNo(phone)) {
            ToastUtils.showShort(R.string.input_telephone_to_sign);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("phoneNo", phone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * The varargs make the flag optional and only the first value is used; when none is passed the
     * extra is absent and initViews reads it as false, hiding the phone row.
     */
    public static void startActivityForSult(Activity context, int requestCode, boolean... showPhone) {
        Intent intent = new Intent(context, ScanActivity.class);
        if (showPhone.length > 0) {
            intent.putExtra("showPhone", showPhone[0]);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped through TakePhotoInvocationHandler bound to this
            // activity, which is why this class implements InvokeListener and answers the
            // permission checks in invoke.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved bundle before the activity's own creation runs, so its state is
        // back before initViews uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto receive the gallery pick and report it through takeSuccess or
        // takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);

        takePhoto = getTakePhoto(); // 获取TakePhoto实例

        zxView = findViewById(R.id.zx_view);
        zxView.setDelegate(this);

        titleView = findViewById(R.id.titleView);
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar's right button opens the gallery; the picked image arrives later
                // in takeSuccess.
                takePhoto.onPickFromGallery();
            }
        });

        showPhone = getIntent().getBooleanExtra("showPhone", false);
        if (showPhone) {
            linearPhone.setVisibility(View.VISIBLE);
        } else {
            linearPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because onStop stops the camera, so returning to the screen
        // restarts the preview or asks for the permission again.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.CAMERA)) {
            zxView.startSpot();
            zxView.startCamera();
            zxView.showScanRect();
        } else {
            requestCodeQRCodePermissions();
        }
    }

    @Override
    protected void onStop() {
        zxView.stopCamera();
        super.onStop();
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        handleResultQR(result);
    }

    /**
     * Used for both camera and gallery results: vibrate, hand the text over, then finish, which
     * also releases the scanner view.
     */
    private void handleResultQR(String result) {
        vibrate();
        Utils.scanResult(this, result, null);
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * The annotation makes EasyPermissions call this method again once request code 1 is granted;
     * the hasPermissions check then keeps it from asking a second time.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_need),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * 请求相机权限码
     **/
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission libraries share this single system callback, so the result goes to
        // EasyPermissions for the camera and to TakePhoto's PermissionManager for its own request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        zxView.startSpot();
        zxView.startCamera();
        zxView.showScanRect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //有权限没有通过，需要引导用户到设置中去设置
        ToastUtils.showShortSafe(R.string.permission_open_camera);
        // Once a permission is permanently denied the system no longer shows its dialog, so the
        // user is sent to the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    private ZQTitleView titleView;
    private ZXingView zxView;

    @Override
    public void finish() {
        super.finish();
        zxView.onDestroy();
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // An empty path only shows a toast and vibrates; the screen stays open.
        final String path = result.getImage().getPath();
        if (!TextUtils.isEmpty(path)) {
            // Decoding reads the file off the main thread, and the result is posted back with
            // runOnUiThread because handleResultQR vibrates and finishes the activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // First the file is decoded by its path; only if that yields nothing is it
                    // loaded as a Bitmap and decoded again, and url2 stays null when the first
                    // attempt succeeds.
                    final String url = QRCodeDecoder.syncDecodeQRCode(path);
                    final String url2;
                    if (TextUtils.isEmpty(url)) {
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        url2 = QRCodeDecoder.syncDecodeQRCode(bm);
                    } else {
                        url2 = null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The path-based result wins when present; otherwise the Bitmap result
                            // is passed on, whatever it holds.
                            if (!TextUtils.isEmpty(url)) {
                                handleResultQR(url);
                            } else {
                                handleResultQR(url2);
                            }
                        }
                    });
                }
            }).start();

        } else {
            ToastUtils.showShort("无法识别");
            vibrate();
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is now pending, so the parameters are kept for
        // onRequestPermissionsResult; any other answer is just returned to TakePhoto.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
