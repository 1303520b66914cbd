/*
 * Shows a category browsing and search screen. It hands the user off to SearchResultsActivity with
 * a keyword, a service category or an industry as the filter. initViews finds the views and builds
 * the adapters, then creates the presenter and asks it for data. The presenter reports back
 * through setData, for service categories and first-level industry spheres, and through
 * getTwoAndThreeIndustry, for the grouped lower levels shown after a sphere is tapped. Each launch
 * goes through getToresultActivity, and a RESULT_OK answer from the results screen also closes
 * this one.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.HomeAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.MenuAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.ServiceInfoRecyclerViewAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CategoryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SecondaryIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.ClassifySearchPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * @ClassName:分类
 */

public class ClassifySearchActivity extends BaseActivity implements View.OnClickListener {
    private SearchView searchView;
    private TextView mTvCancel;
    /*
     *  服务分类首页
     * */
    private RecyclerView mRvServiceInfo;
    /**
     * lv_menu lists first-level industry spheres, and lv_home lists the grouped entries loaded for
     * the selected sphere.
     */
    private ListView lv_menu, lv_home;
    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    private List<CategoryBean.serviceCategoryModelList> serviceCategoryModelLists;
    private List<CategoryBean.industrySphereList> industrySphereLists;
    private List<SecondaryIndustryBean.SecondIndustry> secondIndustries;
    private ServiceInfoRecyclerViewAdapter mRvAdapter;
    private ClassifySearchPresenter presenter;
    /**
     * Ties launches from getToresultActivity to the check in onActivityResult.
     */
    private final static int REQUEST_CODE = 100;

    @Override
    protected void setupToolbar() {
    }
    protected void setClickListener() {
        // This listener setup dereferences mRvAdapter and homeAdapter, so it must run after
        // initViews has created them.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit shows a toast and returns false, leaving the default handling to
                // the view; a non-empty one launches the results screen and consumes the event.
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.showShort(getResources().getString(R.string.fill_in_search_information));
                } else {
                    getToresultActivity(query, "", "", "", "");
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row; notifyDataSetInvalidated makes the list rebuild every
                // row, so the previous highlight clears.
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                String id_position=industrySphereLists.get(position).getId();
                // The presenter answers through getTwoAndThreeIndustry, which swaps the contents
                // of lv_home.
                presenter.getTwoAndThreeIndustry(id_position);
            }
        });
        mRvAdapter.setItemClickListener(new ServiceInfoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored.
                if (position >= 0) {
                    String categoryId = serviceCategoryModelLists.get(position).getCategoryId();
                    String categoryName = serviceCategoryModelLists.get(position).getCategoryName();
                    getToresultActivity("", categoryName, categoryId, "", "");
                }
            }
        });
        homeAdapter.setItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int offset, int Menuposition) {
                if (offset >= 0 && Menuposition >= 0) {
                    // offset picks a group in secondIndustries, and Menuposition picks an entry
                    // inside that group's list.
                    String industryId = secondIndustries.get(offset).getIndustrySphereList().get(Menuposition).getId();
                    String industryName = secondIndustries.get(offset).getIndustrySphereList().get(Menuposition).getName();
                    getToresultActivity("", "", "", industryName, industryId);
                }
            }
        });
    }

    /**
     * Always sends all five extras, with the unused ones as empty strings, so each launch carries
     * one filter: a keyword, a category or an industry.
     */
    private void getToresultActivity(String keyWord, String categoryName, String categoryId, String industryName, String industryId) {
        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("CategoryName", categoryName);
        intent.putExtra("CategoryId", categoryId);
        intent.putExtra("industryName", industryName);
        intent.putExtra("industryId", industryId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        // The presenter is built after initView, so its callbacks find the list adapters;
        // mRvAdapter is created only after loadData, so it must exist before setData runs.
        presenter=new ClassifySearchPresenter(this);
        presenter.loadData();
        initServiceRecyclerView();
    }

    private void initServiceRecyclerView() {
        // A horizontal grid with three rows that scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        mRvServiceInfo.setLayoutManager(manager);
        // The adapter's list is replaced through setList each time setData runs.
        mRvAdapter = new ServiceInfoRecyclerViewAdapter(this, serviceCategoryModelLists);
        mRvServiceInfo.setItemAnimator(new DefaultItemAnimator());
        mRvServiceInfo.setAdapter(mRvAdapter);
    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        Utils.initSearchView(searchView);
        mTvCancel = (TextView) findViewById(R.id.text_cancel);
        mTvCancel.setOnClickListener(this);
        mRvServiceInfo = findViewById(R.id.rv_serviceinfo);
        lv_menu = findViewById(R.id.lv_menu);
        lv_home = findViewById(R.id.lv_home);
        menuAdapter = new MenuAdapter(this);
        lv_menu.setAdapter(menuAdapter);
        homeAdapter = new HomeAdapter(this);
        lv_home.setAdapter(homeAdapter);
    }

    /**
     * A null bean is ignored, and the previous content stays.
     */
    public void setData(CategoryBean bean) {
        if (bean != null) {
            serviceCategoryModelLists = bean.getServiceCategoryModelLists();
            mRvAdapter.setList(serviceCategoryModelLists);
            mRvAdapter.notifyDataSetChanged();
            industrySphereLists = bean.getIndustrySphereLists();
            menuAdapter.setList(industrySphereLists);
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void getTwoAndThreeIndustry(SecondaryIndustryBean bean) {
        // Replaces the grouped entries, and later clicks in lv_home index into this list.
        secondIndustries = bean.getData();
        homeAdapter.setList(secondIndustries);
        homeAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断requestCode和resultCode是否正常
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            // A results screen returning RESULT_OK closes this screen too; any other outcome keeps
            // it open.
            finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_search;
    }
}
