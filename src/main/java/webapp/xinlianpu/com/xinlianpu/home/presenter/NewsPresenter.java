/*
 * Fetches news lists for NewsFragment from four server endpoints and feeds the results back to it.
 * Each request runs on the io scheduler and reports on the main thread. There the success handler
 * first calls loadFinish and then picks one outcome: onRefreshList for page 1, onLoadMore for a
 * later page, or loadFailed for a missing result or a page below 1. getCollectNews has no page and
 * always refreshes. Transport errors go through the base subscriber's handleFail and then
 * loadFailed.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.home.model.CollectNewsBean;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.model.NewsResultBean;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class NewsPresenter implements BasePresenter {
    /**
     * Public and set once from the constructor; every callback in this class reports to this
     * fragment.
     */
    public NewsFragment fragment;
    /**
     * Written only by getNewsList, which keeps the last response's result here.
     */
    private ArrayList<NewsResultBean> list = new ArrayList<>();


    public NewsPresenter(NewsFragment mainFragment) {
        fragment = mainFragment;

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * post, productTypeId and userId go straight into the request, while currentPage is kept as
     * text for the page check in the callback.
     */
    public void getNewsList(String post, final String currentPage, String productTypeId, String userId) {
        HttpClient.Builder.getZgServer(false)
                .getNewsList(HttpUtils.API_HOME + "editor/list", post, currentPage, productTypeId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<NewsResultBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        // loadFinish runs before the result is checked, so the fragment receives
                        // loadFinish followed by loadFailed when the data is missing.
                        fragment.loadFinish();
                        if (resultObjBean != null) {
                            // This overwrites the field list, and a null result counts as a
                            // failure.
                            list = (ArrayList<NewsResultBean>) resultObjBean.getResult();

                            if (list != null && list.size() > 0) {
                                ArrayList<News> modelList = new ArrayList<News>();
                                // Only the first result group's news list is shown; any further
                                // groups in the response are ignored.
                                modelList.addAll(list.get(0).getNewsList());


                                // Integer.valueOf parses the page text on each comparison. For
                                // example, "3" gives onLoadMore, "1" gives onRefreshList, and "0"
                                // gives loadFailed.
                                if (Integer.valueOf(currentPage) > 1) {
                                    fragment.onLoadMore(modelList);
                                } else if (Integer.valueOf(currentPage) == 1) {
                                    fragment.onRefreshList(modelList);
                                } else {
                                    fragment.loadFailed();
                                }

                            } else {
                                fragment.loadFailed();
                            }


                        } else {
                            fragment.loadFailed();
                        }

                    }

                    // Keeps the base subscriber's failure handling, then tells the fragment that
                    // the load failed.
                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        fragment.loadFailed();
                    }
                });


    }


    /**
     * Follows the same page rules as getNewsList, but the result itself is the list of News items,
     * and an empty list counts as a failure.
     */
    public void getFollows(final String pageNo, String personId, String productType) {
        HttpClient.Builder.getZgServer(false)
                .getFollows(HttpUtils.API_HOME + "editor/selectConcern", pageNo, personId, productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<News>>() {
                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        fragment.loadFinish();
                        if (resultObjBean != null) {
                            // The raw result is cast to a list of News; a null result or an empty
                            // list leads to loadFailed.
                            ArrayList<News> modelList = (ArrayList<News>) resultObjBean.getResult();
                            if (modelList != null && modelList.size() > 0) {

                                if (Integer.valueOf(pageNo) > 1) {
                                    fragment.onLoadMore(modelList);
                                } else if (Integer.valueOf(pageNo) == 1) {
                                    fragment.onRefreshList(modelList);
                                } else {
                                    fragment.loadFailed();
                                }

                            } else {
                                fragment.loadFailed();
                            }


                        } else {
                            fragment.loadFailed();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        fragment.loadFailed();
                    }
                });


    }

    /**
     * pageNo arrives as an int, so the page check needs no parsing.
     */
    public void getArticles(String type, String id, int status, final int pageNo, int pageSize) {
        HttpClient.Builder.getZgServer(false)
                .getArticles(HttpUtils.API_HOME + "editor/list/app", type, id, status, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<News>>() {
                    @Override
                    public void handleSuccess(ResultObjBean resultObjBean) {
                        fragment.loadFinish();
                        if (resultObjBean != null) {
                            ArrayList<News> modelList = (ArrayList<News>) resultObjBean.getResult();
                            // Unlike getNewsList and getFollows, this passes on an empty but
                            // non-null list. A later page with no items reaches onLoadMore as an
                            // empty list, and page 1 refreshes to empty.
                            if (modelList != null) {

                                if (pageNo > 1) {
                                    fragment.onLoadMore(modelList);

                                } else if (pageNo == 1) {
                                    fragment.onRefreshList(modelList);
                                } else {
                                    fragment.loadFailed();
                                }


                            } else {
                                fragment.loadFailed();
                            }


                        } else {
                            fragment.loadFailed();
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        fragment.loadFailed();
                    }
                });


    }

    /**
     * Passes null as the request's second argument and treats every success as a full refresh.
     */
    public void getCollectNews() {

        HttpClient.Builder.getZgServer(false)
                .getCollectNews(HttpUtils.API_HOME + "editor/concern/news", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CollectNewsBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CollectNewsBean> collectNewsBeanResultObjBean) {

                        // loadFinish comes first here too, and the list is read from the result's
                        // news model rather than from the result directly.
                        fragment.loadFinish();
                        if (collectNewsBeanResultObjBean != null && collectNewsBeanResultObjBean.getResult() != null) {
                            // Both the wrapper and its result object are checked before use.
                            ArrayList<News> modelList = (ArrayList<News>) collectNewsBeanResultObjBean.getResult().getNewsModel();
                            if (modelList != null) {


                                fragment.onRefreshList(modelList);


                            } else {
                                fragment.loadFailed();
                            }


                        } else {
                            fragment.loadFailed();
                        }

                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        fragment.loadFailed();
                    }
                });


    }
}
