/*
 * Runs a certification screen that hosts an ID fragment and/or a company-info fragment, switching
 * between them and uploading the photos or files those fragments ask for. initViews reads the
 * launch extras and calls getPayState; the pay-state response decides which fragments exist and
 * which is shown first. Fragments call back through onClick, uploadFile, stepTo and getBack.
 * Uploads run one file at a time, sharing step, filePahts, fileNum, currenIndex and files across
 * calls. When the last upload succeeds, the collected PostFile list goes to the fragment that step
 * selects.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.IDAuth;
import webapp.xinlianpu.com.xinlianpu.me.entity.PayStateBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.RenzhengBean;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class CertDetailActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener,IDCertFragment.PhotoLinstener {

    /**
     * Intent extra keys shared by openCertActivity and initViews; TYPE carries the worker type
     * that becomes fragType.
     */
    public static String TYPE = "type_cert";
    public static String STEP = "auth_step";
    public static String IDCARDS = "id_cards";

    /**
     * take photo
     */
    private TakePhoto takePhoto;
    /**
     * Held only while a TakePhoto call waits for a runtime permission, so
     * onRequestPermissionsResult can resume that call.
     */
    private InvokeParam invokeParam;

    //type
    private String certType;
    // workerType 和authtype
    private int type, takephotoType, fileType, step, fragType, fromStep, authType;
    //uploads
    private List<PostFile> files;
    /**
     * Paths of the current upload batch; fileNum is its length and currenIndex is the next path to
     * send.
     */
    private String[] filePahts;

    // resource_id
    private String resourceId,isPay;
    private String resourceName;

    //insert fragment
    private IDCertFragment idCertFragment;
    private CompanyInfoCertFragment companyCertFragment;
    private Fragment currentFragment;
    private ArrayList<IDAuth> idcards;
    private File file;

    private CompressConfig compressConfig;
    private int fileNum;
    private int currenIndex;

    /**
     * REQUEST_UPLOAD_FILE is passed to the file browser, while onActivityResult handles
     * REQUEST_CODE_FILE.
     */
    public static int REQUEST_UPLOAD_FILE = 2;
    public final static int REQUEST_CODE_FILE = 1;
    public static int REQUEST_PERSONAL_AUTH = 14;


    /**
     * Packs every argument into extras and starts this screen for a result delivered to the
     * caller's onActivityResult under request_code; "resource_id", "resourceName" and "auth_type"
     * are literal keys that initViews reads back.
     */
    public static void openCertActivity(int worker_type, int request_code, Activity activity, int from_step, ArrayList<IDAuth> idCards, String resource_id, String resource_name, int auth_type) {
        Intent intent = new Intent(activity, CertDetailActivity.class);
        intent.putExtra(TYPE, worker_type);
        intent.putExtra(STEP, from_step);
        intent.putExtra("resource_id", resource_id);
        intent.putExtra("resourceName", resource_name);
        intent.putExtra("auth_type", auth_type);
        intent.putParcelableArrayListExtra(IDCARDS, idCards);
        activity.startActivityForResult(intent, request_code);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_detail;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // A missing TYPE extra defaults to 6, the ID-plus-company flow.
        fragType = getIntent().getIntExtra(TYPE, 6);

        fromStep = getIntent().getIntExtra(STEP, 0);
        authType = getIntent().getIntExtra("auth_type", 0);
        idcards = getIntent().getParcelableArrayListExtra(IDCARDS);
        resourceId = getIntent().getStringExtra("resource_id");
        resourceName = getIntent().getStringExtra("resourceName");

        // An empty or absent resource id falls back to the value stored under "resouceId", so
        // getPayState always sends some stored id.
        if (TextUtils.isEmpty(resourceId)) {
            resourceId = SPUtils.share().getString("resouceId");
        }
        getPayState();
    }

    /**
     * Fragments are created only after this call succeeds, so no fragment is shown until the pay
     * state arrives; on failure the screen stays empty.
     */
    public void getPayState(){
        HttpClient.Builder.getZgServer(false).getPayState(resourceId,fragType+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<PayStateBean>(){

            @Override
            public void handleSuccess(ResultObjBean<PayStateBean> result) {
                dismissProgress();
                isPay = result.getResult().getIsPay();
                // For 6 and 9 the ID fragment is built only when fromStep is 0, and the company
                // fragment is always built; 12 and 13 build only the ID fragment. For example,
                // fragType 9 with fromStep 1 builds and shows just the company fragment.
                switch (fragType){
                    case 6:
                        if (fromStep == 0) {
                            idCertFragment = IDCertFragment.newInstance(fragType, idcards, resourceId, resourceName, authType,isPay);
                        }
                        companyCertFragment = CompanyInfoCertFragment.newInstance(fragType, resourceId, resourceName, authType,isPay);
                        break;
                    case 9:
                        if (fromStep == 0) {
                            idCertFragment = IDCertFragment.newInstance(fragType, idcards, resourceId, resourceName, authType,isPay);
                        }
                        companyCertFragment = CompanyInfoCertFragment.newInstance(fragType, resourceId, resourceName, authType,isPay);
                        break;
                    case 12:
                        idCertFragment = IDCertFragment.newInstance(fragType, idcards, resourceId, resourceName, authType,isPay);
                        break;
                    case 13:
                        idCertFragment = IDCertFragment.newInstance(fragType, idcards, resourceId, resourceName, authType,isPay);
                        break;
                }
                if (fragType == 12 ) {
                    showFragment(idCertFragment);
                } else {
                    if (fromStep == 0) {
                        showFragment(idCertFragment);
                    } else {
                        showFragment(companyCertFragment);
                    }
                }
            }

            @Override
            public void handleFail(String msg) {
                dismissProgress();
                super.handleFail(msg);
            }
        });

    }

    /**
     * Asks the server whether certifications already exist for the resource: a non-empty list
     * shows the company fragment, while a null or empty list shows the ID fragment.
     */
    private void checkRenzhengState() {
        resourceId = SPUtils.share().getString("resouceId");
        switch (fragType) {
            //实名认证
            case 6:
                type = 6;
                certType = "1";
                break;
            //公司认证
            case 9:
                type = 9;
                certType = "1";
                break;
        }
        HttpClient.Builder.getZgServer(false).checkRenzheng(resourceId, type, certType).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<RenzhengBean>>() {

            @Override
            public void handleSuccess(ResultObjBean<ArrayList<RenzhengBean>> result) {
                if (result.getResult() != null) {
                    if (result.getResult().size() > 0) {
                        showFragment(companyCertFragment);
                    } else {
                        showFragment(idCertFragment);
                    }
                } else {
                    showFragment(idCertFragment);
                }
            }

            @Override
            public void handleFail(String msg) {
                super.handleFail(msg);

            }
        });
    }

    /**
     * Hides the previous fragment instead of replacing it, so each fragment keeps its state when
     * the user switches back. The fragment must be non-null. A fragment not yet added is added
     * under its simple class name as tag.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager mschFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mschFragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());

        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto restores its own pending-capture state from the saved bundle, and it is saved
        // again in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to TakePhoto first, so gallery and camera results reach
        // takeSuccess or takeFail; the switch below handles only the file-picker code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_FILE:
                file = FileUtils.handleDataFromIntent(data);
                if (file == null) break;
                // 文件
                if (takephotoType == 3) {
                    String filename = file.getPath();
                    // The extension is the text after the last dot. For "scan.PDF" it is "PDF". A
                    // path with no dot gives lastIndexOf -1, so the whole path becomes the
                    // extension.
                    String prix = filename.substring(filename.lastIndexOf(".") + 1);
                    Drawable image = Drawable.createFromPath(file.getPath());
                    // A file that does not decode as an image is accepted only if its extension is
                    // pdf, ignoring case. For example, "notes.txt" shows a toast and is not
                    // uploaded.
                    if (image == null) {
                        if (prix.equalsIgnoreCase("pdf")) {
                            uploadFile(new String[]{file.getPath()}, step);
                        } else {
                            ToastUtils.showShort(getString(R.string.upload_pic_pdf));
                        }
                    } else {
                        uploadFile(new String[]{file.getPath()}, step);
                    }
                }
                break;
        }
    }


    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so each TakePhoto call first
     * passes through invoke() for a permission check. Compression caps size at 1024 * 1024 =
     * 1048576.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
            // 设置压缩参数
            int maxSize = 1024 * 1024;
            compressConfig = new CompressConfig.Builder().setMaxSize(maxSize).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeSuccess(TResult result) {
        // The picked or captured image path is uploaded as a one-file batch for the current step.
        String filePath = result.getImage().getPath();
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort(R.string.data_error);
            return;
        }
        uploadFile(new String[]{filePath}, step);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT the request is kept so it can be replayed once the user answers the permission
        // prompt.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    //choose pic dailog
    private void showChooseDialog() {
        // The custom layout is set on the dialog's window after show(), replacing the default
        // AlertDialog content.
        final AlertDialog dlg = new AlertDialog.Builder(CertDetailActivity.this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        TextView bt_photo = (TextView) window.findViewById(R.id.selectPicture);
        TextView bt_carema = (TextView) window.findViewById(R.id.selectCamera);
        TextView cancel = (TextView) window.findViewById(R.id.selectCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                dlg.dismiss();
            }
        });
        bt_carema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture target is named after the current time plus ".jpg". Its parent
                // folders are created so the camera app can write the file there.
                File file = FileUtils.getFile(Utils.getCurrentTime() + ".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);
                dlg.dismiss();
            }
        });
    }

    // 选择文件或图片来源
    @Override
    public void onClick(int takePhotoType, int fromType, int clickType) {
        // The three values are stored for later use: takephotoType gates onActivityResult,
        // fileType is passed back with the uploaded files, and step picks which fragment receives
        // them.
        takephotoType = takePhotoType;
        fileType = clickType;
        step = fromType;
        if (takePhotoType == 3) {
            FileUtils.openFileBrowser(CertDetailActivity.this, 1, REQUEST_UPLOAD_FILE);
        } else {
            showChooseDialog();
        }
    }

    @Override
    public void uploadFile(String[] filePaths, int steps) {
        // An empty array returns before showProgress, so no progress indicator is left open.
        if (filePaths.length == 0) {
            return;
        }
        showProgress();
        step = steps;
        filePahts = filePaths;
        fileNum = filePaths.length;
        currenIndex = 0;
        // Results from an earlier batch are cleared, so the fragment receives only this batch's
        // files.
        if (files != null) {
            files.clear();
        } else {
            files = new ArrayList<>();
        }
        uploadFile(filePaths[currenIndex]);
    }

    @Override
    public void stepTo(int step) {
        // Step 1 returns to the ID fragment, but when fromStep is not 0 that fragment was never
        // built, so the screen finishes instead.
        switch (step) {
            case 1:
                if (fromStep == 0) {
                    showFragment(idCertFragment);
                } else {
                    finish();
                }
                break;
            case 2:
                showFragment(companyCertFragment);
                break;
        }
    }

    @Override
    public void getBack() {
        // Type 13 returns RESULT_OK to the caller that opened this screen; other types open
        // MyGroupActivity and leave this screen in place.
        if (fragType == 13) {
            setResult(RESULT_OK);
            finish();
        } else {
            MyGroupActivity.start(this);
        }
    }

    /**
     * Sends one file and, on success, calls itself for the next path until currenIndex reaches
     * fileNum. A missing file stops the whole batch with a toast, and no fragment callback is
     * made.
     */
    public void uploadFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            ToastUtils.showShort(R.string.text_file_not_exist);
            dismissProgress();
            return;
        }
        // The part is sent under form field "file" with a wildcard media type and the file's own
        // name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                requestFile);
        SPUtils instance = SPUtils.share();
        // Stored cookies are joined into one header value, each followed by ";". For example,
        // {"a=1","b=2"} gives "a=1;b=2;" in HashSet iteration order. With no stored set the header
        // is empty.
        HashSet<String> LOGIN_COOKIE = (HashSet<String>) instance.getStringSet("cookie", null);
        StringBuilder cookieSb = new StringBuilder();
        if (LOGIN_COOKIE != null) {
            for (String i : LOGIN_COOKIE) {
                cookieSb.append(i).append(";");
            }
        }
        HttpUtils.getInstance()
                .getService()
                .uploadFile(cookieSb.toString(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the batch: later paths are not sent, and the fragment for
                        // the current step receives the error text.
                        dismissProgress();
                        switch (step) {
                            case 1:
                                idCertFragment.setPostFilesFail(e.toString());
                                break;
                            case 2:
                                companyCertFragment.setPostFilesFail(e.toString());
                                break;
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // The index advances even when result is null, so a null response skips
                        // adding a file but does not stall the chain.
                        currenIndex += 1;
                        if (result != null) {
                            files.add(result.data);
                        }
                        // With a batch of 3, index 1 and 2 trigger further uploads, and reaching 3
                        // delivers all collected files.
                        if (currenIndex < fileNum) {
                            uploadFile(filePahts[currenIndex]);
                        }else {
                            dismissProgress();

                            switch (step) {
                                case 1:
                                    idCertFragment.setPostFiles(files, fileType);
                                    break;
                                case 2:
                                    // fileName here is the path of the last file in the batch,
                                    // since this subscriber belongs to the final recursive call.
                                    companyCertFragment.setPostFils(files, fileType,fileName);
                                    break;
                            }
                        }
                    }
                });
    }
}
