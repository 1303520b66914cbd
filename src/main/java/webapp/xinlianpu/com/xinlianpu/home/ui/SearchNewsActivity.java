/*
 * Keyword search over news. initViews wires a vertical list to an adapter that shares the mNews
 * list. setClickListener installs the query listener. Submitting a non-empty query calls getNews,
 * which fetches matches off the main thread. It then replaces the shared list and toggles the
 * empty view on the main thread.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class SearchNewsActivity extends BaseActivity {
    private NewsAdapter newsAdapter;
    /**
     * The same list object is held by newsAdapter, so it must be changed in place (clear/addAll)
     * rather than replaced.
     */
    private ArrayList<News> mNews;
    private RecyclerView mRecyclerNews;
    private View emptyView;
    private SearchView searchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void setClickListener() {

        // searchView is assigned in initViews, so initViews must run before this method or this
        // call hits null.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit only shows a toast and sends no request.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort(R.string.input_keyword);
                    return false;
                }
                // Focus is cleared after the request starts, so the field stops holding focus
                // while results load.
                getNews(s);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone triggers no search; only a submit does.
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchView = findViewById(R.id.searchView);
        mRecyclerNews = findViewById(R.id.recyclerNews);
        emptyView = findViewById(R.id.emptyView);
        mNews = new ArrayList<>();
        newsAdapter = new NewsAdapter(this, mNews);
        mRecyclerNews.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerNews.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerNews.setItemAnimator(new DefaultItemAnimator());
        mRecyclerNews.setAdapter(newsAdapter);

    }

    private void getNews(String query) {
        showProgress();
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // where views and mNews are touched.
        HttpClient.Builder.getZgServer(false).getSearchNews(HttpUtils.API_HOME + "elasticsearch/search", query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<News>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<News>> bean) {
                        dismissProgress();
                        ArrayList<News> result = bean.getResult();
                        // A null result keeps the previous list as it was; a non-null one, even if
                        // empty, replaces it.
                        if (result != null) {
                            mNews.clear();
                            mNews.addAll(result);
                            newsAdapter.notifyDataSetChanged();
                        }
                        // The empty view tracks the list actually shown. For example, 3 results
                        // from an earlier search keep it hidden even if the new result is null.
                        if (mNews.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        // A failed search leaves earlier results on screen, so the empty view
                        // appears only if nothing was shown before.
                        if (mNews.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public static void openSearchNews(Context context) {
        Intent intent = new Intent(context, SearchNewsActivity.class);
        context.startActivity(intent);
    }
}
