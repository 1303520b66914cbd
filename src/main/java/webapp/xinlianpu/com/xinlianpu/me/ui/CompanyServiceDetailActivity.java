/*
 * Lets the user add or edit one company product or service entry with a name, an introduction, a
 * contact, a phone and pictures. setupToolbar reads the extras that open writes. For type "1" it
 * asks the presenter for the saved entry, and getDetailSuccess fills the form. Text watchers copy
 * every edit into string fields, and save() checks those fields, turns the picture list into JSON
 * and hands everything to presenter.saveDetail. Pictures go from the adapter's addPic through a
 * chooser dialog to TakePhoto. takeSuccess uploads the file, and onUploadSuccess appends an
 * attachment to the list shared with AddPicAdapter.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.adapter.AddPicAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.CompanyServiceDetailPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.CompanyServiceDetailView;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 公司产品服务详情
 */

public class CompanyServiceDetailActivity
        extends BaseActivity
        implements AddPicAdapter.addPicListner, TakePhoto.TakeResultListener, InvokeListener,FileUploadListenner,CompanyServiceDetailView {
    /**
     * These view fields are assigned by CompanyServiceDetailActivity_ViewBinding from the layout
     * and set back to null by its unbind.
     */
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.name_et)
    TextView name_et;
    @BindView(R.id.intro_et)
    EditText intro_et;
    @BindView(R.id.input_num_tv)
    TextView input_num_tv;
    @BindView(R.id.contacts_et)
    EditText contacts_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    /**
     * Pictures shown by the adapter and sent on save; filled by the loaded detail or by each
     * successful upload, and every change is followed by notifyDataSetChanged.
     */
    private List<CompanyServiceDetailBean.AttachmentListBean> beans = new ArrayList<>();
    private AddPicAdapter adapter;
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    /**
     * Set only when a permission check answers WAIT, so that onRequestPermissionsResult can pass
     * the pending TakePhoto call back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * "0" opens an empty add form and "1" opens the edit form for an existing entry.
     */
    private String type;
    private String resourceId;
    /**
     * Read from the intent only when type is "1", so an add passes null to saveDetail.
     */
    private String id;
    /**
     * These strings mirror the edit fields and are kept current by the text watchers; save() reads
     * only these, never the views.
     */
    private String productServicesName;
    private String detailedIntroduction;
    /**
     * JSON of beans, rebuilt on each save just before the request.
     */
    private String attachment;
    private String contact;
    private String phone;
    private CompanyServiceDetailPresenter presenter;
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        save_tv.setBackground(UIUtils.getRoundRectDrawable(this,0, R.color.blue_232972,true,0));
        Intent intent = getIntent();
        resourceId = intent.getStringExtra("resourceId");
        type = intent.getStringExtra("type");
        presenter = new CompanyServiceDetailPresenter(this,this);
        // For any type other than "0" or "1" the title is left unset and nothing is fetched; for
        // "1" the progress shown here is hidden by getDetailSuccess or getDetailFail.
        if (type.equals("0")){
            titleView.setTitleText(getResources().getString(R.string.add_product_service));
        }else if (type.equals("1")){
            id = intent.getStringExtra("id");
            titleView.setTitleText(getResources().getString(R.string.edit_company_service));
            showProgress();
            presenter.getDetail(id,resourceId);
        }
        // This activity is passed in as the adapter's addPic listener, which is how taps on the
        // add cell reach addPic below.
        adapter = new AddPicAdapter(this,beans,2,this);
        rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);
        intro_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 200, for example 37 characters gives
                // "37/200".
                input_num_tv.setText(editable.length()+"/200");
                detailedIntroduction = editable.toString();
            }
        });
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                productServicesName = editable.toString();
            }
        });
        contacts_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contact = editable.toString();
            }
        });
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
            }
        });
    }

    @Override
    protected void setClickListener() {
        // save_tv is the only view registered, so the switch has one case.
        PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int id = v.getId();
               switch (id){
                   case R.id.save_tv:
                      save();
                       break;
               }
            }
        };
        save_tv.setOnClickListener(clickListener);
    }

    /**
     * Checks the name, then the introduction, then for at least one picture, and stops at the
     * first one missing with a toast; contact and phone may be null or empty.
     */
    private void save() {
        if (TextUtils.isEmpty(productServicesName)){
            ToastUtils.showShort(getResources().getString(R.string.task_enter_name));
            return;
        }
        if (TextUtils.isEmpty(detailedIntroduction)){
            ToastUtils.showShort(getResources().getString(R.string.pls_input_intro));
            return;
        }
        if (beans.size()==0){
            ToastUtils.showShort(getResources().getString(R.string.text_upload_pic));
            return;
        }
        attachment = new Gson().toJson(beans);
        presenter.saveDetail(id,resourceId,attachment,detailedIntroduction,productServicesName,contact,phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_service_detail;
    }

    /**
     * Starts this screen with the extras setupToolbar reads: type "0" adds a new entry (id may be
     * null), and type "1" with an entry id edits it.
     */
    public static void open(Context context, String type, String resourceId, String id) {
        Intent intent = new Intent(context, CompanyServiceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void addPic() {
        // Limits pictures added here to nine: once the list holds 9, another tap only shows a
        // toast and the chooser is not opened.
        if (beans.size()>=9){
            ToastUtils.showShort(getResources().getString(R.string.max_upload_nine_pic));
            return;
        }
        showChooseDialog();
    }
    @Override
    public void takeSuccess(TResult result) {
        //获取图片的路径
        String compressPath = result.getImage().getPath();
        File file = new File(compressPath);
        //上传
        showProgress();
        // The progress stays up until onUploadSuccess or onUploadFailed, this activity's upload
        // callbacks, hides it.
        HttpFileUtils.getInstance().uploadFile(file,this);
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
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    /**
     * Offers gallery, camera or cancel, and each option dismisses the dialog after starting its
     * action.
     */
    private void showChooseDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView selectPicture = (TextView) window.findViewById(R.id.selectPicture);
        TextView selectCamera = (TextView) window.findViewById(R.id.selectCamera);
        TextView selectCancel = (TextView) window.findViewById(R.id.selectCancel);
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTakePhoto().onPickFromGallery();  //从相册选择图片
                alertDialog.dismiss();
            }
        });
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes to a new file named by the current time; the parent folders
                // are created first so the capture has a place to go.
                File file = FileUtils.getFile(Utils.getCurrentTime()+".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);  //调用相机拍照
                alertDialog.dismiss();
            }
        });
    }
    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once on first use: the proxy from TakePhotoInvocationHandler sends each call
        // through invoke() for the permission check, and compression is turned on only at
        // creation.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // 压缩后的最大 Size 为 1MB
            compressConfig = new CompressConfig.Builder().setMaxSize(1024*1024).create();

            // 启用压缩
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so that gallery and camera results reach takeSuccess
        // or takeFail; getTakePhoto creates the instance if it does not exist yet.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onUploadSuccess(PostFile file) {
        dismissProgress();
        // Turns the server's reply into an attachment, with the returned path stored as its url,
        // then shows it by adding it to the shared list.
        CompanyServiceDetailBean.AttachmentListBean bean = new CompanyServiceDetailBean.AttachmentListBean();
        bean.setBusinessType(4);
        bean.setUrl(file.getPath());
        bean.setExt(file.getExt());
        bean.setName(file.getName());
        beans.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFailed(PostFile file) {
        ToastUtils.showShort(R.string.data_error);
        dismissProgress();
    }

    @Override
    public void getDetailSuccess(CompanyServiceDetailBean bean) {
        dismissProgress();
        // setText fires the text watchers, so the mirror fields get the loaded values without the
        // user typing.
        name_et.setText(bean.getPs().getProductServicesName());
        intro_et.setText(bean.getPs().getDetailedIntroduction());
        contacts_et.setText(bean.getPs().getContact());
        phone_et.setText(bean.getPs().getPhone());
        // The list is cleared first so the loaded attachments replace any pictures already shown
        // instead of being added after them.
        beans.clear();
        beans.addAll(bean.getAttachmentList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDetailFail(String message) {
        // On failure the progress is hidden and the message is not shown.
        dismissProgress();
    }
    @Override
    public void saveDetailSuccess(String message) {
        dismissProgress();
        // Closes the screen only after the presenter reports a successful save.
        finish();
    }

    @Override
    public void saveDetailFail(String message) {
        dismissProgress();
    }
}
