/*
 * Shows a publish form for cooperation requests in one of two modes, chosen by the type integer in
 * the launching intent. Type 999 shows a fixed service form whose tags come from a chosen service
 * type. Any other type builds its form rows at runtime from a server option query and offers a
 * province picker, which is filled from a local table or the server. Picked or captured photos
 * collect as local paths. On publish, checkParams validates the visible form into a shared
 * parameter map and uploads each photo; the upload callbacks call publishCoorperation once the
 * number of uploaded files matches the number of paths. Text rows are edited on a separate screen
 * and written back in onActivityResult by request code, and since map and title are filled by
 * checkParams it must run before publishCoorperation.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.home.model.Province;
import webapp.xinlianpu.com.xinlianpu.home.model.ReleaseItem;
import webapp.xinlianpu.com.xinlianpu.home.model.ServiceTypeModel;
import webapp.xinlianpu.com.xinlianpu.home.presenter.ItemAdapter;
import webapp.xinlianpu.com.xinlianpu.home.presenter.PictureAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.utils.multilanguage.LocalLanguageUtils;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 合作需求发布
 */
public class CoorperReleaseActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner {


    @BindView(R.id.titleView)       ZQTitleView     titleView;
    @BindView(R.id.editTitle)       EditText     editTitle;
    @BindView(R.id.linearTop)       LinearLayout    linearTop;
    @BindView(R.id.linearAll)       LinearLayout    linearAll;
    @BindView(R.id.recyclerPictures)RecyclerView recyclerPics;
    @BindView(R.id.linearNormalPublish)LinearLayout linearNormalBottom;

    //服务合作
    @BindView(R.id.tvServiceType)    TextView    tvServiceType;
    @BindView(R.id.tvServiceTitle)   TextView    tvServiceTitle;
    @BindView(R.id.tvServiceDetail)  TextView    tvServiceDetail;
    @BindView(R.id.flowServiceTags)  TagFlowLayout serviceTags;
    @BindView(R.id.linearService)    LinearLayout   linearService;
    @BindView(R.id.tvServicePublish) TextView       tvServicePublish;
    @BindView(R.id.tvPictureTitle)   TextView       tvPicTitle;
    @BindView(R.id.tvMarksHint)      TextView       tvMarksHint;

    //城市选择
    @BindView(R.id.tvSelectCity)     TextView          tvSelectCity;

    /**
     * Intent extra keys, written by open and read back in initViews.
     */
    public static final String RELEASE_TYPE = "releaseType";
    public static final String RELEASE_NAME = "releaseName";
    /**
     * Request codes that onActivityResult uses to tell the returning screens apart; every result
     * is also handed to the TakePhoto helper before these are checked.
     */
    private static final int    REQUEST_EDIT                 = 10;
    private static final int    REQUEST_EDIT_SERVICE_TITLE   = 11;
    private static final int    REQUEST_EDIT_SERVICE_DETAIL  = 12;
    private static final int    REQUEST_GET_SERVICE_TYPE     = 13;

    /**
     * The detail text view whose editor is open; set just before launching with REQUEST_EDIT so
     * the returned text lands in the row that was tapped.
     */
    private TextView       tvEditCurrent;

    private String name;
    private int type;

    /**
     * Local paths of picked or captured images, shared with the picture adapter; its size is also
     * the number of upload successes awaited before publishing.
     */
    private List<String>  filePaths;
    private PictureAdapter adapter;
    private TakePhoto          takePhoto;
    private InvokeParam        invokeParam;
    private CompressConfig compressConfig;
    private CropOptions    cropOptions;
    private File           avatarFile;
    /**
     * Request parameters, built by checkParams (created on the first call, cleared on later ones)
     * and read by publishCoorperation, which adds the image list.
     */
    private HashMap<String,String>  map;

