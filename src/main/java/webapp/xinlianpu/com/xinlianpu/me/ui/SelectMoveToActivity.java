/*
 * Lets the user browse the folders of a file module page by page, then moves or copies one file
 * into the folder on the current page. Each opened folder is a SubFolderFragment page, with its
 * title at the same index in titles. showRoot resets both lists to a module root, and addNew,
 * called back from the fragments, appends deeper folders. In copy mode a tab row switches the
 * target module between the two COPY_TARGETS entries, and each switch starts again at that
 * module's root. save sends the file id, target folder, user id, category, operation and
 * targetType to the server.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.presenter.NewsFragmentAdapter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.File;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EnhanceTabLayout;

/**
 * Picks the folder a file is moved (operation 0, within its own module) or copied (operation 1,
 * into my files or the shared files) to. The pages of the pager are the folders opened so far,
 * from the module root down; "save" in a folder moves or copies the file there and returns
 * RESULT_OK.
 */
public class SelectMoveToActivity extends BaseActivity implements SubFolderFragment.AddListener {

    public static final String FILE = "file";
    public static final String OPERATION = "operation";
    public static final String CATEGORY = "category";
    public static final String ROOT_FOLDER_ID = "rootFolderId";
    public static final int OPERATION_MOVE = 0;
    public static final int OPERATION_COPY = 1;
    /** Modules a file can be copied into: personal and shared files. */
    private static final int[] COPY_TARGETS = {0, 2};

    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.textRight)
    TextView tvRight;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.viewPager)
    ViewPager pager;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.linearSelector)
    LinearLayout linearSelector;
    @BindView(R.id.tabFileType)
    EnhanceTabLayout tabLayout;

    /**
     * Null when the intent has no file; save then does nothing.
     */
    private File file;
    private int operation;
    /**
     * Module the file currently lives in; save sends it to the server unchanged, and it is also
     * the target module when moving.
     */
    private int category;
    /**
     * Only handed to the root page of module 3; subfolder pages always get null.
     */
    private String rootFolderId;
    /** The module the file goes to. */
    private int targetType;

    /**
     * Pages of the pager, root first; titles holds each page's tab text at the same index, so the
     * two lists always change together.
     */
    private ArrayList<SubFolderFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private NewsFragmentAdapter adapter;

    /**
     * @param operationType 0 move, 1 copy
     * @param category      module of the file (0 personal, 1 project, 2 shared, 3 enterprise)
     * @param rootFolderId  organisation of the enterprise files, if any
     */
    public static void openSelectDirectory(Activity activity, int requestCode, File file, int operationType, int category,
                                           String rootFolderId) {
        Intent intent = new Intent(activity, SelectMoveToActivity.class);
        intent.putExtra(FILE, file);
        intent.putExtra(OPERATION, operationType);
        intent.putExtra(CATEGORY, category);
        intent.putExtra(ROOT_FOLDER_ID, rootFolderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_move_to;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        file = intent.getParcelableExtra(FILE);
        // Missing extras fall back to move and module 0.
        operation = intent.getIntExtra(OPERATION, OPERATION_MOVE);
        category = intent.getIntExtra(CATEGORY, 0);
        rootFolderId = intent.getStringExtra(ROOT_FOLDER_ID);

        imgRight.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The adapter is given the lists that showRoot and addNew later edit in place, each time
        // followed by notifyDataSetChanged.
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);

        // Copy mode shows the module tabs and starts on the first target; selecting a tab calls
        // showRoot again, which drops all opened folders.
        if (operation == OPERATION_COPY) {
            linearSelector.setVisibility(View.VISIBLE);
            tabLayout.addTab(getString(R.string.text_my_file));
            tabLayout.addTab(getString(R.string.text_shared_file));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showRoot(COPY_TARGETS[tab.getPosition()]);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            showRoot(COPY_TARGETS[0]);
        } else {
            linearSelector.setVisibility(View.GONE);
            // Moving stays within the file's own module, so its category is both source and
            // target.
            showRoot(category);
        }
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        title.setText(operation == OPERATION_COPY ? R.string.sb_copy_to : R.string.sb_move_to);
        tvRight.setText(R.string.cancel);
    }

    @Override
    protected void setClickListener() {
    }

    /**
     * Starts again at the root folder of a module.
     */
    private void showRoot(int type) {
        // Target and page stack are reset together, so a folder opened in one module never stays
        // in the stack after switching to another.
        targetType = type;
        fragments.clear();
        titles.clear();
        // The root page has folder id "0"; only enterprise files (module 3) get the root folder
        // id.
        fragments.add(SubFolderFragment.newInstance("0", type, null, type == 3 ? rootFolderId : null));
        titles.add("/");
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0);
    }

    /**
     * A folder was opened in one of the pages: the pages after that one are dropped and the
     * folder becomes the last page.
     */
    @Override
    public void addNew(String folderId, int fromType, Folder folder, boolean... isFileChild) {
        // Pages after the shown one belong to a path the user has backed out of and are removed
        // first. Example: pages [/, A, B] with A shown (index 1), folder C opened: B is removed
        // and C appended, giving [/, A, C] with C shown at index 2.
        int current = pager.getCurrentItem();
        while (fragments.size() > current + 1) {
            fragments.remove(fragments.size() - 1);
            titles.remove(titles.size() - 1);
        }
        fragments.add(SubFolderFragment.newInstance(folderId, fromType, folder, null));
        // Without a Folder object, the folder id is used as the page title.
        titles.add(folder == null ? folderId : folder.getFolderName());
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(fragments.size() - 1);
    }

    /**
     * Moves or copies the file into the folder shown.
     */
    @Override
    public void save() {
        if (file == null) {
            return;
        }
        // The target is the folder of the page shown, not necessarily the last page; the root page
        // gives "0".
        String folderId = fragments.get(pager.getCurrentItem()).getFolderId();
        showProgress();
        HttpClient.Builder.getZgServer(false).moveOrCopyFile(file.getId(), folderId, SPUtils.share().getString("userId"),
                category, operation, targetType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean bean) {
                        dismissProgress();
                        // Status 0 means success, and RESULT_OK returns with no data; any other
                        // status shows the server's message and keeps the screen open for another
                        // try.
                        if (bean.getStatus() == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        // Progress is hidden on failure as well, and the screen stays open.
                        dismissProgress();
                    }
                });
    }

    /**
     * Back goes up one folder, and leaves the screen at the root.
     */
    void onBackClick() {
        onBackPressed();
    }

    void onCancle() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only changes the shown page and keeps the deeper pages, so the user can swipe
        // forward again until addNew opens another folder.
        int current = pager.getCurrentItem();
        if (current > 0) {
            pager.setCurrentItem(current - 1);
        } else {
            super.onBackPressed();
        }
    }
}
