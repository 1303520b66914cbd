/*
 * Lets the user create a new media order or edit an existing one, then submits it to the server.
 * setupToolbar fills the platform spinner from the server and sets up the date pickers. Once the
 * platform list has loaded, initView reads the "type" extra: "0" starts a blank new order, and any
 * other value loads the MediaOrderBean extra. The publish and deadline pickers check each other
 * through the shared startTimeStamp and endTimeStamp strings. The demand side's id arrives through
 * an EventBus event. confirm validates the form and calls addOrder or editOrder, which set result
 * code 3 and finish on success.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaVBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor.SupervisorSelectActivity;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.SpinnerAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * @Description 添加订单
 */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.head_back_rl)
    RelativeLayout head_back_rl;
    @BindView(R.id.spinner_platform_name)
    AppCompatSpinner spinner_platform_name;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.article_name_et)
    EditText article_name_et;
    @BindView(R.id.publish_date_tv)
    TextView publish_date_tv;
    @BindView(R.id.order_state_tv)
    TextView order_state_tv;
    @BindView(R.id.open_contacts_tv)
    TextView open_contacts_tv;
    @BindView(R.id.order_sum_et)
    EditText order_sum_et;
    @BindView(R.id.publisher_name_tv)
    TextView publisher_name_tv;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    /**
     * Built over platformBeans itself, so filling that list and calling notifyDataSetChanged
     * refreshes the spinner.
     */
    private SpinnerAdapter adapter;
    private User user;

    private ArrayList<MediaVBean> platformBeans = new ArrayList<>();
    private String articleName;
    private String publishDate;
    private String endData;
    /**
     * confirm overwrites this from the amount field and turns an empty entry back into "0".
     */
    private String amount = "0";//下单金额，默认没有为空时候为0
    private String needer;
    /**
     * Stays null until an edited order supplies it or a type-52 event delivers a User; new orders
     * cannot be submitted while it is empty.
     */
    private String neederId = null;
    /**
     * Read only in initView, which runs after a non-empty platform load; confirm is reachable only
     * in that state, so type is set by then.
     */
    private String type;
    /**
     * Set only in edit mode; editOrder takes the order and article ids from it.
     */
    private MediaOrderBean bean;
    @BindView(R.id.platform_name_tv)
    TextView platform_name_tv;
    private String platform_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_order;
    }


    @Override
    protected void setupToolbar() {
        //初始化Spinner数据
        adapter = new SpinnerAdapter(this, R.layout.layout_spinner_industrycategory, platformBeans);
        adapter.setType(4);
        spinner_platform_name.setAdapter(adapter);
        spinner_platform_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes platformBeans directly, since the adapter shows that same list.
                platform_name_tv.setText(platformBeans.get(position).getPlatformName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        getPlatform();
        initDate();

    }


    //获取平台类型数据
    private void getPlatform() {
        HttpClient.Builder.getZgServer(false).getMediaV(HttpUtils.API_HOME + "/resource/media/name/bigv/list",
                null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<MediaVBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<MediaVBean>> bean) {
                        // A non-empty list turns the submit text white and triggers initView, so
                        // edit mode can match the saved platform. An empty or null result leaves
                        // it gray, and onClick ignores taps because platformBeans stays empty.
                        if (bean.getResult() != null && bean.getResult().size() > 0) {
                            title_right_tv.setTextColor(getResources().getColor(R.color.white));
                            platformBeans.clear();
                            platformBeans.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                            initView();
                        } else {
                            title_right_tv.setTextColor(getResources().getColor(R.color.gray_normal));
                        }
                    }
                });
    }

    /**
     * 初始化页面
     */
    private void initView() {
        //新增调用
        type = getIntent().getExtras().getString("type");
        if (type.equals("0")) {
            title_name_tv.setText("添加订单");
            publisher_name_tv.setText(SPUtils.share().getString("userName"));
        } else {
            //编辑订单
            title_name_tv.setText("编辑订单");
            bean = (MediaOrderBean) getIntent().getSerializableExtra("MediaOrderBean");
            initEdit(bean);
        }
    }

    /**
     * 初始化编辑页面订单详情
     */
    private void initEdit(MediaOrderBean bean) {
        // There is no break, so if several entries share the saved id, the last match ends up
        // selected.
        for (int i = 0; i < platformBeans.size(); i++) {
            if (platformBeans.get(i).getBigVId().equals(bean.getBigVId())) {
                spinner_platform_name.setSelection(i);
                platform_name_tv.setText(platformBeans.get(i).getPlatformName());
            }
        }

        // This replaces the "now" value from initDate so the pickers compare against the saved
        // dates; both strings are later read with Long.parseLong.
        startTimeStamp = bean.getReleaseTime() + "";
        endTimeStamp = DateUtil.formatStringDate(bean.getCutoffTimeStr()) + "";
        neederId = bean.getNeedUserId();
        article_name_et.setText(bean.getArticleName());
        // A length above 9 guarantees at least 10 characters, so substring(0, 10) cannot throw; a
        // 16-character string shows only its first 10, and shorter strings are shown whole.
        if (bean.getReleaseTimeStr().length() > 9) {
            publish_date_tv.setText(bean.getReleaseTimeStr().substring(0, 10));
        } else {
            publish_date_tv.setText(bean.getReleaseTimeStr());
        }
        order_state_tv.setText(bean.getOrderStatusStr());
        if (!TextUtils.isEmpty(bean.getNeedUserName())) {
            open_contacts_tv.setText(bean.getNeedUserName());
        }
        order_sum_et.setText(bean.getAmount());
        if (bean.getCutoffTimeStr().length() > 9) {
            end_date_tv.setText(bean.getCutoffTimeStr().substring(0, 10));
        } else {

            end_date_tv.setText(bean.getCutoffTimeStr());
        }
        publisher_name_tv.setText(bean.getUserName());
    }

    @Override
    protected void setClickListener() {
        head_back_rl.setOnClickListener(this);
        publish_date_tv.setOnClickListener(this);
        end_date_tv.setOnClickListener(this);
        open_contacts_tv.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);

    }

    private TimePickerView pvTimeStart;//发布时间
    private TimePickerView pvTimeEnd;//截稿时间
    /**
     * Epoch milliseconds as text, from currentTimeMillis, date.getTime() or the loaded order.
     */
    private String startTimeStamp;//发布时间戳
    /**
     * Empty until a deadline is picked or loaded, so the publish picker skips its check until
     * then.
     */
    private String endTimeStamp;//截稿时间戳
    private Calendar startDate;
    private Calendar endDate;


    private void initDate() {
        startTimeStamp = System.currentTimeMillis() + "";
        publish_date_tv.setText(DateUtil.getDateToString(System.currentTimeMillis(), "yyyy/MM/dd"));
        //时间选择器
        pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //发布日期不能大于截稿日期
                if (!TextUtils.isEmpty(endTimeStamp)) {
                    // A result of 1 means the chosen publish date is after the deadline; the pick
                    // is then rejected and the text and timestamp stay unchanged.
                    long isgreater = DateUtil.compareDate(date.getTime(), Long.parseLong(endTimeStamp));
                    if (isgreater == 1) {
                        ToastUtils.showShort(R.string.date_cannot_greater);
                        return;
                    }

                }
                publish_date_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                startTimeStamp = date.getTime() + "";
            }
        }).build();


        startDate = Calendar.getInstance();
        // Sets the day to tomorrow while keeping the current time of day; Calendar is lenient by
        // default, so a day past the month's end rolls into the next month.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH) + 1);
        endDate = Calendar.getInstance();
        //设置开始时间和结束时间
        endDate.set(startDate.get(Calendar.YEAR) + 30, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));


        pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (!TextUtils.isEmpty(startTimeStamp)) {

                    // The argument order is the reverse of the publish picker's check, so a result
                    // of 1 here rejects a deadline that is earlier than the publish date.
                    long isgreater = DateUtil.compareDate(Long.parseLong(startTimeStamp), date.getTime());
                    if (isgreater == 1) {
                        ToastUtils.showShort(R.string.date_cannot_greater);
                        return;
                    }
                }
                end_date_tv.setText(DateUtil.formatDate(date, "yyyy/MM/dd"));
                endTimeStamp = date.getTime() + "";
            }
        }).setRangDate(startDate, endDate).build();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_rl:
                finish();
                break;
            case R.id.publish_date_tv:
                // The clicked view is passed to show and is returned as v in onTimeSelect.
                pvTimeStart.show(publish_date_tv);
                break;
            case R.id.end_date_tv:
                pvTimeEnd.show(end_date_tv);
                break;
            case R.id.open_contacts_tv:
                //选择主管
                SupervisorSelectActivity.startActivity(this, null, 1, 5);
                break;
            case R.id.title_right_tv:
                // Submission is ignored until platforms have loaded, which also ensures type has
                // been read.
                if (platformBeans.size() > 0) {
                    confirm();
                }
        }
    }

    private String platformId;


    /**
     * 提交添加数据
     */
    private void confirm() {
        // The dates are sent as the displayed text, such as yyyy/MM/dd, not as the stored
        // timestamps.
        articleName = article_name_et.getText().toString();
        publishDate = publish_date_tv.getText().toString();
        needer = open_contacts_tv.getText().toString();
        endData = end_date_tv.getText().toString();
        amount = order_sum_et.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }

        if (TextUtils.isEmpty(articleName)) {
            ToastUtils.showShort("请输入文章名字");
            return;
        } else if (TextUtils.isEmpty(publishDate)) {
            ToastUtils.showShort("请选择发布时间");
            return;
        } else if (platformBeans.size() <= 0) {
            ToastUtils.showShort("平台不能为空");
            return;
        }
        // The spinner position, set by the user or by initEdit, indexes platformBeans, which is
        // non-empty at this point.
        platformId = platformBeans.get(spinner_platform_name.getSelectedItemPosition()).getBigVId();

        if (TextUtils.isEmpty(endData)) {
            ToastUtils.showShort("请选择截止时间");
            return;
        }

        // A demand-side person is required only for new orders; an edit sends neederId as loaded,
        // which may be null.
        if (type.equals("0")) {//新增订单
            if (TextUtils.isEmpty(neederId)) {
                ToastUtils.showShort("请选择需求方");
                return;
            }
            showProgress();
            addOrder(articleName, platformId, publishDate, endData, amount, neederId);
        } else {
            //更新订单
            showProgress();
            // Reuses the loaded bean's order and article ids, so only edit mode reaches this
            // branch.
            editOrder(bean.getOrderId(), bean.getArticleId(), articleName, platformId, publishDate, endData, amount, neederId);
        }


    }

    /**
     * 编辑订单
     */
    private void editOrder(String orderId, String articleId, String articleName, String PlatformID, String publishDate, String endData, String amount, String neederId) {
        // Posts to the update endpoint with null as the third value. On success it hides the
        // progress dialog, returns result code 3 and closes; on failure it runs the base failure
        // handling and hides the dialog, keeping the form open.
        HttpClient.Builder.getZgServer(false).deleteOrder(HttpUtils.API_HOME + "resource/media/order/update",
                orderId, articleId, null, articleName, PlatformID, publishDate, endData, amount, neederId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        setResult(3);
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }


    /**
     * 添加订单数据
     */
    private void addOrder(String articleName, String PlatformID, String publishDate, String endData, String amount, String neederId) {
        // On success it returns result code 3 and closes; on failure it only hides the progress
        // dialog, so the form stays open for another try.
        HttpClient.Builder.getZgServer(false).addOrder(HttpUtils.API_HOME + "resource/media/order/save"
                , articleName, PlatformID, publishDate, endData, amount, neederId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        setResult(3);
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        // Only type 52 is handled; its payload is cast to User, and a null payload leaves the
        // current selection unchanged.
        switch (event.getType()) {
            case 52:
                user = (User) event.getObj();
                if (user != null) {
                    open_contacts_tv.setText(user.getEmployeeName());
                    neederId = user.getId();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice; onDestroy removes the registration so
        // the bus no longer holds this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
