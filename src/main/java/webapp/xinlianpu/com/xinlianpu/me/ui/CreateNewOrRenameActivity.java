/*
 * Screen that asks for one name and either creates a folder or renames an item on the server,
 * depending on the operate extra. A caller starts it for a result through createFolder or
 * renameFile, which pack the extras. initViews reads the extras back into fields and styles the
 * title bar. The confirm button then checks the trimmed name and hands it to createNewFile or
 * rename. Both requests show progress while they run. On a zero status they return RESULT_OK and
 * close, so the caller's onActivityResult under its request code is where success is reported.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

/**
 * 创建/重命名
 */
public class CreateNewOrRenameActivity extends BaseActivity {

  /**
   * Extra keys shared by the static launchers and initViews; changing a key on only one side
   * leaves the matching field null or at its default.
   */
  public static final String FILE_ID = "file_id";
  public static final String FILE_TYPE = "file_type";
  public static final String FOLDER_ID = "folder_id";
  public static final String OPERATE_TYPE =
      "operate";
  public static final String FROM_TYPE = "from_type";

  public static final String FOLDER_ROOT_NODE = "folder_root_node";
  public static final String FOLDER_LEVEL = "folder_level";
  public static final String GROUPS_TYPE = "groups_type";
  public static final String EXIST_NAME = "existName";

  /**
   * Values of the operate extra; any other value gets the rename title, reads no mode-specific
   * extras and makes confirm do nothing.
   */
  public static final int OPERATE_CREATE_FILE = 0;
  public static final int OPERATE_RENAME = 1;

  @BindView(R.id.imageBack)
  ImageView imgBack;
  @BindView(R.id.textTitle)
  TextView title;
  @BindView(R.id.textRight)
  TextView confirm;
  @BindView(R.id.actionRoot)
  RelativeLayout relaRoot;
  @BindView(R.id.imageRight)
  ImageView imgRight;

  @BindView(R.id.editName)
  EditText editFile;//edit名称

  /**
   * Filled from the intent in initViews: folderRootNode, folderLevel and groupsType only in create
   * mode; id, type and existName only in rename mode; the others stay null.
   */
  private String folderId;
  private int operateType;
  private int fromType;
  private String id;
  private String type;
  private String folderRootNode;
  private String folderLevel;
  private String groupsType;
  private String existName;

  @OnClick( R.id.imageBack)
  void onBack() {
    finish();
  }

  @OnClick( R.id.textRight)
  void onConfirm() {
    // Trimmed first, so a name made only of spaces counts as empty and is refused with a toast
    // before any request is sent.
    String content = editFile.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showShort(R.string.text_input_file_name);
      return;
    }
    switch (operateType) {
      case OPERATE_CREATE_FILE:
        createNewFile(content);
        break;
      case OPERATE_RENAME:
        rename(content);
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_create_rename;
  }

  @Override
  protected void initViews() {
    super.initViews();
    UIUtils.StatusBarLightMode(this);
    Intent intent = getIntent();
    if (intent != null) {
      // Without the operate extra the screen falls back to creating, and fromType falls back to 0.
      operateType = intent.getIntExtra(OPERATE_TYPE, OPERATE_CREATE_FILE);
      folderId = intent.getStringExtra(FOLDER_ID);
      fromType = intent.getIntExtra(FROM_TYPE, 0);
      switch (operateType) {
        case OPERATE_CREATE_FILE:
          folderRootNode = intent.getStringExtra(FOLDER_ROOT_NODE);
          folderLevel = intent.getStringExtra(FOLDER_LEVEL);
          groupsType = intent.getStringExtra(GROUPS_TYPE);
          break;
        case OPERATE_RENAME:
          id = intent.getStringExtra(FILE_ID);
          type = intent.getStringExtra(FILE_TYPE);
          existName = intent.getStringExtra(EXIST_NAME);
          break;
      }
    }
    if (operateType == OPERATE_CREATE_FILE) {
      title.setText(R.string.text_create_newfile);
    } else {
      title.setText(R.string.text_rename);
    }
    // Prefills only the part before the last dot: "report.final.pdf" shows "report.final", a name
    // with no dot is shown whole, and ".env" leaves the field empty.
    if (!TextUtils.isEmpty(existName)) {
      if (existName.lastIndexOf(".") != -1) {
        editFile.setText(existName.substring(0, existName.lastIndexOf(".")));
      } else {
        editFile.setText(existName);
      }
    }
    imgRight.setVisibility(View.GONE);
    confirm.setVisibility(View.VISIBLE);
    confirm.setText(R.string.confirm);
    imgBack.setImageResource(R.drawable.icon_black_left_arrow);
    relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
    title.setTextColor(getResources().getColor(R.color.black));
    confirm.setTextColor(getResources().getColor(R.color.white));
    confirm.setBackgroundColor(Color.parseColor("#FF233045"));
  }

