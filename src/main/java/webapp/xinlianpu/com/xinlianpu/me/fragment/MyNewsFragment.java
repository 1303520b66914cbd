/*
 * Shows a paged list of News items fetched from the "editor/list/app" endpoint for the current
 * status filter, with pull-to-refresh, load-more, and a long-press menu to edit or delete an item.
 * Every reload path (first display, refresh, status toggle, successful delete, a RESULT_OK
 * activity result) sets pageNo to 1 and calls getArticles, while load-more increments pageNo
 * first. getArticles passes a returned page to initViews, which replaces or extends beans and
 * recomputes totalPage, and a failed request undoes the page step. pageNo, totalPage and status
 * are shared by all these paths, and the response handlers read pageNo as it is when they run, not
 * as it was when the request was sent.
 */
package webapp.xinlianpu.com.xinlianpu.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishNewsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;

/**
 * Serves as its own refresh and load-more listener, as the adapter's OperateLinster for long
 * presses, and as the click listener for the two status labels.
 */
public class MyNewsFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, NewsAdapter.OperateLinster, View.OnClickListener {

    /**
     * These view fields are filled by MyNewsFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.emptyView)
    ImageView emptyView;
    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.second_tv)
    TextView second_tv;

    /**
     * totalPage is set in initViews: a full page means another page may follow, so onLoadMore
     * ends with "no more data" only after a short page.
     */
    private int totalPage, pageNo = 1;
    /**
     * Holds the rows of every page loaded so far and is the list given to NewsAdapter in
     * setUpView. initViews clears or extends it and then notifies the adapter.
     */
    private ArrayList<News> beans = new ArrayList<>();
    private NewsAdapter newsAdapter;
    /**
     * The inflated layout is cached so that onCreateView can return the same view tree instead of
     * inflating a new one.
     */
    private View rootView;
    /**
     * status is the filter sent with every list request: it starts at 2 and onClick toggles it
     * with -3. pageSize 15 is both the request size and the threshold for deciding whether another
     * page exists.
     */
    private int status = 2, pageSize = 15;

    /**
     * Builds the fragment with the given type stored in its arguments bundle under the key "type".
     */
    public static MyNewsFragment newInstance(String type) {
        MyNewsFragment myNewsFragment = new MyNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        myNewsFragment.setArguments(bundle);
        return myNewsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached rootView that still has a parent is detached from it and reused. A cached view
        // with no parent falls through, and a fresh layout is inflated and cached in its place.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        return rootView = inflater.inflate(R.layout.fragment_my_news, container, false);
    }

    @Override
    protected void setUpView() {
        // The adapter exists before the first request so that initViews can notify it.
        // setLinster(this) makes onLongClick receive the adapter's long presses.
        newsAdapter = new NewsAdapter(mActivity, beans, null);
        newsAdapter.setLinster(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Rows are spaced by 10 dp, converted to pixels for the device.
        recycler.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(mActivity, 10)));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(newsAdapter);
        // First load is page 1 with status 2. The response is delivered later on the main thread,
        // so the listeners set below are already attached when it arrives.
        getArticles(null, null, status, pageNo, pageSize);

