/*
 * Collects certificate pictures and submits them. Pictures come from the TakePhoto library, from
 * the gallery or the camera as chosen in a dialog, and each accepted result is appended to images,
 * a list the grid adapter shares. commit() starts a chain: uploadFile for the first image; each
 * onGetRemoteUrl then appends the returned path and uploads the next image by index, and once the
 * counts match, commitAuth sends everything. TakePhoto only works if its state, result and
 * permission callbacks are forwarded from the Activity lifecycle methods below.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.registve.model.CertificationImage;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.AuthPresenter;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.CertificationAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Certification upload: the user adds pictures of the certificate (type 0: personal identity
 * documents, type 1: business licence), they are uploaded one after the other and then submitted
 * together. The add slot of the picture grid asks for a picture with BusEvent 24. Success posts
 * BusEvent 26 (the "me" tab reloads the certification state) and returns RESULT_OK.
 */
public class AuthorizeActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    public static final String TYPE = "type";

    private ZQTitleView titleView;
    private TextView tvTip;
    private RecyclerView rcv;
    private Button btnCommit;

    private AuthPresenter presenter;
    private CertificationAdapter adapter;
    /**
     * Shared by reference with CertificationAdapter, so adding here and then calling
     * notifyDataSetChanged is how the grid learns of a new picture; list order is upload order.
     */
    private List<CertificationImage> images = new ArrayList<>();
    /**
     * Server paths in upload order; its size also serves as the index of the next image to upload.
     */
    private List<String> remotePaths = new ArrayList<>();
    /**
     * Read from the Intent, 0 when missing. 0 selects the personal tip and certificate type 0; any
     * other value gives the licence tip and type 6.
     */
    private int type;

    private TakePhoto takePhoto;
    /**
     * Stored when a permission check answers WAIT, so onRequestPermissionsResult can hand the
     * pending call back to TakePhoto.
     */
    private InvokeParam invokeParam;

    public static void openAuthActivity(int requestCode, Activity activity, int type) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved bundle so TakePhoto can restore the state it wrote in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Guarded because EventBus throws when a subscriber is registered twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleView = findViewById(R.id.titleView);
        tvTip = findViewById(R.id.tvTip);
        rcv = findViewById(R.id.rcv);
        btnCommit = findViewById(R.id.btnCommit);

        type = getIntent().getIntExtra(TYPE, 0);
        adapter = new CertificationAdapter(this, images);
        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        rcv.setAdapter(adapter);
        presenter = new AuthPresenter(this);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.certification));
        tvTip.setText(type == 0 ? R.string.sb_auth_tip_personal : R.string.sb_auth_tip_license);
    }

    @Override
    protected void setClickListener() {
        btnCommit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commit();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(BusEvent busEvent) {
        if (busEvent.getType() == 24) {
            showChooseDialog();
        }
    }

    private void commit() {
        // With no pictures there is no upload and no request, only a toast.
        if (images.isEmpty()) {
            ToastUtils.showShort(R.string.text_upload_pic);
            return;
        }
        showProgress();
        // Cleared so that a retry after an earlier, unfinished chain starts again at index 0
        // instead of counting old paths.
        remotePaths.clear();
        presenter.uploadFile(images.get(0).getLocalPath());
    }

    /**
     * One picture is uploaded; the next one follows, and after the last the certificate is
     * submitted with the uploaded paths, comma separated.
     */
    public void onGetRemoteUrl(PostFile postFile) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> onGetRemoteUrl(postFile));   // the upload answers on its own thread
            return;
        }
        remotePaths.add(postFile.getPath());
        // For 3 images: after the first answer the size is 1, so images.get(1) is uploaded next.
        // After the third, the size is 3, equal to images.size(), and the submit runs.
        if (remotePaths.size() < images.size()) {
            presenter.uploadFile(images.get(remotePaths.size()).getLocalPath());
            return;
        }
        // sent as userId, certificate type (0 personal, 6 business licence: the types the
        // certification lists show), attachmentList
        presenter.commitAuth(SPUtils.share().getString("userId"), type == 0 ? 0 : 6, TextUtils.join(",", remotePaths));
    }

    /**
     * Success path of the submit: it ends the progress, notifies subscribers through the bus, and
     * returns RESULT_OK to the caller of openAuthActivity before closing.
     */
    public void onCommitSuccess() {
        dismissProgress();
        ToastUtils.showShort(R.string.text_commit_success);
        EventBus.getDefault().post(new BusEvent(26, 0, false, null, null));
        setResult(RESULT_OK);
        finish();
    }

    private void showChooseDialog() {
        // The chooser layout is set on the window after show(), because AlertDialog builds its own
        // content when first shown and would replace a layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose_imagesource);
        window.findViewById(R.id.selectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.selectPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromGallery();
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.selectCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new file in the external cache named after the current millisecond, so each
                // capture has its own target; mkdirs makes sure the directory exists first.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        // An empty path is dropped, so a failed pick adds no blank tile.
        if (!TextUtils.isEmpty(path)) {
            CertificationImage image = new CertificationImage();
            image.setLocalPath(path);
            images.add(image);
            adapter.notifyDataSetChanged();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission request is still open; the call is kept so it can be resumed
        // once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so TakePhoto can go on with, or report the outcome
        // of, the pending pick.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once, on first use, and wrapped by TakePhotoInvocationHandler so that each
            // pick first passes through invoke() above for its permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compression caps each picture at 1024 * 1024 = 1,048,576 bytes before it reaches
            // takeSuccess.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.onDestroy();
        super.onDestroy();
    }
}
