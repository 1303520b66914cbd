/*
 * Gives every screen a fixed creation order, one reusable loading dialog, navigation helpers and a
 * prompt shown when the session is lost. Creation runs in this order: content view, view binding,
 * session subscription, the subclass hooks, then optional self-registration. onDestroy unregisters
 * both EventBus subscribers and dismisses the dialogs before releasing the bindings. isForeGround,
 * kept by onResume and onPause, limits the sign-in prompt to the visible screen.
 */
package webapp.xinlianpu.com.xinlianpu.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.LoadingDialog;

/**
 * Base of the app's screens. onCreate sets getLayoutId() as the content view, binds the
 * ButterKnife fields, then calls initViews(), setupToolbar() and setClickListener() in that
 * order (several screens find their views in initViews and use them in setupToolbar, and set
 * listeners on views found in initViews).
 * <p>
 * When the session is lost (BusEvent 31, posted when the account signs in on another device),
 * the screen in the foreground asks the user to sign in again, unless it set hideLogout (screens
 * that are used while signed out). Screens that set isBindEvent in initViews() or setupToolbar()
 * are registered with EventBus until onDestroy, as BaseFragment's.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by screens shown while signed out; they never show the signed-out prompt.
     */
    protected boolean hideLogout;
    /**
     * Read right after initViews and setupToolbar, and again in onDestroy. A value set later than
     * those hooks leaves the screen unregistered.
     */
    protected boolean isBindEvent;
    /**
     * True between onResume and onPause.
     */
    protected boolean isForeGround;

    /**
     * Created on the first showProgress and reused after that.
     */
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    private SessionSubscriber sessionSubscriber;
    /**
     * Held so a repeated session-lost event does not stack a second prompt, and so onDestroy can
     * dismiss it.
     */
    private AlertDialog logoutDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Screens use the language chosen in settings.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the bound views up in this content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // A separate subscriber object, because many screens register themselves with EventBus.
        sessionSubscriber = new SessionSubscriber(this);
        EventBus.getDefault().register(sessionSubscriber);
        initViews();
        setupToolbar();
        // Checked only after the hooks, because they are what set isBindEvent. isRegistered skips
        // a screen that already registered itself, since EventBus refuses a second registration of
        // the same subscriber.
        if (isBindEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, so listeners can use the views and state that initViews and setupToolbar
        // prepared.
        setClickListener();
    }

    protected abstract int getLayoutId();

    protected abstract void setupToolbar();

    protected abstract void setClickListener();

    /**
     * Optional hook; empty by default.
     */
    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeGround = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeGround = false;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the condition in onCreate. isRegistered skips screens that never got registered.
        if (isBindEvent && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (sessionSubscriber != null && EventBus.getDefault().isRegistered(sessionSubscriber)) {
            EventBus.getDefault().unregister(sessionSubscriber);
        }
        // Dialogs are dismissed while the window still exists; a dialog left showing would leak
        // the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        // unbinder is null only if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Repeated calls reuse the one dialog rather than creating more.
     */
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already closed.
     */
    public void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * A null bundle starts the screen with no extras.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    protected void readyGoForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Every live screen receives the event through its own SessionSubscriber. Only a foreground
     * screen that allows the prompt and is not finishing shows it; the others ignore it.
     */
    private void onSessionLost() {
        if (hideLogout || !isForeGround || isFinishing()) {
            return;
        }
        // A second event while the prompt is up shows nothing new.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            return;
        }
        // Not cancelable, so the OK button is the only way to leave the prompt.
        logoutDialog = new AlertDialog.Builder(this)
                .setMessage("Your account has signed in on another device. Please sign in again.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The signed-out flow from here is Utils.quit, called with this screen and
                        // true.
                        Utils.quit(BaseActivity.this, true);
                    }
                })
                .create();
        logoutDialog.show();
    }

    /**
     * Receives the session-lost event for its activity.
     */
    public static class SessionSubscriber {
        /**
         * Holds the activity strongly, so onDestroy must unregister it or EventBus keeps the
         * activity reachable.
         */
        private final BaseActivity activity;

        SessionSubscriber(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * MAIN delivers on the UI thread, which showing the dialog needs even when the event is
         * posted from a worker thread. Events of any other type are ignored.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiveEvent(BusEvent event) {
            if (event.getType() == 31) {
                activity.onSessionLost();
            }
        }
    }
}
