/*
 * Lets the user type a comment on a product and submit it. The product id and name arrive as
 * Intent extras read in initViews. Tapping the iEvaluate view checks that the text is non-empty
 * and passes it to getEvzluateDatas. That method adds the user id and resource id stored in
 * SPUtils and posts everything through addEvaluate. On success it sets
 * DanProductDetailActivity.refreshDetail and closes; on failure it shows a message and stays open
 * with the typed text intact.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.dan.entity.IEaluateCategory;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * 我要评论模块
 *
 */

public class IEvaluateActivity extends BaseActivity {

    private TextView iEvaluate;
    private EditText editEvaluate;
    /**
     * Copied from the Intent only when the extra is present; otherwise it stays null and
     * submitting does nothing.
     */
    private String productId;
    private String productName;
    private String userId;
    /**
     * Read from SPUtils on every submit rather than once, so the values stored at that moment are
     * used.
     */
    private String resourceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_evaluate;
    }

    @Override
    protected void setupToolbar() {

    }


    /**
     * The extra keys "productId" and "productName" must match the ones initViews reads.
     */
    public static void startActivity(Activity activity, String productId, String mProductName) {
        Intent intent = new Intent(activity, IEvaluateActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", mProductName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("productId") != null) {
                productId = getIntent().getStringExtra("productId");
            }
            if (getIntent().getStringExtra("productName") != null) {
                productName = getIntent().getStringExtra("productName");
            }
        }
        editEvaluate = findViewById(R.id.editEvaluate);
        iEvaluate = findViewById(R.id.iEvaluate);
        // Clicks are wired here through the field listener; setClickListener is left empty in this
        // class.
        iEvaluate.setOnClickListener(clickListener);
    }

    @Override
    protected void setClickListener() {

    }

    PerfectClickListener clickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iEvaluate:
                    String evaluateDatas = editEvaluate.getText().toString();
                    // Empty input only shows a prompt. TextUtils.isEmpty checks only for null or
                    // zero length, so text made of spaces is still sent.
                    if (!TextUtils.isEmpty(evaluateDatas)) {
                        getEvzluateDatas(evaluateDatas);
                    } else {
                        ToastUtils.showShort(R.string.dan_toast_pleast_evaluate);
                    }
                    break;
            }
        }
    };

    /**
     * 提交评论
     *
     * @param evaluateDatas 评论内容
     */
    private void getEvzluateDatas(String evaluateDatas) {
        resourceId = SPUtils.share().getString("danResourceId");
        userId = SPUtils.share().getString("userId");
        // All four values must be non-empty. If any is missing, the method returns with no
        // request, no progress indicator and no message.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(resourceId)
                && !TextUtils.isEmpty(userId)) {
            showProgress();
            HttpClient.Builder.getZgServer().addEvaluate(productId, productName, evaluateDatas, userId, resourceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<IEaluateCategory>() {
                        @Override
                        public void handleSuccess(ResultObjBean<IEaluateCategory> result) {
                            ToastUtils.showShort(R.string.dan_toast_i_evaluate);
                            // Set before finish, so the static flag is already true by the time
                            // the screen underneath comes back to the front.
                            DanProductDetailActivity.refreshDetail = true;
                            dismissProgress();
                            finish();
                        }

                        @Override
                        public void handleFail(String message) {
                            // The base handler runs first. The page is not closed, so the user can
                            // retry with the same text.
                            super.handleFail(message);
                            ToastUtils.showShort(R.string.dan_toast_commit_faile);
                            dismissProgress();
                        }
                    });
        }
    }
}
