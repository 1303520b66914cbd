/*
 * Fetches the list of resource types from the server, shows it in a drag-sortable RecyclerView and
 * stores a user-made order on the device. initViews sets the display language, reads the action
 * extra, connects the adapter and an ItemTouchHelper to the list, and then calls getSourceTypes.
 * If the "isLabelSaved" flag is set and "sourcetypes.json" can be read, the fetched types are
 * re-sorted by their position in that file. The adapter calls back through onTouchAction to start
 * a drag and through setIsDrag to report one. Leaving by the back key or the title back icon calls
 * saveData, which writes the list only when isDrag is true.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceType;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceTypeTotalBean;
import webapp.xinlianpu.com.xinlianpu.home.presenter.SourceTypeAdapter;
import webapp.xinlianpu.com.xinlianpu.http.AssetsUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.MultiLanguageUtil;
import webapp.xinlianpu.com.xinlianpu.widget.ItemTouchCallback;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconBackBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class SourceTypeListActivity extends BaseActivity implements SourceTypeAdapter.OnTouchListener{

    @BindView(R.id.recyclerSources) RecyclerView recycleSource;
    @BindView(R.id.titleView) ZQTitleView titleView;
    @BindView(R.id.emptyView) View emptyView;

    /**
     * Intent extra key that holds ACTION_PUBLISH or ACTION_VIEW; initViews passes the value to
     * adapter.setFrom and falls back to ACTION_PUBLISH when the extra is absent.
     */
    public static final String ACTION="action";
    public static final int ACTION_PUBLISH = 0;
    public static final int ACTION_VIEW = 1;
    public SourceTypeAdapter adapter;
    /**
     * The adapter holds this same list object, so after initViews it is changed only in place
     * (clear, addAll, sort); assigning a new list would leave the adapter showing the old one.
     */
    private List<SourceType> types = new ArrayList<>();
    private ItemTouchHelper helper;
    /**
     * Saved order read back from the local file; an item's index here becomes its order value.
     */
    private List<SourceType> localData = new ArrayList<>();
    /**
     * Either "zh" or "en"; handleSuccess reads it to decide whether English names are applied.
     */
    private String languageType;
    private int action;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_source_list;
    }

    @Override
    protected void setupToolbar() {

    }


    /**
     * Setting 1 forces "en" and setting 2 forces "zh". Setting 0 follows the device locale, and
     * any device language other than Chinese maps to "en", so a French locale "fr" gives "en".
     */
    private void getLanguageType(){
        int type = MultiLanguageUtil.getInstance().getLanguageType();
        switch (type){
            case 0:
                Locale locale;
                // From API 24 the configuration holds a list of locales and the first one is used;
                // older versions only have the single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    locale = getResources().getConfiguration().getLocales().get(0);
                }else {
                    locale = getResources().getConfiguration().locale;
                }
                String language = locale.getLanguage();
                if(language.contains("zh")){
                    languageType = "zh";
                }else if(language.contains("en")){
                    languageType = "en";
                }else{
                    languageType = "en";
                }
                break;
            case 1:
                languageType = "en";
                break;
            case 2:
                languageType = "zh";
                break;
        }
    }

    @Override
    protected void setClickListener() {
        titleView.setOnIconBackBtnClickListener(new OnIconBackBtnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves before finishing so that a reorder made on this screen is kept when the
                // back icon is used.
                saveData();
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // Must run before getSourceTypes, because the success callback compares languageType.
        getLanguageType();

        action = getIntent().getIntExtra(ACTION,ACTION_PUBLISH);
        types = new ArrayList<>();

        adapter = new SourceTypeAdapter(this,types);
        adapter.setTouchListenner(this);
        adapter.setFrom(action);
        recycleSource.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycleSource.setItemAnimator(new DefaultItemAnimator());
        recycleSource.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_1dp)));
        recycleSource.setAdapter(adapter);
        // The callback wraps the adapter; drags start by hand through onTouchAction instead of the
        // helper's own gesture.
        helper = new ItemTouchHelper(new ItemTouchCallback(this.adapter));
        helper.attachToRecyclerView(recycleSource);
        getSourceTypes();

    }



    private void getSourceTypes(){
        showProgress();
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callbacks can update views directly.
        HttpClient.Builder.getZgServer(false).getSourceTypes(HttpUtils.API_COORPERATION + "resourceRelease/type/list","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<SourceType>>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<SourceType>> resultBean) {
                        ArrayList<SourceType> lst = resultBean.getResult();
                        // A null or empty result leaves the current list unchanged; only the
                        // empty-view check below still runs.
                        if (lst != null && lst.size() > 0){
                            types.clear();
                            types.addAll(lst);
                            // saveData sets this flag after it writes the file, so a saved order
                            // exists only after a drag.
                            boolean isSaved = SPUtils.share().getBoolean("isLabelSaved",false);
                            if(isSaved){
                                String labelJson = AssetsUtils.getStringFileFromData(SourceTypeListActivity.this, "sourcetypes.json");
                                // The file text may be empty or the literal "null"; in either case
                                // the server order is kept.
                                if(!labelJson.equals("null") && !TextUtils.isEmpty(labelJson)){
                                    SourceTypeTotalBean typeTotal = new Gson().fromJson(labelJson, SourceTypeTotalBean.class);
                                    localData.clear();
                                    localData = typeTotal.getTypes();
                                    if(localData != null && localData.size() > 0){
                                        // apply the locally saved order to the fetched types
                                        for (SourceType type : types){
                                            // Each fetched type whose id matches a saved entry
                                            // gets that entry's index as its order. For example,
                                            // saved ids [7,3,5] and fetched [3,5,7] get orders 1,
                                            // 2 and 0, and sorting gives [7,3,5].
                                            for (int i=0;i<localData.size();i++){
                                                if(type.getId() == localData.get(i).getId()){
                                                    type.setOrder(i);
                                                }
                                            }
                                        }

                                        // Collections.sort is stable, so types with equal order
                                        // values keep their fetched sequence.
                                        Collections.sort(types, new Comparator<SourceType>() {
                                            @Override
                                            public int compare(SourceType sourceType1, SourceType sourceType2) {
                                                return sourceType1.getOrder().compareTo(sourceType2.getOrder());
                                            }
                                        });
                                    }
                                }
                            }

                            // English names are applied to the list before the adapter is
                            // notified, so the first redraw already shows them.
                            if(languageType.equals("en")){
                                LocalLanguageUtils.setTypeList(types);
                            }
                            adapter.notifyDataSetChanged();
                            SourceTypeTotalBean typeTotal = new SourceTypeTotalBean();
                            typeTotal.setTypes(types);
                        }

                        if(types.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }

                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String errorMsg) {
                        super.handleFail(errorMsg);
                        dismissProgress();
                        if(types.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }




    /**
     * Static entry point; action should be ACTION_PUBLISH or ACTION_VIEW.
     */
    public static void openSourceTypes(Context context,int action){
        Intent intent = new Intent(context, SourceTypeListActivity.class);
        intent.putExtra(ACTION,action);
        context.startActivity(intent);
    }


    @Override
    public void onTouchAction(View view) {
        // Turns the touched item view into its ViewHolder so the helper can start dragging that
        // row.
        helper.startDrag(recycleSource.getChildViewHolder(view));
    }


    /**
     * False until the adapter reports a drag; saveData writes nothing while it is false.
     */
    private boolean isDrag;
    @Override
    public void setIsDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    @Override
    public void onBackPressed() {
        // Saves before super.onBackPressed, which finishes the activity.
        saveData();
        super.onBackPressed();
    }

    /**
     * Converts the adapter's current order to JSON, writes it to "sourcetypes.json" in app data
     * and then sets "isLabelSaved". If no drag happened, any earlier saved file stays as it was.
     */
    private void saveData() {
        if(adapter != null){
            if(isDrag){
                SourceTypeTotalBean typeTotal = new SourceTypeTotalBean();
                typeTotal.setTypes(adapter.getTypes());
                AssetsUtils.writeFileToData(this,"sourcetypes.json",new Gson().toJson(typeTotal));
                SPUtils.share().put("isLabelSaved",true);

            }
        }

    }
}
