/*
 * Shows every high-quality service classification in a three-column grid, fetched from the server
 * when the screen is set up. setupToolbar builds the grid around beanList and starts getData.
 * getData loads the list off the main thread and refills beanList on the main thread. It converts
 * the entries when the app language is English, then picks between the grid and an empty-state
 * image. beanList is the one list given to the adapter, so every change goes through it and is
 * followed by notifyDataSetChanged.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.adapter.HQSClassificationAdapter;
import webapp.xinlianpu.com.xinlianpu.home.model.HQSClassificationBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

/**
 * 高品质服务页面：全部分类
 */
public class HQTotalClassificationActivity extends BaseActivity {

    private HQSClassificationAdapter adapter;
    /**
     * Handed to the adapter at construction and refilled in place, never reassigned, so the object
     * the adapter was given is the one that gets updated.
     */
    private List<HQSClassificationBean> beanList = new ArrayList<>();
    @BindView(R.id.hq_total_rcv)
    RecyclerView hq_total_rcv;
    @BindView(R.id.emptyView)
    ImageView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hq_toatal_classification;
    }

    /**
     * Besides the status bar, this sets up the grid and starts the first data load; hq_total_rcv
     * must already be bound when it runs.
     */
    @Override
    protected void setupToolbar() {

        UIUtils.StatusBarLightMode(this);

        adapter = new HQSClassificationAdapter(this, beanList);
        hq_total_rcv.setLayoutManager(new GridLayoutManager(this, 3));
        hq_total_rcv.setItemAnimator(new DefaultItemAnimator());
        // Separates the cells with 1dp lines in gray_EF, converted from dp to pixels for the
        // device's screen density.
        hq_total_rcv.addItemDecoration(new DeviderDecoration(this, R.color.gray_EF, UIUtils.dip2px(this, 1)));
        hq_total_rcv.setAdapter(adapter);

        getData();
    }

    @Override
    protected void setClickListener() {

    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, HQTotalClassificationActivity.class));
    }

    private void getData() {

        // The progress indicator is dismissed in both handleSuccess and handleFail, so every
        // finished request hides it.
        showProgress();

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views and adapter are touched.
        HttpClient.Builder
                .getZgServer(false)
                .getHQualityClassification(HttpUtils.API_COORPERATION + "/resourceRelease/enterprise/services/sign", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<HQSClassificationBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<HQSClassificationBean>> bean) {

                        dismissProgress();

                        // A null result leaves the old list and visibility untouched; only a
                        // non-null list, even an empty one, replaces the contents.
                        if (bean.getResult() != null) {
                            beanList.clear();
                            beanList.addAll(bean.getResult());

                            //英文环境下转换分类数据
                            if (LocalLanguageUtils.getLanguageType(HQTotalClassificationActivity.this).equals("en")) {
                                // Runs before notifyDataSetChanged, so the grid is redrawn with
                                // the converted entries.
                                LocalLanguageUtils.setHQSClassificationBean(beanList);
                            }

                            adapter.notifyDataSetChanged();

                            // For example, 5 entries show the grid and hide the image, while 0
                            // entries hide the grid and show the image.
                            if (beanList.size() > 0) {
                                hq_total_rcv.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                hq_total_rcv.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // On failure the previous list and visibility stay as they were; only the
                        // progress indicator is removed.
                        super.handleFail(message);
                        dismissProgress();
                    }
                });

    }
}
