/*
 * Search filter screen that loads its options once and shows three sections: product sources and
 * star levels each in a single horizontal row, and interests in a two-column grid. Tapping a
 * source or star item toggles its string in the public static JSONArrays arrayFrom and arrayStars,
 * which stay readable from any class after this screen closes. Submitting the search text opens
 * DanSearchResultActivity with that query. onCreate shows progress, and both request callbacks
 * dismiss it.
 */
package webapp.xinlianpu.com.xinlianpu.dan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.ProductsFavouriteAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.ProductsFromAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.adapter.ProductsStarsAdapter;
import webapp.xinlianpu.com.xinlianpu.dan.entity.InterestListBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.ProductSourceListBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.SearchPageDataBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.StarLevelListBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class DanSearchActivity extends BaseActivity implements ProductsFromAdapter.OnFromClickListener, ProductsStarsAdapter.OnStarsClickListener {

    private ImageView closePage;
    private SearchView searchView;
    private RecyclerView rvFrom, rvStars, rvFavourite;
    private ProductsFromAdapter rvFromAdapter;
    private ProductsStarsAdapter rvStarsAdapter;
    private ProductsFavouriteAdapter rvFavouriteAdapter;
    private TextView tvFrome, tvStars, tvFavourite;
    /**
     * Each array is created only when its section arrives non-empty, in the same branch that gives
     * that section's adapter its items. Because the fields are static, every later load replaces
     * the arrays with new empty ones.
     */
    public static JSONArray arrayFrom, arrayStars;
    private List<StarLevelListBean> starLevelListBean;
    private List<InterestListBean> interestListBean;
    private List<ProductSourceListBean> productSourceListBean;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DanSearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dan_search;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void initViews() {
        super.initViews();


        searchView = findViewById(R.id.searchView);

        Utils.initSearchView(searchView);

        closePage = findViewById(R.id.closePage);

        closePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        rvFrom = findViewById(R.id.rvFrom);
        rvStars = findViewById(R.id.rvStars);
        rvFavourite = findViewById(R.id.rvFavourite);

        tvFrome = findViewById(R.id.tvFrome);
        tvStars = findViewById(R.id.tvStars);
        tvFavourite = findViewById(R.id.tvFavourite);

        productSourceListBean = new ArrayList<>();
        starLevelListBean = new ArrayList<>();
        interestListBean = new ArrayList<>();

        // The request starts before the adapters below exist. Its callbacks are posted to the main
        // thread and run only after initViews returns, so the adapters are assigned by the time
        // they are used.
        getSearchData();


        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways;
        // the favourites grid below uses two vertical columns instead.
        rvFrom.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvFromAdapter = new ProductsFromAdapter(this);
        rvFrom.setItemAnimator(new DefaultItemAnimator());
        rvFromAdapter.setFromClickListener(this);
        rvFrom.setAdapter(rvFromAdapter);

        rvStars.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvStarsAdapter = new ProductsStarsAdapter(this);
        rvStars.setItemAnimator(new DefaultItemAnimator());
        rvStarsAdapter.setStarsClickListener(this);
        rvStars.setAdapter(rvStarsAdapter);


        rvFavourite.setLayoutManager(new GridLayoutManager(this, 2));
        rvFavouriteAdapter = new ProductsFavouriteAdapter(this);
        rvFavourite.setItemAnimator(new DefaultItemAnimator());
        rvFavourite.setAdapter(rvFavouriteAdapter);

    }

    private void getSearchData() {
        // Always asks for page 1 with size 10, the userId stored in SPUtils and an empty string as
        // the last argument, so the screen reflects only that first page.
        HttpClient.Builder.getZgServer().getSearchPgeData(1, 10, SPUtils.share().getString("userId"), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<SearchPageDataBean>() {
            @Override
            public void handleSuccess(ResultObjBean<SearchPageDataBean> bean) {
                SearchPageDataBean searchPageDataBeen = bean.getResult();
                List<ProductSourceListBean> productSourceListBeanList = searchPageDataBeen.getProductSourceList();
                List<StarLevelListBean> starLevelListBeanList = searchPageDataBeen.getStarLevelList();
                List<InterestListBean> interestListBeanList = searchPageDataBeen.getInterestList();
                if (productSourceListBeanList != null && productSourceListBeanList.size() > 0) {
                    // The lists are created empty just before the request in initViews, so addAll
                    // here fills them from scratch.
                    productSourceListBean.addAll(productSourceListBeanList);
                    rvFromAdapter.setList(productSourceListBean);
                    rvFromAdapter.notifyDataSetChanged();
                    // A section's title is shown only when that section has items; empty or null
                    // sections leave the title at its layout visibility.
                    tvFrome.setVisibility(View.VISIBLE);
                    arrayFrom = new JSONArray();
                }
                if (starLevelListBeanList != null && starLevelListBeanList.size() > 0) {
                    starLevelListBean.addAll(starLevelListBeanList);
                    rvStarsAdapter.setList(starLevelListBean);
                    rvStarsAdapter.notifyDataSetChanged();
                    tvStars.setVisibility(View.VISIBLE);
                    arrayStars = new JSONArray();
                }
                if (interestListBeanList != null && interestListBeanList.size() > 0) {
                    interestListBean.addAll(interestListBeanList);
                    rvFavouriteAdapter.setList(interestListBean);
                    rvFavouriteAdapter.notifyDataSetChanged();
                    tvFavourite.setVisibility(View.VISIBLE);
                }

                // Progress is closed after all three sections have been handled, whichever of them
                // had data.
                dismissProgress();
            }

            @Override
            public void handleFail(String message) {
                // The base failure handling runs first, then the progress shown in onCreate is
                // closed while the sections stay empty.
                super.handleFail(message);
                dismissProgress();
            }
        });
    }

    @Override
    public void onFromItemClick(String joSon) {

        // Toggle by string equality: tapping "A" on an empty array gives ["A"], and tapping it
        // again removes it, giving [].
        if (arrayFrom.contains(joSon)) {
            arrayFrom.remove(joSon);
        } else {
            arrayFrom.add(joSon);
        }
    }

    @Override
    public void onStarsItemClick(String joSon) {
        // Same toggle as the source list, applied to arrayStars, so each star value appears at
        // most once.
        if (arrayStars.contains(joSon)) {
            arrayStars.remove(joSon);
        } else {
            arrayStars.add(joSon);
        }
    }

    @Override
    protected void setClickListener() {

        // Returning true from submit marks the query as handled once the result screen is started.
        // Returning false from text changes leaves the default behaviour in place, so typing alone
        // starts no search.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                DanSearchResultActivity.startActivity(DanSearchActivity.this, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //===============If you're targeting LOLLIPOP or greater and
        //=================\u00a0would like to change the color====================
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds is needed for the colour set
        // below to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        //===============If you're targeting LOLLIPOP or greater and
        //=================\u00a0would like to change the color====================
        showProgress();
    }
}
