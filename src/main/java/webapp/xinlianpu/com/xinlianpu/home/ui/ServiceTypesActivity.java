/*
 * Lets the user pick a service type from a three-column grid loaded from the server. The chosen
 * item goes back to the caller as an activity result. open() starts it for a result, and initViews
 * builds the grid and starts the request. The adapter reports a tap through onServiceClick, which
 * sets RESULT_OK with the model under SERVICE_TYPE and finishes.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.adapter.ServiceTypeAdapter;
import webapp.xinlianpu.com.xinlianpu.home.model.ServiceTypeModel;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class ServiceTypesActivity extends BaseActivity implements ServiceTypeAdapter.ServiceTypeLinstener {

    @BindView(R.id.listTypes)
    RecyclerView recyclerView;
    /**
     * Extra key the caller reads the chosen ServiceTypeModel from in onActivityResult.
     */
    public static final String SERVICE_TYPE = "service_type";
    /**
     * Shared with the adapter, so it is refilled in place.
     */
    private ArrayList<ServiceTypeModel> models;
    private ServiceTypeAdapter adapter;

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_release;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        models = new ArrayList<>();
        adapter = new ServiceTypeAdapter(this, models, this);
        // Three items per row, with a 1-unit divider in gray_EEE.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, 1));

        getServiceTypes();
    }

    private void getServiceTypes() {
        showProgress();
        HttpClient.Builder.getZgServer(false).
                getServiceTypes(HttpUtils.API_COORPERATION + "resourceRelease/enterprise/services/sign", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ServiceTypeModel>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ServiceTypeModel>> bean) {
                        dismissProgress();
                        ArrayList<ServiceTypeModel> result = bean.getResult();
                        // A null or empty result leaves the grid as it is. With the "en" language
                        // the list first goes through LocalLanguageUtils.setServiceTypeModelBean,
                        // before it is copied into models.
                        if (result != null && result.size() > 0) {
                            if(LocalLanguageUtils.getLanguageType(ServiceTypesActivity.this).equals("en")) {
                                LocalLanguageUtils.setServiceTypeModelBean(result);
                            }
                            models.clear();
                            models.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // On failure there is no retry, and the grid stays empty if nothing has loaded
                    // yet.
                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ServiceTypesActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onServiceClick(ServiceTypeModel model) {
        // The launching intent is reused as the result data, so any extras it came with go back
        // along with the chosen model.
        Intent intent = getIntent();
        intent.putExtra(SERVICE_TYPE, model);
        setResult(RESULT_OK, intent);
        finish();
    }
}
