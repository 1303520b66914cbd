/*
 * Edits an expert's profile page in one of two languages and submits it. The screen asks the
 * presenter for the profile, and onLoadInfo copies the result into the text fields, the
 * description web view and six in-memory lists that back the adapters. Tags, projects, records,
 * pictures and the HTML description are edited on other screens and merged back in
 * onActivityResult. Pictures come from TakePhoto. Saving runs commitDetails(true), then
 * checkUpload, which uploads local files on background threads, then onUploadSuccess, then
 * commitDetails(false), which serializes the lists to JSON or comma-joined strings and passes them
 * to presenter.saveMastersInfo. avatarBuilder, enterprisePics and enterprisePicRemote carry the
 * upload state between these steps.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.ProgramAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.ServiceTagAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.SimpleSwipAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterProject;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MasterEditPresenter;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.UploadPicThread;
import webapp.xinlianpu.com.xinlianpu.home.model.MasterDetailData;
import webapp.xinlianpu.com.xinlianpu.home.presenter.PictureAdapter;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.entity.MasterCommitInfo;
import webapp.xinlianpu.com.xinlianpu.me.ui.AddRecordActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.MasterProjectEditActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublishNewsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.FlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;

/**
 * Acts as the TakePhoto result listener, the TakePhoto permission hook and the upload listener, so
 * picture picking, permission retries and upload outcomes all call back into this activity.
 */
public class MasterEditActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, FileUploadListenner {
    /**
     * Request codes passed to the screens opened below and matched in onActivityResult; they must
     * not clash with the codes TakePhoto uses, because every result goes to TakePhoto first.
     */
    public static final int REQUST_SELECT_SERVICES = 10;
    public static final int REQUST_ADD_PROGRAM = 11;
    public static final int REQUST_ADD_AWARD = 12;
    public static final int REQUST_ADD_EXPERIENCE = 13;
    public static final int REQUST_ADD_WORK = 14;

    /**
     * Compared with launguegeType to choose which set of language fields is shown and submitted;
     * any other value fills and submits neither set.
     */
    public static int TAG_CN = 1;
    public static int TAG_EN = 2;
    /**
     * Intent extra key read in initViews; when it is missing the value defaults to 1, which equals
     * TAG_CN.
     */
    public static String LANGUEGE = "launguege";
    /**
     * Picture targets; takeSuccess and onUploadSuccess act only on TYPE_AVATAR and
     * TYPE_COORPER_ENTERPRISES.
     */
    public static final int TYPE_AVATAR = 0;
    public static final int TYPE_LOGO = 1;
    public static final int TYPE_COORPER_PROCCESS = 2;
    public static final int TYPE_COORPER_ENTERPRISES = 3;

