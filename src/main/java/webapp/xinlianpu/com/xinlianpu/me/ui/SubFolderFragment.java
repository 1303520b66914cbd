/*
 * Lists the folders inside one folder so the user can drill down or save the chosen location. It
 * fetches the list from the server through the root query when folderId is "0" and through the
 * child query otherwise. It then refreshes a shared list that backs the adapter, showing an empty
 * view when nothing comes back. A folder tap and the save button are passed to the host activity
 * through AddListener. The create button opens a create-folder screen under request code 11, and a
 * successful result reloads the list. hasLoad limits loading to the first resume that succeeds,
 * and the inflated view is cached across view recreation.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.adapter.FilesAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.FileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.me.entity.IFile;

public class SubFolderFragment extends BaseFragment implements FilesAdapter.IOperate {

    /**
     * Argument key for the folder to list; the value "0" selects the root query in onResume and
     * onActivityResult.
     */
    public static final String FOLDER_ID = "folder_id";

    @BindView(R.id.recyclerSubFolder)
    RecyclerView recyclerSubfolder;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.floatMenu)
    TextView tvCreateNewFolder;
    @BindView(R.id.tvSave)
    TextView tvSave;

    private String folderId;
    private String resourceId;
    private int fromType;
    private Folder folder;
    /**
     * Set only after a successful load, so a failed load is retried on the next onResume.
     */
    private boolean hasLoad;

    private FilesAdapter adapter;
    private List<Folder> folders;
    /**
     * Assigned in onAttach only when the host implements AddListener; otherwise it stays null.
     */
    private AddListener listener;

    /**
     * Becomes true once the view is inflated; resetData ignores any result that arrives earlier.
     */
    private boolean finishInit;
    private View rootView;

    public SubFolderFragment() {
    }

    @OnClick(R.id.tvSave)
    void onSaveClick() {
        listener.save();
    }

    @OnClick(R.id.floatMenu)
    void onMenuClick() {
        String parentId;
        String level;
        String groupsType = "";

        // With no parent folder the new folder goes at the top: parent "0", level "1" and an empty
        // groups type. Otherwise it sits one level below this folder; for example, folder level 2
        // gives level "3".
        if (folder == null) {
            parentId = "0";
            level = "1";
        } else {
            parentId = folder.getFolderRootNode();
            level = (folder.getFolderLevel() + 1) + "";
            groupsType = folder.getGroupsType();
        }

        // Request code 11 is the value onActivityResult checks before reloading the list.
        CreateNewOrRenameActivity.createFolder(mActivity, 11, 0
                , folderId, fromType, parentId, level, groupsType, this);
    }

    /**
     * The keys written here are the ones onCreate reads back; folder may be null for the root
     * listing.
     */
    public static SubFolderFragment newInstance(String folderId, int type, Folder folder, String resourceId) {

        SubFolderFragment fragment = new SubFolderFragment();
        Bundle args = new Bundle();
        args.putString(FOLDER_ID, folderId);
        args.putInt("fromType", type);
        args.putString("resourceId", resourceId);
        args.putParcelable("file_key", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            folderId = bd.getString(FOLDER_ID);
            // Defaults to 0 when no type was passed.
            fromType = bd.getInt("fromType", 0);
            resourceId = bd.getString("resourceId");

            folder = bd.getParcelable("file_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_select_subfolder, container, false);
        finishInit = true;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AddListener) listener = (AddListener) context;
    }

    @Override
    protected void setUpView() {
    }

    /**
     * folders is created once and shared with the adapter. resetData changes it in place and
     * notifies the adapter, so the list object must not be replaced.
     */
    @Override
    protected void initView() {
        super.initView();
        recyclerSubfolder.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerSubfolder.setItemAnimator(new DefaultItemAnimator());
        recyclerSubfolder.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        folders = new ArrayList<>();
        adapter = new FilesAdapter(folders, mActivity, this);
        // The per-item option menu is hidden because onOperate does nothing here.
        adapter.setShowOptionMenu(false);
        recyclerSubfolder.setAdapter(adapter);
    }

    private void getRootFiles() {

        showProgress();
        // Root listing is keyed by fromType and resourceId. The request runs on the IO scheduler
        // and the callbacks run on the main thread, where the views are touched.
        HttpClient.Builder.getZgServer(false).searchRootFiles(fromType + "", resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FileBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<FileBean> resultObjBean) {
                        dismissDialog();
                        FileBean result = resultObjBean.getResult();
                        // A missing result is shown as an empty list rather than being left as
                        // stale data.
                        if (result != null) {
                            resetData(result.getFolder());
                        } else resetData(null);
                        hasLoad = true;
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissDialog();
                        // Failure clears the list and shows the empty view but leaves hasLoad
                        // unset.
                        resetData(null);
                    }
                });
    }


    private void getChildFiles() {
        showProgress();
        // Child listing is keyed by this fragment's folderId rather than by resourceId.
        HttpClient.Builder.getZgServer(false).searchChildFiles(folderId, fromType + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FileBean>() {

                    @Override
                    public void handleSuccess(ResultObjBean<FileBean> resultObjBean) {
                        dismissDialog();
                        FileBean result = resultObjBean.getResult();
                        if (result != null) {
                            resetData(result.getFolder());
                        } else resetData(null);
                        hasLoad = true;
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissDialog();
                        resetData(null);
                    }
                });
    }

    /**
     * A null list is treated as empty.
     */
    private void resetData(List<Folder> list) {
        if (!finishInit) return;

        folders.clear();
        if (list != null) folders.addAll(list);
        adapter.notifyDataSetChanged();

        if (folders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClick(IFile file) {
        // The cast holds because the adapter is fed only from folders, which contains Folder
        // items; the host then opens the next level.
        Folder folder = (Folder) file;
        listener.addNew(folder.getId(), fromType, folder);
    }

    @Override
    public void onOperate(IFile file) {
    }

    public interface AddListener {
        void addNew(String folderId, int fromType, Folder folder, boolean... isFileChild);

        void save();
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // folderId comes from the arguments and must be non-null here. The create button is hidden
        // only at the root when fromType is 2 or 3; for example, folderId "0" with fromType 3
        // hides it, while any other folderId shows it.
        if (folderId.equals("0")) {
            if (fromType == 2 || fromType == 3) {
                tvCreateNewFolder.setVisibility(View.GONE);
            } else {
                tvCreateNewFolder.setVisibility(View.VISIBLE);
            }
        } else tvCreateNewFolder.setVisibility(View.VISIBLE);

        // Loads once per fragment instance; later resumes keep the list already shown.
        if (!hasLoad) {
            if (folderId.equals("0")) {
                getRootFiles();
            } else getChildFiles();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever a folder was created, regardless of hasLoad.
        if (requestCode == 11
                && resultCode == Activity.RESULT_OK) {
            //刷新列表
            if (folderId.equals("0")) {
                getRootFiles();
            } else getChildFiles();
        }
    }
}
