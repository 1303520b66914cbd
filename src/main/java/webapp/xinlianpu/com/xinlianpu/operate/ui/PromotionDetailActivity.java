/*
 * Shows the details of one promotion event and lets the user act on it according to its status and
 * the permissions passed in. startPromotionDetail puts the item and its permissions into the
 * intent, and initViews reads them back, sets the title and bottom buttons from the status, then
 * fetches the four counters. Management clicks open other screens only when the matching
 * permission flag is 1. The bottom buttons publish, delete or start a QR scan; publish and delete
 * set RESULT_OK and finish. A scanned sign-in code arrives through onNewIntent and is checked
 * against the event id.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.ScanActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.operate.entity.PromotionData;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 活动详情页面
 */
public class PromotionDetailActivity extends BaseActivity {
    /**
     * Intent extra keys. startPromotionDetail writes them and initViews reads them, so both must
     * use these same constants.
     */
    public static final String BEAN = "bean";
    public static final String PERMISSION = "permission";
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tv_joiner)
    TextView tvJoiner;
    @BindView(R.id.tvReceiveMoney)
    TextView tvReceiveMoney;
    @BindView(R.id.tvDealMoney)
    TextView tvDealMoney;
    @BindView(R.id.linearManage)
    LinearLayout linearManage;
    @BindView(R.id.linearEdit)
    LinearLayout linearEdit;
    @BindView(R.id.tvLeft)
    TextView tvLeftBtn;
    @BindView(R.id.tvRight)
    TextView tvRightBtn;
    /**
     * Read from the intent in initViews; every click handler and request below takes its id from
     * this item.
     */
    private ActivityBean.ActivityListBean.ActivityItem activityBean;
    /**
     * May be null if the caller passes none. Each permission check tests for null first and treats
     * it as no access.
     */
    private ActivityPermission permission;

    @OnClick(R.id.tvViewAppliers)
    void onViewAppliers() {
        // Access needs a non-null permission and a flag of exactly 1. Any other value, such as 0,
        // shows the no-access toast. The four handlers below follow the same rule, each with its
        // own flag.
        if (permission != null && permission.getSeeAppliPer() == 1) {
            ApplyActivity.open(this, activityBean.getId());
        } else {
            ToastUtils.showShort(R.string.no_access);
        }
    }

    @OnClick(R.id.tvViewOrders)
    void onViewOrders() {
        if (permission != null && permission.getOrderManagerPer() == 1) {
            OrderListActivity.openOrderList(this, activityBean.getId());
        } else {
            ToastUtils.showShort(R.string.no_access);
        }
    }

    @OnClick(R.id.tvCommentManage)
    void onCommentsManagement() {
        if (permission != null && permission.getCommentManagePer() == 1) {
            CommentListActivity.openCommentList(this, activityBean);
        } else {
            ToastUtils.showShort(R.string.no_access);
        }
    }

    @OnClick(R.id.tvEditActivityContent)
    void onEditActivityContent() {
        // Editing the activity content and editing the apply content are both gated by the same
        // update flag.
        if (permission != null && permission.getUpdatePer() == 1) {
            CreateNewPromotionActivity.startPromotionDetail(this, 0, activityBean.getId());
        } else {
            ToastUtils.showShort(R.string.no_access);
        }
    }

    @OnClick(R.id.tvEditApplyContent)
    void onEditApplyContent() {
        if (permission != null && permission.getUpdatePer() == 1) {
            ApplySettingActivity.open(this, activityBean.getId());
        } else {
            ToastUtils.showShort(R.string.no_access);
        }
    }

    @OnClick(R.id.tvLeft)
    void onLeftButtonClick() {
        // The left button only ever deletes. initViews labels it delete for status 0 and hides it
        // for statuses 1, 2 and 3.
        onDelete();
    }

    @OnClick(R.id.tvRight)
    void onRightButtonClick() {
        // Matches the labels set in initViews: statuses 0 and 2 both publish online, 1 opens the
        // scanner, and any other status does nothing. Status 3 has its button hidden anyway.
        int status = activityBean.getStatus();
        switch (status) {
            case 0:
                // 发布
                onPublish();
                break;
            case 1:
                // 签到
                scanQRCode();
                break;
            case 2:
                // 上线
                onPublish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        Intent intent = getIntent();
        activityBean = intent.getParcelableExtra(BEAN);
        permission = intent.getParcelableExtra(PERMISSION);
        // With no item there is no id to query, so it stops after the toast. The layout keeps its
        // inflated visibility and no statistics request is sent.
        if (activityBean == null) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        titleView.setTitleText(activityBean.getActivityName());
        // The status picks the bottom layout. 0 hides the management panel and shows delete and
        // publish. 1 hides the edit panel and the left button and labels the right one for scan
        // sign-in. 2 shows only the right button, labelled for going online. 3 hides both buttons.
        // Other values leave the layout as inflated.
        int status = activityBean.getStatus();
        switch (status) {
            case 0:
                // 待发布
                linearManage.setVisibility(View.GONE);
                // 删除
                tvLeftBtn.setText(R.string.delete);
                // 发布
                tvRightBtn.setText(R.string.publish);
                break;
            case 1:
                linearEdit.setVisibility(View.GONE);
                // 签到
                tvLeftBtn.setVisibility(View.GONE);
                tvRightBtn.setText(R.string.scan_to_sigin);
                break;
            case 2:
                // 右边按钮为上线
                tvLeftBtn.setVisibility(View.GONE);
                tvRightBtn.setText(R.string.text_push_online);
                break;
            case 3:
                // 隐藏底部的两个按钮
                tvLeftBtn.setVisibility(View.GONE);
                tvRightBtn.setVisibility(View.GONE);
                break;
        }

        // Runs after the buttons are set up, and the counters fill in later when the response
        // arrives.
        getActivityDetail();
    }

    /**
     * @param activity 用于启动的页面
     * @param bean     活动数据实体类
     */
    public static void startPromotionDetail(Activity activity, ActivityBean.ActivityListBean.ActivityItem bean, ActivityPermission permission) {
        Intent intent = new Intent(activity, PromotionDetailActivity.class);
        intent.putExtra(BEAN, bean);
        intent.putExtra(PERMISSION, permission);
        // Uses request code 0. Publish and delete set RESULT_OK before finishing, so the caller
        // can tell that the event changed.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 获取活动详情数据
     */
    private void getActivityDetail() {
        // The progress dialog shown here is dismissed in both the success and the fail callback.
        showProgress();
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can update the TextViews directly.
        HttpClient.Builder.getZgServer(false).getPromotionData(activityBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PromotionData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PromotionData> bean) {
                        dismissProgress();
                        PromotionData result = bean.getResult();
                        // A null result leaves the counters showing their layout text, while the
                        // progress dialog is still dismissed. For example, a collection count of 5
                        // and a receipt amount of 12.5 display as "5次" and "￥12.5".
                        if (result != null) {
                            tvCollect.setText(result.getCollectionNum() + "次");
                            tvJoiner.setText(result.getRegistrationNum() + getString(R.string.person));
                            tvReceiveMoney.setText("￥" + result.getReceiptAmount());
                            tvDealMoney.setText("￥" + result.getSettlementAmount());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * 点击发布(发布到线上)
     */
    public void onPublish() {
        showProgress();
        HttpClient.Builder.getZgServer(false).pushOnline(activityBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.publish_success);
                        // The result is set before finish so that it reaches the screen that
                        // called startActivityForResult.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                        // On failure the screen stays open and shows the server's message after
                        // the base handler has run.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 点击删除
     */
    public void onDelete() {
        showProgress();
        HttpClient.Builder.getZgServer(false).deletePromot(activityBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        setResult(RESULT_OK);
                        ToastUtils.showShort(R.string.text_delete_successful);
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public void scanQRCode() {
        // Only opens the scanner; a scanned sign-in code is read later in onNewIntent, while
        // onActivityResult just delegates.
        ScanActivity.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an intent is delivered to this existing instance. Only a non-empty signCode
        // extra starts a sign-in.
        String signCode = intent.getStringExtra("signCode");
        if (!TextUtils.isEmpty(signCode)) {
            // The event id is the text after the last slash, so "x/y/123" gives "123". With no
            // slash, lastIndexOf returns -1 and the whole code is used.
            String activityId = signCode.substring(signCode.lastIndexOf("/") + 1);
            // A code for a different event stops here with a toast and sends no request.
            if (!activityId.equals(activityBean.getId())) {
                ToastUtils.showShort(R.string.activity_id_not_match);
                return;
            }
            // The full scanned code, not just the id, is appended to the API_ZG base to form the
            // request URL. No progress dialog is shown for this call.
            HttpClient.Builder.getZgServer(false).getActivitySign(HttpUtils.API_ZG + signCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<String>() {
                        @Override
                        public void handleSuccess(ResultObjBean<String> bean) {
                            // On success it shows the server's own message text, not a fixed
                            // string.
                            ToastUtils.showShort(bean.getMsg());
                        }

                        @Override
                        public void handleFail(String msg) {
                            super.handleFail(msg);
                            ToastUtils.showShort(msg);
                        }
                    });
        }
    }
}