    @BindView(R.id.imgAvatar)
    EaseImageView avatar;
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.textRight)
    TextView tvRight;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.editNameEn)
    EditText editNameEn;
    @BindView(R.id.editCountry)
    EditText editCountry;
    @BindView(R.id.editCity)
    EditText editCity;
    @BindView(R.id.editDomaination)
    EditText editDomain;
    @BindView(R.id.editCompanyPosition)
    EditText editCompanyPosition;
    @BindView(R.id.tvNameCN)
    TextView tvNameCn;
    @BindView(R.id.tvCallName)
    TextView tvCallName;
    @BindView(R.id.tvIndustryCategory)
    TextView tvIndustryCategory;
    @BindView(R.id.recyclerCoorperEnterprises)
    RecyclerView recyclerCoorperEnterprises;
    @BindView(R.id.flowCapbilities)
    TagFlowLayout tagCapbilities;
    /**
     * Service tags that back capbilityAdapter; commitDetails refuses to save while this list is
     * empty.
     */
    private ArrayList<ServiceCapbilityBean.ChildServiceBean> marks;
    private ServiceTagAdapter capbilityAdapter;
    private PictureAdapter enterpriseAdapter;

    @BindView(R.id.recyclerMasterPrograms)
    RecyclerView recyclerPrograms;
    @BindView(R.id.listTeachExperience)
    AutoListView listTeachExperience;
    @BindView(R.id.listAwards)
    AutoListView listAwards;
    @BindView(R.id.listProductions)
    AutoListView listProductions;
    private ProgramAdapter programAdapter;
    private List<MasterProject> projects;
    private SimpleSwipAdapter awardAdapter;
    private SimpleSwipAdapter teachAdapter;
    private SimpleSwipAdapter productAdapter;

    private List<String> awards;
    private List<String> teachExperiences;
    private List<String> masterProducts;
    /**
     * Remote URLs of cooperating-enterprise pictures, gathered during a save; the final commit
     * starts once its size equals enterprisePics.size().
     */
    private List<String> enterprisePicRemote;


    /**
     * Holds either a local file path (after picking an avatar) or a full remote URL (after loading
     * or uploading); checkUpload uploads it only when it does not start with "http".
     */
    private StringBuilder avatarBuilder;
    /**
     * Description HTML body without the header and footer wrappers that are added only for
     * display.
     */
    private StringBuilder webData;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    /**
     * Kept when the permission check returns WAIT, so the pending TakePhoto call can resume in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * picType routes the next picked image; currentTag routes the next upload result and is set by
     * uploadPics just before each upload thread starts.
     */
    private int picType;
    private int currentTag;
    private int launguegeType;
    private MasterEditPresenter presenter;
    private List<String> enterprisePics;
    /**
     * Set by onLoadInfo; commitDetails(false) reads the profile id from it, so the profile must be
     * loaded before a save can finish.
     */
    private MasterDetailData masterData;
    @OnClick(R.id.imageBack)
    void onBackClick(){
        finish();
    }

    @OnClick(R.id.vProgramAdd)
    void onPreviewClick(){

    }

    /**
     * Sets picType first so the picked image is taken as the avatar in takeSuccess.
     */
    @OnClick(R.id.vCategoryAdd)
    void onAvatarClick(){
        picType = TYPE_AVATAR;
        showChooseDialog();
    }

    @OnClick(R.id.vWebContent)
    void onWebcontentEdit(){
        // Passes webData as it stands; the web view touch handler instead maps an empty or "null"
        // description to "".
        PublishNewsActivity.open(this, "2",null,webData.toString());
    }

    @OnClick(R.id.vChangeCap)
    void onSelectIndustryCapbility(){
        // Passes the current tags so the selection screen can start from them; its result replaces
        // the whole list under REQUST_SELECT_SERVICES.
        ServiceCapbilitiesActivity.openServiceCapbilityActivity(this,REQUST_SELECT_SERVICES,marks,launguegeType);
    }

    @OnClick(R.id.vClearMarks)
    void onClearMarksClick(){
        // TagFlowLayout adapters refresh through notifyDataChanged rather than the
        // RecyclerView-style notifyDataSetChanged.
        marks.clear();
        capbilityAdapter.notifyDataChanged();
    }

    @OnClick(R.id.vAddAwards)
    void onAddAward(){
        // The last argument (1, 2 or 3) tells the record screen which kind of entry to collect;
        // each kind returns a "record" string list under its own request code.
        AddRecordActivity.openAddRecordActivity(this, REQUST_ADD_AWARD,1);
    }
    @OnClick(R.id.vAddteachExperience)
    void onAddExperience(){
        AddRecordActivity.openAddRecordActivity(this, REQUST_ADD_EXPERIENCE,2);
    }
    @OnClick(R.id.vAddMasterWork)
    void onAddWork(){
        AddRecordActivity.openAddRecordActivity(this, REQUST_ADD_WORK,3);
    }

    @OnClick(R.id.vSaveDetails)
    void onSaveClick(){
        // The progress indicator stays up until validation fails, an upload fails, or the save
        // finishes; commitDetails(true) only validates and then starts the upload stage.
        showProgress();
        commitDetails(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_edit;
    }


    @Override
    protected void setClickListener() {
        // Uses programAdapter and enterpriseAdapter, which initViews creates, so these listeners
        // can only be attached after initViews has run.
        programAdapter.setListenner(new ProgramAdapter.AddPicListenner() {
            @Override
            public void addPic() {
                // The new project comes back in onActivityResult as the "project" parcelable under
                // REQUST_ADD_PROGRAM.
                MasterProjectEditActivity.startEditMasterProject(REQUST_ADD_PROGRAM,MasterEditActivity.this);
            }

            @Override
            public void deletePic(int position) {
                projects.remove(position);
                programAdapter.notifyDataSetChanged();
            }
        });
        enterpriseAdapter.setListenner(new PictureAdapter.AddPicListenner(){
            @Override
            public void addPic() {
                // Routes the next picked image into the enterprise picture list rather than the
                // avatar.
                picType = TYPE_COORPER_ENTERPRISES;
                showChooseDialog();
            }

            @Override
            public void deletePic(int position) {
                enterprisePics.remove(position);
                enterpriseAdapter.notifyDataSetChanged();
            }
        });
        tagCapbilities.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on any tag removes it; the adapter is created with setShowDelete(true), so
                // each tag shows that it can be removed.
                marks.remove(position);
                capbilityAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto needs these lifecycle calls to restore a capture that is in progress if the
        // activity is recreated; calling getTakePhoto here also builds cropOptions before any
        // dialog can use them.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this,R.color.gray_EF);
        presenter = new MasterEditPresenter(this);
        // The language chosen here also picks the tag language and which language set onLoadInfo
        // and commitDetails use.
        launguegeType = getIntent().getIntExtra(LANGUEGE,1);
        tvTitle.setText(R.string.text_expert_homepage);
        imgRight.setVisibility(View.GONE);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));

        avatarBuilder = new StringBuilder();
        enterprisePics = new ArrayList<>();
        enterprisePicRemote = new ArrayList<>();

        // Enterprise pictures are laid out three per row and capped at 50 by the adapter; projects
        // further down use two per row and a cap of 9.
        GridLayoutManager enterpriseManager = new GridLayoutManager(this,3);
        enterpriseAdapter = new PictureAdapter(this,enterprisePics,enterpriseManager);
        enterpriseAdapter.setMaxSize(50);
        recyclerCoorperEnterprises.setLayoutManager(enterpriseManager);
        recyclerCoorperEnterprises.setItemAnimator(new DefaultItemAnimator());
        recyclerCoorperEnterprises.setAdapter(enterpriseAdapter);

        webData = new StringBuilder();

        marks = new ArrayList<>();
        capbilityAdapter = new ServiceTagAdapter(marks,this);
        capbilityAdapter.setLanguage(launguegeType);
        capbilityAdapter.setShowDelete(true);
        tagCapbilities.setAdapter(capbilityAdapter);

        projects = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerPrograms.setLayoutManager(gridLayoutManager);
        recyclerPrograms.setItemAnimator(new DefaultItemAnimator());
        programAdapter = new ProgramAdapter(this, projects,gridLayoutManager);
        programAdapter.setMaxSize(9);
        recyclerPrograms.setAdapter(programAdapter);

        awards = new ArrayList<>();
        awardAdapter = new SimpleSwipAdapter(this,awards);
        listAwards.setAdapter(awardAdapter);

        teachExperiences = new ArrayList<>();
        teachAdapter = new SimpleSwipAdapter(this,teachExperiences);
        listTeachExperience.setAdapter(teachAdapter);

        masterProducts = new ArrayList<>();
        productAdapter = new SimpleSwipAdapter(this,masterProducts);
        listProductions.setAdapter(productAdapter);

        awardAdapter.setLinstener(new SimpleSwipAdapter.DeleteAction() {
            @Override
            public void onDelete(int position) {
                awards.remove(position);
                awardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(int position) {
                showDialog(position,awards,awardAdapter);
            }
        });
        teachAdapter.setLinstener(new SimpleSwipAdapter.DeleteAction() {
            @Override
            public void onDelete(int position) {
                teachExperiences.remove(position);
                teachAdapter.notifyDataSetChanged();
            }
            @Override
            public void onEdit(int position) {
                showDialog(position,teachExperiences,teachAdapter);
            }
        });
        productAdapter.setLinstener(new SimpleSwipAdapter.DeleteAction() {
            @Override
            public void onDelete(int position) {
                masterProducts.remove(position);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(int position) {
                showDialog(position,masterProducts,productAdapter);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        // Requests the profile for the chosen language; onLoadInfo is the method that writes such
        // data into the form and lists.
        presenter.getMasterInfo(launguegeType,null);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up the description editor opens with the current HTML, with an empty
                // or "null" body mapped to "".
                if (event.getAction()==MotionEvent.ACTION_UP){
                    String content = webData.toString();
                    PublishNewsActivity.open(MasterEditActivity.this, "2",null,TextUtils.isEmpty(content)|| content.equals("null") ? "" : content);
                }
                // Returning true consumes every touch, so the web view never scrolls or follows
                // links; it acts only as a tap target.
                return true;
            }
        });
    }

    public static void openMasterEdit(Context context,int launguege){
        Intent intent = new Intent(context,MasterEditActivity.class);
        intent.putExtra(LANGUEGE,launguege);
        context.startActivity(intent);
    }

    /**
     * Shows a three-button sheet. Camera capture writes to a new timestamp-named .jpg and is
     * cropped square with cropOptions. Gallery picks are not cropped. Both results reach
     * takeSuccess, which uses picType to choose the target.
     */
    private void showChooseDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(), so the views below are looked up
        // from that window.
        window.setContentView(R.layout.dialog_choose_imagesource);

        TextView takeImage = (TextView)window.findViewById(R.id.selectPicture);
        TextView takePhoto = (TextView)window.findViewById(R.id.selectCamera);
        TextView cancel = (TextView)window.findViewById(R.id.selectCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                // FileUtils.createFile can return null; the dialog then closes with a toast and no
                // capture starts.
                if(file != null){
                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file),cropOptions);
                }else {
                    ToastUtils.showShort(R.string.tempfile_create_failed);
                }
                dialog.dismiss();
            }
        });
        takeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto(){
        // Built lazily. Binding through TakePhotoInvocationHandler sends each TakePhoto call
        // through invoke() for a permission check first. Images are compressed to a maximum size
        // of 1024*1024 = 1,048,576 and cropped 1:1 with the library's own crop screen.
        if (takePhoto == null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            compressConfig = new CompressConfig.Builder().setMaxSize(1024*1024).create();
            cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            takePhoto.onEnableCompress(compressConfig,false);
        }
        return takePhoto;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TakePhoto first so it can finish its own capture, gallery and crop
        // requests; the switch below then handles this screen's codes.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case REQUST_ADD_PROGRAM:
                // A cancelled result leaves the project list unchanged; return and break have the
                // same effect here.
                if (resultCode != RESULT_OK)
                    return;
                MasterProject masterProject = data.getParcelableExtra("project");
                projects.add(masterProject);
                programAdapter.notifyDataSetChanged();
                break;
            case REQUST_SELECT_SERVICES:
                if (resultCode == RESULT_OK){
                    ArrayList<ServiceCapbilityBean.ChildServiceBean> tags = data.getParcelableArrayListExtra("select_tags");
                    // A missing tag list keeps the current tags; an empty list that is present
                    // clears them.
                    if(tags != null){
                        marks.clear();
                        marks.addAll(tags);
                        capbilityAdapter.notifyDataChanged();
                    }
                }
                break;
            case REQUST_ADD_AWARD:
                if (resultCode != RESULT_OK)
                    return;
                ArrayList<String> awardNames = data.getStringArrayListExtra("record");
                // An empty record list adds nothing and skips the refresh; the same rule holds for
                // experiences and works below.
                if (awardNames.size() != 0){
                    awards.addAll(awardNames);
                    awardAdapter.notifyDataSetChanged();
                }
                break;
            case REQUST_ADD_EXPERIENCE:
                if (resultCode != RESULT_OK)
                    return;
                ArrayList<String> teachNames = data.getStringArrayListExtra("record");
                if (teachNames.size() != 0){
                    teachExperiences.addAll(teachNames);
                    teachAdapter.notifyDataSetChanged();
                }
                break;
            case REQUST_ADD_WORK:
                if (resultCode != RESULT_OK)
                    return;
                ArrayList<String> workNames = data.getStringArrayListExtra("record");
                if (workNames.size() != 0){
                    masterProducts.addAll(workNames);
                    productAdapter.notifyDataSetChanged();
                }
                break;
            case 107:
                // Only result code 37 under request 107 replaces the description. A null or "null"
                // body becomes "", and the stored body is kept apart from the header and footer
                // strings that wrap it for display.
                if (resultCode == 37){
                    webData.setLength(0);
                    String header = getString(R.string.text_master_desc_html_pre);
                    String footer = getString(R.string.text_master_desc_html_suffix);
                    String html = data.getStringExtra("html");
                    webData.append(TextUtils.isEmpty(html) || html.equals("null") ? "" : html);
                    webView.loadDataWithBaseURL(null, header + webData.toString() + footer, "text/html", "utf-8", null);
                }
                break;
        }
    }
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        if (!TextUtils.isEmpty(path)) {
            switch (picType) {
                case TYPE_AVATAR:
                    avatarBuilder.setLength(0);
                    avatarBuilder.append(path);
                    ImageLoadUitls.loadLocalImage(avatar, path);
                    break;
                case TYPE_COORPER_ENTERPRISES:
                    // Guards against a null list, although initViews already creates it.
                    if (enterprisePics == null)
                        enterprisePics = new ArrayList<>();
                    enterprisePics.add(path);
                    enterpriseAdapter.notifyDataSetChanged();
                    break;
            }
        }else {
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
        // READY or NOT_NEED lets TakePhoto go on at once. WAIT means the system permission prompt
        // is showing, so the call is kept for onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the TakePhoto call kept in invoke(), depending on the permission
        // answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onUploadSuccess(PostFile file) {
        // Uses currentTag, which is the tag of the most recent uploadPics call. The avatar branch
        // swaps the local path for the returned src and runs checkUpload again, which moves on to
        // enterprise pictures only if that src starts with "http".
        switch (currentTag){
            case TYPE_AVATAR:
                avatarBuilder.setLength(0);
                avatarBuilder.append(file.getSrc());
                checkUpload();
                break;
            case TYPE_COORPER_ENTERPRISES:
                // Uploads call back on their own threads, at once: one adds and counts at a time.
                synchronized (enterprisePicRemote) {
                    enterprisePicRemote.add(file.getSrc());
                    if (enterprisePicRemote.size() == enterprisePics.size()){
                      commitDetails(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onUploadFailed(PostFile file) {
        // Any single failed upload stops the save with a toast; enterprisePicRemote keeps what it
        // has until the next checkUpload clears it.
        dismissProgress();
        ToastUtils.showShort(R.string.text_commit_failed);
    }
    public void onLoadInfo(MasterDetailData data){
        // Rebuilds every list from scratch, so data that is loaded again replaces local edits
        // rather than merging with them.
        this.masterData = data;
        MasterDetailData.MasterInfoBean info = data.getMasterInfo();
        MasterDetailData.IndustryMsgBean industryMsg = data.getIndustryMsg();
        List<MasterDetailData.MasterCorperPicBean> enterprisePics = data.getMasterCorperPic();
        List<MasterProject> programs = data.getMasterProjectList();
        List<MasterDetailData.ServicesBean> services = data.getServices();
        marks.clear();
        if (services != null && services.size() > 0){
            for (int i = 0; i < services.size(); i++) {
                MasterDetailData.ServicesBean servicesBean =  services.get(i);
                // Each loaded service becomes a ChildServiceBean with id and both names, the same
                // type the selection screen returns, so later saves read one id field either way.
                ServiceCapbilityBean.ChildServiceBean service = new ServiceCapbilityBean.ChildServiceBean();
                service.setId(servicesBean.getServiceId());
                service.setName(servicesBean.getServiceName());
                service.setNameEn(servicesBean.getServiceNameEn());
                marks.add(service);
            }
        }
        capbilityAdapter.notifyDataChanged();
        tvNameCn.setText(Utils.checkNotNull(info.getNameCn()));
        editNameEn.setText(Utils.checkNotNull(info.getNameEn()));
        String home = data.getPrefixUrl();
        // The server prefix is prepended to every relative path below (portrait and enterprise
        // pictures) and given to programAdapter for project images.
        programAdapter.setPrefixUrl(home);
        ImageLoadUitls.loadHeaderImage(avatar,home+info.getPortraitUrl());
        // avatarBuilder now holds a full URL that begins with the prefix, so a save without a new
        // avatar can skip the avatar upload when that prefix starts with "http".
        avatarBuilder.append(home+info.getPortraitUrl());

        String header = getString(R.string.text_master_desc_html_pre);
        String footer = getString(R.string.text_master_desc_html_suffix);
        webData.setLength(0);
        if (launguegeType == TAG_CN){
            tvIndustryCategory.setText(Utils.checkNotNull(industryMsg.getName()));
            // Titles arrive with "<br>" tags, which are stripped for the plain TextView.
            tvCallName.setText(Utils.checkNotNull(info.getMasterTitle()).replaceAll("<br>",""));
            editCountry.setText(Utils.checkNotNull(info.getNationalityCn()));
            editCity.setText(Utils.checkNotNull(info.getCityCn()));
            editDomain.setText(Utils.checkNotNull(info.getFieldCn()));
            editCompanyPosition.setText(Utils.checkNotNull(info.getCompanyAndPositionCn()));
            webData.append(Utils.checkNotNull(info.getDescription()));
        }else if (launguegeType == TAG_EN){
            tvIndustryCategory.setText(Utils.checkNotNull(industryMsg.getNameEn()));
            tvCallName.setText(Utils.checkNotNull(info.getMasterEnTitle()).replaceAll("<br>",""));
            editCountry.setText(Utils.checkNotNull(info.getNationalityEn()));
            editCity.setText(Utils.checkNotNull(info.getCityEn()));
            editDomain.setText(Utils.checkNotNull(info.getFieldEn()));
            editCompanyPosition.setText(Utils.checkNotNull(info.getCompanyAndPositionEn()));
            webData.append(Utils.checkNotNull(info.getDescriptionEn()));
        }
        // A description stored as the literal "null" is shown as empty; webData itself keeps the
        // value it was given.
        webView.loadDataWithBaseURL(null,header+ (webData.toString().equals("null") ? "" : webData.toString())+footer, "text/html", "uft-8", null);
        // this.enterprisePics is the field; the local variable of the same name holds the server
        // beans, each of which becomes prefix + bean URL.
        this.enterprisePics.clear();
        if (enterprisePics != null && enterprisePics.size() >0){
            for (int i = 0; i <enterprisePics.size() ; i++) {
                MasterDetailData.MasterCorperPicBean corperPicBean = enterprisePics.get(i);
                this.enterprisePics.add(home + corperPicBean.getUrl());
            }
        }
        enterpriseAdapter.notifyDataSetChanged();
        projects.clear();
        if (programs != null && programs.size()>0){
            projects.addAll(programs);
            programAdapter.notifyDataSetChanged();
        }

        awards.clear();
        // Here the local awards shadows the field, so this.awards is the adapter's list; the other
        // local lists below have their own names.
        ArrayList<String> awards = (ArrayList<String>) data.getAwardArr();
        if (awards != null && awards.size() > 0){
            this.awards.addAll(awards);
            awardAdapter.notifyDataSetChanged();
        }
        teachExperiences.clear();
        ArrayList<String> teachExperience = (ArrayList<String>) data.getTeachingExperience();
        if (teachExperience != null && teachExperience.size() > 0){
            teachExperiences.addAll(teachExperience);
            teachAdapter.notifyDataSetChanged();
        }
        masterProducts.clear();
        ArrayList<String> works = (ArrayList<String>) data.getWorks();
        if (works != null && works.size() > 0){
            masterProducts.addAll(works);
            productAdapter.notifyDataSetChanged();
        }
    }

    private void uploadPics(String url,int currentTag) {
        // currentTag is a single field, so while several uploads are running it names only the
        // last type started; enterprise pictures all share one tag.
        this.currentTag = currentTag;
        // Passes this activity as the upload listener whose onUploadSuccess or onUploadFailed
        // receives the outcome.
        UploadPicThread thread = new UploadPicThread(url,this);
        thread.start();
    }

    /**
     * Runs in three stages. A local avatar is uploaded first and the method returns; its success
     * callback calls this method again. Each local enterprise picture is then uploaded, and remote
     * ones are counted directly. With no enterprise pictures the commit starts at once.
     */
    private void checkUpload(){
        if (! avatarBuilder.toString().startsWith("http")){
            uploadPics(avatarBuilder.toString(),TYPE_AVATAR);
            return;
        }else if (enterprisePics.size()>0){
            // Cleared so each save attempt counts only its own results, for example after an
            // earlier failed upload.
            enterprisePicRemote.clear();
            for (String picUrl : enterprisePics){
               if (!picUrl.startsWith("http")){
                   uploadPics(picUrl,TYPE_COORPER_ENTERPRISES);
               }else {
                   synchronized (enterprisePicRemote) {   // uploads started above may call back meanwhile
                       enterprisePicRemote.add(picUrl);
                       // Whichever path adds the last URL starts the commit. For example, with
                       // three pictures of which one is local, the loop reaches 2 and the upload
                       // callback reaches 3. Because results are added as they finish, the
                       // submitted order can differ from the on-screen order.
                       if (enterprisePicRemote.size() == enterprisePics.size()) {
                           commitDetails(false);
                           return;
                       }
                   }
               }
            }
        }else {
            commitDetails(false);
        }
    }

    /**
     * notUpload true means validate and then start uploads; false means the uploads are done and
     * the payload is built and sent. Each check stops with a toast and hides the progress: empty
     * English name, empty description, or no tags.
     */
    private void commitDetails(boolean notUpload){
        String nameEn = editNameEn.getText().toString().trim();
        if (TextUtils.isEmpty(nameEn)){
            dismissProgress();
            ToastUtils.showShort(R.string.input_en_name);
            return;
        }
        if (TextUtils.isEmpty(webData.toString())){
            dismissProgress();
            ToastUtils.showShort(R.string.edit_desc_content);
            return;
        }
        if (marks.size() == 0){
            dismissProgress();
            ToastUtils.showShort(R.string.text_select_marks);
            return;
        }
        if (notUpload){//未上传图片
            checkUpload();
        }else {
            MasterDetailData.MasterInfoBean info = masterData.getMasterInfo();
            MasterCommitInfo masterCommitInfo = new MasterCommitInfo();
            masterCommitInfo.setId(info.getId());
            masterCommitInfo.setNameEn(nameEn);
            try {
            if (launguegeType == TAG_CN){
                masterCommitInfo.setPortraitUrl(new URL(avatarBuilder.toString()).getPath());
                masterCommitInfo.setDescription(webData.toString());
                masterCommitInfo.setNationalityCn(editCountry.getText().toString());
                masterCommitInfo.setCityCn(editCity.getText().toString());
                masterCommitInfo.setFieldCn(editDomain.getText().toString());
                masterCommitInfo.setCompanyAndPositionCn(editCompanyPosition.getText().toString());
            }else if (launguegeType == TAG_EN){
                masterCommitInfo.setPortraitUrlEn(new URL(avatarBuilder.toString()).getPath());
                masterCommitInfo.setDescriptionEn(webData.toString());
                masterCommitInfo.setNationalityEn(editCountry.getText().toString());
                masterCommitInfo.setCityEn(editCity.getText().toString());
                masterCommitInfo.setFieldEn(editDomain.getText().toString());
                masterCommitInfo.setCompanyAndPositionEn(editCompanyPosition.getText().toString());
            }
            }catch (MalformedURLException  e){
                e.printStackTrace();
            }
            // fastjson serializes the commit bean; the other lists are sent as separate JSON
            // strings or comma-joined values.
            String mastersInfo = JSON.toJSONString(masterCommitInfo);

            StringBuilder listPicUrl = new StringBuilder();
            if (enterprisePicRemote.size()>0){
                for (String url : enterprisePicRemote){
                    if (listPicUrl.length() >0){
                        listPicUrl.append(",");
                    }
                    try {
                       listPicUrl.append(new URL(url).getPath());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        listPicUrl.append(url);
                    }
                }
            }

            // Projects, experiences, awards and works are each sent as a JSON array; the text of a
            // record is never trimmed or deduplicated.
            String listJsonProject = JSON.toJSONString(projects);
            String listTeachExperience = JSON.toJSONString(teachExperiences);
            String masterAwards = JSON.toJSONString(awards);
            String masterWorks = JSON.toJSONString(masterProducts);
            StringBuilder strMarks = new StringBuilder();
            if (marks.size() > 0){
                for (ServiceCapbilityBean.ChildServiceBean bean : marks){
                    if (strMarks.length() > 0){
                        strMarks.append(",");
                    }
                    // Tag ids are joined with commas, for example ids 4 and 9 give "4,9".
                    strMarks.append(bean.getId());
                }
            }

            // The language is sent as a string, "1" or "2" for the two known types.
            presenter.saveMastersInfo(mastersInfo,listTeachExperience,masterWorks,listJsonProject,masterAwards,strMarks.toString(),listPicUrl.toString(),""+launguegeType);
        }
    }
    public void saveSuccessful(){
        ToastUtils.showShort(R.string.text_commit_success);
        // Finishing closes the editor after a successful save.
        finish();
    }
    public void saveFailed(){
        ToastUtils.showShort(R.string.text_commit_failed);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Edits one string of a record list in place. Empty input is refused with a toast and the
     * entry stays the same, while non-empty input replaces data[position] and refreshes the
     * adapter that owns that list.
     */
    private void showDialog(int position, List<String> data,SimpleSwipAdapter adapter){
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_modify_name,null);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(R.string.edit_desc_content);
        EditText editName = view.findViewById(R.id.editName);
        editName.setText(data.get(position));
        // Puts the cursor at the end of the existing text.
        editName.setSelection(data.get(position).length());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editName.getText().toString();
                        if (TextUtils.isEmpty(name)){
                            ToastUtils.showShort(R.string.input_new_name);
                        }else {
                            data.set(position,name);
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .create();
        // The title feature must be requested before show(); the custom view carries its own title
        // text.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
    /**
     * A ListView that lays out every row at full height instead of scrolling inside itself.
     */
    public static class AutoListView extends ListView{

        public AutoListView(Context context) {
            super(context);
        }

        public AutoListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with Integer.MAX_VALUE >> 2 (536,870,911) sets an unbounded height that
            // still fits MeasureSpec's 30-bit size field, whose limit is 1,073,741,823; a full
            // Integer.MAX_VALUE would overflow into the mode bits.
            int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, mExpandSpec);
        }
    }
}
