/*
 * Searches the user's companies by typed text, lists every match with OrgnazationAdapter, and
 * shows an empty-state image when nothing matches. The SearchView listener keeps the content field
 * equal to the current query text. getAllCompanies sends that field as the second argument of the
 * request that MyGroupActivity makes with null. Submitting non-empty text shows progress and runs
 * the request, and an EventBus event of type 59 reruns it with whatever content holds at that
 * moment. The screen is registered with EventBus from initViews until onDestroy.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class MyGroupSearchActivity extends BaseActivity {

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.recyclerGroups)
    RecyclerView recyclerGroups;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.emptyView)
    ImageView emptyView;

    /**
     * Updated on every text change as well as on submit, so a reload triggered by the bus uses the
     * text now in the box, which need not be the last submitted query.
     */
    private String content;
    /**
     * Unlike MyGroupActivity, every returned company goes into this list, main and secondary
     * alike.
     */
    private List<Company> orgnazations;
    private OrgnazationAdapter adapter;

    @OnClick(R.id.imageBack)
    void onBackClick(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group_search;
    }

    @Override
    protected void setupToolbar() {
        title.setText(R.string.text_my_group);
        // The right-hand icon is hidden on this screen.
        imgRight.setVisibility(View.GONE);

        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // the screen's @Subscribe handlers get events only while it is registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UIUtils.StatusBarLightMode(this);
        recyclerGroups.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerGroups.setItemAnimator(new DefaultItemAnimator());
        orgnazations = new ArrayList<>();
        adapter = new OrgnazationAdapter(this, orgnazations);
        recyclerGroups.setAdapter(adapter);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                content = query;
                // An empty submit only shows a toast, and no request is made.
                if(TextUtils.isEmpty(query)) {
                    ToastUtils.showShort(getString(R.string.pls_enter_search_content));
                }
                else {
                    showProgress();
                    getAllCompanies();
                    // Clearing focus after a submit moves focus out of the search field.
                    mSearchView.clearFocus();
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                content = newText;
                // Returning false lets the SearchView perform its default action for text changes.
                return false;
            }
        });
    }

    @Override
    protected void setClickListener() {
    }

    /**
     * Progress is shown by the submit handler, not here, so a reload triggered by the bus runs
     * without a progress indicator, while both callbacks still call dismissProgress.
     */
    public void getAllCompanies(){
        HttpClient.Builder.getZgServer(false)
                .getAllCompanies(SPUtils.share().getString("userId"),content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<Company>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<Company>> bean) {
                        dismissProgress();
                        // A null or empty result hides the list and shows emptyView; the old rows
                        // stay in orgnazations but are not visible.
                        if(bean.getResult() != null && bean.getResult().size() > 0){
                            recyclerGroups.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The list is replaced in place because the adapter was built on this
                            // list instance.
                            orgnazations.clear();
                            orgnazations.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            recyclerGroups.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        // On failure, the list and the empty view keep their previous visibility.
                        dismissProgress();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdate(BusEvent event){
        // Only events of type 59 rerun the search; all other events are ignored.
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
