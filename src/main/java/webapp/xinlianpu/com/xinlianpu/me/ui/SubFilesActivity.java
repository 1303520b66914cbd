/*
 * Shows one level of a file tree in a pull-to-refresh list and runs the operations on its items.
 * The integer category picks personal, project, shared or enterprise files. The intent extras read
 * in initViews decide whether the screen is a root level, a project's task-file list or a
 * sub-folder, and so whether reloads go through searchFiles or searchTaskFiles and which title,
 * buttons and menus appear. The adapter reports taps through itemClick and onOperate. onOperate
 * stores the tapped item in operateBean and opens a bottom sheet whose buttons, all handled by
 * noDoubleClick, read that same field. Child screens are started for a result, and each RESULT_OK
 * reloads the list; an upload runs as uploadFile, then createFile, then searchFiles.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TaskRecordAdapter;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FilesAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.File;
import webapp.xinlianpu.com.xinlianpu.me.entity.FileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.me.entity.IFile;
import webapp.xinlianpu.com.xinlianpu.me.entity.ProjectFileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.TaskFile;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.utils.FileUtils;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;

public class SubFilesActivity extends BaseActivity implements FilesAdapter.IOperate {
    /**
     * Passed to FileUtils.openFileBrowser and checked in onRequestPermissionsResult, which reopens
     * the browser once every requested permission is granted.
     */
    public static final int REQUEST_FILE_PERMISSION = 13;
    /**
     * Request code for the file browser; onActivityResult turns the returned intent into a
     * java.io.File and uploads it.
     */
    public static final int REQUEST_FILE = 12;
    // 下载文件权限
    public static final int REQUEST_DOWNLOAD_PERMISSION = 16;
    // 显示文件夹数据
    @BindView(R.id.recyclerCompanyFile) RecyclerView mRecycler;
    // 后退
    @BindView(R.id.imageBack) ImageView imgBack;
    // 标题
    @BindView(R.id.textTitle) TextView tvTitle;
    /**
     * Hidden in initViews.
     */
    @BindView(R.id.imageRight) ImageView imgRight;
    @BindView(R.id.actionRoot) RelativeLayout relaRoot;
    /**
     * Its refresh listener reloads the current source; both search methods call finishRefresh on
     * success and on failure so the spinner always stops.
     */
    @BindView(R.id.smartRefresh)  SmartRefreshLayout refreshVeiw;
    /**
     * Shown whenever files is empty after a load, hidden otherwise.
     */
    @BindView(R.id.emptyView) View emptyView;
    // 底部弹出式对话框
    private BottomSheetDialog bsd;
    // 本次打开是否是根目录
    private boolean isRoot;
    // 新建、上传、取消
    private TextView tvUploadFile, tvCreateNew, tvCancle;
    /**
     * New/upload/cancel sheet content, inflated once in initViews and put into bsd by
     * showBottomDialog(false).
     */
    private View bottomView;
    private FilesAdapter adapter;
    // bean
    private Folder folder;
    /**
     * Non-null only when opened for a project; then every reload goes through searchTaskFiles
     * instead of searchFiles.
     */
    private ProjectFileBean.TaskProjectListBean.ProjectFile projectFile;
    /**
     * The item last passed to onOperate or itemClick; the sheet buttons and
     * onDownloadPermissionGranted cast it to File or Folder.
     */
    private IFile operateBean;
    /**
     * Intent extra keys, written by openCompanyActivity and read back in initViews.
     */
    public static final String FILE_KEY = "file_key";
    public static final String PROJECT_FILE_KEY = "project_file_key";
    public static final String ENTERPRISE_KEY = "enterprise_key";
    public static final String FILE_CATEGORY = "file_category";
    public static final String IS_ROOT = "isRoot";
    public static final String PERMISSION_TYPE = "permission_type";
    // 新建
    public static final int REQUEST_NEW_FILE = 10;
    // 重命名
    public static final int REQUEST_OPERATE_FILE = 11;
    /**
     * By the case comments in initViews, 0 is personal, 1 project, 2 shared and 3 enterprise
     * files; it is also sent to the server as a string or int.
     */
    private int category;
    private TextView tvNameTimeOperate;
    private TextView tvOperateFileCategory;
    /**
     * Operation sheet buttons; their visibility is reset for each tapped item in onOperate and
     * narrowed in initOptionMenus.
     */
    private View tvFileAccessSet, tvRename, tvMoveTo, tvDelete, tvCopy, tvCancleOperate;
    private View operateView;
    // 移动到
    public static final int REQUEST_SELECT_MOVETO = 14;
    // 进入子文件夹
    public static final int REQUEST_GO_SUBFOLDER = 15;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter's
     * reference stays the same list.
     */
    private List<IFile> files;
    /**
     * Case comments read "0" as full access, "1" as read and upload, "2" as read-only; onOperate
     * and itemClick can overwrite it, and it is passed on to child and search screens.
     */
    private String permissionType;
    // 悬浮按钮
    @BindView(R.id.floatMenu)
    FloatingActionButton floatMenu;
    /**
     * Enterprise record; its id is the root folder id for enterprise root searches, and its
     * Chinese name is the root title.
     */
    private EnterpriseCert cert;


    // 弹出新建、上传菜单
    @OnClick(R.id.floatMenu)
    public void showBottomMenu() {
        // Reset to visible on every call because the same bottomView is reused and an earlier call
        // may have hidden it.
        tvUploadFile.setVisibility(View.VISIBLE);
        // Only shared (2) and enterprise (3) roots hide upload, leaving only new folder and
        // cancel; categories 0 and 1 and sub-folders keep it.
        switch (category) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // 是根目录，没有上传文件按钮
                if (isRoot) {
                    tvUploadFile.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (isRoot) {
                    tvUploadFile.setVisibility(View.GONE);
                }
                break;
            default:
        }
        // false selects the new/upload/cancel content instead of the item operations.
        showBottomDialog(false);
    }

    @OnClick(R.id.search_iv)
    void onSearchClick(){
        // The search icon and the search box both open the search screen through doSearch; the box
        // only acts as a trigger.
        doSearch();
    }
    @OnClick(R.id.et_search_box)
    void doEditSearch(){
        doSearch();

    }

    /**
     * One listener serves both sheets, dispatching on view id; both layouts use the id cancle, so
     * a single case dismisses either sheet.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tvUploadFile:
                    bsd.dismiss();
                    // 需要文件管理权限
                    FileUtils.openFileBrowser(SubFilesActivity.this, REQUEST_FILE, SubFilesActivity.REQUEST_FILE_PERMISSION);
                    break;
                case R.id.tvCreateFile:
                    bsd.dismiss();
                    // Defaults kept when this is not a root and no folder was passed: null ids,
                    // level "0" and no group type.
                    String folderId = null;
                    String level = "0";
                    String groupType = null;
                    String folderRootNode = null;
                    // 根目录
                    if (isRoot) {
                        // At a root the new folder's parent and root node are both "0" and its
                        // level is "1".
                        folderId = "0";
                        folderRootNode = "0";
                        level = "1";
                    } else {
                        if (folder != null) {
                            folderId = folder.getId();
                            folderRootNode = folder.getFolderRootNode();
                            int folderLevel = folder.getFolderLevel();
                            // Child level is the parent's level plus one, sent as a string; a
                            // parent at level 2 gives "3".
                            level = (folderLevel + 1) + "";
                            groupType = folder.getGroupsType();
                        }
                    }
                    // Uses REQUEST_OPERATE_FILE, so a RESULT_OK from the create screen reloads
                    // through that case in onActivityResult.
                    CreateNewOrRenameActivity.createFolder(SubFilesActivity.this, REQUEST_OPERATE_FILE, 0, folderId, category, folderRootNode, level, groupType);
                    break;

                case R.id.cancle:
                    bsd.dismiss();
                    break;

                // 点击展开操作item 回调
                case R.id.tvPermissionManage:
                    bsd.dismiss();
                    // Permission settings only act on folders; onOperate already hides the button
                    // for files.
                    if (operateBean instanceof Folder) {
                        String groupsType = ((Folder) operateBean).getGroupsType();
                        FilePermissionSettingActivity.openFilePermissionSettingActivity(SubFilesActivity.this, (Folder) operateBean, category, groupsType, ((Folder) operateBean).getResourceId());
                    }
                    break;
                case R.id.tvRename:
                    String id = null;
                    String folderName = null;
                    String fileType = null;
                    String parentId = null;
                    // Rename marks a file as "1" and a folder as "0"; any other IFile, such as a
                    // task file, leaves id, name and type null.
                    if (operateBean instanceof File) {
                        id = ((File) operateBean).getId();
                        folderName = ((File) operateBean).getFileName();
                        fileType = "1";
                    } else if (operateBean instanceof Folder) {
                        id = ((Folder) operateBean).getId();
                        folderName = ((Folder) operateBean).getFolderName();
                        fileType = "0";
                    }

                    // Parent is "0" at a root, otherwise the id of the folder this screen shows.
                    if (isRoot) {
                        parentId = "0";
                    } else {
                        parentId = folder.getId();
                    }
                    bsd.dismiss();
                    CreateNewOrRenameActivity.renameFile(SubFilesActivity.this, REQUEST_OPERATE_FILE, 1, id, fileType, folderName, parentId, category);
                    break;
                case R.id.tvMoveto:
                    bsd.dismiss();
                    // The current folder's resource id goes to the picker as its root folder id,
                    // or null when no folder was passed.
                    String moveRootFolderId  =  folder == null ? null :folder.getResourceId();
                    // onOperate hides move for folders, so the item is expected to be a File here;
                    // mode 0 is move, and copy below sends 1 to the same picker.
                    SelectMoveToActivity.openSelectDirectory(SubFilesActivity.this, REQUEST_SELECT_MOVETO, (File) operateBean, 0, category, moveRootFolderId);
                    break;
                case R.id.tvDelete:
                    bsd.dismiss();
                    // 删除接口对是否是文件夹要求和重命名有点不一致
                    String deleteId = null;
                    String deleteType = null;
                    if (operateBean instanceof File) {
                        deleteId = ((File) operateBean).getId();
                        deleteType = "1";
                    } else if (operateBean instanceof Folder) {
                        deleteId = ((Folder) operateBean).getId();
                        deleteType = "0";
                    }
                    // deleteFile reloads through searchFiles when the server answers with status
                    // 0.
                    deleteFile(deleteId, deleteType);
                    break;
                case R.id.tvCopy:
                    // 只有文件可以复制
                    bsd.dismiss();
                    // Same picker as move, with mode 1 and no root folder id; both answers come
                    // back under REQUEST_SELECT_MOVETO.
                    SelectMoveToActivity.openSelectDirectory(SubFilesActivity.this, REQUEST_SELECT_MOVETO, (File) operateBean, 1, category, null);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companyfiles;
    }

    @Override
    protected void setupToolbar() {
        // isBindEvent is a flag declared outside this class; onReceiveMsg below is this activity's
        // EventBus subscriber.
        isBindEvent = true;

    }

    @OnClick(R.id.imageBack)
    public void goBack() {
        finish();
    }


    @Override
    protected void setClickListener() {
        refreshVeiw.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(projectFile != null) {
                    // Role type is turned into a string by appending "", matching the initial
                    // load.
                    searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType() + "");
                }else {
                    searchFiles(isRoot);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent it = getIntent();
        UIUtils.StatusBarLightMode(this);
        // folder, cert and projectFile are all optional; openCompanyActivity always puts all three
        // extras, any of which may be null.
        folder = it.getParcelableExtra(FILE_KEY);
        cert = it.getParcelableExtra(ENTERPRISE_KEY);
        projectFile = it.getParcelableExtra(PROJECT_FILE_KEY);
        // 属于哪块模块
        category = it.getIntExtra(FILE_CATEGORY, 0);
        isRoot = it.getBooleanExtra(IS_ROOT, false);
        permissionType = it.getStringExtra(PERMISSION_TYPE);
        imgRight.setVisibility(View.GONE);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        // 设置标题
        if (isRoot) {
            switch (category) {
                case 0:
                    tvTitle.setText(R.string.text_my_file);
                    break;
                case 1:
                    tvTitle.setText(R.string.text_project_file);
                    break;
                case 2:
                    tvTitle.setText(R.string.text_shared_file);
                    break;
                case 3:
                    // The generic enterprise title is used only if reading the name throws; a null
                    // cert leaves the layout's title unchanged.
                    try {
                        if(cert != null){
                            tvTitle.setText(cert.getNameCn());
                        }
                    } catch (Exception e) {
                        tvTitle.setText(R.string.text_enterprise_files);
                    }
                    break;
                default:
            }
        } else {
            if (folder != null) {
                tvTitle.setText(Utils.checkNotNull(folder.getFolderName()));
            } else if(projectFile != null) {
                tvTitle.setText(Utils.checkNotNull(projectFile.getProjecName()));
            }
        }
        // Both sheet layouts are inflated without a parent; showBottomDialog detaches them from
        // any earlier parent before reuse.
        bottomView = getLayoutInflater().inflate(R.layout.layout_upload_file, null);
        tvUploadFile = bottomView.findViewById(R.id.tvUploadFile);
        tvCreateNew = bottomView.findViewById(R.id.tvCreateFile);
        tvUploadFile.setOnClickListener(noDoubleClick);
        tvCreateNew.setOnClickListener(noDoubleClick);
        tvCancle = bottomView.findViewById(R.id.cancle);
        tvCancle.setOnClickListener(noDoubleClick);
        // bottomsheet 文件操作
        operateView = getLayoutInflater().inflate(R.layout.layout_file_operate, null);
        tvNameTimeOperate = operateView.findViewById(R.id.tvTimeName);
        tvOperateFileCategory = operateView.findViewById(R.id.tvOperateFileCategory);
        tvFileAccessSet = operateView.findViewById(R.id.tvPermissionManage);
        tvRename = operateView.findViewById(R.id.tvRename);
        tvMoveTo = operateView.findViewById(R.id.tvMoveto);
        tvDelete = operateView.findViewById(R.id.tvDelete);
        tvCopy = operateView.findViewById(R.id.tvCopy);
        tvFileAccessSet.setOnClickListener(noDoubleClick);
        tvRename.setOnClickListener(noDoubleClick);
        tvMoveTo.setOnClickListener(noDoubleClick);
        tvDelete.setOnClickListener(noDoubleClick);
        tvCopy.setOnClickListener(noDoubleClick);
        // Both sheet layouts have a view with id cancle, so one handler case serves them both.
        tvCancleOperate = operateView.findViewById(R.id.cancle);
        tvCancleOperate.setOnClickListener(noDoubleClick);
        // 加载数据
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        // One-pixel-thick divider, 1dp converted to pixels, in the gray EEE color.
        mRecycler.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_1dp)));
        files = new ArrayList<>();
        // This activity implements FilesAdapter.IOperate, so the adapter's taps arrive in
        // onOperate and itemClick.
        adapter = new FilesAdapter(files, SubFilesActivity.this, SubFilesActivity.this);
        adapter.setFromType(category);
        adapter.setRoot(isRoot);
        // Category gates the floating button and the per-item menu. For shared files, "2" hides
        // both, "1" shows the button without the menu, any other non-empty value shows both, and
        // an empty value shows only the button.
        switch (category) {
            case 0:// 个人文件
                floatMenu.show();
                tvFileAccessSet.setVisibility(View.GONE);
                adapter.setShowOptionMenu(true);
                break;
            case 1:// 项目文件
                floatMenu.hide();
                adapter.setShowOptionMenu(false);
                break;
            case 2:// 分享文件
                if (!TextUtils.isEmpty(permissionType)) {
                    // 只读
                    if (permissionType.equals("2")) {
                        adapter.setShowOptionMenu(false);
                        floatMenu.hide();
                        // 读写上传
                    } else if (permissionType.equals("1")) {
                        adapter.setShowOptionMenu(false);
                        floatMenu.show();
                        // 全部权限
                    } else {
                        adapter.setShowOptionMenu(true);
                        floatMenu.show();
                    }
                } else {
                    adapter.setShowOptionMenu(false);
                    floatMenu.show();
                }
                break;
            case 3:// 法人文件
                // Enterprise roots never show the button; sub-folders show it unless permission is
                // "2". Only permission "0" enables the per-item menu.
                if (isRoot) {
                    floatMenu.hide();
                } else if (!"2".equals(permissionType)) {
                    floatMenu.show();
                } else {
                    floatMenu.hide();
                }
                if (!TextUtils.isEmpty(permissionType) && permissionType.equals("0")) {
                    adapter.setShowOptionMenu(true);
                } else {
                    adapter.setShowOptionMenu(false);
                }
                break;
        }
        mRecycler.setAdapter(adapter);
        // Initial load uses the same source choice as refresh and onActivityResult.
        if(projectFile != null){
            // 项目文件：按项目和角色获取任务文件
            searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType()+"");
        }else {
            searchFiles(isRoot);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from REQUEST_FILE, each case only reloads the current source on RESULT_OK; a
        // cancelled child leaves the list as it was.
        switch (requestCode) {
            case REQUEST_OPERATE_FILE://  重命名 状态
                if (resultCode == RESULT_OK) {
                    if(projectFile != null){
                        searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType()+"");
                    }else {
                        searchFiles(isRoot);
                    }
                }
                break;
            case REQUEST_NEW_FILE://新建文件夹
                if (resultCode == RESULT_OK) {
                    if(projectFile != null){
                        searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType()+"");
                    }else {
                        searchFiles(isRoot);
                    }
                }
                break;
            case REQUEST_FILE:
                if (resultCode == RESULT_OK) {
                    // 获取文件
                    if (data != null) {
                        // java.io.File is written out in full because File in this class is the
                        // entity type.
                        java.io.File file = FileUtils.handleDataFromIntent(data);
                        uploadFile(file);
                    } else {
                        ToastUtils.showShort(R.string.text_file_not_exist);
                    }
                }
                break;
            case REQUEST_SELECT_MOVETO:// 移动到
                if (resultCode == RESULT_OK) {
                    if(projectFile != null){
                        searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType()+"");
                    }else {
                        searchFiles(isRoot);
                    }
                }
                break;
            case REQUEST_GO_SUBFOLDER:// 项目任务文件列表
                if (resultCode == RESULT_OK) {
                    if(projectFile != null){
                        searchTaskFiles(projectFile.getProjectId(), projectFile.getRoleType()+"");
                    }else {
                        searchFiles(isRoot);
                    }
                }
                break;
        }

    }

    /**
     * @param category    第几个模块文件点击的
     * @param isRoot      是不是点击根目录item
     */
    public static void openCompanyActivity(Activity activity, Folder folder, EnterpriseCert cert, ProjectFileBean.TaskProjectListBean.ProjectFile projectFile, int requestCode, int category, boolean isRoot,
                                           String permissionType) {
        // Started for a result so that the RESULT_OK which searchFiles sets after a load reaches
        // the opener's onActivityResult.
        Intent it = new Intent(activity, SubFilesActivity.class);
        it.putExtra(FILE_KEY, folder);
        it.putExtra(ENTERPRISE_KEY, cert);
        it.putExtra(PROJECT_FILE_KEY, projectFile);
        it.putExtra(FILE_CATEGORY, category);
        it.putExtra(IS_ROOT, isRoot);
        it.putExtra(PERMISSION_TYPE, permissionType);
        activity.startActivityForResult(it, requestCode);
    }

    // 获取文件夹
    private void searchFiles(boolean isRoot){
        // A root uses the root endpoint with the category; anything else lists the children of the
        // current folder.
        Observable<ResultObjBean<FileBean>> observable = null;
        if (isRoot) {
            String rootFolderId = null;
            // Only an enterprise root sends a root folder id, the cert's id; every other root
            // sends null.
            if(cert != null && category == 3) {
                rootFolderId = cert.getId();
            }
            observable = HttpClient.Builder.getZgServer(false).searchRootFiles(category + "", rootFolderId);
        } else {
            String id = null;
            if(folder != null) {
                id = folder.getId();
            }
            // Child lookup by the current folder's id, which is null when no folder was passed.
            observable = HttpClient.Builder.getZgServer(false).searchChildFiles(id, category + "");
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FileBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<FileBean> resultObjBean) {
                        // Every successful load marks this screen's result OK, so the opener
                        // reloads under REQUEST_GO_SUBFOLDER when this screen closes.
                        setResult(RESULT_OK);
                        refreshVeiw.finishRefresh();
                        FileBean result = resultObjBean.getResult();
                        // A null result leaves the current rows untouched; otherwise resetData
                        // puts folders before files.
                        if (result != null) {
                            List<Folder> childfolders = result.getFolder();
                            List<File> childFiles = result.getFile();
                            resetData(childfolders, childFiles);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        refreshVeiw.finishRefresh();
                        // On failure the list is cleared and the empty view shown.
                        resetData(null,null);
                    }
                });
    }

    // 任务文件
    private void searchTaskFiles(String projectId, String role){
        // Only task loads show the progress dialog; searchFiles relies on the refresh spinner.
        showProgress();
        HttpClient.Builder.getZgServer(false).getTaskFiles(projectId, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<TaskFile>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<TaskFile>> baseResponse) {
                        dismissProgress();
                        refreshVeiw.finishRefresh();
                        ArrayList<TaskFile> taskFiles = baseResponse.getResult();
                        // A null result keeps the previous rows, but the empty view still follows
                        // the current list size.
                        if(taskFiles != null) {
                            files.clear();
                            files.addAll(taskFiles);
                            adapter.notifyDataSetChanged();
                        }
                        if (files.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        refreshVeiw.finishRefresh();
                        // On failure the old rows stay and only the empty view is updated.
                        if (files.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }
    // 删除文件
    private void deleteFile(String id, String type) {
        showProgress();
        String pariToFolder = null;
        // Parent folder id is "0" at a root, otherwise the current folder's id.
        if(isRoot) {
            pariToFolder = "0";
        }else {
            pariToFolder = folder.getId();
        }
        // id 是 被删除的文件ID，type:1文件，0文件夹
        HttpClient.Builder.getZgServer(false).deleteFile(id, type, category, pariToFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<String>() {
            @Override
            public void handleSuccess(ResultObjBean<String> baseResponse) {
                dismissProgress();
                // Status 0 is treated as success and reloads through searchFiles; any other status
                // shows the server's message.
                if (baseResponse.getStatus() == 0) {
                    searchFiles(isRoot);
                } else {
                    ToastUtils.showShort(baseResponse.getMsg());
                }
            }
            @Override
            public void handleFail(String message) {
                super.handleFail(message);
                dismissProgress();
            }
        });
    }
    // 更新展示数据
    private void resetData(List<Folder> childfolders, List<File> childFiles) {
        // Folders come first, then files: 2 folders and 3 files give rows 0–1 as folders and rows
        // 2–4 as files.
        files.clear();
        if (childfolders != null) {
            files.addAll(childfolders);
        }
        if (childFiles != null) {
            files.addAll(childFiles);
        }

        adapter.notifyDataSetChanged();
        if (files.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // 显示弹窗 flag = false时，展示上传和取消item,否则展示操作item
    private void showBottomDialog(boolean flag) {
        // Created once and reused; each call only swaps its content view.
        if (bsd == null) {
            bsd = new BottomSheetDialog(this);
            bsd.setCancelable(true);
            bsd.setCanceledOnTouchOutside(true);
        }
        if (flag) {
            // A view can have only one parent, so it is detached from the previous dialog
            // container before setContentView adds it again.
            ViewGroup parent = (ViewGroup) operateView.getParent();
            if (parent != null) {
                parent.removeView(operateView);
            }
            bsd.setContentView(operateView);
            // 根据对应名字去获取时间更新人，自定义文件
            String time = null, modifier = null, name = null;
            if (operateBean instanceof File) {
                time = Utils.getTimeFromMill(((File) operateBean).getUpdateTime());
                modifier = ((File) operateBean).getUpdaterName();
                name = ((File) operateBean).getFileName();
            } else if (operateBean instanceof Folder) {
                time = Utils.getTimeFromMill(((Folder) operateBean).getUpdateTime());
                modifier = ((Folder) operateBean).getUpdaterName();
                name = ((Folder) operateBean).getFolderName();
            } else {
                time = Utils.getCurrentTime();
                modifier = SPUtils.share().getString("userName");
                name = tvOperateFileCategory.getText().toString();
            }
            // Overwrites the category label set in onOperate with the item's name.
            tvOperateFileCategory.setText(name);
            // Shows time and updater separated by two spaces.
            tvNameTimeOperate.setText(Utils.checkNotNull(time) + "  " + Utils.checkNotNull(modifier));
        } else {
            ViewGroup parent = (ViewGroup) bottomView.getParent();
            if (parent != null) {
                parent.removeView(bottomView);
            }
            bsd.setContentView(bottomView);
        }
        bsd.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denied entry marks the whole request denied: [GRANTED, DENIED] gives false.
        // An empty result array leaves granted true.
        if (requestCode == REQUEST_FILE_PERMISSION) {
            boolean granted = true;
            for (int isgranted : grantResults) {
                if (isgranted == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                }
            }
            if (granted) {
                FileUtils.openFileBrowser(SubFilesActivity.this, REQUEST_FILE, SubFilesActivity.REQUEST_FILE_PERMISSION);
            } else {
                ToastUtils.showShort(R.string.make_sure_to_open_permissions);
            }
        }
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set in uploadFile and read later in createFile, so it carries the size between the two async
     * steps.
     */
    private long fileSize;

    // 上传文件
    private void uploadFile(java.io.File file) {
        // Size is taken before the upload starts and later sent with the file record.
        fileSize = file.length();
        showProgress();
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // 获取cookie
        HashSet<String> cookies = (HashSet<String>) SPUtils.share().getStringSet("cookie", null);
        StringBuilder sb = new StringBuilder();
        if (cookies != null) {
            Iterator iterator = cookies.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append(";");
            }
        }
        // This call goes through HttpUtils' service; the file record itself is then created
        // through HttpClient in createFile.
        HttpUtils.getInstance().getService().uploadFile(sb.toString(), part)
                .subscribeOn(Schedulers.io())
                // 切换到Android主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog is closed here; on success it stays up until
                        // createFile finishes.
                        dismissProgress();
                        ToastUtils.showShort(R.string.file_send_failed);
                    }

                    @Override

                    public void onNext(BaseResult baseResult) {
                        // 上传成功
                        if (baseResult != null) {
                            // The upload reply carries the stored file's name and src, which
                            // createFile registers in the current folder.
                            PostFile postFile = baseResult.getData();
                            createFile(postFile);
                        } else {
                            dismissProgress();
                        }
                    }
                });
    }

    private void createFile(PostFile postFile) {
        String parentId = null;
        // A personal root uses an empty parent id; every other case uses the current folder's id.
        if(category == 0 && isRoot) {
            parentId = "";
        }else {
            parentId = folder.getId();
        }
        // Sends the name, parent, stored src, the user id saved in SPUtils, the category and the
        // size in bytes from fileSize.
        HttpClient.Builder.getZgServer(false).createFile(postFile.getName(), parentId, postFile.getSrc(),
                SPUtils.share().getString("userId"), category, fileSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean baseResponse) {
                        dismissProgress();

                        // Success reloads through searchFiles so the new file appears.
                        searchFiles(isRoot);
                    }

                    @Override
                    public void handleFail(String message) {
                        dismissProgress();
                        super.handleFail(message);
                    }
                });
    }

    @Override
    public void onOperate(IFile operateBean) {
        // All five buttons are reset because the operation sheet is reused; the item type and then
        // the category hide some of them again.
        tvFileAccessSet.setVisibility(View.VISIBLE);
        tvCopy.setVisibility(View.VISIBLE);
        tvMoveTo.setVisibility(View.VISIBLE);
        tvDelete.setVisibility(View.VISIBLE);
        tvRename.setVisibility(View.VISIBLE);
        this.operateBean = operateBean;
        // 文件夹不支持移动到和复制，文件不支持设置权限
        if (operateBean instanceof Folder) {
            tvMoveTo.setVisibility(View.GONE);
            tvCopy.setVisibility(View.GONE);
            tvFileAccessSet.setVisibility(View.VISIBLE);
        } else if (operateBean instanceof File) {
            tvMoveTo.setVisibility(View.VISIBLE);
            tvCopy.setVisibility(View.VISIBLE);
            tvFileAccessSet.setVisibility(View.GONE);
        }
        // Category 0 hides permission setting; category 3 hides copy and, at a root, rename and
        // delete; category 2 delegates to initOptionMenus.
        switch (category) {// 个人文件没有权限设置，企业文件没有复制
            case 0:// 个人文件
                tvOperateFileCategory.setText(R.string.text_my_file);
                tvFileAccessSet.setVisibility(View.GONE);
                break;
            case 1:// 项目文件
                tvOperateFileCategory.setText(R.string.text_project_file);
                break;
            case 2:// 分享文件
                tvOperateFileCategory.setText(R.string.text_shared_file);
                // 根目录取所点文件夹的权限
                if (isRoot) {
                    // At a shared root the tapped item is read as a Folder, and its permission
                    // replaces the screen's permissionType before initOptionMenus uses it.
                    permissionType = ((Folder) operateBean).getPermissionType();
                }
                initOptionMenus();
                break;
            case 3:// 法人文件
                tvOperateFileCategory.setText(R.string.text_enterprise_files);
                tvCopy.setVisibility(View.GONE);
                // 企业文件的根目录不能重命名以及删除
                if (isRoot) {
                    tvRename.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvRename.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
        // true selects the operation content filled in above.
        showBottomDialog(true);
    }

    /**
     * 初始化展开操作菜单
     */
    private void initOptionMenus() {
        // "0" keeps permission setting only at a root; "1" and "2" leave only copy, which files
        // alone show. Any other value changes nothing, and an empty value only shows a no-access
        // toast.
        if (!TextUtils.isEmpty(permissionType)) {
            switch (permissionType) {
                // 全部权限
                case "0":
                    if (isRoot) {
                        tvFileAccessSet.setVisibility(View.VISIBLE);
                    } else {
                        tvFileAccessSet.setVisibility(View.GONE);
                    }
                    break;
                // 可读可上传
                case "1":
                // 只读
                case "2":
                    tvFileAccessSet.setVisibility(View.GONE);
                    tvMoveTo.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    tvRename.setVisibility(View.GONE);
                    break;
                default:
            }
        } else {
            ToastUtils.showLong(R.string.no_access);
        }
    }

    @Override
    public void itemClick(IFile operateBean) {
        this.operateBean = operateBean;
        // Per the case comments, 0 is a folder, 1 a file and 3 a task file; other types do
        // nothing.
        switch (operateBean.returnType()) {
            case 0:// 文件夹
                Folder folder = (Folder) operateBean;
                String permissionType = folder.getPermissionType();
                // The child screen gets the folder's own permission when it has one, otherwise
                // this screen's; the field is updated too, so later taps pass it on.
                if (!TextUtils.isEmpty(permissionType)) {
                    this.permissionType = permissionType;
                }
                // A sub-folder opens with no cert or projectFile and isRoot false, so it loads
                // through searchChildFiles.
                SubFilesActivity.openCompanyActivity(this, folder, null, null, REQUEST_GO_SUBFOLDER, category, false, this.permissionType);
                break;
            case 1:// 文件
                // Opening a file needs storage write permission; after a grant, EasyPermissions
                // calls onDownloadPermissionGranted, which uses the operateBean stored above.
                if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    File file = (File) operateBean;
                    TaskRecordAdapter.showVueImage(this, file.getFileUrl(), file.getFileName());
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_need), REQUEST_DOWNLOAD_PERMISSION, PermissionConstant.WRITE_FILE);
                }
                break;
            case 3:
                // 进入当前任务对应的文件目录
                TaskFile taskFile = (TaskFile) operateBean;
                // A task file opens as a Folder built with only its folder id and task name, so
                // the child screen lists that folder through searchFiles.
                Folder folder1 = new Folder();
                folder1.setId(taskFile.getFolderId());
                folder1.setFolderName(taskFile.getTaskName());
                SubFilesActivity.openCompanyActivity(this, folder1, null, null, REQUEST_GO_SUBFOLDER, category, false, this.permissionType);
                break;
            default:
        }
    }

    /**
     * Sends the file's URL to the signing endpoint and reloads the list on success.
     */
    private void doESign(File file) {
        showProgress();
        HttpClient.Builder.getZgServer(false).doESign(file.getFileUrl())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> stringResultObjBean) {
                        dismissProgress();
                        searchFiles(isRoot);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    /**
     * The request code matches requestPermissions in itemClick; the cast expects the File stored
     * when the file was tapped.
     */
    @AfterPermissionGranted(REQUEST_DOWNLOAD_PERMISSION)
    private void onDownloadPermissionGranted() {
        TaskRecordAdapter.showVueImage(this, ((File)operateBean).getFileUrl(), ((File)operateBean).getFileName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(BusEvent event) {
        // Only events of type 5 are handled, and only while this screen is in the foreground;
        // their payload is read as a java.io.File.
        if (event.getType() == 5 && isForeGround) {
            java.io.File localFile = (java.io.File) event.getObj();
            // 说明是转发
            if (FilesActivity.conversationType != -1 && !TextUtils.isEmpty(FilesActivity.targetId)) {
                Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(FilesActivity.conversationType);
                RongUtils.sendMessage(this, null, Uri.fromFile(localFile), FilesActivity.targetId, conversationType, getString(R.string.text_new_file_msg), null);
                setResult(44);
                finish();
            } else {
                // 直接打开文件
                FileUtils.openFile(this, localFile.getName(), localFile.getPath());
            }
        }
    }

    private void doSearch(){
        // 搜索哪个部门的，是文件夹，还是文件
        String folderId = "0";
        String rootFolderId = null;
        if(isRoot) {
            if(cert != null && category == 3) {
                rootFolderId = cert.getId();
            }
        }else {
            // 企业文件
            if(cert != null && category == 3) {
                // Enterprise sub-folders use the current folder's resource id as root folder id.
                rootFolderId = folder.getResourceId();
            }
            if(projectFile != null) {
                // In project mode the project's folder id is searched; otherwise the current
                // folder's id.
                folderId = projectFile.getFolderId();
            }else {
                folderId = folder.getId();
            }
        }
        // category is passed twice, once as a string and once as an int, along with the current
        // permissionType.
        FileSearchActivity.open(SubFilesActivity.this, folderId, category+"", rootFolderId, category, this.permissionType);
    }
}
