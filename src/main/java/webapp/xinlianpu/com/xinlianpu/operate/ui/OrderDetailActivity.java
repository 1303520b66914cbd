/*
 * Shows one order's detail and lets the user refuse or approve its refund. initViews reads the
 * order item that openOrderDetail put under the "bean" extra. getOrderDetail then fetches the
 * detail by that item's order number on an IO thread, stores it in bean and fills the bound views
 * on the main thread. The refuse and agree buttons call doReturnMoney with 0 or 1, which sends
 * bean's order number. On success it sets RESULT_OK for the screen that started this one for a
 * result, then calls getOrderDetail again so the views show the new state.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.CourseOrderAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseOrderData;
import webapp.xinlianpu.com.xinlianpu.operate.entity.OrderDetailBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.tvActivityId)
    TextView tvOrderId;
    @BindView(R.id.imgAvater)
    EaseImageView imgAvater;
    @BindView(R.id.tvActivityName)
    TextView tvActivityName;
    @BindView(R.id.tvNickName)
    TextView tvNick;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvTaxticketType)
    TextView tvTaxticketType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSocialUnitCode)
    TextView tvSocialUnitCode;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderCreateTime)
    TextView tvOrderCreateTime;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvOperationTime)
    TextView tvOperationTime;
    @BindView(R.id.tvRealPayment)
    TextView tvRealPayment;
    @BindView(R.id.tvPaymode)
    TextView tvPaymode;
    @BindView(R.id.tvDealNumber)
    TextView tvDealNumber;
    @BindView(R.id.tvPayDate)
    TextView tvPayDate;
    @BindView(R.id.linearRealPay)
    LinearLayout linearRealpay;
    @BindView(R.id.linearPayMode)
    LinearLayout linearPaymode;
    @BindView(R.id.linearPayNo)
    LinearLayout linearPayNo;
    @BindView(R.id.linearPayTime)
    LinearLayout linearPaytime;
    @BindView(R.id.linearOperateDate)
    LinearLayout linearOperateDate;
    @BindView(R.id.linearReturnPay)
    LinearLayout linearReturnPay;

    /**
     * Order item handed over by the launching screen; only its order number is read, to request
     * the full detail.
     */
    private CourseOrderData.OrderDataBean.OrderItem item;
    /**
     * Latest detail from the server. It is null until the first successful load and is replaced on
     * each reload; doReturnMoney reads its order number.
     */
    private OrderDetailBean bean;

    /**
     * Type 0 tells doReturnMoney to refuse the refund.
     */
    @OnClick(R.id.tvRefuse)
    void onRefuseClick(){
        doReturnMoney(0);
    }

    /**
     * Type 1 tells doReturnMoney to approve the refund.
     */
    @OnClick(R.id.tvAgree)
    void onAgreeClick(){
        doReturnMoney(1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The key "bean" must match the one used in openOrderDetail; getOrderDetail dereferences
        // item, so it must be present.
        item = getIntent().getParcelableExtra("bean");
        getOrderDetail();
    }

    public static void openOrderDetail(Activity activity, CourseOrderData.OrderDataBean.OrderItem item){
        Intent intent = new Intent(activity,OrderDetailActivity.class);
        intent.putExtra("bean",item);
        // Started for a result with request code 0, so the RESULT_OK set after a successful refund
        // action reaches OrderListActivity.onActivityResult, which reloads the list.
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void setClickListener() {
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        showProgress();
        // The request runs on Schedulers.io and is observed on the main thread, so the view
        // updates in handleSuccess run on the UI thread.
        HttpClient.Builder.getZgServer(false).getOrderDetail(item.getOrderNumber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<OrderDetailBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<OrderDetailBean> bean) {
                        // Progress is dismissed before any view work, so it closes even when the
                        // result is null.
                        dismissProgress();
                        OrderDetailActivity.this.bean = bean.getResult();
                        // A null result leaves every view as it was.
                        if (OrderDetailActivity.this.bean != null) {
                            tvOrderId.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getGoodsCode()));
                            // The cover picture path is appended to HttpUtils.AVATAR_IP to build
                            // the address the image is loaded from.
                            ImageLoadUitls.loadHeaderImage(imgAvater, HttpUtils.AVATAR_IP + OrderDetailActivity.this.bean.getCoverPic());
                            tvActivityName.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getActivityName()));
                            tvNick.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getNick()));
                            tvTel.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getTelephone()));
                            // Invoice type 0 shows the personal string and 1 the enterprise
                            // string; any other value leaves the label unchanged.
                            if (OrderDetailActivity.this.bean.getInvoiceType() == 0) {
                                tvTaxticketType.setText(R.string.personal);
                            } else if (OrderDetailActivity.this.bean.getInvoiceType() == 1) {
                                tvTaxticketType.setText(R.string.enterprise);
                            }
                            tvTitle.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getInvoicePayable()));
                            tvSocialUnitCode.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getDutyParagraph()));
                            tvOrderNo.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getOrderNumber()));
                            tvOrderCreateTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(OrderDetailActivity.this.bean.getCreateTime())));
                            tvOrderState.setText(CourseOrderAdapter.getState(OrderDetailActivity.this, OrderDetailActivity.this.bean.getOrderStatus()));
                            // An update time of 0 is treated as unset, and the operation time
                            // label keeps its previous text.
                            if (OrderDetailActivity.this.bean.getUpdateTime()!= 0) {
                                tvOperationTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(OrderDetailActivity.this.bean.getUpdateTime())));
                            }
                            // The payment rows are filled only when both the paid amount and the
                            // pay time are non-zero; otherwise the four payment rows are hidden.
                            if (OrderDetailActivity.this.bean.getPayAmount() != 0 && OrderDetailActivity.this.bean.getPayTime() != 0) {
                                // Shows the amount's string form followed by the 元 suffix.
                                tvRealPayment.setText(OrderDetailActivity.this.bean.getPayAmount() + "元");
                                // Pay types 0, 1 and 2 map to text_pay_wx, text_pay_ali and
                                // text_pay_online; other values keep the previous text.
                                switch (OrderDetailActivity.this.bean.getPayType()){
                                    case 0:
                                        tvPaymode.setText(R.string.text_pay_wx);
                                        break;
                                    case 1:
                                        tvPaymode.setText(R.string.text_pay_ali);
                                        break;
                                    case 2:
                                        tvPaymode.setText(R.string.text_pay_online);
                                        break;
                                }
                                tvDealNumber.setText(Utils.checkNotNull(OrderDetailActivity.this.bean.getPayTransactionNumber()));
                                tvPayDate.setText(Utils.checkNotNull(Utils.getTimeFromMill(OrderDetailActivity.this.bean.getPayTime())));
                            } else {
                                linearRealpay.setVisibility(View.GONE);
                                linearPaymode.setVisibility(View.GONE);
                                linearPayNo.setVisibility(View.GONE);
                                linearPaytime.setVisibility(View.GONE);
                            }
                            // Both status-dependent rows are set to visible or gone on every load,
                            // so a reload after a refund action brings them in line with the new
                            // status.
                            int state = OrderDetailActivity.this.bean.getOrderStatus();
                            // The operate date row shows only for statuses 7 and 8.
                            if(state == 7 || state == 8){
                                linearOperateDate.setVisibility(View.VISIBLE);
                            }else {
                                linearOperateDate.setVisibility(View.GONE);
                            }
                            // The return pay row, which the refuse and agree buttons depend on,
                            // shows only for status 5.
                            if(state == 5){
                                linearReturnPay.setVisibility(View.VISIBLE);
                            }else {
                                linearReturnPay.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // The base class handles the message first; the views keep whatever they
                        // showed before.
                        super.handleFail(message);
                        dismissProgress();
                    }
                });

    }

    /**
     * 订单退款
     * @param type 0 拒绝，1 同意
     */
    private void doReturnMoney(int type){
        showProgress();
        // Uses the order number from the last loaded detail, so it depends on a successful
        // getOrderDetail having set bean.
        HttpClient.Builder.getZgServer(false).operateReturnMoney(bean.getOrderNumber(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        dismissProgress();
                        // A result of 1 or more counts as success; for example, 1 leads to the
                        // success toast and a reload, while 0 shows data_error.
                        if (bean.getResult() >= 1) {
                            // The result is set before reloading, so the caller still sees
                            // RESULT_OK when this screen finishes, even if the reload fails.
                            setResult(RESULT_OK);
                            ToastUtils.showShort(R.string.text_operate_success);
                            // Reloads so the status and the status-dependent rows reflect the
                            // completed action.
                            getOrderDetail();
                        } else {
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that must contain every id bound in this class.
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setupToolbar() {

    }
}