  @Override
  protected void setupToolbar() {
  }

  @Override
  protected void setClickListener() {
  }


  /**
   * 创建文件夹
   *
   * @param name 文件夹名字
   */
  public void createNewFile(String name) {
    // Progress stays visible until one of the two callbacks below dismisses it.
    this.showProgress();
    HttpClient.Builder.
        getZgServer(false).
        createFolder(name, folderId, fromType, folderRootNode, folderLevel, groupsType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {

          @Override
          public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
            // Only status 0 counts as success; any other status shows the server's message and
            // keeps the screen open with the typed name so the user can try again.
            if (bean.getStatus() == 0) {
              setResult(RESULT_OK);
              finish();
            } else {
              ToastUtils.showShort(bean.getMsg());
            }
          }

          @Override
          public void handleFail(String msgError) {
            super.handleFail(msgError);
            dismissProgress();
          }
        });
  }

  /**
   * 重命名
   *
   * @param name 新文件名称
   */
  public void rename(String name) {
    this.showProgress();
    HttpClient.Builder
        .getZgServer(false)
        .renameFile(id, name, type, folderId, fromType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {

          @Override
          public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
            // Same success rule as creation: status 0 returns RESULT_OK and closes, anything else
            // toasts the message and stays.
            if (bean.getStatus() == 0) {
              setResult(RESULT_OK);
              finish();
            } else {
              ToastUtils.showShort(bean.getMsg());
            }
          }

          @Override
          public void handleFail(String msgError) {
            super.handleFail(msgError);
            dismissProgress();
          }
        });
  }

  /**
   * Launcher for rename mode. operate is stored exactly as given, so callers pass OPERATE_RENAME;
   * only then does initViews read the file id, type and existing name. The result comes back under
   * requestCode.
   */
  public static void renameFile(Activity activity, int requestCode, int operate, String fId,
      String fileType,
      String existName, String folderId, int fromType) {
    Intent intent = new Intent(activity, CreateNewOrRenameActivity.class);
    intent.putExtra(OPERATE_TYPE, operate);
    intent.putExtra(FILE_ID, fId);
    intent.putExtra(FOLDER_ID, folderId);
    intent.putExtra(EXIST_NAME, existName);
    intent.putExtra(FILE_TYPE, fileType);
    intent.putExtra(FROM_TYPE, fromType);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Launcher for create mode. When a fragment is passed, that fragment starts the screen and
   * receives the result; otherwise the activity does.
   */
  public static void createFolder(Activity activity, int requestCode, int operate, String folderId,
      int fromType, String folderRootNode, String folderLevel, String groupsType, Fragment... target) {
    Intent intent = new Intent(activity, CreateNewOrRenameActivity.class);
    intent.putExtra(OPERATE_TYPE, operate);
    intent.putExtra(FOLDER_ID, folderId);
    intent.putExtra(FROM_TYPE, fromType);
    intent.putExtra(FOLDER_ROOT_NODE, folderRootNode);
    intent.putExtra(FOLDER_LEVEL, folderLevel);
    intent.putExtra(GROUPS_TYPE, groupsType);
    // target is a varargs array, so it is empty rather than null when no fragment is given; only
    // the first fragment is used.
    if (target != null && target.length > 0) {
      target[0].startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

}
