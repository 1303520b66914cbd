/*
 * Backs a news editor. It loads the company, channel and column lists that fill the editor's
 * choices, and then publishes a new article or updates an existing one. Every request runs on
 * RxJava's IO scheduler and calls the matching PublishNewsView method on the Android main thread.
 * The three loads forward only non-null results, while publish and edit forward their results
 * unconditionally. Before publish and edit send the article body, they strip every double quote
 * from it.
 */
package webapp.xinlianpu.com.xinlianpu.me.presenter;

import android.content.Context;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ChannelListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ColumnListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyListBean;
import webapp.xinlianpu.com.xinlianpu.me.view.PublishNewsView;

public class PublishNewsPresenter {
    private Context context;
    private PublishNewsView view;

    public PublishNewsPresenter(Context context, PublishNewsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the companies available to the token's owner, and a null result produces no
     * callback.
     */
    public void getCompanyData(String token) {
        HttpClient.Builder.getZgServer(false).getCompanyList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyListBean> bean) {
                        if (bean.getResult() != null) {
                            view.getCompanyDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getCompanyDataFail(message);
                    }
                });
    }

    /**
     * Calls getChannelList with null as the second argument. The channel list is forwarded only
     * when it is non-null.
     */
    public void getChannelData(String token) {
        HttpClient.Builder.getZgServer(false).getChannelList(token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ChannelListBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ChannelListBean>> bean) {
                        if (bean.getResult() != null) {
                            view.getChannelDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getChannelDataFail(message);
                    }
                });
    }

    /**
     * Takes an id rather than a token, so the caller chooses which parent's columns to load,
     * typically from an earlier selection.
     */
    public void getColumnData(String id) {
        HttpClient.Builder.getZgServer(false).getColumnList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ColumnListBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ColumnListBean>> bean) {
                        if (bean.getResult() != null) {
                            view.getColumnDataSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.getColumnDataFail(message);
                    }
                });
    }

    /**
     * Saves a new article through the endpoint built from HttpUtils.API_HOME. The fifth argument
     * to the client is always null here. content must not be null, because replaceAll is called on
     * it and would throw a NullPointerException.
     */
    public void publishNews(String title, String menuId, String content, String token, String newsId, String subscribeId, String type) {

        // Removes every double-quote character from the body, so say "hi" becomes say hi. The
        // pattern is a plain quote, so no other characters are affected.
        String editContent = content.replaceAll("\"","");

        HttpClient.Builder.getZgServer(false).publishNews(HttpUtils.API_HOME+"/editor/save", title, menuId,
                editContent, null, token, newsId, subscribeId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // The server's result string goes to publishSuccess without a null check.
                        view.publishSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.publishFail(message);
                    }
                });
    }

    /**
     * Updates an existing article, identified by id, through the update endpoint. Like
     * publishNews, it removes double quotes from content and passes null as the argument after the
     * body, and it throws a NullPointerException if content is null.
     */
    public void editNews(String title, String id, String menuId, String content, String token, String newsId, String subscribeId, String type) {
        String editContent = content.replaceAll("\"","");

        HttpClient.Builder.getZgServer(false).editArticle(HttpUtils.API_HOME+"/editor/news/update", title, id, menuId,
                editContent, null, token, newsId, subscribeId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // The result reaches editSuccess even when it is null, and a failure goes
                        // to editFail after the base subscriber's handleFail.
                        view.editSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        view.editFail(message);
                    }
                });
    }
}
