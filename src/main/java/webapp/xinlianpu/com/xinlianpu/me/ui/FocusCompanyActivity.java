/*
 * Lists the companies the user follows. initViews builds the list and then asks
 * FocusCompanyPresenter for the data while a progress indicator shows. The presenter answers
 * through the FocusCompanyView callbacks, which either replace the list or keep it, and then show
 * or hide the empty view.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FocusCompanyAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.FocusCompanyBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.FocusCompanyPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.FocusCompanyView;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * The companies the user follows (logo, name, article count, certification), each of which can
 * be unfollowed.
 */
public class FocusCompanyActivity extends BaseActivity implements FocusCompanyView {

    private ZQTitleView titleView;
    private RecyclerView recyclerView;
    private View emptyView;

    private FocusCompanyPresenter presenter;
    private FocusCompanyAdapter adapter;
    private List<FocusCompanyBean> companies = new ArrayList<>();

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, FocusCompanyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Shared list layout; its search box is hidden in initViews.
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        findViewById(R.id.editSearch).setVisibility(View.GONE);

        adapter = new FocusCompanyAdapter(companies, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // The presenter gets this screen as both context and view callback. The progress shown
        // next is dismissed by either callback.
        presenter = new FocusCompanyPresenter(this, this);
        showProgress();
        presenter.getFocusData();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_focus_companies));
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    public void getFocusDataSuccess(ArrayList<FocusCompanyBean> list) {
        dismissProgress();
        // A null list is treated like an empty one: the old rows are cleared and the empty view
        // shows.
        companies.clear();
        if (list != null) {
            companies.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(companies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getFocusDataFail(String msg) {
        dismissProgress();
        // Keeps whatever was listed before. The empty view shows only if nothing had been loaded.
        emptyView.setVisibility(companies.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
