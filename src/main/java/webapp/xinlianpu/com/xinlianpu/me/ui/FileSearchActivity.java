/*
 * Runs a keyword search for folders and files below one folder and lists what matches. open packs
 * the folder, module type, root folder, category and permission into extras, and initViews reads
 * them back and builds the list. The keyboard's search key calls search, which sends fromType,
 * folderId, keyword and rootFolderId to the server. A successful reply replaces the list with
 * folders first, then files, and gives the keyword to the adapter for highlighting. A tapped
 * folder opens in SubFilesActivity with the category and permission it inherits, and a tapped file
 * opens through TaskRecordAdapter.showVueImage.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.TaskRecordAdapter;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FilesAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.File;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.me.entity.IFile;
import webapp.xinlianpu.com.xinlianpu.me.entity.SearchResult;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Searches folders and files by name below one folder of a file module (fromType / category:
 * 0 personal, 1 project, 2 shared, 3 enterprise). Matches are highlighted; a folder opens in the
 * file browser, a file opens in its viewer.
 */
public class FileSearchActivity extends BaseActivity implements FilesAdapter.IOperate {

    /**
     * Extra keys used by both open and initViews. Both sides must use the same constants, or the
     * values arrive as null or 0.
     */
    public static final String FOLDER_ID = "folderId";
    public static final String FROM_TYPE = "fromType";
    public static final String ROOT_FOLDER_ID = "rootFolderId";
    public static final String CATEGORY = "category";
    public static final String PERMISSION_TYPE = "permissionType";
    private static final int REQUEST_GO_SUBFOLDER = 1;

    private ZQTitleView titleView;
    private EditText editSearch;
    private RecyclerView recyclerView;
    private View emptyView;

    private FilesAdapter adapter;
    /**
     * Holds the current results. It is cleared and refilled on every successful search, and the
     * adapter is notified afterwards.
     */
    private List<IFile> files = new ArrayList<>();
    private String folderId;
    private String fromType;
    private String rootFolderId;
    private int category;
    private String permissionType;
    /**
     * The last keyword sent, kept in a field so the reply callback can pass it to the adapter for
     * highlighting.
     */
    private String keyword;

    public static void open(Activity activity, String folderId, String fromType, String rootFolderId, int category,
                            String permissionType) {
        Intent intent = new Intent(activity, FileSearchActivity.class);
        intent.putExtra(FOLDER_ID, folderId);
        intent.putExtra(FROM_TYPE, fromType);
        intent.putExtra(ROOT_FOLDER_ID, rootFolderId);
        intent.putExtra(CATEGORY, category);
        intent.putExtra(PERMISSION_TYPE, permissionType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Reuses a shared list layout that already contains the title bar, the search box, the
        // list and the empty view.
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        editSearch = findViewById(R.id.editSearch);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        Intent intent = getIntent();
        folderId = intent.getStringExtra(FOLDER_ID);
        fromType = intent.getStringExtra(FROM_TYPE);
        rootFolderId = intent.getStringExtra(ROOT_FOLDER_ID);
        // A missing category falls back to 0.
        category = intent.getIntExtra(CATEGORY, 0);
        permissionType = intent.getStringExtra(PERMISSION_TYPE);

        adapter = new FilesAdapter(files, this, this);
        // The adapter receives the category, not fromType, and its per-row option menu is turned
        // off.
        adapter.setFromType(category);
        adapter.setShowOptionMenu(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.search));
        // Makes the keyboard show a search key, which the listener set in setClickListener reacts
        // to.
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void setClickListener() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, including a hardware Enter key, starts a search. Returning
                // true marks the action as handled so it goes no further.
                search();
                return true;
            }
        });
    }

    private void search() {
        // Surrounding spaces are dropped, so a query made only of spaces counts as empty and no
        // request is sent.
        keyword = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(R.string.pls_enter_search_content);
            return;
        }
        showProgress();
        HttpClient.Builder.getZgServer(false).searchFiles(fromType, folderId, keyword, rootFolderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<SearchResult>() {
                    @Override
                    public void handleSuccess(ResultObjBean<SearchResult> bean) {
                        dismissProgress();
                        // The old results are cleared even when the reply carries no result, so an
                        // empty reply shows the empty view.
                        files.clear();
                        SearchResult result = bean.getResult();
                        if (result != null) {
                            if (result.getFolder() != null) {
                                // Folders are added before files, so every matching folder is
                                // listed above every matching file.
                                files.addAll(result.getFolder());
                            }
                            if (result.getFile() != null) {
                                files.addAll(result.getFile());
                            }
                        }
                        adapter.setKey(keyword);
                        adapter.notifyDataSetChanged();
                        // The empty view follows the refilled list. For example, 0 folders and 0
                        // files shows it, while 2 folders and 1 file hide it.
                        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void itemClick(IFile file) {
        if (file instanceof Folder) {
            Folder folder = (Folder) file;
            // A folder with its own permission type keeps it. A folder with none inherits the
            // permission this screen was opened with; for example, a blank folder permission and
            // an opener value of "2" give "2".
            String permission = TextUtils.isEmpty(folder.getPermissionType()) ? permissionType : folder.getPermissionType();
            SubFilesActivity.openCompanyActivity(this, folder, null, null, REQUEST_GO_SUBFOLDER, category, false, permission);
        } else if (file instanceof File) {
            // A file is opened in a viewer by its URL and file name.
            TaskRecordAdapter.showVueImage(this, ((File) file).getFileUrl(), ((File) file).getFileName());
        }
    }

    @Override
    public void onOperate(IFile file) {
    }
}
