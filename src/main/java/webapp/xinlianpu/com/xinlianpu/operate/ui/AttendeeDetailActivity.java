/*
 * Shows the details of one registration order, whose id comes from the "orderId" intent extra.
 * setupToolbar reads the id and starts getData, which requests the order on an IO thread and
 * handles the reply on the main thread. On success initView fills the bound text and image views
 * from the returned bean; on failure only the progress indicator is removed and the fields keep
 * their layout defaults.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.AttendeeDetailBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class AttendeeDetailActivity extends BaseActivity {
    @BindView(R.id.sponsor_name_tv)
    TextView sponsor_name_tv;
    @BindView(R.id.activity_iv)
    ImageView activity_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.hold_date_tv)
    TextView hold_date_tv;
    @BindView(R.id.hold_province_tv)
    TextView hold_province_tv;
    @BindView(R.id.hold_address_tv)
    TextView hold_address_tv;
    @BindView(R.id.applicants_phone_tv)
    TextView applicants_phone_tv;
    @BindView(R.id.pay_date_tv)
    TextView pay_date_tv;
    @BindView(R.id.sign_in_state)
    TextView sign_in_state;
    @BindView(R.id.ticket_number_tv)
    TextView ticket_number_tv;
    @BindView(R.id.sign_in_time_tv)
    TextView sign_in_time_tv;
    @BindView(R.id.sign_in_title_tv)
    TextView sign_in_title_tv;
    private String orderId;
    /**
     * The id stored here is the only input for the request made in getData.
     */
    public static void open(Activity activity,String orderId){
        Intent intent=new Intent(activity,AttendeeDetailActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        orderId=getIntent().getStringExtra("orderId");
        getData();
    }

    @Override
    protected void setClickListener() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendee_detail;
    }
    private void getData() {
        showProgress();
        // The server call runs on Schedulers.io() and its callbacks on the main thread, which
        // initView requires because it touches views.
        HttpClient.Builder.getZgServer(false).getAttendeeDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<AttendeeDetailBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<AttendeeDetailBean> t) {
                        dismissProgress();
                        AttendeeDetailBean result = t.getResult();
                        initView(result);
                    }
                    @Override
                    public void handleFail(String msg) {
                        // The parent handler runs first, then the progress started at the top of
                        // getData is dismissed.
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });

    }

    /**
     * Expects a non-null bean; every field is read without a null check.
     */
    private void initView(AttendeeDetailBean detailBean) {
        sponsor_name_tv.setText(detailBean.getResourceName());
        title_tv.setText(detailBean.getActivityName());
        ImageLoadUitls.loadHeaderImage(activity_iv,detailBean.getConverPic());
        long startTime = detailBean.getStartTime();
        long endTime = detailBean.getEndTime();
        // A zero timestamp is shown as an empty side, so a start of 0 with a set end prints only
        // the separator followed by the formatted end time.
        hold_date_tv.setText((startTime==0?"":DateUtil.FormatStringTime3(startTime))+"    至    "+(endTime==0?"":DateUtil.FormatStringTime3(endTime)));
        // Province and city names are joined with no separator.
        hold_province_tv.setText(detailBean.getProvinceName()+detailBean.getCityName());
        hold_address_tv.setText(detailBean.getActivityAddress());
        applicants_phone_tv.setText(detailBean.getTelephone());
        pay_date_tv.setText(DateUtil.FormatStringTime2(detailBean.getPayTime()));
        // An empty sign time means not signed in: gray badge, and the sign-in time rows keep their
        // layout visibility. Otherwise the badge turns green, the rows are shown, and the string
        // is parsed as a long timestamp before formatting.
        if (TextUtils.isEmpty(detailBean.getSignTime())){
            sign_in_state.setText(getResources().getString(R.string.no_sign_in));
            sign_in_state.setBackground(UIUtils.getRoundRectDrawable(this,6,R.color.gray_normal,false,1));
        }else {
            sign_in_state.setText(getResources().getString(R.string.sign_in));
            sign_in_state.setBackground(UIUtils.getRoundRectDrawable(this,6,R.color.green_259B24,false,1));
            sign_in_title_tv.setVisibility(View.VISIBLE);
            sign_in_time_tv.setVisibility(View.VISIBLE);
            sign_in_time_tv.setText(DateUtil.FormatStringTime3(Long.valueOf(detailBean.getSignTime())));
        }
        ticket_number_tv.setText(detailBean.getOrderNumber());
    }
}
