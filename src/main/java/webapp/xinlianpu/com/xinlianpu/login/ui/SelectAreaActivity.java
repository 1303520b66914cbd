/*
 * Shows a searchable, letter-indexed list of phone area codes loaded from the server, and returns
 * the tapped entry to the caller. open starts the screen for a result from either an activity or a
 * fragment. setupToolbar wires the IndexableLayout and adapter around the shared beans list, then
 * getPhoneCode fills that list. Search text goes through the adapter's filter, which reports
 * matches back through onSearchCallBack. onContentClick puts the chosen bean in the result Intent
 * under "SelectAreaBean" and finishes.
 */
package webapp.xinlianpu.com.xinlianpu.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.adapter.SelectAreaAdapter;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;

/**
 *
 *选择地区
 */
public class SelectAreaActivity extends BaseActivity implements SelectAreaAdapter.SelectAreaListener  {
    /**
     * Request code that callers can pass to open; the selection comes back to their
     * onActivityResult under whatever code they passed.
     */
    public static int REQUEST_CODE = 0x01;
    /**
     * Full list shared with the adapter; getPhoneCode refills it in place, and clearing the search
     * restores the display from it, so the reference must stay the same object.
     */
    private List<PhoneCodeBean.ListBean> beans = new ArrayList<>();
    @BindView(R.id.select_area_idl)
    IndexableLayout select_area_idl;
    private SelectAreaAdapter adapter;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;

    /**
     * With a non-null fragment the result goes to that fragment's onActivityResult instead of the
     * activity's, so pass the fragment that needs the selected area.
     */
    public static void open(Activity activity, int code, Fragment fragment){
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        if (fragment == null){
            activity.startActivityForResult(intent,code);
        }else {
            fragment.startActivityForResult(intent,code);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }
    @Override
    protected void setupToolbar() {
        hideLogout = true;
        Utils.initSearchView(searchView);
        select_area_idl.setCompareMode(0);
        select_area_idl.setOverlayStyle_MaterialDesign(Color.parseColor("#282828"));
        adapter = new SelectAreaAdapter(this,beans,this);
        select_area_idl.setLayoutManager(new LinearLayoutManager(this));
        select_area_idl.setAdapter(adapter);
        adapter.setDatas(beans);
        // The query listener is attached only inside the index callback, so search input has no
        // effect until the adapter has finished indexing.
        adapter.setDatas(beans, new IndexableAdapter.IndexCallback<PhoneCodeBean.ListBean>() {
            @Override
            public void onFinished(List<EntityWrapper<PhoneCodeBean.ListBean>> indexItems) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // An empty query puts the full list back; any other text is lowercased and
                        // handed to the adapter's filter, whose matches arrive later in
                        // onSearchCallBack.
                        if (TextUtils.isEmpty(newText)) {
                            adapter.setDatas(beans);
                        } else {
                            adapter.getFilter().filter(newText.toLowerCase());
                        }
                        return false;
                    }
                });
            }
        });
        // Runs after the adapter is attached, so the notifyDataSetChanged in the success handler
        // has a list to refresh.
        getPhoneCode();
    }

    @Override
    protected void setClickListener() {

    }
    private void getPhoneCode(){
        showProgress();
        String language;
        // Only the "en" language type sends "EN"; every other language type sends "CN".
        if (LocalLanguageUtils.getLanguageType(this).equals("en")){
            language="EN";
        }else {
            language = "CN";
        }
        HttpClient.Builder.getZgServer(false).getPhoneCode(language,null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<PhoneCodeBean>() {
            @Override
            public void handleSuccess(ResultObjBean<PhoneCodeBean> bean) {
                dismissProgress();
                // A null result leaves the current list as it is, while progress is dismissed in
                // either case.
                if (bean.getResult()!=null){
                    beans.clear();
                    beans.addAll(bean.getResult().getList());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void handleFail(String error) {
                super.handleFail(error);
                dismissProgress();
            }
        });
    }

    @Override
    public void onContentClick(PhoneCodeBean.ListBean data) {
        Intent intent = new Intent();
        // The bean travels as an Intent extra, so the caller reads it back from the result under
        // the same "SelectAreaBean" key.
        intent.putExtra("SelectAreaBean",data);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onSearchCallBack(List<PhoneCodeBean.ListBean> beans) {
        // Only a non-empty match list replaces the adapter data; a null or empty one just shows
        // the no-result text and leaves the previous rows displayed.
        if (beans!=null ){
            if (beans.size()>0){
                tv_no_result.setVisibility(View.GONE);
                adapter.setDatas(beans);
            }else {
                tv_no_result.setVisibility(View.VISIBLE);
            }
        }else {
            tv_no_result.setVisibility(View.VISIBLE);
        }
    }
}
