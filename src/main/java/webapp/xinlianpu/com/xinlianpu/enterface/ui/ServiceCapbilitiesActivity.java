/*
 * Lets the user pick service capabilities from a list fetched from the server, and returns the
 * picked child items to the caller. A caller starts it through openServiceCapbilityActivity with
 * the currently selected children and a language type. initViews reads both extras, sets up
 * ServiceAdapter, then calls getServiceTags. When the fetch succeeds, each child whose id matches
 * a passed-in item is marked checked before the list is shown. Tapping the right-hand text gathers
 * the adapter's selections into childServices and hands them back under the same TAGS key with
 * RESULT_OK; the back arrow closes without setting a result.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.ServiceAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.ServiceTagAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class ServiceCapbilitiesActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textRight)
    TextView tvRight;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Backing list shared by reference with serviceAdapter. It is cleared and refilled in place,
     * so the adapter shows the server data after notifyDataSetChanged.
     */
    private ArrayList<ServiceCapbilityBean> serviceCapbilityBeans;
    private ServiceAdapter serviceAdapter;
    private int languageType;
    /**
     * Extra key used both for the selection passed in and for the selection returned in the result
     * Intent.
     */
    public static final String TAGS = "select_tags";
    /**
     * Holds the list read from the launching Intent. onRightClick later overwrites its contents
     * with the final selection and returns this same list object.
     */
    private ArrayList<ServiceCapbilityBean.ChildServiceBean> childServices;//传递的标签进来.


    private Set<Integer> selectsIndex;
    private ArrayList<ServiceCapbilityBean.ChildServiceBean> capbilityTags;
    private ServiceTagAdapter serviceTagAdapter;


    /**
     * The result is whatever serviceAdapter.getAllSelected reports. It fully replaces the incoming
     * contents of childServices before being sent back.
     */
    @OnClick(R.id.textRight)
    void onRightClick() {
        Intent intent = new Intent();
        ArrayList<ServiceCapbilityBean.ChildServiceBean> allSelected = serviceAdapter.getAllSelected();
        childServices.clear();
        childServices.addAll(allSelected);
        intent.putParcelableArrayListExtra(TAGS, childServices);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    @Override
    protected void setClickListener() {
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_services_capbility;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.text_service_capbility);
        // Hides the icon slot and shows the text slot instead, so the toolbar's right side acts as
        // the confirm button wired to onRightClick.
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.complete);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvRight.setTextColor(getResources().getColor(R.color.black));
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        serviceCapbilityBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, ((int) getResources().getDimension(R.dimen.dimen_2dp))));
        // The adapter is built over the still-empty list; getServiceTags refills that list later.
        serviceAdapter = new ServiceAdapter(this, serviceCapbilityBeans);
        recyclerView.setAdapter(serviceAdapter);
        Intent intent = getIntent();
        // Read before the fetch starts, since handleSuccess compares each fetched child against
        // this list.
        childServices = intent.getParcelableArrayListExtra(TAGS);
        // Falls back to MasterEditActivity.TAG_CN when the caller sent no language extra. The
        // adapter gets the value before any data arrives.
        languageType = intent.getIntExtra(MasterEditActivity.LANGUEGE, MasterEditActivity.TAG_CN);
        serviceAdapter.setLanguageType(languageType);
        getServiceTags();
    }

    private void getServiceTags() {
        // The progress indicator is dismissed in both handleSuccess and handleFail.
        showProgress();
        // Requests every capability with an empty argument on an IO thread and delivers the result
        // on the main thread, where the list and adapter may be touched.
        HttpClient.Builder.getZgServer(false).getAllServiceCapbilities("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ServiceCapbilityBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ServiceCapbilityBean>> bean) {
                        dismissProgress();
                        ArrayList<ServiceCapbilityBean> result = bean.getResult();
                        // A null result leaves the current list as it is, but the adapter is still
                        // refreshed below.
                        if (result != null) {
                            serviceCapbilityBeans.clear();
                            serviceCapbilityBeans.addAll(result);
                            for (ServiceCapbilityBean serviceBean : serviceCapbilityBeans) {
                                ArrayList<ServiceCapbilityBean.ChildServiceBean> childService = (ArrayList<ServiceCapbilityBean.ChildServiceBean>) serviceBean.getChildService();
                                for (int i = 0; i < childService.size(); i++) {
                                    ServiceCapbilityBean.ChildServiceBean childBean = childService.get(i);
                                    // Checks this child against every passed-in item: each
                                    // mismatch sets it unchecked, and a match sets it checked and
                                    // stops, so the last write decides. With passed ids a and b,
                                    // child b is set false then true, and child c is set false
                                    // twice. With an empty passed list, the child's check state is
                                    // not touched.
                                    for (ServiceCapbilityBean.ChildServiceBean selectedBean : childServices) {
                                        if (selectedBean.getId().equals(childBean.getId())) {
                                            childBean.setCheck(true);
                                            break;
                                        } else {
                                            childBean.setCheck(false);
                                        }
                                    }
                                }
                            }
                        }
                        serviceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }


    /**
     * Launch helper for callers: it packs the current selection under TAGS and the language under
     * MasterEditActivity.LANGUEGE. The picked list comes back in the caller's onActivityResult for
     * requstCode.
     */
    public static void openServiceCapbilityActivity(Activity activity, int requstCode, ArrayList<ServiceCapbilityBean.ChildServiceBean> selecetedServices, int languageType) {
        Intent intent = new Intent(activity, ServiceCapbilitiesActivity.class);
        intent.putParcelableArrayListExtra(TAGS, selecetedServices);
        intent.putExtra(MasterEditActivity.LANGUEGE, languageType);
        activity.startActivityForResult(intent, requstCode);
    }


}
