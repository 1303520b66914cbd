/*
 * Lets the user write an article (title, rich text body and cover), or only a rich text body, and
 * hands the result back to the calling screen. A caller starts it through open, which picks the
 * request code from the type. initViews reads the extras and fills the form. next either returns
 * the text at once (type "2") or passes everything to ChooseNewsTypeActivity and waits for its
 * answer in onActivityResult. Cover images come from TakePhoto, which getTakePhoto creates lazily
 * and which must receive this activity's onCreate, onSaveInstanceState, onActivityResult and
 * permission callbacks. A picked image is uploaded, and its server path is kept in coverUrl.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Writes an article. Type "0" writes a new one and type "1" edits the given News; both then go
 * on to ChooseNewsTypeActivity (company, channel, column) and return its RESULT_OK. Type "2" only
 * edits the given HTML text (an expert page description) and returns it as the extra "html" with
 * result code RESULT_HTML to request REQUEST_HTML.
 */
public class PublishNewsActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Extra keys shared by open, initViews and next; the type values are strings and are always
     * compared with equals, never by reference.
     */
    public static final String TYPE = "type";
    public static final String NEWS = "news";
    public static final String HTML = "html";
    public static final String TYPE_PUBLISH = "0";
    public static final String TYPE_EDIT = "1";
    public static final String TYPE_HTML = "2";
    /**
     * Request codes a caller can match in its own onActivityResult; open chooses 107 for type "2"
     * and 106 for every other type.
     */
    public static final int REQUEST_PUBLISH = 106;
    public static final int REQUEST_HTML = 107;
    /**
     * Custom result code for the HTML path, so a caller can tell it apart from RESULT_OK, which
     * the article path returns.
     */
    public static final int RESULT_HTML = 37;
    /**
     * Request code for ChooseNewsTypeActivity, used only inside this screen; onActivityResult
     * finishes only on this code together with RESULT_OK.
     */
    private static final int REQUEST_CHOOSE_TYPE = 1;

    private ZQTitleView titleView;
    private EditText editTitle;
    private View linearCover;
    private ImageView imgCover;
    private TextView tvAddCover;
    private EditText editContent;

    /**
     * Set once in initViews, with null read as "0"; every later branch on the mode reads this
     * field, not the intent.
     */
    private String type;
    /**
     * Read from the intent only for type "1", so it is null on the other paths and is passed on to
     * the chooser as null.
     */
    private News news;
    /**
     * Server path of the cover; empty means no cover. It is filled from the edited news or from a
     * finished upload and is never set back to null.
     */
    private String coverUrl = "";

    /**
     * Created on first use; always reach it through getTakePhoto so the instance exists.
     */
    private TakePhoto takePhoto;
    /**
     * Held while a permission request is pending (see invoke), so onRequestPermissionsResult can
     * hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * @param type "0" new article, "1" edit news, "2" edit the html text only
     */
    public static void open(Activity activity, String type, News news, String html) {
        // All three extras are put even when null; initViews reads only those the type needs, e.g.
        // type "0" reads neither news nor html.
        Intent intent = new Intent(activity, PublishNewsActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NEWS, news);
        intent.putExtra(HTML, html);
        activity.startActivityForResult(intent, TYPE_HTML.equals(type) ? REQUEST_HTML : REQUEST_PUBLISH);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved state to TakePhoto, the counterpart of onSaveInstanceState below, so it
        // can restore what it stored there.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editTitle = findViewById(R.id.editTitle);
        linearCover = findViewById(R.id.linearCover);
        imgCover = findViewById(R.id.imgCover);
        tvAddCover = findViewById(R.id.tvAddCover);
        editContent = findViewById(R.id.editContent);

        Intent intent = getIntent();
        type = intent.getStringExtra(TYPE);
        // A missing type is treated as a new article.
        if (type == null) {
            type = TYPE_PUBLISH;
        }
        // HTML mode hides title and cover and leaves only the body editor; the given markup
        // becomes styled text through Html.fromHtml.
        if (TYPE_HTML.equals(type)) {
            editTitle.setVisibility(View.GONE);
            linearCover.setVisibility(View.GONE);
            String html = intent.getStringExtra(HTML);
            if (!TextUtils.isEmpty(html)) {
                // next turns the text back with Html.toHtml, so the returned markup is regenerated
                // and need not match the input string exactly.
                editContent.setText(Html.fromHtml(html));
            }
        } else if (TYPE_EDIT.equals(type)) {
            news = intent.getParcelableExtra(NEWS);
            // With no news in the intent the form stays empty, but the mode stays edit.
            if (news != null) {
                editTitle.setText(news.getTitle());
                if (!TextUtils.isEmpty(news.getDescription())) {
                    editContent.setText(Html.fromHtml(news.getDescription()));
                }
                if (!TextUtils.isEmpty(news.getUrl())) {
                    // Keeping the existing cover path means an edit that never touches the cover
                    // sends the old one on unchanged.
                    coverUrl = news.getUrl();
                    ImageLoadUitls.loadHeaderImage(imgCover, coverUrl);
                }
            }
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        // Reads type, so it expects initViews to have run first. Example: type "1" gives the
        // edit-article title and the next button; only type "2" gets save.
        titleView.setTitleText(getString(TYPE_HTML.equals(type) ? R.string.sb_edit_content
                : TYPE_EDIT.equals(type) ? R.string.sb_edit_article : R.string.sb_publish_article));
        titleView.setRightBtnText(getString(TYPE_HTML.equals(type) ? R.string.save : R.string.sb_next));
    }

    @Override
    protected void setClickListener() {
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        linearCover.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showChooseDialog();
            }
        });
    }

    private void next() {
        // The body is taken as HTML on both paths, so the caller always receives markup, not plain
        // text.
        String content = Html.toHtml(editContent.getText());
        // HTML mode returns at once without checking for empty text, so an emptied body is
        // returned as well.
        if (TYPE_HTML.equals(type)) {
            Intent data = new Intent();
            data.putExtra(HTML, content);
            setResult(RESULT_HTML, data);
            finish();
            return;
        }
        String title = editTitle.getText().toString().trim();
        // Title and plain body text are trimmed first, so input of only spaces, e.g. a title of
        // three blanks, counts as empty and shows the error toast.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(editContent.getText().toString().trim())) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        // coverUrl is "" when no cover was chosen, and news is null for a new article; the
        // chooser's answer arrives in onActivityResult.
        ChooseNewsTypeActivity.openForResult(REQUEST_CHOOSE_TYPE, this, title, content, coverUrl, type, news);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TakePhoto first, because its gallery and camera picks return
        // through this same callback.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        // Only a confirmed choice closes this screen, and it forwards the chooser's data
        // unchanged; if the chooser is cancelled, the user stays here with the form intact.
        if (requestCode == REQUEST_CHOOSE_TYPE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showChooseDialog() {
        // The custom layout is set on the window after show(), because the dialog builds its own
        // content when first shown and would replace it.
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
                // The camera writes to a new file named after the current time in milliseconds,
                // inside the app's external cache directory; mkdirs makes sure that directory
                // exists.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // An empty path ends here, with no upload and no change to the cover.
        final String path = result.getImage().getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showProgress();
        // The local file is uploaded; the cover only counts as set once the server answers with a
        // path.
        HttpFileUtils.getInstance().postFile(new File(path), new FileUploadListenner() {
            @Override
            public void onUploadSuccess(final PostFile file) {
                // Views are only touched inside runOnUiThread, whatever thread the upload listener
                // is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // coverUrl takes the server path, while the preview loads the local file,
                        // so no download is needed to show it.
                        coverUrl = file.getPath();
                        tvAddCover.setVisibility(View.GONE);
                        ImageLoadUitls.loadLocalImage(imgCover, path);
                    }
                });
            }

            @Override
            public void onUploadFailed(PostFile file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure coverUrl keeps its previous value, so an earlier cover stays
                        // in effect.
                        ToastUtils.showShort(R.string.data_error);
                    }
                });
            }
        });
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
        // Lets TakePhoto store its own state next to the activity's; onCreate reads it back.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the TakePhoto proxy before an action; WAIT means a system permission request
        // is under way.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Kept only in the WAIT case, because the action then runs later from
            // onRequestPermissionsResult.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the stored action according to the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapped by TakePhotoInvocationHandler, so calls on the instance first pass through
            // invoke for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compression is enabled with a max size of 1024 * 1024 = 1,048,576, so images reach
            // takeSuccess already compressed.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 1024).create();
            takePhoto.onEnableCompress(compressConfig, false);
        }
        return takePhoto;
    }
}
