/*
 * Runs a paged search for solutions by keywords, class ids and media type, and hands the
 * SolutionsBean found to SearchResultsActivity. The request runs on the RxJava IO scheduler and
 * calls back on the Android main thread. Progress is hidden in both outcomes, and a failure calls
 * setErrorData after the base handler.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsResultCategory;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.SearchResultsActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class SearchResultPresenter implements BasePresenter {

    private SearchResultsActivity searchResultsActivity;

    public SearchResultPresenter(SearchResultsActivity activity) {
        this.searchResultsActivity = activity;
    }

    /**
     * All five arguments go to the service unchanged. This method hides progress in its callbacks
     * but never shows it itself.
     */
    public void setSearchResult(String keywords,String classIds,String mediaType,int pageNum,int pageSize) {
        HttpClient.Builder.getZgServer()
                .getSolutionsData(keywords, classIds, mediaType, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SolutionsResultCategory>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SolutionsResultCategory> bean) {
                        searchResultsActivity.dismissProgress();
                        // The nested data is read from the result and passed to setData as it is,
                        // null included.
                        SolutionsBean bean1 = bean.getResult().getData();
                        searchResultsActivity.setData(bean1);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        searchResultsActivity.dismissProgress();
                        searchResultsActivity.setErrorData();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
}
