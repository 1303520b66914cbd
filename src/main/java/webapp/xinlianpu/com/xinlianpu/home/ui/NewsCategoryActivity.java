/*
 * Shows news categories in a two-column grid built from parallel titleList and typeList string
 * lists and an optional resourceId, all read from the launching Intent. Extras that are missing
 * leave the lists empty and resourceId null, and HomeClassificationAdapter receives all three.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.adapter.HomeClassificationAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class NewsCategoryActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private HomeClassificationAdapter adapter;
    private TagFlowLayout home_tag;
    private TagAdapter tagAdapter;
    private List<String> titleList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    private String resourceId=null;


    /**
     * Starts the activity without extras, so both lists stay empty and resourceId stays null.
     */
    public static void openCategoryActivity(Context context) {
        context.startActivity(new Intent(context, NewsCategoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_category;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The extras are copied into the existing field lists. titleList and typeList are read
        // independently, and nothing here checks that their lengths match.
        if (getIntent().getStringArrayListExtra("titleList")!=null){
            titleList.clear();
            titleList.addAll(getIntent().getStringArrayListExtra("titleList"));
        }
        if (getIntent().getStringArrayListExtra("typeList")!=null){
            typeList.clear();
            typeList.addAll(getIntent().getStringArrayListExtra("typeList"));
        }
        // An empty string is treated like a missing extra and leaves resourceId null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("resourceId"))){
            resourceId=getIntent().getStringExtra("resourceId");
        }


        adapter = new HomeClassificationAdapter(this,titleList,typeList,resourceId);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // A 1dp divider, converted to pixels, drawn with the gray_EF color.
        rcv.addItemDecoration(new DeviderDecoration(this, R.color.gray_EF, UIUtils.dip2px(this, 1)));
        rcv.setAdapter(adapter);
    }

    @Override
    protected void setClickListener() {

    }
}
