/*
 * Shows a paged list of enterprises that the user narrows with a search key and with industry and
 * auth-type choices made in a right-side drawer. The three filters are kept in StringBuilders, and
 * every request reads them through getData, while pageIndex tracks the page being asked for.
 * Submitting a search, clearing the query, closing the drawer, pull-to-refresh and load-more each
 * reset or advance pageIndex and call the presenter. Its replies come back through
 * onLoadInnovations, onLoadEnterprisesFailed and displayCategories. setClickListener attaches
 * listeners to views and builders that initViews creates, so initViews must run first.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.EnterprisesAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.IndustryCategoryAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.EnterpriseIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.EnterprisesPresenter;
import webapp.xinlianpu.com.xinlianpu.entity.InnovationBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Lists enterprises, filtered by search key, industry and auth type
 * (project team, normal enterprise, government unit).
 */
public class EnterprisesActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.linearTopOptions)
    LinearLayout linearTopOptions;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawer;                           //used to implement sliding menu effect
    @BindView(R.id.recyclerCategory)
    RecyclerView recyclerCategory;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.auth_type_ll)
    LinearLayout auth_type_ll;
    @BindView(R.id.tvSubMenuTitle)
    TextView tvSubTitle;
    @BindView(R.id.checkTvProjectTeam)
    CheckedTextView checkTvProjectTeam;
    @BindView(R.id.checkTvNormalEnterprise)
    CheckedTextView checkNormalEnterprise;
    @BindView(R.id.checkTvGovUnit)
    CheckedTextView checkGovUnit;
    @BindView(R.id.tvReset)
    TextView tvReset;
    /**
     * These three views are looked up with findViewById in initViews rather than bound, so they
     * stay null until that method has run.
     */
    private ImageView emptyView;
    private RecyclerView recyclerMasters;
    private SearchView searchView;
    private IndustryCategoryAdapter mcAdapter;
    /**
     * Backing list given to the enterprises adapter; its size decides whether the empty image
     * shows after each load or failure.
     */
    private ArrayList<InnovationBean.ListBean> innovations;
    /**
     * Current search key: holds the last submitted query and is emptied when the query text is
     * cleared.
     */
    private StringBuilder keyBuilder;
    /**
     * Selected industry ids joined with commas and rebuilt each time the drawer closes; for
     * example, ids 3 and 7 give "3,7".
     */
    private StringBuilder industryBuilder;
    /**
     * Codes of the checked auth-type boxes, joined with commas and also rebuilt only when the
     * drawer closes.
     */
    private StringBuilder authTypeBuilder;
    /**
     * All categories shown in the drawer, filled by displayCategories; selectedIndustries below
     * receives the adapter's picks when the drawer closes.
     */
    private ArrayList<ChildIndustry> industyCategories;
    private ArrayList<ChildIndustry> selectedIndustries;
    private EnterprisesAdapter enterprisesAdapter;
    private EnterprisesPresenter mPresenter;
    private String type;
    /**
     * Page to request next: starts at 1, goes back to 1 for any new search or filter, is raised by
     * load-more and is lowered again if that page fails.
     */
    private int pageIndex = 1;
    private static final String MASTER_TYPE = "master_type";
    private int language;                         //language type zh=1, others=2


    /**
     * Closes the page when the back icon is clicked, ignoring repeated taps
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_masters;
    }

    /**
     * Dereferences searchView directly, so it needs initViews to have assigned it; the callbacks
     * also read the builders created there.
     */
    @Override
    protected void setClickListener() {
        /**
         * Opens the filter drawer when the right title icon is clicked
         */
        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(Gravity.END);
            }
        });


        /*
         * Reloads the first page with the submitted key,
         * or without a key once the query is cleared
         */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new search always starts from page 1 and replaces the previous key entirely.
                pageIndex = 1;
                keyBuilder.setLength(0);
                keyBuilder.append(s);
                if (TextUtils.isEmpty(type)) {
                    type = null;
                }
                // Shows the progress dialog, which onLoadInnovations or onLoadEnterprisesFailed
                // dismisses later.
                getData(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only an emptied query triggers a reload, fetching page 1 with no key; typing by
                // itself sends no request.
                if (TextUtils.isEmpty(s)) {
                    pageIndex = 1;
                    keyBuilder.setLength(0);
                    getData(true);
                }
                // Returning false leaves the SearchView free to apply its default handling of the
                // text change.
                return false;
            }
        });

        /**
         * Reloads with the chosen filters when the drawer closes
         */

        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            // Runs however the drawer closes, by the confirm button or by a swipe, so every close
            // reloads page 1 with the current choices.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                pageIndex = 1;
                // The selection is copied out of the category adapter only here, so ticks made in
                // the drawer take effect when it closes.
                selectedIndustries.clear();
                ArrayList<ChildIndustry> selects = mcAdapter.getSelects();
                selectedIndustries.addAll(selects);
                industryBuilder.setLength(0);
                authTypeBuilder.setLength(0);

                // A comma is added only once the builder already holds an id, so a single id gives
                // no comma and an empty selection leaves the builder empty.
                for (ChildIndustry parent : selectedIndustries) {
                    if (industryBuilder.length() != 0) {
                        industryBuilder.append(",");
                    }
                    industryBuilder.append(parent.getId());
                }

                authTypeBuilder.setLength(0);

                //project team
                if (checkTvProjectTeam.isChecked()) {
                    authTypeBuilder.append("12");
                }

                //normal enterprise
                if (checkNormalEnterprise.isChecked()) {
                    // Same separator check as for the industry ids: with project team and
                    // government unit checked the result is "12,9", and with nothing checked it
                    // stays empty.
                    if (authTypeBuilder.length() > 0) {
                        authTypeBuilder.append(",");
                    }
                    authTypeBuilder.append("6");
                }

                //government unit
                if (checkGovUnit.isChecked()) {
                    if (authTypeBuilder.length() > 0) {
                        authTypeBuilder.append(",");
                    }
                    authTypeBuilder.append("9");
                }
                // Shows the progress dialog while the filtered first page loads.
                getData(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The activity itself handles pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
        refreshView.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void setupToolbar() {

    }


    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // The adapter gets 1 when the language type is "zh" and 2 for anything else.
        if (LocalLanguageUtils.getLanguageType(this).equals("zh")) {
            this.language = 1;
        } else {
            this.language = 2;
        }
        linearTopOptions.setVisibility(View.VISIBLE);
        titleView.setTitleText(getString(R.string.text_innovation_center));
        searchView = findViewById(R.id.searchView);
        recyclerMasters = findViewById(R.id.recyclerMasters);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText(R.string.select_industry);
        emptyView=findViewById(R.id.emptyView);
        tvReset.setVisibility(View.VISIBLE);
        innovations = new ArrayList<>();
        mPresenter = new EnterprisesPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerMasters.setLayoutManager(linearLayoutManager);
        enterprisesAdapter = new EnterprisesAdapter(this, innovations);
        enterprisesAdapter.setLanguage(language);
        recyclerMasters.setItemAnimator(new DefaultItemAnimator());
        recyclerMasters.addItemDecoration(new DeviderDecoration(this, android.R.color.transparent, (int) getResources().getDimension(R.dimen.dimen_10dp)));
        recyclerMasters.setAdapter(enterprisesAdapter);

        recyclerCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerCategory.setItemAnimator(new DefaultItemAnimator());
        industyCategories = new ArrayList<>();
        selectedIndustries = new ArrayList<>();
        // displayCategories refills industyCategories and notifies this adapter, which was built
        // on that list.
        mcAdapter = new IndustryCategoryAdapter(this, industyCategories);
        recyclerCategory.setAdapter(mcAdapter);

        keyBuilder = new StringBuilder();
        industryBuilder = new StringBuilder();
        authTypeBuilder = new StringBuilder();
        // Read back from the extra written by startEnterprisesActivity; it is null when the intent
        // carries none.
        type = getIntent().getStringExtra(MASTER_TYPE);

        // The first page is requested with a null key and empty filters, and without the progress
        // dialog that getData would show.
        mPresenter.getEnterprises(pageIndex, null, authTypeBuilder.toString(), industryBuilder.toString());
        mPresenter.getIndusties();
    }

    /**
     * Requests pageIndex with the current key, auth types and industries. User-started reloads
     * pass true; refresh and load-more pass false and so show no dialog.
     */
    private void getData(boolean showprogress) {
        if (showprogress)
            showProgress();
        mPresenter.getEnterprises(pageIndex, keyBuilder.toString(), authTypeBuilder.toString(), industryBuilder.toString());
    }

    public void onLoadInnovations(InnovationBean bean) {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        // The cast needs getList to return an ArrayList at runtime; any other List type would
        // throw ClassCastException.
        ArrayList<InnovationBean.ListBean> list = (ArrayList<InnovationBean.ListBean>) bean.getList();
        // Page 1 replaces the shown rows; any later page is passed with the append flag set.
        if (pageIndex == 1) {
            enterprisesAdapter.refreshData(false, list);
        } else {
            enterprisesAdapter.refreshData(true, list);
        }

        if (innovations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Takes focus off the search box once results arrive.
        searchView.clearFocus();
        dismissProgress();
    }

    /**
     * The progress dialog is dismissed here, as on success.
     */
    public void onLoadEnterprisesFailed() {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        dismissProgress();
        // A failed load-more gives the page number back, so the next load-more asks for the same
        // page again. For example, a failure on page 3 leaves pageIndex at 2. Page 1 is never
        // lowered.
        if (pageIndex != 1) {
            pageIndex--;
        }

        if (innovations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Starts this screen with type stored under MASTER_TYPE, which initViews reads back.
     */
    public static void startEnterprisesActivity(Context context, String type) {
        Intent intent = new Intent(context, EnterprisesActivity.class);
        intent.putExtra(MASTER_TYPE, type);
        context.startActivity(intent);
    }


    /**
     * A null or empty industry list leaves the categories already shown untouched.
     */
    public void displayCategories(EnterpriseIndustryBean bean) {
        if (bean.getIndustry() != null && bean.getIndustry().size() > 0) {
            industyCategories.clear();
            industyCategories.addAll(bean.getIndustry());
            mcAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Closing the drawer is what applies the filters, through onDrawerClosed.
     */
    @OnClick(R.id.tvConfirm)
    void onConfirm() {
        mDrawer.closeDrawer(Gravity.END, true);
    }

    /**
     * Each auth box only flips its own check and resets the page; nothing is requested until the
     * drawer closes.
     */
    @OnClick(R.id.checkTvProjectTeam)
    void onProgramTeamClick() {
        pageIndex = 1;
        checkTvProjectTeam.toggle();
    }

    @OnClick(R.id.checkTvNormalEnterprise)
    void onEnterPriseClick() {
        pageIndex = 1;
        checkNormalEnterprise.toggle();
    }

    @OnClick(R.id.checkTvGovUnit)
    void onGovEnterpriseClick() {
        pageIndex = 1;
        checkGovUnit.toggle();
    }

    /**
     * Clears the industry marks and all three boxes without reloading; the cleared filters apply
     * when the drawer next closes.
     */
    @OnClick(R.id.tvReset)
    void onResetClick() {
        mcAdapter.resetMarks();
        if (checkTvProjectTeam.isChecked()) {
            checkTvProjectTeam.setChecked(false);
        }
        if (checkNormalEnterprise.isChecked()) {
            checkNormalEnterprise.setChecked(false);
        }
        if (checkGovUnit.isChecked()) {
            checkGovUnit.setChecked(false);
        }
    }

    /**
     * Asks for the next page without the progress dialog; if it fails, onLoadEnterprisesFailed
     * steps pageIndex back.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        getData(false);
    }

    /**
     * Pull-to-refresh reloads page 1 with the filters as they stand.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getData(false);
    }
}
