/*
 * Hosts a HighQualityServiceFragment in search mode beneath a SearchView and forwards each
 * submitted query as an EventBus event. open() passes the title and demand type. setupToolbar sets
 * the title, adds the fragment with "1" and setSearchView(true), then listens to the SearchView. A
 * non-empty submit posts BusEvent(80, query) to the default EventBus; an empty one only shows a
 * toast. The activity itself does not run the search.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.fragment.HighQualityServiceFragment;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 服务列表搜索 Activity
 */
public class HighQualityServiceListSearchActivity extends BaseActivity {

    @BindView(R.id.hQuality_title)
    ZQTitleView hQuality_title;
    @BindView(R.id.searchView)
    SearchView mSearchView;

    private String title;
    private String demandType;
    /**
     * Holds the latest query text; it is written on every keystroke and on submit, and read only
     * when the submitted event is built.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hquality_service_list_search;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        Utils.initSearchView(mSearchView);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        demandType = intent.getStringExtra("demandType");

        if (!TextUtils.isEmpty(title)) {
            hQuality_title.setTitleText(title);
        }
        HighQualityServiceFragment searchFragment = HighQualityServiceFragment.newInstance("1", demandType); //构建要跳转的fragment对象
        // Set before the transaction is committed, so the fragment already has its search flag
        // when it is attached.
        searchFragment.setSearchView(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); //开启一个事务
        ft.add(R.id.hQuality_container_rl, searchFragment); //事务添加相应的fragment
        ft.show(searchFragment); //显示相应的fragment
        ft.commitAllowingStateLoss(); //最后异步提交此事务

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if(!TextUtils.isEmpty(s)){
                    content = s;
                    // Every subscriber registered on the default EventBus receives this event;
                    // clearing focus afterwards takes the cursor out of the search box.
                    EventBus.getDefault().post(new BusEvent(80,content));
                    mSearchView.clearFocus();
                }else{
                    // Null or empty submissions stop here and post nothing.
                    ToastUtils.showShort(getString(R.string.pls_enter_search_content));
                }

                // Returning false leaves the SearchView free to run its own default submit
                // handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Typing only updates content; nothing is posted until the query is submitted.
                content = s;

                return false;
            }
        });
    }

    @Override
    protected void setClickListener() {

    }

    /**
     * 服务列表搜索
     *
     * @param context 上下文
     * @param title   标题
     */
    public static void open(Activity context, String title, String demandType) {
        Intent intent = new Intent(context, HighQualityServiceListSearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("demandType", demandType);
        context.startActivity(intent);
    }
}
