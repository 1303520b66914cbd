/*
 * Lists project files page by page from searchProjectFiles on the server and opens a file's
 * subfolder screen on tap. initViews sets up the shared proFiles list and a FilesAdapter with its
 * option menu hidden, then loads page 1 with a progress dialog. Pull-to-refresh resets pageNo to 1
 * and load-more increments it before calling getProjectFiles. On the main thread, its callbacks
 * merge the page into proFiles, undo the page change on empty or failed results, stop both refresh
 * animations and toggle emptyView. pageNo is shared between triggers and callbacks and is read
 * again when the response arrives.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FilesAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.IFile;
import webapp.xinlianpu.com.xinlianpu.me.entity.ProjectFileBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class ProjectFileActivity extends BaseActivity implements OnRefreshLoadMoreListener
        , FilesAdapter.IOperate {
    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.imageRight)
    ImageView imgSearch;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleFiles)
    RecyclerView recyclerFiles;
    @BindView(R.id.emptyView)
    View emptyView;

    private ArrayList<ProjectFileBean.TaskProjectListBean.ProjectFile> proFiles;
    private FilesAdapter adapter;
    /**
     * 1-based page number sent to the server; it moves back one after an empty or failed later
     * page, so the next load-more asks for that page again.
     */
    private int pageNo = 1;
    /**
     * Fixed page size, also used by handleFail to work out the last page already loaded.
     */
    private int pageSize = 10;


    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    /**
     * editSearch and imgSearch open the same search screen with identical arguments.
     */
    @OnClick(R.id.editSearch)
    void onSearchClick() {
        FileSearchActivity.open(ProjectFileActivity.this, "0", "1", "", 1, null);
    }


    @OnClick(R.id.imgSearch)
    void doEditSearch() {
        FileSearchActivity.open(ProjectFileActivity.this, "0", "1", "", 1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_files;
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        title.setTextColor(getResources().getColor(R.color.black));
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        // The toolbar's right image is hidden; search goes through the editSearch and imgSearch
        // views instead.
        imgSearch.setVisibility(View.GONE);
        title.setText("项目文件");
        proFiles = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerFiles.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this proFiles instance, so later updates must change this list and
        // call notifyDataSetChanged.
        adapter = new FilesAdapter(proFiles, this, ProjectFileActivity.this);
        adapter.setShowOptionMenu(false);
        recyclerFiles.setAdapter(adapter);
        getProjectFiles(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the callbacks can tell a later page (pageNo > 1) from
        // the first one.
        pageNo++;
        getProjectFiles(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh asks for page 1 without a progress dialog; either callback stops the refresh
        // header's animation.
        pageNo = 1;
        getProjectFiles(false);
    }


    public static void openProjectFilesActivity(Context context) {
        Intent intent = new Intent(context, ProjectFileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onOperate(IFile e) {

    }

    @Override
    public void itemClick(IFile e) {
        // The adapter's item is cast to ProjectFile, so any other IFile here throws
        // ClassCastException.
        SubFilesActivity.openCompanyActivity(ProjectFileActivity.this, null, null,
                (ProjectFileBean.TaskProjectListBean.ProjectFile) e, 0, 1, false, null);
    }

    /**
     * showProgress decides both whether the dialog is shown now and whether the callbacks dismiss
     * it, so the two stay paired.
     */
    private void getProjectFiles(final boolean showProgress) {
        if (showProgress)
            showProgress();
        HttpClient.Builder.getZgServer(false)
                .searchProjectFiles(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectFileBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectFileBean> result) {
                        if (showProgress)
                            ProjectFileActivity.this.dismissProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // getResult and getTaskProjectList must be non-null here, and the list
                        // must be an ArrayList, or this line throws inside the callback.
                        ArrayList<ProjectFileBean.TaskProjectListBean.ProjectFile> arrProFiles
                                = (ArrayList<ProjectFileBean.TaskProjectListBean.ProjectFile>) result
                                .getResult().getTaskProjectList().getList();
                        // A non-empty page 1 replaces the list and later pages append to it: pages
                        // of 10, 10 and 3 items give 23 rows. An empty page after the first
                        // reverts pageNo so the next load-more retries it, and an empty page 1
                        // leaves the list as it was.
                        if (arrProFiles != null && arrProFiles.size() > 0) {
                            if (pageNo == 1)
                                proFiles.clear();
                            proFiles.addAll(arrProFiles);
                            adapter.notifyDataSetChanged();
                        } else if (pageNo > 1) {
                            pageNo--;
                        }

                        if (proFiles.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        // A failed load-more undoes the page increment. A failed refresh sets
                        // pageNo back to the last page already shown.
                        if (pageNo > 1)
                            pageNo--;
                        else if (proFiles.size() > 0)
                            pageNo = (proFiles.size() + pageSize - 1) / pageSize;
                        // With the rule above, a failed refresh while 23 rows are kept gives (23 +
                        // 9) / 10 = 3, so the next load-more asks for page 4.
                        if (showProgress)
                            ProjectFileActivity.this.dismissProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // emptyView follows the rows still held, so a failed request keeps the
                        // data loaded earlier on screen.
                        if (proFiles.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
