/*
 * Builds the settings screen: logout, password change, app version and update check, a switch that
 * silences chat notifications, language choice, a support phone call, customer-service chat, and
 * web pages for the agreement and privacy policy. initViews looks up and wires most of the views;
 * the generated view-binding class wires the five @OnClick methods. The notification switch stores
 * its state in shared preferences under isRefuseNotification, and a change is reverted when the
 * RongIM call reports an error. Placing the call needs the CALL_PHONE permission, which is
 * requested through EasyPermissions; the results come back through the PermissionCallbacks
 * methods.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import com.pgyer.pgyersdk.PgyerSDKManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.ui.ModifyPasswordActivity;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class SettingsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private SwitchView mSwitchView;
    private Button setting_logout;
    private TextView tvVersionCode, tvService, tvPrivacy;
    private LinearLayout linearCheckVersion;
    private View btn_modify_pay_pwd, btn_contact_us;

    private TextView current_language;
    private ImageView imageIndicator;
    private View layout_multi_language;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 17;

    /**
     * The empty bundle is passed as the start options, not as intent extras, so the activity
     * receives no data.
     */
    public static void startActivity(Context context){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    protected void initViews() {
        super.initViews();

        setting_logout = findViewById(R.id.setting_logout);
        setting_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks further clicks until the logout request returns; both outcomes make the
                // button clickable again.
                setting_logout.setClickable(false);
                logout();
            }
        });
        btn_modify_pay_pwd = findViewById(R.id.btn_modify_pay_pwd);
        btn_modify_pay_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.startActivity(SettingsActivity.this);
            }
        });

        tvVersionCode = findViewById(R.id.tv_version);
        // Shows the installed version name with a V prefix, so 3.2.1 becomes V3.2.1.
        tvVersionCode.setText("V" + Utils.getLocalVersionName(this));
        btn_contact_us = findViewById(R.id.btn_contact_us);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        mSwitchView = findViewById(R.id.sv_default);
        // Restores the switch from the preference that the callbacks below write.
        mSwitchView.setOpened(SPUtils.share().getBoolean("isRefuseNotification"));
        mSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the switch state at click time. When opened, quiet hours are
                // set starting at the current HH:mm:ss time with a span argument of 1439; when
                // closed, the quiet hours are removed.
                if (mSwitchView.isOpened()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    RongIM.getInstance().setNotificationQuietHours(simpleDateFormat.format(new Date()), 1439, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // The preference is written only after the IM call confirms, so it
                            // tracks what was actually applied.
                            SPUtils.share().put("isRefuseNotification", mSwitchView.isOpened());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On error the switch is flipped back and the reverted state is
                            // stored, which keeps the preference and the switch in agreement.
                            mSwitchView.setOpened(!mSwitchView.isOpened());
                            SPUtils.share().put("isRefuseNotification", mSwitchView.isOpened());
                            ToastUtils.showShort("设置失败");
                        }
                    });
                } else {
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            SPUtils.share().put("isRefuseNotification", mSwitchView.isOpened());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Same revert as in the opening branch, applied to a failed removal.
                            mSwitchView.setOpened(!mSwitchView.isOpened());
                            SPUtils.share().put("isRefuseNotification", mSwitchView.isOpened());
                            ToastUtils.showShort("设置失败");
                        }
                    });

                }
            }
        });

        linearCheckVersion = findViewById(R.id.linearCheckVersion);
        linearCheckVersion.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The update check is handed to the SDK with this activity as its context.
                PgyerSDKManager.checkSoftwareUpdate(SettingsActivity.this);
            }
        });

        imageIndicator = findViewById(R.id.imgIndicator);
        layout_multi_language = findViewById(R.id.layout_multi_language);
        layout_multi_language.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ChooseLanguageActivity.startActivity(SettingsActivity.this);
            }
        });
        // Runs after all listeners are set, to show the current language name.
        initData();
    }

    private void showConfirmDialog() {
        CheckDialog dialog = new CheckDialog(this, true);
        dialog.setMessageText(getResources().getString(R.string.text_call), "", getString(R.string.confirm), getString(R.string.cancel));
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The intent is built before the permission check. Without CALL_PHONE, the tap
                // only triggers the permission request and places no call, so the user confirms
                // again after granting.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + "13800000000"));
                if (ActivityCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestCodeQRCodePermissions();
                    return;
                }
                startActivity(phoneIntent);
            }
        });
        dialog.show();
    }

    @Override
    protected void setClickListener() {

    }

    /**
     * Called only from initViews, so the label shows the language that was current when the screen
     * was created.
     */
    private void initData() {
        current_language = findViewById(R.id.current_language);
        String languageName = MultiLanguageUtil.getInstance().getLanguageName();
        current_language.setText(languageName);
    }

    /**
     * Both callbacks do the same work, so the local quit through Utils.quit happens even when the
     * server request fails.
     */
    private void logout() {
        showProgress();
        HttpClient.Builder.getZgServer().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> respond) {
                        setting_logout.setClickable(true);
                        Utils.quit(SettingsActivity.this, true);
                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String msg) {
                        setting_logout.setClickable(true);
                        Utils.quit(SettingsActivity.this, true);
                        dismissProgress();
                    }
                });
    }


    @Override
    protected void setupToolbar() {
        // Only switches the status bar to light mode; no toolbar is set up here.
        UIUtils.StatusBarLightMode(this);
    }

    /**
     * EasyPermissions calls this method again once the permission is granted under code 17. By
     * then hasPermissions is true, so the method returns without doing anything.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_id_allowed),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results must be forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShortSafe(R.string.permission_call_need);
        // After a "don't ask again" choice, the system prompt can no longer appear, so this dialog
        // sends the user to the app's system settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Left empty: the call is placed only when the user confirms again in showConfirmDialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Bound by SettingsActivity_ViewBinding. This method and onPrivacyClick open the same page
     * from two different buttons.
     */
    @OnClick(R.id.btn_privacy_agreement)
    public void privacyClick() {
        WebViewActivity.startActivity(this, "https://www.appvendor.example/privacy.html");
    }

    @OnClick(R.id.btn_customer_service)
    public void onCustomerService() {
        //start the customer service
        //通过 CSCustomServiceInfo类设置 用户信息。
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName(SPUtils.share().getString("userName")).build();
        RongIM.getInstance().startCustomerServiceChat(this, HttpUtils.RC_SERVICE_ID, getString(R.string.text_customer_service), csInfo);
    }

    @OnClick(R.id.service_tv)
    void onServiceClick(){
        WebViewActivity.startActivity(this, "https://www.appvendor.example/agreement.html");
    }

    @OnClick(R.id.btn_privacy_agreement1)
    void onPrivacyClick(){
        WebViewActivity.startActivity(this, "https://www.appvendor.example/privacy.html");
    }

    /**
     * Opens a separate screen; unlike the logout button, it sends no request from here.
     */
    @OnClick(R.id.btn_logout_account)
    void onLogoutAccount(){
        LogoutAccountActivity.startActivity(this);
    }
}
