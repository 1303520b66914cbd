/*
 * Shows a company's honors as a vertical list and reloads it each time the screen returns to the
 * foreground. setupToolbar reads the resourceId extra, wires the RecyclerView to an adapter that
 * shares the beans list, creates the presenter and starts the first load with a progress
 * indicator. The presenter reports back through getHonorDataSuccess or getHonorDataFail. On
 * success the shared list is replaced in place and the adapter is notified.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.CompanyHonorAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyHonorPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyHonorView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

/**
 * 公司荣誉列表
 */

public class CompanyHonorActivity extends BaseActivity implements CompanyHonorView {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.add_tv)
    TextView add_tv;
    private CompanyHonorAdapter adapter;
    /**
     * The adapter holds this same list object, so the list must be changed in place and never
     * reassigned.
     */
    private List<CompanyHonorBean.HonorsListBean> beans = new ArrayList<>();
    private CompanyHonorPresenter presenter;

    /**
     * Makes onResume skip a reload the first time it runs.
     */
    private boolean isFirstIn = true;
    private String resourceId;
    @OnClick(R.id.add_tv)
    public void add(){
        // Passes resourceId so the detail screen works on the same company.
        CompanyHonorDetailActivity.open(this,"0",resourceId,null);
    }


    /**
     * Callers must supply the resourceId extra, since every load is done with it.
     */
    public static void open(Context activity, String resourceId) {
        Intent starter = new Intent(activity, CompanyHonorActivity.class);
        starter.putExtra("resourceId", resourceId);
        activity.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_honor;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);

        // This must be read before getHonor below, and before any reload from onResume.
        resourceId = getIntent().getStringExtra("resourceId");


        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(this, 10)));
        adapter = new CompanyHonorAdapter(this, beans);
        rcv.setAdapter(adapter);

        presenter = new CompanyHonorPresenter(this,this);
        showProgress();

        // The progress shown above is dismissed in either callback.
        presenter.getHonor(resourceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the first load already happens in setupToolbar; reload when coming back
        if (!isFirstIn) {
            presenter.getHonor(resourceId);
        }
        isFirstIn = false;
    }



    @Override
    public void getHonorDataSuccess(CompanyHonorBean bean) {
        dismissProgress();
        beans.clear();
        // clear followed by addAll replaces the previous contents instead of appending to them.
        beans.addAll(bean.getHonorsList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getHonorDataFail(String msg) {
        // On failure the earlier list stays on screen unchanged.
        dismissProgress();
    }
}
