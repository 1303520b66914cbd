/*
 * Shows a searchable, pageable list of masters with a right-side drawer of category marks used as
 * filters. Initial setup builds both lists and requests the first page of masters and all marks
 * from MastersPresenter, which answers through onLoadMasters, onLoadMastersFailed and
 * displayMarks. Search text, pull-to-refresh, load-more and drawer closing all share pageIndex,
 * keyBuilder and industryBuilder, so every request carries the current keyword and comma-joined
 * mark ids together. pageIndex is reset to 1 before any new search or filter and stepped back when
 * a later page fails.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MasterCategoryAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MastersAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterMark;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MastersPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class MastersActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Intent extra key shared by startMastersActivity and initViews, so both sides must use this
     * same constant.
     */
    private static final String MASTER_TYPE = "master_type";

    private SearchView searchView;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawer;
    @BindView(R.id.linearDrawer)
    LinearLayout linearDrawer;
    @BindView(R.id.recyclerCategory)
    RecyclerView recyclerCategory;
    private MastersAdapter mastersAdapter;
    private MasterCategoryAdapter mcAdapter;
    private MastersPresenter mPresenter;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private String type;

    /**
     * One-based page number of the last requested page; 1 means the next result replaces the list
     * rather than appending to it.
     */
    private int pageIndex = 1;

    /**
     * Same list instance handed to MastersAdapter; onLoadMasters reads its size to decide whether
     * to show the empty view.
     */
    private ArrayList<Master> masters;

    @BindView(R.id.titleView)
    ZQTitleView titleView;
    private RecyclerView recyclerMasters;
    private ArrayList<MasterMark> marks;
    private ArrayList<MasterMark> selectMarks;
    /**
     * Comma-separated ids of the marks chosen in the drawer, rebuilt each time the drawer closes;
     * empty means no category filter.
     */
    private StringBuilder industryBuilder;
    /**
     * Last submitted keyword, kept so refresh, load-more and filter changes reuse it.
     */
    private StringBuilder keyBuilder;
    private ImageView emptyView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masters;
    }

    @Override
    protected void setupToolbar() {

    }

    @OnClick(R.id.tvConfirm)
    void onConfirm() {
        mDrawer.closeDrawer(Gravity.END, true);
    }

    @OnClick(R.id.tvReset)
    void onReset() {
        mcAdapter.resetMarks();
    }

    /**
     * 1 when the app language is "zh", otherwise 2; sent with every request and used to pick how
     * marks are shown.
     */
    private int language;
    @Override
    protected void setClickListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                pageIndex = 1;
                keyBuilder.setLength(0);
                keyBuilder.append(keyword);
                if (TextUtils.isEmpty(type)) {
                    type = null;
                }
                mPresenter.getMasters(pageIndex, keyword, industryBuilder.toString(), true, language);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    pageIndex = 1;
                    keyBuilder.setLength(0);
                    mPresenter.getMasters(pageIndex, keyBuilder.toString(), industryBuilder.toString(), true, language);
                }
                // Returning false leaves default handling in place; only clearing the text
                // triggers a reload, with an empty keyword and the current filter.
                return false;
            }
        });

        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Runs on every close, even when the selection is unchanged, so each close
                // restarts from page 1.
                pageIndex = 1;
                selectMarks.clear();
                ArrayList<MasterMark> selects = mcAdapter.getSelects();
                selectMarks.addAll(selects);
                industryBuilder.setLength(0);
                // Joins ids with commas and no trailing separator, e.g. marks with ids 4 and 9
                // give "4,9".
                for (MasterMark mark : selectMarks) {
                    if (industryBuilder.length() != 0) {
                        industryBuilder.append(",");
                    }
                    industryBuilder.append(mark.getId());
                }
                mPresenter.getMasters(pageIndex, keyBuilder.toString(), industryBuilder.toString(), true, language);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        refreshView.setOnRefreshLoadMoreListener(this);
        titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(Gravity.END);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // Any language type other than "zh" maps to 2.
        if (LocalLanguageUtils.getLanguageType(this).equals("zh")) {
            language = 1;
        } else {
            language = 2;
        }
        searchView = findViewById(R.id.searchView);
        recyclerMasters = findViewById(R.id.recyclerMasters);
        emptyView = findViewById(R.id.emptyView);
        type = getIntent().getStringExtra(MASTER_TYPE);
        masters = new ArrayList<>();
        mPresenter = new MastersPresenter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerMasters.setLayoutManager(manager);
        mastersAdapter = new MastersAdapter(this, masters);
        mastersAdapter.setLanguage(language);
        recyclerMasters.setItemAnimator(new DefaultItemAnimator());
        recyclerMasters.addItemDecoration(new DeviderDecoration(this, android.R.color.transparent, (int) getResources().getDimension(R.dimen.dimen_10dp)));
        recyclerMasters.setAdapter(mastersAdapter);

        recyclerCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerCategory.setItemAnimator(new DefaultItemAnimator());

        marks = new ArrayList<>();
        selectMarks = new ArrayList<>();
        mcAdapter = new MasterCategoryAdapter(this, marks);
        recyclerCategory.setAdapter(mcAdapter);

        // Both builders must exist before the first getMasters call just below, which reads them.
        keyBuilder = new StringBuilder();
        industryBuilder = new StringBuilder();
        // type comes from the intent extra read above and may be null when the caller passed none.
        mastersAdapter.setType(type);
        mPresenter.getMasters(pageIndex, keyBuilder.toString(), industryBuilder.toString(), true, language);
        mPresenter.getMasterMarks();
    }

    public void onLoadMasters(ArrayList<Master> masters) {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        // Page 1 replaces the adapter data, any later page appends to it.
        if (pageIndex == 1) {
            mastersAdapter.refreshData(false, masters);
        } else {
            mastersAdapter.refreshData(true, masters);
        }
        // Checks the field list shared with the adapter, not the parameter of the same name, so it
        // reflects what is actually displayed.
        if (this.masters.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        searchView.clearFocus();
    }

    public static void startMastersActivity(Context context, String type) {
        Intent intent = new Intent(context, MastersActivity.class);
        intent.putExtra(MASTER_TYPE, type);
        context.startActivity(intent);
    }

    public void displayMarks(ArrayList<MasterMark> marks) {
        this.marks.clear();
        // For language 2 the incoming marks pass through LocalLanguageUtils before being copied
        // into the adapter's list.
        if (language == 2) {
            LocalLanguageUtils.setMasterMarkList(marks);
        }
        // Clearing then refilling the same list keeps the instance MasterCategoryAdapter holds.
        this.marks.addAll(marks);
        mcAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is advanced before the request; onLoadMastersFailed undoes this if the request
        // fails.
        pageIndex++;
        mPresenter.getMasters(pageIndex, keyBuilder.toString(), industryBuilder.toString(), false, language);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        mPresenter.getMasters(pageIndex, keyBuilder.toString(), industryBuilder.toString(), false, language);
    }

    public void onLoadMastersFailed() {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        // Steps back after a failed later page so the next load-more asks for the same page again,
        // e.g. page 3 fails, pageIndex returns to 2, next load-more requests 3; page 1 is left
        // alone.
        if (pageIndex != 1) {
            pageIndex -= 1;
        }
    }
}
