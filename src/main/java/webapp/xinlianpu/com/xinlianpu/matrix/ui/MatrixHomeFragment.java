package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTotalBean;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconBackBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MatrixHomeFragment extends BaseFragment {

    @BindView(R.id.matrix_scan_titleView)
    ZQTitleView matrix_scan_titleView;

    @BindView(R.id.notificationContainer)
    FrameLayout frameContainer;

    @BindView(R.id.total_tv)
    TextView total_tv;//全部项目
    @BindView(R.id.in_progress_tv)
    TextView in_progress_tv;//进行中
    @BindView(R.id.complete_tv)
    TextView complete_tv;//已完成
    @BindView(R.id.finished_tv)
    TextView finished_tv;//已完结

    //子fragment
    private NotificationListFragment notificationListFragment;
    /**
     * True until the first onResume has run. It lets that first resume skip getData, since
     * setUpView has already started the same request.
     */
    private boolean isFirstIn = true;
    /**
     * Running sum of the status "1", "2" and "3" counts. It is reset to zero on each successful
     * response before the loop adds to it.
     */
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_matrix_home_fg, container, false);
    }

    @Override
    protected void setUpView() {
        initTabView();

        matrix_scan_titleView.setOnIconBackBtnClickListener(new OnIconBackBtnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a BusEvent of type 47 on every back press, before the activity finishes
                // and slides out to the right.
                EventBus.getDefault().post(new BusEvent(47, 0, false, "", null));
                mActivity.finish();
                mActivity.overridePendingTransition(R.anim.slidein_from_left_long_dur, R.anim.slideout_to_right_long_dur);
            }
        });

        notificationListFragment = new NotificationListFragment();
        Uri uri = Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        notificationListFragment.setUri(uri);

        // commitAllowingStateLoss lets the add proceed even after the host's state has been saved,
        // instead of throwing. The transaction may then be missing when the state is restored.
        getChildFragmentManager().beginTransaction()
                .add(R.id.notificationContainer, notificationListFragment)
                .commitAllowingStateLoss();

        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first refetches, so the counts follow changes made on other
        // screens.
        if (!isFirstIn) {
            getData();
        }
        isFirstIn = false;
    }

    /**
     * 获取项目数量
     */
    private void getData() {
        // The request runs on an io thread and delivers to the main thread, which is where the
        // TextViews may be touched.
        HttpClient.Builder
                .getZgServer(false)
                .getProjectTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ProjectTotalBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ProjectTotalBean>> bean) {
                        // A null result leaves all four TextViews showing their previous values.
                        if (bean.getResult() != null) {
                            // Reset here so a repeat call on resume does not add onto the previous
                            // total.
                            totalCount = 0;
                            for (ProjectTotalBean record : bean.getResult()) {
                                // Statuses other than "0" to "3" match no case and add nothing to
                                // the total.
                                switch (record.getProjectStatus()) {
                                    case "0"://全部项目
                                        total_tv.setText("" +  record.getCounts());
                                        break;
                                    case "1": //进行中
                                        in_progress_tv.setText("" +  record.getCounts());
                                        totalCount += record.getCounts();
                                        break;
                                    case "2": //已完成
                                        complete_tv.setText("" +  record.getCounts());
                                        totalCount += record.getCounts();
                                        break;
                                    case "3": //已完结
                                        finished_tv.setText("" +  record.getCounts());
                                        totalCount += record.getCounts();
                                        break;
                                }
                            }
                            // This overwrites whatever the status "0" record wrote, so the shown
                            // total is the sum of statuses 1 to 3. For example, counts 4, 2 and 1
                            // give 7.
                            total_tv.setText("" + totalCount);
                        }
                    }
                });
    }

    /**
     * Empty, yet called first in setUpView.
     */
    private void initTabView() {

    }


}
