/*
 * A form screen that either adds a member to a company or edits and removes an existing member.
 * The intent decides the mode: a Company extra means add (tag 0), and a user id plus a resource id
 * without a company means modify (tag 1), with existing data loaded through AddNewMemberPresenter.
 * In add mode, typing an 11-character phone triggers a lookup. fillForms then marks the user as
 * existing or new, which decides whether an initial password is required. The department comes
 * back from FriendsOutInnerActivity via onActivityResult. Each successful save or delete posts
 * BusEvent code 63 with the department id and finishes.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ChildListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.entity.ModifyUserInfo;
import webapp.xinlianpu.com.xinlianpu.me.entity.PhoneUser;
import webapp.xinlianpu.com.xinlianpu.me.presenter.AddNewMemberPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 添加新成员
 */
public class AddNewMemberActivity extends BaseActivity {
    /**
     * Extra keys read in initViews and written by startAddNewMember; the Company extra uses the
     * literal key "key" instead.
     */
    public static final String USER_ID = "user_id";
    public static final String RESOURCE_ID ="resource_id";
    public static final String FROM_TYPE = "from";


    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editChineseName)
    EditText editChineseName;
    @BindView(R.id.editEnglishName)
    EditText editEnglishName;
    @BindView(R.id.editInitialPassword)
    EditText editInitialName;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.textSelectDepartment)
    TextView tvDepartment;
    @BindView(R.id.textSave)
    TextView tvCommit;
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.textCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.linearInitialPass)
    LinearLayout linearInitial;


    private String from;
    /**
     * Starts at 0, is set to 1 by fillForms when the phone matches a user, and is reset to 0 by
     * resetData; commitUser checks it to decide between requiring userId and requiring a password.
     */
    private int isExists;//0:用户不存在，1：用户存在
    private Company company;
    private String departmentId;
    private String departmentName;
    private String userId;
    private String resourceId;
    /**
     * Chooses what the bottom textSave button does in onSaveClick: 0 submits a new member, 1
     * deletes the member being edited.
     */
    private int tag;//0:添加新成员；1：修改成员
    private AddNewMemberPresenter presenter;
    /**
     * Filled only by onGetModifyUserInfo and sent back with saveModify.
     */
    private String uroId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_member;
    }


    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        presenter = new AddNewMemberPresenter(this);
        //这里可进行数据回填
        Intent intent = getIntent();
        // A Company extra takes priority: if present, add mode is used even when user and resource
        // ids were also passed.
        company = intent.getParcelableExtra("key");
        userId = intent.getStringExtra(USER_ID);
        resourceId = intent.getStringExtra(RESOURCE_ID);
        from = intent.getStringExtra(FROM_TYPE);
        if (company != null){
            tag = 0;
            titleView.setTitleText(getString(R.string.group_add_member));
            titleView.setRightBtnText("");
            resourceId = company.getResourceId();
            departmentId = company.getOrgId();
            // An empty department name falls back to the company's resource name, so adding at
            // company level shows the company as the department.
            departmentName = TextUtils.isEmpty(company.getDepartmentName()) ? company.getResourceName() : company.getDepartmentName();
            tvCommit.setText(R.string.save);
            String companyName = company.getResourceName();
            // When the Company has no resource name, the static OrgnazationActivity.resourceName
            // is shown instead.
            tvCompanyName.setText(TextUtils.isEmpty(companyName) ? OrgnazationActivity.resourceName : companyName);
            if (!TextUtils.isEmpty(departmentName))tvDepartment.setText(departmentName);
        }else {
            // Both ids must be non-empty to enter modify mode; otherwise tag stays at its default
            // 0 and no data is requested.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(resourceId)){
                tag = 1;
                titleView.setTitleText(getString(R.string.text_modify_members));
                titleView.setRightBtnText(getString(R.string.save));
                tvCommit.setText(R.string.delete);
                editPhone.setEnabled(false);
                editChineseName.setEnabled(false);
                editEnglishName.setEnabled(false);
                // In modify mode identity fields are locked, saving moves to the title's right
                // button, and the bottom button becomes delete.
                editInitialName.setVisibility(View.GONE);
                presenter.getUserInfo(userId,resourceId);
            }
        }
    }


    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires only when the trimmed text is exactly 11 characters. For
                // example, typing a 12th digit sends nothing, and deleting back to 11 sends the
                // lookup again.
                if (s != null && s.toString().trim().length() == 11){
                    String phone = s.toString().trim();
                    if (Utils.isPhoneNo(phone)){
                        presenter.getUserInfoFromPhone(phone);
                    }else {
                        ToastUtils.showShort(R.string.text_phone_error);
                    }

                }
            }
        });
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                // Title-bar save is the modify path: it needs a department and sends userId, uroId
                // and the possibly changed department and email.
                if (TextUtils.isEmpty(departmentId)){
                    ToastUtils.showShort(R.string.text_departmentid_empty);
                    return;
                }
                String email = editEmail.getText().toString().trim();
                // An empty email is accepted; a non-empty one must pass Utils.isEmail.
                if (TextUtils.isEmpty(email) || Utils.isEmail(email)){
                    presenter.saveModify(userId,departmentId,email,resourceId,uroId);
                }else {
                    ToastUtils.showShort(R.string.text_email_error);
                }
            }
        });
    }


    @OnClick(R.id.textSelectDepartment)
    void onSelectDepartment(){
        // The chosen department comes back through onActivityResult under
        // FriendsOutInnerActivity.REQUEST_CODE.
        FriendsOutInnerActivity.startActivityForResult(this, from, 2, null, null, null, "3",
                departmentId, resourceId, true,null);
    }



    @OnClick(R.id.textSave)
    void onSaveClick(){
        if (tag == 0){
            commitUser();
        }else if (tag == 1){
            presenter.fireUser(userId,resourceId);
        }
    }

    public static void startAddNewMember(Context jumpFrom, Company company,String userId, String resourceId,String from){
        Intent intent = new Intent(jumpFrom,AddNewMemberActivity.class);
        intent.putExtra("key",company);
        intent.putExtra(USER_ID,userId);
        intent.putExtra(RESOURCE_ID,resourceId);
        intent.putExtra(FROM_TYPE,from);
        jumpFrom.startActivity(intent);
    }


    /**
     * Callback for the phone lookup. Null means no account exists, so the name fields are cleared,
     * userId is dropped and the password row is shown. Otherwise the user's names and id are
     * filled in.
     */
    public void fillForms(PhoneUser.UserInfoBean userInfo){
        if (userInfo == null){
            linearInitial.setVisibility(View.VISIBLE);
            resetData();

            editChineseName.setText("");
            editEnglishName.setText("");
            userId = null;
            return;
        }
        isExists = 1;
        // INVISIBLE rather than GONE hides the password row but keeps its space, so the layout
        // does not shift between lookups.
        linearInitial.setVisibility(View.INVISIBLE);
        editChineseName.setText(Utils.checkNotNull(userInfo.getUserName()));
        editEnglishName.setText(Utils.checkNotNull(userInfo.getLoginNameAlias()));
        userId = userInfo.getId();
    }

    private void commitUser(){
        // Unlike the text watcher, the phone is not trimmed here before isPhoneNo is checked.
        String phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !Utils.isPhoneNo(phone)){
            ToastUtils.showShort(R.string.text_phone_error);
            return;
        }
        String nickname = editChineseName.getText().toString();
        if (TextUtils.isEmpty(nickname)){
            ToastUtils.showShort(R.string.text_input_nickname);
            return;
        }
        if (TextUtils.isEmpty(departmentId)){
            ToastUtils.showShort(R.string.text_select_department);
            return;
        }
        // Read from company, which the add-mode branch of initViews set; tag 0 is the only route
        // to commitUser.
        String houseId = company.getResourceId();
        // An existing user must have a userId from fillForms; either missing id stops the submit
        // with a generic data error.
        if ((isExists == 1 && TextUtils.isEmpty(userId)) || TextUtils.isEmpty(houseId)){
            ToastUtils.showShort(R.string.data_error);
            return;
        }

        String initialPwd = editInitialName.getText().toString().trim();
        // A password is required only for a new account (isExists 0); for an existing user it is
        // sent as typed, possibly empty.
        if (isExists == 0 && TextUtils.isEmpty(initialPwd)){
            ToastUtils.showShort(R.string.enter_new_password);
            return;
        }

        String email = editEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || Utils.isEmail(email)){
            presenter.saveUserToCompany(phone,nickname,editEnglishName.getText().toString().trim(),departmentId,email,initialPwd,isExists,userId,houseId);
        }else {
            ToastUtils.showShort(R.string.text_email_error);
        }

    }

    public void onSaveSuccessfully(){

        // Posts event code 63 with departmentId before finishing; unlike the modify and delete
        // paths, no result code is set.
        EventBus.getDefault().post(new BusEvent(63, 1,false,departmentId,null));
        ToastUtils.showShort(R.string.text_commit_success);
        finish();
    }

    /**
     * Fills the modify form from the server. departmentId and uroId set here are what the
     * title-bar save later sends.
     */
    public void onGetModifyUserInfo(ModifyUserInfo userInfo) {

        tvCompanyName.setText(userInfo.getResourceName());
        editPhone.setText(userInfo.getLoginName());
        editChineseName.setText(userInfo.getName());
        editEnglishName.setText(userInfo.getEnName());
        departmentId = userInfo.getOrgId();
        editEmail.setText(userInfo.getEmail());
        tvDepartment.setText(userInfo.getOrgName());
        uroId = userInfo.getUroId();
    }

    public void saveModifySuccessful(){

        EventBus.getDefault().post(new BusEvent(63, 1,false,departmentId,null));
        ToastUtils.showShort(R.string.text_commit_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void fireUserSuccessful(){
        // Uses the two-argument BusEvent form, still code 63 with the department id, then returns
        // RESULT_OK.
        EventBus.getDefault().post(new BusEvent(63, departmentId));
        ToastUtils.showShort(R.string.text_delete_successful);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FriendsOutInnerActivity.REQUEST_CODE) {
            // The picker signals success with result code 1 rather than RESULT_OK; only the first
            // department in the returned list is used.
            if (resultCode == 1) {
                Bundle bundle = data.getExtras();
                ArrayList<ChildListBean> departments = (ArrayList<ChildListBean>) (bundle.getSerializable("selectDepartment"));
                if (departments != null && departments.size() > 0) {
                    ChildListBean department = departments.get(0);
                    departmentName = department.getCnName();
                    departmentId = department.getId();
                    tvDepartment.setText(departmentName);
                }
            }
        }
    }

    /**
     * Marks the phone as not belonging to an existing user and shows the password row, so
     * commitUser will require an initial password.
     */
    public void resetData() {
        isExists = 0;
        linearInitial.setVisibility(View.VISIBLE);
    }
}
