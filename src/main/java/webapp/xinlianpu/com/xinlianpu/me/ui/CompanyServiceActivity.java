/*
 * Lists the service entries of one company and offers an add button. The company is identified by
 * the resourceId extra that open puts in the Intent. setupToolbar reads that id, builds the
 * RecyclerView over the beans list, and loads it through getDate. onResume fetches again on every
 * return after the first, so the list is refreshed whenever the screen comes back to the front.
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.CompanyServiceAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

public class CompanyServiceActivity extends BaseActivity {

    /**
     * Starts true so the first onResume, which follows the load already started in setupToolbar,
     * does not fetch a second time.
     */
    private boolean isFirstIn = true;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private CompanyServiceAdapter adapter;
    /**
     * The list is shared with the adapter and refilled in place by getDate. It is never
     * reassigned, so the adapter always reads the current entries.
     */
    private List<CompanyServiceBean.PsListBean> beans = new ArrayList<>();
    private String resourceId;
    @BindView(R.id.add_tv)
    TextView add_tv;

    @OnClick(R.id.add_tv)
    public void add() {
        // Opens CompanyServiceDetailActivity with "0" as its first argument, this screen's
        // resourceId, and null for the last argument.
        CompanyServiceDetailActivity.open(this, "0",resourceId,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_service;
    }

    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, CompanyServiceActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar() {

        UIUtils.StatusBarLightMode(this);
        // The id must be read before getDate runs below, because the request is built from
        // resourceId.
        resourceId = getIntent().getStringExtra("resourceId");

        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(this, 10)));
        adapter = new CompanyServiceAdapter(this, beans);
        rcv.setAdapter(adapter);
        getDate();
    }

    /**
     * Requests the services for resourceId and replaces the list with the result's psList,
     * clearing it first so a reload never duplicates entries.
     */
    private void getDate() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getCompanyService(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyServiceBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyServiceBean> resultObjBean) {
                        dismissProgress();
                        beans.clear();
                        beans.addAll(resultObjBean.getResult().getPsList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume, each later resume reloads. The flag is then set false
        // unconditionally, so only the very first onResume is skipped.
        if (!isFirstIn) {
            getDate();
        }
        isFirstIn = false;
    }
}
