/*
 * Shows the current user's talent-authentication status and lets the user act on it. On setup it
 * registers with EventBus, styles the title bar and requests the status as an integer. The
 * response picks the label of the action button. Tapping that button opens
 * TalentsAuthenticationActivity with the loaded status, and a bus event of type 67 triggers a
 * fresh request. The activity unregisters from the bus in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class TalentAuthActivity extends BaseActivity {

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textTitle)
    TextView tvTitle;

    // -2 until the status has been loaded from the server
    private int authStatus = -2;
    /**
     * Declared but not read or written in this class.
     */
    private String cancledUrl;

    @OnClick(R.id.imageBack)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tvAuth)
    public void onAuthClick() {
        // Taps are ignored until a status has loaded; a failed first load keeps the status at -2
        // and so keeps the button inert.
        if (authStatus == -2) return;
        TalentsAuthenticationActivity.open(this, authStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talent_auth;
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
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        UIUtils.StatusBarLightMode(this);

        tvTitle.setText(R.string.upper_talent_authentication);
        imgRight.setVisibility(View.GONE);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.black));

        getAuthState();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TalentAuthActivity.class);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessCallback(BusEvent event) {
        // Only type 67 triggers a reload; every other event type is ignored.
        if (event.getType() == 67) getAuthState();
    }

    private void getAuthState() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getAuthResult("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {

                    @Override
                    public void handleSuccess(ResultObjBean<Integer> resultObjBean) {
                        dismissProgress();
                        // The switch maps the status to a label: -1 gives "start", 0 to 3 and 5
                        // give "view result", and 4 gives "pay". Any other value is stored but
                        // leaves the current label unchanged.
                        authStatus = resultObjBean.getResult();
                        switch (authStatus) {
                            case -1:
                                tvAuth.setText(R.string.text_start_auth);
                                break;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                                tvAuth.setText(R.string.text_view_auth_result);
                                break;
                            case 4:
                                tvAuth.setText(R.string.pay);
                                break;
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        // On failure authStatus keeps its previous value, so the button still
                        // opens the last status that loaded.
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from delivering events to, and holding, a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
