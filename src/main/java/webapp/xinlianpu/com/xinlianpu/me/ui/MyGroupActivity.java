/*
 * Lists the companies the user belongs to, showing the main company in a header and the others in
 * a RecyclerView. getAllCompanies loads the full list from the server and splits it. Entries whose
 * getMainResource is "1" go into the shared orgnazations list that OrgnazationAdapter displays,
 * and any other entry becomes mainCompany, which updateHomeInfo shows. The same load runs in
 * initViews, when the activity receives a new intent, and when an EventBus event of type 59
 * arrives. The screen registers with EventBus in initViews and unregisters in onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.OrgnazationAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class MyGroupActivity extends BaseActivity {

    /**
     * With SINGLE_TOP plus CLEAR_TOP, an existing instance is reused and the screens above it are
     * removed. That instance gets onNewIntent instead of a fresh creation, which is why
     * onNewIntent reloads.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,MyGroupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.recyclerGroups)
    RecyclerView recyclerGroups;
    @BindView(R.id.linearHomeCompany)
    LinearLayout linearHome;
    @BindView(R.id.textHomeEnterName)
    TextView textHomeName;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textAuthState)
    ImageView textHomeAuthState;
    @BindView(R.id.textSwitch)
    TextView textSwitchHome;
    @BindView(R.id.main_company_iv)
    ImageView main_company_iv;

    /**
     * Holds only the secondary companies. The adapter is given this list instance, and the code
     * refills it in place and then notifies the adapter.
     */
    private List<Company> orgnazations;
    private OrgnazationAdapter adapter;
    /**
     * Null until a load returns an entry whose mainResource is not "1"; onHomeClick and
     * updateHomeInfo both check for null.
     */
    private Company mainCompany;

    @OnClick(R.id.imageBack)
    void onBackClick(){
        finish();
    }

    @OnClick(R.id.linearHomeCompany)
    void onHomeClick(){
        // Before the first load completes, or when no main company came back, tapping the header
        // shows a toast instead.
        if(mainCompany != null){
            OrgnazationActivity.start(this, mainCompany, false, "inner");
        }
        else {
            ToastUtils.showShort(R.string.main_enterprise_not_set);
        }
    }

    @OnClick(R.id.textSwitch)
    void onHomeEnterpriseChange(){
        CompanyListActivity.startChangeHomeEnterprise(MyGroupActivity.this);
    }

    @OnClick(R.id.imageRight)
    void imageRightClick(){
        readyGo(MyGroupSearchActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getAllCompanies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void setupToolbar() {
        title.setText(R.string.text_my_group);
        title.setTextColor(getResources().getColor(R.color.black));

        imgRight.setImageResource(R.drawable.icon_search_black);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UIUtils.StatusBarLightMode(this);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerGroups.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerGroups.setItemAnimator(new DefaultItemAnimator());
        // The 10dp dimension is converted to pixels and truncated to int before being passed to
        // the divider decoration.
        int dev = (int) getResources().getDimension(R.dimen.dimen_10dp);
        recyclerGroups.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, dev));
        // The list and adapter are created before getAllCompanies runs, so the callback always has
        // them to fill.
        orgnazations = new ArrayList<>();
        adapter = new OrgnazationAdapter(this, orgnazations);
        recyclerGroups.setAdapter(adapter);

        getAllCompanies();
    }

    @Override
    protected void setClickListener() {
    }

    public void getAllCompanies(){
        // The progress shown here is dismissed in both the success and the failure callback.
        showProgress();
        HttpClient.Builder.getZgServer(false)
                .getAllCompanies(SPUtils.share().getString("userId"),null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Company>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Company>> bean) {
                        dismissProgress();
                        List<Company> companies = bean.getResult();
                        // A null result leaves the previous list and header untouched.
                        if(companies != null){
                            // The list is cleared first so that a reload does not duplicate rows.
                            orgnazations.clear();

                            for (int i = 0; i < companies.size(); i++) {
                                String enter = companies.get(i).getMainResource();
                                Company company = companies.get(i);

                                // If several entries are not "1", each one overwrites mainCompany
                                // in turn, so the last such entry in the list is the one shown.
                                if (enter.equals("1")) {
                                    //说明是次要集团
                                    orgnazations.add(company);
                                }else {
                                    mainCompany = company;
                                }
                            }
                            // The header and the list are refreshed only after the whole response
                            // has been split.
                            updateHomeInfo();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    private void updateHomeInfo() {
        if(mainCompany != null) {
            textHomeName.setText(mainCompany.getResourceName());
            String resourceType = mainCompany.getType();
            ImageLoadUitls.loadHeaderImage(main_company_iv, mainCompany.getLogo());
            // The auth-state icon is chosen by OrgnazationAdapter.getResourceId from the attest
            // status and the type.
            int resourceId = OrgnazationAdapter.getResourceId(mainCompany.getAttestStatus(), resourceType);
            textHomeAuthState.setImageResource(resourceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdate(BusEvent event){
        // Only events of type 59 trigger a reload; all other bus events are ignored here.
        if(event.getType() == 59){
            getAllCompanies();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