        smartRefresh.setOnRefreshLoadMoreListener(this);
        first_tv.setOnClickListener(this);
        second_tv.setOnClickListener(this);
    }

    /**
     * Example with pageSize 15: page 1 returns 15 rows, so totalPage is 2 and this call fetches
     * page 2. If page 2 returns 7 rows, totalPage stays 2 and the next call ends with no more
     * data. Before any response arrives totalPage is 0, so a load-more at that point also reports
     * no more data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageNo >= totalPage) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            // pageNo is advanced before the request so that initViews and handleFail see the page
            // being loaded. On failure handleFail steps it back.
            pageNo++;
            getArticles(null, null, status, pageNo, pageSize);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes initViews clear beans and finish the refresh instead of the
        // load-more.
        pageNo = 1;
        getArticles(null, null, status, pageNo, pageSize);
    }

    /**
     * keyword and category are passed to the request as given, and every caller here sends null
     * for both. The response handlers read the pageNo field, not the page argument.
     */
    public void getArticles(String keyword, String category, int status, int page, int size) {
        HttpClient.Builder.getZgServer(false).getArticles(HttpUtils.API_HOME + "editor/list/app", keyword, category, status, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<News>>() {
                    @Override
                    public void handleSuccess(ResultObjBean result) {
                        // A null result is ignored, so initViews is not called and neither
                        // indicator is finished.
                        if (result != null) {
                            // The payload is cast unchecked to a list of News. This local shadows
                            // the beans field and holds only the returned page.
                            ArrayList<News> beans = (ArrayList<News>) result.getResult();
                            initViews(beans);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        // When a load-more fails, pageNo goes back one so the same page is
                        // requested next time: a failed page 3 leaves pageNo at 2. When page 1
                        // fails, the refresh is finished as failed instead.
                        if (pageNo > 1) {
                            pageNo--;
                            smartRefresh.finishLoadMore(false);
                        } else {
                            smartRefresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Applies one returned page. It finishes whichever indicator matches pageNo, updates
     * totalPage, merges the rows into beans and chooses between the list and the empty image. A
     * null list changes nothing.
     */
    private void initViews(ArrayList<News> newsArrayList) {
        if (newsArrayList != null) {
            if (pageNo == 1) {
                smartRefresh.finishRefresh();
            } else if (pageNo > 1) {
                smartRefresh.finishLoadMore();
            }
            // A short page marks the current page as the last one, and a full page allows one
            // more: 15 rows on page 3 gives totalPage 4, and 6 rows gives 3. When a full page is
            // really the last, the next load-more gets 0 rows, and that short page sets the limit.
            totalPage = newsArrayList.size() < pageSize ? pageNo : pageNo + 1;
            // Page 1 replaces the list and later pages are appended. An empty list makes the
            // empty image visible.
            if (pageNo == 1) {
                beans.clear();
            }
            beans.addAll(newsArrayList);
            newsAdapter.setFrom(1);
            newsAdapter.notifyDataSetChanged();

            // Visibility is decided on the whole accumulated list, so an empty later page keeps
            // the earlier rows on screen.
            if (beans.size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLongClick(News news) {
        showMenu(news);
    }

    /**
     * Builds a two-action dialog for one item, and both click handlers capture the same news
     * reference.
     */
    private void showMenu(News news) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        // show() comes before setContentView so that the dialog's own layout is installed first
        // and then replaced by dialog_news_menu. The findViewById calls below search that
        // replacement layout.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_news_menu);
        TextView textEdit = window.findViewById(R.id.textEdit);
        TextView textDelete = window.findViewById(R.id.textDelete);
        textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit hands the item to PublishNewsActivity.open. The list reloads afterwards
                // only if a RESULT_OK result reaches onActivityResult.
                PublishNewsActivity.open(mActivity, "1", news, null);
                alertDialog.dismiss();
            }
        });
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is started with the item's id before the dialog closes, and
                // the list reloads only once the server call succeeds.
                deleteArticle(news.getId());
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends the id with the value -1 to the "editor/update" endpoint while a progress dialog
     * shows. Success dismisses it and reloads page 1 with the current status, and failure only
     * dismisses it.
     */
    private void deleteArticle(String id) {
        showProgress();
        HttpClient.Builder.getZgServer(false).deleteArticle(HttpUtils.API_HOME + "editor/update", id, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        dismissDialog();
                        // Reloading from page 1 rebuilds beans, so the deleted item disappears
                        // without being removed from the list locally.
                        pageNo = 1;
                        getArticles(null, null, status, pageNo, pageSize);
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissDialog();
                    }
                });
    }

    /**
     * Only second_tv changes anything here; a click on first_tv matches no branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.second_tv) {
            // Toggles status between 2 and -3 and swaps the two labels. With status 2, first_tv
            // shows is_public and second_tv shows privacy; with -3 it is the reverse.
            if (status == 2) {
                status = -3;
                first_tv.setText(getString(R.string.privacy));
                second_tv.setText(getString(R.string.is_public));
            } else {
                status = 2;
                first_tv.setText(getString(R.string.is_public));
                second_tv.setText(getString(R.string.privacy));
            }
            // A new filter starts again from page 1, so its rows replace the previous filter's
            // list.
            pageNo = 1;
            getArticles(null, null, status, pageNo, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result reloads page 1 with the current status, whatever its requestCode.
        if (resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            getArticles(null, null, status, pageNo, pageSize);
        }
    }
}
