/*
 * Shows a summary card for each of three kinds of activity: one the user enrolled in, one they
 * published and one they shared. Each row opens the matching full list on tap. setupToolbar starts
 * a single request, whose result is delivered on the main thread to initView. initView fills each
 * card only when its part of the result is non-null. A tap on one of the three rows passes "1",
 * "2" or "3" to PublicityListActivity.open, and that screen uses the string to choose which list
 * to load.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PulicityCourseBean;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;

public class PublicityActivity extends BaseActivity implements View.OnClickListener {

        @BindView(R.id.my_enroll_ll)
        LinearLayout my_enroll_ll;//我的报名
        @BindView(R.id.my_publish_ll)
        LinearLayout my_publish_ll;//我的发布
        @BindView(R.id.my_forward_ll)
        LinearLayout my_forward_ll;//我的转发

    @BindView(R.id.my_enroll_content_tv)
    TextView my_enroll_content_tv;//报名标题
    @BindView(R.id.my_enroll_bt_tv)
    TextView my_enroll_bt_tv;//报名详情

    @BindView(R.id.my_publish_content_tv)
    TextView my_publish_content_tv;//发布标题
    @BindView(R.id.my_publish_bt_tv)
    TextView my_publish_bt_tv;//发布详情

    @BindView(R.id.my_forward_content_tv)
    TextView my_forward_content_tv;//转发标题
    @BindView(R.id.my_forward_bt_tv)
    TextView my_forward_bt_tv;//转发详情

    @BindView(R.id.entry_state_tv)
    TextView entry_state_tv;//进入状态
    @BindView(R.id.publish_state_tv)
    TextView publish_state_tv;//发布状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }


    @Override
    protected void setupToolbar() {
    // The request starts here, but the bound text views are written only later, in the main-thread
    // success callback.
    getData();
    }

    private void getData() {
        // Paired with dismissProgress in both callbacks, so the progress indicator is cleared
        // whether the request succeeds or fails.
        showProgress();
        // The call runs on the IO scheduler, and observeOn moves the callbacks back to the main
        // thread, which initView needs because it sets view text.
        HttpClient.Builder.getZgServer(false).getPublicityCourse(null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<PulicityCourseBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<PulicityCourseBean> bean) {
                        dismissProgress();
                        // A null result leaves all three cards with whatever their layout shows by
                        // default.
                        if (bean.getResult()!=null) {
                            initView(bean.getResult());
                        }
                    }
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }
    private void initView(PulicityCourseBean bean) {
        if (bean.getMyEnroll()!=null){
            my_enroll_content_tv.setText(bean.getMyEnroll().getActivityName());
            // Both timestamps are formatted with the same yyyy-MM-dd pattern and joined by "至"
            // after the "活动举办 " prefix.
            String start_time = DateUtil.getDateToString(bean.getMyEnroll().getActivityStartTime(),"yyyy-MM-dd");
            String end_time = DateUtil.getDateToString(bean.getMyEnroll().getActivityEndTime(),"yyyy-MM-dd");
            my_enroll_bt_tv.setText("活动举办 "+start_time+"至"+end_time);
        }
        if (bean.getMyPublish()!=null){
            my_publish_content_tv.setText(bean.getMyPublish().getActivityName());
            // The count is concatenated as is, so a count of 12 shows "报名人数 12人".
            my_publish_bt_tv.setText("报名人数 "+bean.getMyPublish().getRecruitmentNum()+"人");

            // Maps status 0, 1 and 2 to three string resources; any other value leaves
            // publish_state_tv unchanged.
            switch (bean.getMyPublish().getStatus()){
                case 0:
                    publish_state_tv.setText(getString(R.string.not_enroll_yet));
                    break;
                case 1:
                    publish_state_tv.setText(getString(R.string.enrolled));
                    break;
                case 2:
                    publish_state_tv.setText(getString(R.string.removed));
                    break;
            }

        }
        if (bean.getMyShare()!=null){
            my_forward_content_tv.setText(bean.getMyShare().getActivityName());
            // A count of 3 shows "通过我的推荐来报名  3人", with two spaces before the number.
            my_forward_bt_tv.setText("通过我的推荐来报名  "+bean.getMyShare().getEnrollUserNum()+"人");
        }
    }

    @Override
    protected void setClickListener() {
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        my_enroll_ll.setOnClickListener(this);
        my_publish_ll.setOnClickListener(this);
        my_forward_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The type strings must match the cases that PublicityListActivity switches on; a click
        // from any other id does nothing.
        switch (v.getId()) {
            case R.id.my_enroll_ll:
                //我的报名
                PublicityListActivity.open(PublicityActivity.this,"1");
                break;
            case R.id.my_publish_ll:
                //我的发布
                PublicityListActivity.open(PublicityActivity.this,"2");
                break;
            case R.id.my_forward_ll:
                //我的转发
                PublicityListActivity.open(PublicityActivity.this,"3");
                break;
        }
    }


}
