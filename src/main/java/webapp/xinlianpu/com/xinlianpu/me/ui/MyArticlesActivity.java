/*
 * Builds one NewsFragment per article kind in a tabbed ViewPager and handles long presses that
 * arrive through NewsAdapter.OperateLinster. Edit hands the pressed article to
 * PublishNewsActivity. Delete sends a status update to the server and, on success, reloads the tab
 * on screen. The fragments list is indexed like the pager, which is how the delete result finds
 * the page to refresh.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsAdapter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsFragmentAdapter;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsFragment;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * The user's articles by kind (hot topics, information, cooperation, people, education and
 * training), one tab each. A long press on an article offers edit (the publish screen) and
 * delete.
 */
public class MyArticlesActivity extends BaseActivity implements NewsAdapter.OperateLinster {

    /**
     * TYPES and TITLES are parallel: index i gives the kind and tab label of page i, so both need
     * the same length and order.
     */
    private static final int[] TYPES = {NewsFragment.TYPE_HOT, NewsFragment.TYPE_INFO,
            NewsFragment.TYPE_COORPER, NewsFragment.TYPE_MASTER, NewsFragment.TYPE_EDU};
    private static final int[] TITLES = {R.string.sb_article_hot, R.string.sb_article_info,
            R.string.sb_article_cooperation, R.string.sb_article_people, R.string.sb_article_education};

    private ZQTitleView titleView;
    private TabLayout tabLayout;
    private ViewPager pager;

    /**
     * Position i holds the page at pager position i; the list is filled once in initViews.
     */
    private ArrayList<NewsFragment> fragments = new ArrayList<>();

    public static void startMyArticlesActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyArticlesActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.pager);

        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            titles.add(getString(TITLES[i]));
            fragments.add(NewsFragment.newInstance(null, null, null, TYPES[i]));
        }
        pager.setAdapter(new NewsFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 5 keeps every page alive once it is created, so switching tabs does not
        // rebuild their lists.
        pager.setOffscreenPageLimit(TYPES.length);
        // Tabs follow the adapter's pages, and selecting a tab or swiping keeps the two in step.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_my_articles));
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    public void onLongClick(final News news) {
        // The dialog is shown before its window content is replaced with the menu layout, and both
        // buttons are looked up in that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_news_menu);
        TextView textEdit = window.findViewById(R.id.textEdit);
        TextView textDelete = window.findViewById(R.id.textDelete);
        textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen with the pressed article, then closes the menu.
                PublishNewsActivity.open(MyArticlesActivity.this, "1", news, null);
                alertDialog.dismiss();
            }
        });
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteArticle(news.getId());
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Deleting is an update to status -1; the shown list is reloaded afterwards.
     */
    private void deleteArticle(String id) {
        showProgress();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the progress and the list can be touched.
        HttpClient.Builder.getZgServer(false).deleteArticle(HttpUtils.API_HOME + "editor/update", id, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> result) {
                        dismissProgress();
                        // Reloads whichever tab is current when the response arrives; other tabs
                        // keep what they had loaded.
                        fragments.get(pager.getCurrentItem()).doRefresh();
                    }

                    @Override
                    public void handleFail(String msg) {
                        // Base failure handling runs with the message before the progress is
                        // hidden.
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }
}
