/*
 * Hosts a HomeFragment in a single container and forwards the resourceId and channelId extras of
 * the launching Intent to it as fragment arguments. The fragment is added once in initViews, and
 * pressing back finishes the activity directly.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 站队主界面
 */
public class MasterHomeActivity extends BaseActivity {
    @BindView(R.id.home_fg_container)
    RelativeLayout home_fg_container;
    private String resourceId;
    private String channelId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_home;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Either extra may be absent; a null is forwarded unchanged into the fragment arguments.
        resourceId = intent.getStringExtra("resourceId");
        //频道id
        channelId = intent.getStringExtra("channelId");
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resourceId", resourceId);
        bundle.putString("channelId", channelId);
        homeFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.home_fg_container, homeFragment);
        transaction.show(homeFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction being lost if the activity is restored from that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //点击退出时候，关闭页面
        finish();
    }
}
