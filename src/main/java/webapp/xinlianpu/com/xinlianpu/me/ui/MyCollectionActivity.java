/*
 * Shows the current user's favorites as two swipeable tabs: one for news and one for cooperation
 * posts, each title carrying a count. setupToolbar asks the server for the counts. Only when that
 * reply arrives with a result does the screen build the two fragments, add the tabs and attach
 * MyAdapter to the ViewPager, so until then the pager has no adapter. titleList is filled in the
 * success callback and read by MyAdapter.getPageTitle by position, so it must stay in the same
 * order as fragmentList.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.MeCollectBean;
import webapp.xinlianpu.com.xinlianpu.me.fragment.CooperationFragment;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 我收藏的
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.collection_vp)
    ViewPager collection_vp;
    @BindView(R.id.my_collection_tab)
    TabLayout my_collection_tab;

    /**
     * Pages and titles are filled together in the success callback, and index i in one list
     * matches index i in the other.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private MyAdapter myadapter;

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(MyCollectionActivity.this);
        //获取收藏数量
        getCollectData();
    }

    private void getCollectData() {
        // The user id comes from shared preferences under "userId". The request runs on the io
        // scheduler and the callback on the main thread, so the callback can touch views directly.
        HttpClient.Builder.getZgServer(false).getMyCollect(HttpUtils.API_HOME+"editor/num/isFavorite/user", SPUtils.share().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<MeCollectBean>(){

                    @Override
                    public void handleSuccess(ResultObjBean<MeCollectBean> bean) {
                        // With a null result nothing is built, and the screen stays without tabs
                        // or pages.
                        if(bean.getResult()!=null){
                            // An empty or null count shows as "0": a newsNum of "" gives the news
                            // label followed by "(0)", and "12" gives the label followed by
                            // "(12)".
                            String releaseNum = TextUtils.isEmpty(bean.getResult().getReleaseNum())?"0":bean.getResult().getReleaseNum();
                            String newsNum = TextUtils.isEmpty(bean.getResult().getNewsNum())?"0":bean.getResult().getNewsNum();

                            titleList.add(getString(R.string.news)+"("+newsNum+")");
                            titleList.add(getString(R.string.cooperation)+"("+releaseNum+")");

                            // The news page is entry 0 and cooperation is entry 1, matching the
                            // title order above.
                            NewsFragment newsFragment = NewsFragment.newInstance("collect_news",null,null,0);
                            CooperationFragment cooperationFragment = CooperationFragment.newInstance("0");
                            fragmentList.add(newsFragment);
                            fragmentList.add(cooperationFragment);
                            //添加tab
                            for (int i = 0; i < titleList.size(); i++) {
                                // setupWithViewPager below rebuilds the tab strip from the
                                // adapter's getPageTitle, so the final tab texts come from
                                // titleList through MyAdapter.
                                my_collection_tab.addTab(my_collection_tab.newTab().setText(titleList.get(i)));
                            }

                            //适配器
                            myadapter = new MyAdapter(getSupportFragmentManager());
                            myadapter.setFragments(fragmentList);
                            collection_vp.setAdapter(myadapter);
                            // An offscreen limit equal to the page count (2) keeps both fragments
                            // alive while swiping, so switching tabs does not recreate either
                            // page.
                            collection_vp.setOffscreenPageLimit(titleList.size());
                            my_collection_tab.setupWithViewPager(collection_vp);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        // A failure is only passed to the base subscriber's handling, and no tabs
                        // are built.
                        super.handleFail(msg);
                    }
                });
    }

    @Override
    protected void setClickListener() {
        back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered in setClickListener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages from the list given to setFragments and titles straight from the activity's
     * titleList, which is why it is an inner class.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must be set through setFragments before the adapter is attached to the pager, because
         * getCount reads its size.
         */
        private List<Fragment> mFragmentList;

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        public void setFragments(List<Fragment> fragments) {
            // Keeps the caller's list itself rather than a copy, so changes to fragmentList show
            // through on the next notify.
            mFragmentList = fragments;
        }
    }
}
