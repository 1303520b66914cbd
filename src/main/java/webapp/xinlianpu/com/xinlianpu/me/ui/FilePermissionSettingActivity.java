/*
 * Shows how many members hold each of the three permission tiers of one folder. Tapping a tier's
 * row opens FileMemberManageActivity for that tier. initViews reads the Folder and extra ids from
 * the intent and calls getCurrontPermission, which stores the three member lists and writes their
 * counts. When a member screen returns RESULT_OK under REQUEST_CODE, the permissions are fetched
 * again, so the next screen opened gets the latest lists.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.FilePermissionData;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class FilePermissionSettingActivity extends BaseActivity {

    /**
     * KEY carries the Folder parcelable; REQUEST_CODE tags member-screen launches so
     * onActivityResult can tell their results apart.
     */
    public static final String KEY = "key";
    public static final int REQUEST_CODE = 11;
    @BindView(R.id.imageBack)
    ImageView imgBack;

    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;

    @BindView(R.id.textTitle)
    TextView title;
    @BindView(R.id.imageRight)
    ImageView imgRight;

    @BindView(R.id.tvManagerCount)
    TextView tvManagers;
    @BindView(R.id.tvUploadMemberCount)
    TextView tvUploadMem;
    @BindView(R.id.tvLookthroughMemberCount)
    TextView tvLookthrough;

    private Folder file;
    private String id;

    /**
     * Filled only by a fetch that returns status 0; before that they are null, and a null list
     * passed on is replaced with an empty one by FileMemberManageActivity.
     */
    private List<FilePermissionData.PermissionMember> managers;
    private List<FilePermissionData.PermissionMember> editors;
    private List<FilePermissionData.PermissionMember> viewers;
    private String fileCreator;

    private int fromType;
    private String groupsType;
    private String resourceId;


    @OnClick(R.id.imageBack)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.uploadLinear)
    void onUploadLinearClick() {
        // The cast matches openFileMemberActivity's ArrayList parameter; the tier, title and
        // member list change per row, while id, creator and the routing extras are shared.
        FileMemberManageActivity.openFileMemberActivity(this, REQUEST_CODE, getString(R.string.text_upload_members), id, FileMemberManageActivity.EDIT_TYPE, fromType, fileCreator, (ArrayList<FilePermissionData.PermissionMember>) editors, groupsType, resourceId);
    }

    @OnClick(R.id.lookthroughLinear)
    void onLookthroughLinearClick() {
        FileMemberManageActivity.openFileMemberActivity(this, REQUEST_CODE, getString(R.string.text_lookthrough_members), id, FileMemberManageActivity.VIEW_TYPE, fromType, fileCreator, (ArrayList<FilePermissionData.PermissionMember>) viewers, groupsType, resourceId);
    }

    @OnClick(R.id.managerLinear)
    void onManagerLinearClick() {
        FileMemberManageActivity.openFileMemberActivity(this, REQUEST_CODE, getString(R.string.text_manage_members), id, FileMemberManageActivity.MANAGER_TYPE, fromType, fileCreator, (ArrayList<FilePermissionData.PermissionMember>) managers, groupsType, resourceId);
    }
    @Override
    protected void setupToolbar() {

    }
    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        title.setText(R.string.text_permission_setting);
        imgRight.setVisibility(View.GONE);
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.black));
        Intent intent = getIntent();
        // The id and creator come from the Folder, and the other values come from separate extras;
        // the first fetch starts only when an intent is present.
        if (intent != null) {
            file = intent.getParcelableExtra(KEY);
            id = file.getId();
            fromType = intent.getIntExtra("fromType", 0);
            fileCreator = file.getCreateUser();
            groupsType = intent.getStringExtra("groups_type");
            resourceId=intent.getStringExtra("resourceId");
            getCurrontPermission();
        }
    }

    /**
     * Uses plain startActivity, so no result from this screen reaches the caller.
     */
    public static void openFilePermissionSettingActivity(Context context, Folder folder, int fromType, String groupsType, String resourceId) {
        Intent intent = new Intent(context, FilePermissionSettingActivity.class);
        intent.putExtra(KEY, folder);
        intent.putExtra("fromType", fromType);
        intent.putExtra("groups_type", groupsType);
        intent.putExtra("groups_type", groupsType);
        intent.putExtra("resourceId",resourceId);
        context.startActivity(intent);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_permissionssetting;
    }

    private void getCurrontPermission() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getFilePermission(id, fromType + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<FilePermissionData>() {
                    @Override
                    public void handleSuccess(ResultObjBean<FilePermissionData> filePermissionDataResultObjBean) {
                        dismissProgress();
                        // Status 0 counts as success. Any other status shows the server message
                        // and keeps the earlier lists and counts.
                        if (filePermissionDataResultObjBean.getStatus() == 0) {
                            FilePermissionData result = filePermissionDataResultObjBean.getResult();
                            managers = result.getManage();
                            editors = result.getEdit();
                            viewers = result.getView();
                            // A null list counts as 0; for 3 managers the text is "3" followed by
                            // the person string.
                            tvManagers.setText((managers == null ? 0 : managers.size()) + getString(R.string.person));
                            tvUploadMem.setText((editors == null ? 0 : editors.size()) + getString(R.string.person));
                            tvLookthrough.setText((viewers == null ? 0 : viewers.size()) + getString(R.string.person));
                        } else {
                            ToastUtils.showShort(filePermissionDataResultObjBean.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        // On failure the lists and counts stay as they were.
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetches again only after the member screen reported a change through RESULT_OK.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getCurrontPermission();
        }
    }
}
