/*
 * Hosts a HighQualityServiceFragment that shows services of one demand type under a title chosen
 * by the caller. open() packs the title and demand type as extras. setupToolbar reads them back,
 * sets the title, and adds the fragment to hQuality_container_rl with "0" as its first argument,
 * where the search screen passes "1".
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.fragment.HighQualityServiceFragment;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 服务列表 Activity
 */
public class HighQualityServiceListActivity extends BaseActivity {

    @BindView(R.id.hQuality_title)
    ZQTitleView hQuality_title;

    private String title;
    private String demandType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hquality_service_list;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        Intent intent = getIntent();
        // The "title" and "demandType" keys must match the ones open() writes.
        title = intent.getStringExtra("title");
        demandType = intent.getStringExtra("demandType");

        // With no title, the title bar keeps its layout-defined text.
        if (!TextUtils.isEmpty(title)) {
            hQuality_title.setTitleText(title);
        }

        HighQualityServiceFragment waitFragment = HighQualityServiceFragment.newInstance("0", demandType); //构建要跳转的fragment对象
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); //开启一个事务
        ft.add(R.id.hQuality_container_rl, waitFragment); //事务添加相应的fragment
        ft.show(waitFragment); //显示相应的fragment
        // Committing with state loss allowed avoids an exception if the activity's state has
        // already been saved, at the cost that the transaction may not be restored.
        ft.commitAllowingStateLoss(); //最后异步提交此事务

    }

    @Override
    protected void setClickListener() {

    }

    /**
     * 服务列表 Activity
     *
     * @param context 上下文
     * @param title   标题
     */
    public static void open(Activity context, String title, String demandType) {
        // Starts the screen without expecting a result; demandType is forwarded unchanged to the
        // fragment.
        Intent intent = new Intent(context, HighQualityServiceListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("demandType", demandType);
        context.startActivity(intent);
    }
}
