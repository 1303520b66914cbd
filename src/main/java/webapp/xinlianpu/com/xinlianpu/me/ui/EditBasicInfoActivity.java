/*
 * Loads a company's name, logo and banner by resourceId, lets the user replace either image from
 * the gallery or the camera, uploads the picked file and posts both attachments back on save.
 * setupToolbar reads the id and calls getData, which fills the views and seeds logo and banner
 * with the server's current attachments as Gson JSON. A tap on an image sets picType and opens the
 * chooser; TakePhoto reports back through takeSuccess, which uploads, and onUploadSuccess uses
 * picType to rebuild the matching JSON string. save sends both strings as they stand, and
 * permission requests pass through invoke and onRequestPermissionsResult.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyBasicInfoBean;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

/**
 * 编辑公司基本信息
 */
public class EditBasicInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener
        ,FileUploadListenner {
    @BindView(R.id.logo_iv)
    ImageView logo_iv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.commit_tv)
    TextView commit_tv;

    /**
     * Created lazily by getTakePhoto; every camera, gallery and activity-result call goes through
     * that getter.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call when the permission check answers WAIT, so it can be
     * resumed after the user responds.
     */
    private InvokeParam invokeParam;
    private CompressConfig compressConfig;
    private PerfectClickListener perfectClickListener;
    private String resourceId;
    //保存后的参数
    private String logo;//json
    private String banner;

    /**
     * Starts this screen with the company id passed as the "resourceId" extra, which setupToolbar
     * reads back.
     */
    public static void open(Context context, String resourceId){
        Intent intent = new Intent(context, EditBasicInfoActivity.class);
        intent.putExtra("resourceId",resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_basic;
    }

    @Override
    protected void setupToolbar() {
        // Must be read before getData, which sends it to the server.
        resourceId = getIntent().getStringExtra("resourceId");
        UIUtils.StatusBarLightMode(this);
        logo_iv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.blue_232972,false,1));
        head_iv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.blue_232972,false,1));
        // Both handlers of getData dismiss this progress, so it never stays up after the request
        // ends.
        showProgress();
        getData();

    }

    private void getData(){
        HttpClient.Builder.getZgServer(false).getCompanyBasicInfo(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyBasicInfoBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyBasicInfoBean> bean) {
                        dismissProgress();
                        CompanyBasicInfoBean result = bean.getResult();
                        company_name_tv.setText(result.getResourceName());
                        ImageLoadUitls.loadHeaderImage(logo_iv,result.getLogoAttachment().getUrl());
                        ImageLoadUitls.loadHeaderImage(head_iv,result.getBannerAttachment().getUrl());
                        // Serializing the unchanged attachments means a save without picking new
                        // images resends the current logo and banner.
                        logo = new Gson().toJson(result.getLogoAttachment());
                        banner = new Gson().toJson(result.getBannerAttachment());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void setClickListener() {
        perfectClickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_tv:
                        showProgress();
                        save();
                        break;
                    case R.id.head_iv:
                        // picType must be set before the chooser opens, because onUploadSuccess
                        // reads it later to decide which image and which JSON field the upload
                        // belongs to.
                        picType="1";
                        showChooseDialog();
                        break;
                    case R.id.logo_iv:
                        picType="0";
                        showChooseDialog();
                        break;
                }
            }
        };
        logo_iv.setOnClickListener(perfectClickListener);
        head_iv.setOnClickListener(perfectClickListener);
        commit_tv.setOnClickListener(perfectClickListener);
    }

    /**
     * Posts the id with both JSON strings; progress is shown by the click handler and dismissed in
     * both outcomes here.
     */
    private void  save(){
        HttpClient.Builder.getZgServer(false).saveCompanyBasicInfo(resourceId,logo,banner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        // The screen closes only when the save succeeds; on failure it stays open
                        // so the user can retry.
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed image's path is uploaded with this activity as listener; progress is
        // dismissed in onUploadSuccess or onUploadFailed.
        String path = result.getImage().getPath();
        File file = new File(path);
        showProgress();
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
        // Only a WAIT result is stored; any other type is returned at once for TakePhoto to act
        // on.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void showChooseDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView mSelectPicture = (TextView) window.findViewById(R.id.selectPicture);
        TextView mSelectCamera = (TextView) window.findViewById(R.id.selectCamera);
        TextView mSelectCancel = (TextView) window.findViewById(R.id.selectCancel);

        //取消点击事件
        mSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //从打开图库选择点击事件
        mSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });

        //相机拍照选择点击事件
        mSelectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture file is named after the current time plus ".jpg" and its parent
                // folder is created first, so the camera has a writable target.
                File file = FileUtils.getFile(Utils.getCurrentTime() + ".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * The TakePhotoImpl is wrapped by TakePhotoInvocationHandler so its calls are checked through
     * invoke. Compression caps images at 1*1024*1024 = 1048576 bytes, and the second argument
     * false is passed to onEnableCompress.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            /*
             * 压缩 指定大小
             * */
            compressConfig = new CompressConfig.Builder().setMaxSize(1*1024*1024).create();
            takePhoto.onEnableCompress(compressConfig,false);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the camera or gallery must be forwarded here, or takeSuccess and takeFail
        // are never called.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call kept in invokeParam by invoke() is resumed once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
    /**
     * "0" means the logo image and "1" the banner; any other value makes onUploadSuccess update
     * nothing.
     */
    private String picType;//图片类型 0:logo 图 1:头图
    /**
     * 图片上传回调
     */
    @Override
    public void onUploadSuccess(PostFile data) {
        dismissProgress();
        if(picType.equals("0")){
            // The preview loads getSrc, while the stored URL uses getPath, the relative path.
            ImageLoadUitls.loadHeaderImage(logo_iv,data.getSrc());
            CompanyBasicInfoBean.LogoAttachmentBean info = new CompanyBasicInfoBean.LogoAttachmentBean();
            info.setName(data.getName());
            info.setUrl(data.getPath());//保存相对路径
            info.setExt(data.getExt());
            // The logo branch links the attachment through setResourceId with business type "1".
            info.setBusinessType("1");//类型 1:公司logo 2:头图
            info.setResourceId(resourceId);
            logo = new Gson().toJson(info);
        }else if(picType.equals("1")){
            ImageLoadUitls.loadHeaderImage(head_iv,data.getSrc());
            CompanyBasicInfoBean.LogoAttachmentBean info = new CompanyBasicInfoBean.LogoAttachmentBean();
            info.setName(data.getName());
            info.setUrl(data.getPath());//保存相对路径
            info.setExt(data.getExt());
            // The banner branch links the attachment through setBusinessTypeId with business type
            // "2".
            info.setBusinessType("2");//类型 1:公司logo 2:头图
            info.setBusinessTypeId(resourceId);
            banner = new Gson().toJson(info);
        }
    }

    @Override
    public void onUploadFailed(PostFile data) {
        // A failed upload leaves logo and banner as they were, so a later save still sends the
        // earlier attachments.
        ToastUtils.showShort(R.string.data_error);
        dismissProgress();
    }
}
