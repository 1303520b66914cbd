/*
 * Lists the course orders of one activity and lets the user filter the list and refuse or approve
 * refunds from it. initViews reads the activity id passed by openOrderList. It builds a
 * CourseOrderAdapter over the orders list, with this activity as its OrderAction callback, and
 * calls getOrderList. The search icon and the keyboard search action both pass the typed text to
 * adapter.setKey. onRefuse and onAgree go through doReturnMoney, which on success reloads the list
 * and notifies only the touched row. A RESULT_OK coming back from OrderDetailActivity triggers a
 * full reload.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.CourseOrderAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseOrderData;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OrderListActivity extends BaseActivity implements CourseOrderAdapter.OrderAction {
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.recyclerOrders)
    RecyclerView recyclerOrders;

    /**
     * Id of the activity whose orders are listed; it is sent with every list request.
     */
    private String activityId;
    /**
     * Owned here and shared with the adapter. Reloads refill it in place with clear and addAll, so
     * the adapter keeps the same list object.
     */
    private List<CourseOrderData.OrderDataBean.OrderItem> orders;
    private CourseOrderAdapter adapter;

    @OnClick(R.id.imgSearch)
    void onSearchClick(){
        // Filtering is left to the adapter, and orders itself is not changed by a search.
        String s = editSearch.getText().toString();
        adapter.setKey(s);
    }

    @Override
    protected void setClickListener() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers filtering; returning false leaves the
                // event unconsumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String s = editSearch.getText().toString();
                    adapter.setKey(s);
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The key "id" must match the one used in openOrderList.
        activityId = getIntent().getStringExtra("id");
        orders = new ArrayList<>();
        adapter = new CourseOrderAdapter(this,orders,this);
        recyclerOrders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerOrders.setItemAnimator(new DefaultItemAnimator());
        // Transparent divider of 5dp, giving spacing between rows.
        recyclerOrders.addItemDecoration(new DeviderDecoration(this, android.R.color.transparent,
                (int) getResources().getDimension(R.dimen.dimen_5dp)));
        recyclerOrders.setAdapter(adapter);
        getOrderList();

    }

    /**
     * 打开订单列表
     */
    public static void openOrderList(Context context,String id){
        Intent intent = new Intent(context,OrderListActivity.class);
        // Started with startActivity, not for a result.
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * 获得订单列表
     */
    private void getOrderList(final int... position){
        showProgress();
        HttpClient.Builder.getZgServer(false).getCourseOrderList(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CourseOrderData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CourseOrderData> bean) {
                        dismissProgress();
                        // Any exception while reading the result chain, such as a null result or
                        // null order data, is swallowed, and orders keeps its previous contents.
                        try {
                            List<CourseOrderData.OrderDataBean.OrderItem> list = bean.getResult().getOrderData().getList();
                            // A null list leaves the previous orders and the adapter untouched.
                            if (list != null) {
                                orders.clear();
                                orders.addAll(list);
                                if(position.length > 0){
                                    adapter.notifyItemChanged(position[0]);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }catch (Exception e){}
                        // The empty view follows the final size of orders, including after a
                        // swallowed exception.
                        if(orders.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        // On failure the empty view reflects whatever orders already holds; for
                        // example, a first load that fails shows it.
                        if(orders.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onRefuse(CourseOrderData.OrderDataBean.OrderItem item,int position) {
        // Type 0 refuses the refund; the row position is passed on so only that row is refreshed
        // afterwards.
        doReturnMoney(0,item.getOrderNumber(),position);
    }

    @Override
    public void onAgree(CourseOrderData.OrderDataBean.OrderItem item,int position) {
        // Type 1 approves the refund; the row position is passed on for a single-row refresh.
        doReturnMoney(1,item.getOrderNumber(),position);
    }

    /**
     * 订单退款
     * @param type 0-拒绝，1-同意
     */
    private void doReturnMoney(final int type, String orderNumber,final int position){
        showProgress();
        HttpClient.Builder.getZgServer(false).operateReturnMoney(orderNumber,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> bean) {
                        dismissProgress();
                        // A result of 1 or more counts as success; anything lower shows data_error
                        // and does not reload.
                        if (bean.getResult() >= 1) {
                            ToastUtils.showShort(R.string.text_operate_success);
                            // Passing position makes getOrderList notify just the acted-on row.
                            getOrderList(position);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderDetailActivity sets RESULT_OK after a successful refund action. The request code is
        // not checked, and the whole list is reloaded with a full refresh.
        if(resultCode == RESULT_OK){
            getOrderList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void setupToolbar() {

    }
}
