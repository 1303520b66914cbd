package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * Launcher. Has the application set up its SDKs (BusEvent 89), then opens the guide on the
 * first run (until the login screen has been shown once, "isFirstInstall" is unset), the main
 * screen when signed in ("loginState") and the login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new BusEvent(89, 0, false, null, null));
        if (SPUtils.share().getBoolean("isFirstInstall", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (SPUtils.share().getBoolean("loginState")) {
            MainActivity.open(this, false);
        } else {
            LoginActivity.startActivity(this);
        }
        finish();
    }
}
