/*
 * Hosts a single NewsFragment in list mode under a title bar, set up from Intent extras. open
 * packs the type, an optional Follow, the title and the resourceId into the Intent, and initViews
 * reads them back, sets the title, and adds a fragment built with articleType 0 and no page
 * argument, so that fragment ignores the targeted refresh events.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 新闻列表
 */

public class NewsListActivity extends BaseActivity {
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String TAG = "tag";
    private String type;
    private Follow tag;
    private String resourceId = null;

    private NewsFragment newsFragment;//新闻NewsFragment

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(NewsListActivity.this);
    }

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    private String title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Empty or missing extras leave type, title and resourceId null; with no title, the title
        // bar keeps its text from the layout.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(TYPE))){
            type=getIntent().getStringExtra(TYPE);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(TITLE))){
            title=getIntent().getStringExtra(TITLE);
            titleView.setTitleText(title);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("resourceId"))){
            resourceId = getIntent().getStringExtra("resourceId");
        }
        // Null when no Follow was passed, in which case the fragment loads by type instead.
        tag  = getIntent().getParcelableExtra(TAG);

        newsFragment = NewsFragment.newInstance(type,tag,resourceId,0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragContainner, newsFragment,"fragment");
        // Allows the commit even after the activity's state has been saved, at the risk that the
        // add is lost if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The Follow is read back with getParcelableExtra, so it travels as a Parcelable.
     */
    public static void open(Context context, String type, Follow follow, String title, String resourceId){
        Intent intent = new Intent(context,NewsListActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TAG, follow);
        intent.putExtra(TITLE, title);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }
}
