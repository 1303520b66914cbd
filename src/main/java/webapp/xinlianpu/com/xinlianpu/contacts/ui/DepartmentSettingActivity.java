/*
 * Edits one department: it loads the department's parent from the server, lets the user rename it,
 * move it under another parent picked on a second screen, or delete it. The delete option is
 * offered only when the userCount extra is empty or "0". The editable state lives in currentName
 * and preDepartmentId. setupToolbar seeds them from the launch extras and the parent lookup, the
 * text watcher and the picker result update them, and confirm() and the delete dialog send them. A
 * successful edit and a successful delete both post the same bus event carrying the parent id and
 * then close the screen.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.DepartmentBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ChildListBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;

public class DepartmentSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.department_name_tv)
    TextView department_name_tv;
    @BindView(R.id.name_et)
    EditText name_et;

    private String departmentId;
    private String currentName;
    private String userCount;
    /**
     * Parent id sent with edits and deletes. It stays empty until getParentDepatment succeeds, so
     * until then confirm() and the delete click do nothing; a pick from the chooser replaces it.
     */
    private String preDepartmentId;
    private String from;
    private String resourceId;
    private CheckDialog dialog;
    /**
     * Last chooser result; only its first entry is read, in onActivityResult.
     */
    private ArrayList<ChildListBean> selectDepartment = new ArrayList<>();

    /**
     * Packs the five strings into extras under the keys that setupToolbar reads back; any of them
     * may be null, and a null or empty userCount leaves delete offered.
     */
    public static void open(Activity context, String departmentId, String currentName, String userCount, String from, String resourceId) {
        Intent intent = new Intent(context, DepartmentSettingActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("currentName", currentName);
        intent.putExtra("userCount", userCount);
        intent.putExtra("from", from);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    /**
     * Touches bound views, so the ButterKnife fields must be bound before this runs; it reads the
     * extras and then starts the parent lookup.
     */
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        confirm_tv.setBackground(UIUtils.getRoundRectDrawable(this, 6, R.color.blue_232972, true, 0));
        departmentId = getIntent().getStringExtra("departmentId");
        currentName = getIntent().getStringExtra("currentName");
        userCount = getIntent().getStringExtra("userCount");
        from = getIntent().getStringExtra("from");
        resourceId = getIntent().getStringExtra("resourceId");
        // The comparison is exact: "3" hides delete, and so does " 0" with a space, while null, ""
        // or "0" show it.
        if (TextUtils.isEmpty(userCount) || userCount.equals("0")) {
            delete_tv.setVisibility(View.VISIBLE);
        } else {
            delete_tv.setVisibility(View.GONE);
        }
        // Set before the watcher is attached, so this prefill does not pass through
        // afterTextChanged; currentName already holds the same text.
        name_et.setText(currentName);
        getParentDepatment();
        // Keeps currentName equal to the field's text after every edit, so confirm() sends this
        // copy rather than reading the view.
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentName = s.toString();
            }
        });
    }

    /**
     * Fetches the department's current parent; on success the parent name fills department_name_tv
     * and its id seeds preDepartmentId. On failure the base handler runs and the parent stays
     * unset, which leaves confirm and delete inert.
     */
    private void getParentDepatment() {
        showProgress();
        HttpClient.Builder.getZgServer(false).getParentDepartment(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<DepartmentBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<DepartmentBean> t) {
                        dismissProgress();
                        department_name_tv.setText(t.getResult().getOrgParentName());
                        preDepartmentId = t.getResult().getOrgParentId();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void setClickListener() {
        delete_tv.setOnClickListener(this);
        department_name_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
    }

    private void showCheckDialog() {
        // A new dialog is built on each call and kept in the field so the network callbacks below
        // can dismiss it.
        dialog = new CheckDialog(this, true);
        dialog.setMessageText("确定删除该部门？", "删除后部门的聊天信息和文件都会删除", "确定", "取消");
        dialog.setYesOnclickListener(new CheckDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                showProgress();
                HttpClient.Builder.getZgServer(false).deleteDepartment(departmentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObjSubscriber<String>() {
                            @Override
                            public void handleSuccess(ResultObjBean<String> t) {
                                // Event 63 carries the parent id so listeners show that parent's
                                // level after the child is gone, with the path rebuilt (1) as
                                // after an edit; it is posted before finish().
                                EventBus.getDefault().post(new BusEvent(63, 1, false, preDepartmentId, null));
                                dismissProgress();
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void handleFail(String msg) {
                                super.handleFail(msg);
                                // On failure the dialog closes but the screen stays open.
                                dialog.dismiss();
                                dismissProgress();
                            }
                        });

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_tv:
                // Delete waits for a known parent, since the success event carries
                // preDepartmentId.
                if (!TextUtils.isEmpty(preDepartmentId))
                    showCheckDialog();
                break;
            case R.id.confirm_tv:
                confirm();
                break;
            case R.id.department_name_tv:
                // Passes the current parent and this department's id to the chooser; the selection
                // comes back through onActivityResult.
                FriendsOutInnerActivity.startActivityForResult(this
                        , from
                        , 2
                        , null
                        , null
                        , null
                        , "3"
                        , preDepartmentId
                        , resourceId, true, departmentId);
                break;
        }
    }

    /**
     * Sends id, name and parent together, so a rename without a move resends the loaded parent,
     * and a move without a rename resends the current name.
     */
    private void confirm() {
        if (TextUtils.isEmpty(currentName)) {
            ToastUtils.showShort("名字不能为空");
            return;
        }
        // Returns silently when no parent was ever loaded or picked.
        if (TextUtils.isEmpty(preDepartmentId)) return;
        showProgress();
        HttpClient.Builder.getZgServer(false).editDepartment(departmentId, currentName, preDepartmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> t) {
                        // Only a positive result with status 0 counts as success; any other reply
                        // just dismisses the progress and leaves the screen open for another try.
                        if (t.getResult() > 0 && t.getStatus() == 0) {
                            EventBus.getDefault().post(new BusEvent(63, 1, false, preDepartmentId, null));
                            ToastUtils.showShort("修改成功");
                            finish();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and its extras must hold "selectDepartment".
        if (resultCode == 1) {
            Bundle extras = data.getExtras();
            ArrayList<ChildListBean> childListBeans = (ArrayList<ChildListBean>) extras.getSerializable("selectDepartment");
            selectDepartment = childListBeans;
            // A null or empty selection keeps the previous parent and label; otherwise the first
            // entry becomes the new parent, shown by its name.
            if(childListBeans!=null&&childListBeans.size()>0){
                ChildListBean childListBean = selectDepartment.get(0);
                preDepartmentId = childListBean.getId();
                department_name_tv.setText(childListBean.getCnName());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_set;
    }
}