    /**
     * Dynamic rows in the order they were added: a TagFlowLayout for each choice row and a
     * TextView for each edit row; checkParams numbers the two kinds separately in this order.
     */
    private List<Object> conditionViews;
    private LinearLayout.LayoutParams  params;
    /**
     * Uploaded files collected by onUploadSuccess; cleared before each upload round so counts
     * start from zero.
     */
    private ArrayList<PostFile>        postFiles;
    private String title;
    /**
     * provinces and provinceStrs are kept index-aligned by convertProvinces, so the picker's
     * selected position indexes both.
     */
    private ArrayList<Province> provinces;
    private ArrayList<String> provinceStrs;
    /**
     * Id of the picked province; it stays empty until a selection is made, and an empty value
     * stops publishing in the normal form.
     */
    private String cityId;
    private OptionsPickerView pickerView;
    private String language;
    private ArrayList<ReleaseItem>   serviceReleaseItems;
    private ItemAdapter              serviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coorperation_release;
    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        // One layout params object with a top margin is reused for every dynamic row added to
        // linearAll.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int)getResources().getDimension(R.dimen.dimen_12px);
        language = LocalLanguageUtils.getLanguageType(this);
        //接收数据
        Intent intent = getIntent();
        name = intent.getStringExtra(RELEASE_NAME);
        // A missing type defaults to 0, which takes the dynamic-form branch below.
        type = intent.getIntExtra(RELEASE_TYPE, 0);
        titleView.setTitleText(Utils.checkNotNull(name));
        //图片
        filePaths = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        adapter = new PictureAdapter(this, filePaths, manager);
        // Three-column grid, with the adapter capped at eight pictures.
        adapter.setMaxSize(8);
        recyclerPics.setLayoutManager(manager);
        recyclerPics.setItemAnimator(new DefaultItemAnimator());
        postFiles = new ArrayList<>();
        adapter.setListenner(new PictureAdapter.AddPicListenner() {
            @Override
            public void addPic() {
                //添加图片
                showChooseDialog();
            }

            @Override
            public void deletePic(int position) {
                // position is the adapter position of the removed picture; the full refresh
                // re-binds the remaining items.
                filePaths.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerPics.setAdapter(adapter);

        //服务合作
        if (type == 999){
            linearTop.setVisibility(View.GONE);
            linearAll.setVisibility(View.GONE);
            linearNormalBottom.setVisibility(View.GONE);
            linearService.setVisibility(View.VISIBLE);
            serviceReleaseItems = new ArrayList<>();
            serviceAdapter = new ItemAdapter(serviceReleaseItems,this);
            serviceTags.setAdapter(serviceAdapter);
            serviceTags.setDatas(serviceReleaseItems);
        }
        else {
            conditionViews = new ArrayList<>();
            //选择城市
            initPicker();
            getProvinceList();
            // Rows arrive asynchronously and are appended in sorted key order.
            getDynamicData();
        }
    }

    @OnClick(R.id.tvServiceType)
    void onSelectType(){
        // The chosen type comes back under REQUEST_GET_SERVICE_TYPE.
        ServiceTypesActivity.open(this, REQUEST_GET_SERVICE_TYPE);
    }

    @OnClick(R.id.tvServiceTitle)
    void onTitleFill(){
        // The current text is passed so the editor opens prefilled; the result returns under
        // REQUEST_EDIT_SERVICE_TITLE.
        EditReleaseActivity.open(this,getString(R.string.service_title), tvServiceTitle.getText().toString().trim(), REQUEST_EDIT_SERVICE_TITLE);
    }

    @OnClick(R.id.tvServiceDetail)
    void onServiceDetail(){
        EditReleaseActivity.open(this,getString(R.string.service_detail), tvServiceDetail.getText().toString().trim(), REQUEST_EDIT_SERVICE_DETAIL);
    }

    @OnClick(R.id.tvSelectCity)
    void onSelectCityClick() {
        // pickerView is only built in the dynamic-form mode, so in service mode this tap does
        // nothing.
        if (pickerView != null) {
            pickerView.show();
        }
    }

    @OnClick(R.id.tvServicePublish)
    void onServicePublish() {
        // The service publish button shares checkParams, which branches on type.
        checkParams();
    }

    /**
     * 编辑详情
     */
    private void addEditView(String title, List<ReleaseItem> list){
        // Adds one free-text row: a title label plus a detail view preset with an example hint
        // built from the item names.
        View coorperEditor = getLayoutInflater().inflate(R.layout.layout_coorper_editor, null);
        TextView tvEditTitle = (TextView) coorperEditor.findViewById(R.id.tvEditTitle);
        TextView tvDetail = (TextView) coorperEditor.findViewById(R.id.tvDetail);
        tvEditTitle.setText(title);
        //数据处理
        if (list != null){
            StringBuilder builder = new StringBuilder();
            builder.append("例：");
            for (ReleaseItem info : list){
                String content = info.getDictdataName();
                // The colon is swapped for the list separator and written back into the item
                // itself, so the caller's list changes too.
                content = content.replace(":","、");
                info.setDictdataName(content);
                builder.append(Utils.checkNotNull(content));
            }
            // The last character of the joined text becomes an ellipsis: names "Price:" and
            // "Time:" give the prefix followed by "Price、Time......". With an empty list, the
            // replaced character is the last one of the prefix.
            builder.replace(builder.length() - 1, builder.length(), "......");
            String s1 = builder.toString();
            tvDetail.setText(s1.trim());
            // The tag keeps the original hint even after the shown text is replaced by edited
            // content.
            tvDetail.setTag(s1.trim());
        }
        tvDetail.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Remembered so that onActivityResult writes the edited text back into this row.
                tvEditCurrent = tvDetail;
                String s = tvDetail.getText().toString();
                //跳转编辑详情页面
                EditReleaseActivity.open(CoorperReleaseActivity.this, title, s, REQUEST_EDIT);
            }
        });
        linearAll.addView(coorperEditor, params);
        // Only the detail view is registered, since that is what checkParams reads.
        conditionViews.add(tvDetail);
    }

    /**
     * 添加选择项
     * @param list
     */
    private void addMarkView(String title, List<ReleaseItem> list) {
        // Adds one choice row as a tag layout; the layout keeps its items and its title name,
        // which checkParams uses for the "please select" message.
        View markView = getLayoutInflater().inflate(R.layout.layout_coorper_marks, null);

        TextView tvMarkTitle = (TextView) markView.findViewById(R.id.tvMarkTitle);
        TagFlowLayout flowTags = (TagFlowLayout) markView.findViewById(R.id.flowTags);
        tvMarkTitle.setText(title);
        if (list != null){
            ItemAdapter itemAdapter = new ItemAdapter(list, CoorperReleaseActivity.this);
            flowTags.setAdapter(itemAdapter);
            flowTags.setDatas(list);
            flowTags.setName(title);
        }
        linearAll.addView(markView, params);
        // Registered even when list is null, in which case no adapter or data is set on the
        // layout.
        conditionViews.add(flowTags);
    }

    public static void open(Context context, String name, int type) {
        // Static launcher; name becomes the title bar text and type picks the form mode.
        Intent intent = new Intent(context, CoorperReleaseActivity.class);
        intent.putExtra(RELEASE_NAME, name);
        intent.putExtra(RELEASE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the single image of the result is used.
        String filePath = result.getImage().getPath();
        if (!TextUtils.isEmpty(filePath)) {
            filePaths.add(filePath);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(R.string.text_file_not_exist);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Permission check for a TakePhoto operation; on WAIT the request is kept so that
        // onRequestPermissionsResult can hand it back once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so the pending pick or capture can continue after the
        // answer.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        // Lazy creation: the TakePhoto proxy routes calls through invoke for permission checks,
        // and the compress and crop settings are built in the same step, so cropOptions is null
        // until this first call.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compression is capped at 1024 * 1024 = 1048576.
            compressConfig = new CompressConfig.Builder()
                    .setMaxSize(1024 * 1024).create();
            cropOptions = new CropOptions.Builder()
                    .setAspectX(1).setAspectY(1)//裁剪比例1:1
                    .setWithOwnCrop(true)   //使用自带裁剪工具
                    .create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TakePhoto first so gallery and camera returns reach takeSuccess;
        // the switch then handles the editor and service-type screens.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_EDIT:
                if (resultCode == RESULT_OK){
                    String content = data.getStringExtra("details");
                    // tvEditCurrent was set when the row was tapped.
                    tvEditCurrent.setText(content);
                }
                break;
            //获取标题
            case REQUEST_EDIT_SERVICE_TITLE:
                if (resultCode == RESULT_OK){
                    String content = data.getStringExtra("details");
                    tvServiceTitle.setText(content);
                }
                break;
            case REQUEST_EDIT_SERVICE_DETAIL:
                if (resultCode == RESULT_OK){
                    String content = data.getStringExtra("details");
                    tvServiceDetail.setText(content);
                }
                break;
            case REQUEST_GET_SERVICE_TYPE:
                if (resultCode == RESULT_OK){
                    // The old tags are cleared even when the returned model is null, which leaves
                    // an empty tag list.
                    serviceReleaseItems.clear();
                    ServiceTypeModel typeModel = data.getParcelableExtra("service_type");
                    if (typeModel != null) {
                        String typeName = typeModel.getTypeName();
                        tvServiceType.setText("- " + typeName + " -");
                        // Raw cast so the dictionary list can be added to the item list.
                        ArrayList<ReleaseItem> tbPublishDictList = (ArrayList) typeModel.getTbPublishDictList();
                        if (tbPublishDictList != null) {
                            serviceReleaseItems.addAll(tbPublishDictList);
                        }
                    }
                    // Refreshes the tag layout bound to serviceReleaseItems.
                    serviceAdapter.notifyDataChanged();
                }
                break;
            default:
                break;
        }
    }

    private void showChooseDialog() {
        // Image source dialog; each button dismisses it after its action.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPicture = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCamera = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancel = (TextView) window.findViewById(R.id.selectCancel);
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                dlg.dismiss();
            }
        });
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture file is named after the current time in milliseconds. getTakePhoto()
                // is evaluated before cropOptions is read, so the crop settings exist even on
                // first use.
                avatarFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (avatarFile != null) {
                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(avatarFile), cropOptions);
                } else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * 获取表单数据
     */
    private void getDynamicData(){
        // Fetches the option groups for the current type and turns each group into a form row.
        showProgress();
        String api = HttpUtils.API_COORPERATION + "resourceRelease/queryOption";
        HttpClient.Builder.getZgServer(false)
                .getDynamicViews(api, type)  //合作类型
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<JSONObject>() {
                    @Override
                    public void handleSuccess(ResultObjBean<JSONObject> tResultObjBean) {
                        dismissProgress();
                        try {
                            JSONObject result = tResultObjBean.getResult();
                            if (result == null) return;
                            //转换排序
                            Set<String> keySet = result.keySet();
                            Iterator<String> iterator = keySet.iterator();
                            int size = keySet.size();
                            String[] arr = new String[size];
                            int pos = 0;
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                arr[pos++] = next;
                            }
                            //冒泡排序，第一位代表排序
                            for (int i = 1; i < size; i++) {
                                for (int j = 0; j < size - i; j++) {
                                    String s1 = arr[j];
                                    String s2 = arr[j + 1];
                                    int i1 = Integer.parseInt(s1.substring(0, 1));
                                    int i2 = Integer.parseInt(s2.substring(0, 1));
                                    //从小到大排序
                                    if (i1 > i2) {
                                        String temp = arr[j];
                                        arr[j] = arr[j + 1];
                                        arr[j + 1] = temp;
                                    }
                                }
                            }
                            for (int k = 0; k < size; k++) {
                                String key = arr[k];
                                int star = key.indexOf("*");
                                // The title starts three characters after the star. For a key
                                // "3*--Budget#$#2" the star is at index 1 and the substring from
                                // index 4 is "Budget#$#2", which splits into title "Budget" and
                                // kind "2", an edit row.
                                String string = key.substring(star + 3);
                                String[] split = string.split("\\#\\$\\#");
                                String title = split[0];
                                String type = split[1];
                                JSONArray jsonArray = result.getJSONArray(key);
                                List<ReleaseItem> infoList = JSONArray.parseArray(jsonArray.toString(), ReleaseItem.class);
                                //切换成英文
                                if (language.equals("en")){
                                    title = LocalLanguageUtils.setCooperString(title);
                                    infoList = LocalLanguageUtils.setReleaseItemList(infoList);
                                }
                                //编辑详情
                                int temp = -1;
                                // Kind "1" gives a choice row and "2" an edit row; any other kind
                                // leaves temp at -1 and adds nothing.
                                switch (type){
                                    case "1":
                                        temp = 0;
                                        break;
                                    case "2":
                                        temp = 1;
                                        break;
                                }
                                switch (temp){
                                    //选择项
                                    case 0:
                                        addMarkView(title, infoList);
                                        break;
                                    //编辑项
                                    case 1:
                                        addEditView(title, infoList);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing error stops the loop, and rows already added stay on
                            // screen.
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onUploadSuccess(final PostFile postFile) {
        // Called on the upload thread (see HttpFileUtils): the rest runs on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postFiles.add(postFile);
                // Publishing starts when the count of successes equals the number of picked paths.
                if (postFiles.size() == filePaths.size()) publishCoorperation();
            }
        });
    }

    @Override
    public void onUploadFailed(PostFile postFile) {
        // Called on the upload thread: the screen is told on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                ToastUtils.showShort(R.string.text_commit_failed);
            }
        });
    }

    private void initPicker() {
        // provinces and provinceStrs stay the same list objects for the picker's lifetime; later
        // loads clear and refill them instead of replacing them.
        provinces = new ArrayList<>();
        provinceStrs = new ArrayList<>();
        pickerView = new OptionsPickerBuilder(CoorperReleaseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (provinces.size() <= 0) return;
                Province district = provinces.get(options1);
                cityId = district.getId();
                String cityName = district.getName();
                tvSelectCity.setText("- " + cityName + " -");
            }
        }).build();
        pickerView.setPicker(provinceStrs);
    }

    /**
     * 区县级联城市
     */
    private void getProvinceList(){
        // Reads provinces from the local LitePal table; an empty table falls back to the server,
        // and the server result is cached in the table.
        Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                //オフライン
                List<Province> offLine = LitePal.findAll(Province.class);
                subscriber.onNext(offLine);
            }
        }).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<Province>>() {
              @Override
              public void call(List<Province> offLine) {
                  //オフラインDB
                  if (offLine != null && offLine.size() > 0){
                      provinces.clear();
                      provinces.addAll(offLine);
                      convertProvinces();
                  }
                  else {
                      //オンライン
                      HttpClient.Builder.getZgServer(false)
                              .getProvinceList()
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new MyObjSubscriber<ArrayList<Province>>() {
                                  @Override
                                  public void handleSuccess(ResultObjBean<ArrayList<Province>> data) {
                                      ArrayList<Province> result = data.getResult();
                                      if (result != null && result.size() > 0){
                                          //替换DB得数据
                                          Province all = new Province("147263656608310021", "全国");
                                          provinces.clear();
                                          provinces.add(all);
                                          provinces.addAll(result);
                                          convertProvinces();
                                          //オフラインデータベース
                                          all.save();
                                          LitePal.saveAll(result);
                                      }
                                  }

                                  @Override
                                  public void handleFail(String msg) {
                                      super.handleFail(msg);
                                  }
                              });
                  }
              }
          });
    }

    private void convertProvinces() {
        // Rebuilds the picker labels from provinces in the same order.
        provinceStrs.clear();
        for (int i = 0; i < provinces.size(); i++) {
            String name = provinces.get(i).getName();
            provinceStrs.add(name);
        }
    }

    /**
     * 发布
     */
    private void publishCoorperation(){
        // Joins the uploaded paths with commas into imgs, so two files with paths a and b give
        // "a,b"; with no uploads, imgs is left out.
        int size = postFiles.size();
        if (size > 0 ){
            StringBuilder builder = new StringBuilder();
            for (int k = 0;k < size; k++){
                if (builder.length() > 0) builder.append(",");
                String imgUrl = postFiles.get(k).getPath();
                builder.append(imgUrl);
            }
            String imgUrls = builder.toString();
            // map already exists here because checkParams creates it before any publish path.
            map.put("imgs",imgUrls);
        }
        showProgress();
        String api = HttpUtils.API_COORPERATION + "resourceRelease/save";
        HttpClient.Builder.getZgServer(false)
                .publishCooperation(api, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> data) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.publish_success);
                        String result = data.getResult();
                        // A non-empty result is taken as the new record's id and opens its detail
                        // page with the same type; otherwise the main screen opens. In both cases
                        // this screen closes.
                        if (!TextUtils.isEmpty(result)){
                            String api = HttpUtils.API_COORPERATION + "resourceRelease/byDetail?type="+type+"&id="+result;
                            NewsDetailActivity.start(CoorperReleaseActivity.this, "0", api, CoorperReleaseActivity.this.title, true, true);
                        }
                        else {
                            MainActivity.open(CoorperReleaseActivity.this, false);
                        }
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * 检查参数
     */
    private void checkParams() {
        // map is rebuilt from scratch on each call; every early return below leaves it partly
        // filled and publishes nothing.
        if (map == null){
            map = new HashMap<>();
        }
        else {
            map.clear();
        }
        if (type == 999){
            //详情标题
            title = tvServiceTitle.getText().toString().trim();
            String fill = getString(R.string.fill_pls);
            // The placeholder "please fill in" text counts as empty.
            if (TextUtils.isEmpty(title) || title.equals(fill)){
                ToastUtils.showShort(R.string.input_publish_title);
                return;
            }
            //选项
            Set<Integer> serviceSelectedList = serviceTags.getSelectedList();
            if (serviceSelectedList == null || serviceSelectedList.size() <= 0){
                ToastUtils.showShort(R.string.text_select_marks);
                return;
            }
            StringBuilder builderService = new StringBuilder();
            // Selected positions index into the tag layout's own data list, giving the dictionary
            // ids sent as type1.
            ArrayList<ReleaseItem> infos = (ArrayList<ReleaseItem>) serviceTags.getDatas();
            for (Integer i : serviceSelectedList){
                ReleaseItem info = infos.get(i);
                if (builderService.length() > 0) builderService.append(",");
                String dictdataId = info.getDictId();
                builderService.append(dictdataId);
            }
            map.put("type1",builderService.toString().trim());
            //内容详情
            String serviceDetail = tvServiceDetail.getText().toString().trim();
            if (TextUtils.isEmpty(serviceDetail) || serviceDetail.equals(fill)){
                ToastUtils.showShort(R.string.complete_content);
                return;
            }
            map.put("details1",serviceDetail);
        }
        else {
            //标题
            title = editTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort(R.string.input_publish_title);
                dismissProgress();
                return;
            }
            if (TextUtils.isEmpty(cityId)) {
                ToastUtils.showShort(R.string.text_select_district);
                dismissProgress();
                return;
            }
            List<TagFlowLayout> tagViews = new ArrayList<>();
            List<TextView> textViews = new ArrayList<>();
            // Splits the registered rows by kind while keeping their order; choice rows are tested
            // first.
            for (Object view : conditionViews){
                if (view instanceof TagFlowLayout){
                    tagViews.add((TagFlowLayout) view);
                }
                else if (view instanceof TextView){
                    textViews.add((TextView) view);
                }
            }
            int tagSize = tagViews.size();
            //遍历选择项
            if (tagSize > 0){
                for (int i = 0;i < tagSize; i++){
                    TagFlowLayout layout = tagViews.get(i);
                    List<ReleaseItem> infos = (List<ReleaseItem>) layout.getDatas();
                    Set<Integer> selectedList = layout.getSelectedList();
                    StringBuilder builder = new StringBuilder();
                    if (selectedList.size() <= 0) {
                        ToastUtils.showShort(getString(R.string.select_pls) + layout.getName());
                        return;
                    }
                    for (Integer select : selectedList){
                        if (builder.length() > 0) builder.append(",");
                        ReleaseItem info = infos.get(select);
                        String dictdataId = info.getDictId();
                        builder.append(dictdataId);
                    }
                    // Numbering counts choice rows only, in row order: rows choice, edit, choice
                    // give type1, details1, type2.
                    map.put("type" + (i + 1),builder.toString().trim());
                }
            }
            //编辑项
           int textSize = textViews.size();
            if (textSize > 0){
                // The n-th edit row becomes details n. The preset example hint text, kept in the
                // view's tag, counts as not filled in.
                for (int i = 0; i < textSize; i++) {
                    TextView textView = textViews.get(i);
                    String string = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(string) || string.equals(textView.getTag())) {
                        ToastUtils.showShort(R.string.complete_content);
                        return;
                    }
                    map.put("details" + (i + 1), string);
                }
            }
            // The area is sent only by the normal form.
            map.put("cooperationArea",cityId);
        }
        map.put("title", title);
        // Title and type are sent in both modes.
        map.put("type",""+type);
        // With pictures, publishing waits on the upload callbacks; each existing file is posted,
        // with this activity as the upload listener.
        if (filePaths.size() > 0){
            showProgress();
            postFiles.clear();
            for (String path : filePaths) {
                File file = new File(path);
                if (file.exists()) {
                    HttpFileUtils.getInstance().postFile(file,CoorperReleaseActivity.this);
                }
            }
        }
        else {
            // The service form requires at least one picture; the normal form may publish without
            // any.
            if (type == 999){
                ToastUtils.showShort(R.string.rc_notice_select_one_picture_at_last);
            }else {
                publishCoorperation();
            }
        }
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        // The bottom bar of the normal form publishes it (the service form has its own button).
        linearNormalBottom.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkParams();
            }
        });
    }
}
