/*
 * Shows and edits the approver list for one company, which arrives in the launching intent under
 * "key". initViews builds an ApproverAdapter over the shared approvers list and asks
 * ApproverPresenter for that company's approvers. The presenter answers through setApprovers,
 * addSuccessful and deleteApproversSuccessful, and the last two reload the list. Adding goes
 * through FriendsOutInnerActivity, whose picked users come back in onActivityResult. Deleting is a
 * mode toggled by resetDeleteUI, in which the adapter shows checkboxes and the bottom bar offers
 * cancel and delete. initViews must run before any click handler, because each handler uses
 * company, adapter or presenter.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendsOutInnerActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.me.adapter.ApproverAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.Approver;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.presenter.ApproverPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class ProgramApproverManagementActivity extends BaseActivity {


    @BindView(R.id.imageBack)
    ImageView imgBack;
    @BindView(R.id.actionRoot)
    RelativeLayout relaRoot;
    @BindView(R.id.textTitle)
    TextView tvTitle;
    @BindView(R.id.imageRight)
    ImageView imgRight;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.imageSubMenu)
    ImageView imgSub;
    @BindView(R.id.recyclerApprovers)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.linearBottom)
    LinearLayout linearBottom;

    /**
     * Read once in initViews from the intent; every presenter call dereferences it for the
     * resource id, so a missing extra makes those calls throw a NullPointerException.
     */
    private Company company;
    /**
     * Shared by reference with the adapter and only changed in place with clear and addAll, so the
     * adapter keeps seeing the same instance.
     */
    private List<Approver> approvers;
    private ApproverAdapter adapter;
    private ApproverPresenter presenter;

    @OnClick(R.id.imageBack)
    void onBackClick(){finish();}


    /**
     * Leaves delete mode first, then turns each current approver into a User carrying id, name and
     * portrait, so the picker receives the existing members. When the company's resource id equals
     * the string stored under "resouceId" in SPUtils, the picker opens in "inner" mode; otherwise
     * it opens in "other" mode with the company's resource and org ids appended.
     */
    @OnClick(R.id.imageSubMenu)
    void onAddClick(){
        if(adapter.isShowCheckbox()){
            resetDeleteUI(false);
        }
        ArrayList<User> exists = new ArrayList<>();
        for(Approver approver : approvers){
            User user = new User();
            user.setId(approver.getUserId());
            user.setEmployeeName(approver.getUserName());
            user.setPortraitUrl(approver.getPortraitUrl());
            exists.add(user);
        }
        if(company.getResourceId().equals(SPUtils.share().getString("resouceId"))){
            FriendsOutInnerActivity.startResultActivity(ProgramApproverManagementActivity.this,
                    "inner",2,exists,true,
                    null,true,false,false,null,0);
        }else{
            FriendsOutInnerActivity.startResultActivity(ProgramApproverManagementActivity.this,
                    "other",2,exists,true,
                    null,true,false,false,null,0,
                    company.getResourceId(),company.getOrgId());
        }

    }


    /**
     * Toggles delete mode; the adapter's checkbox state is the only flag that decides which way it
     * goes.
     */
    @OnClick(R.id.imageRight)
    void onDeleteClick(){
        if(adapter.isShowCheckbox()){
            resetDeleteUI(false);
        }else{
            resetDeleteUI(true);
        }
    }

    @OnClick(R.id.textCancle)
    void onCancleClick(){
        resetDeleteUI(false);
    }

    /**
     * Joins the selected approvers' user ids with commas (ids 7 and 9 give "7,9") and sends them
     * in one deleteApprovers request; a null or empty selection only shows a toast. The UI leaves
     * delete mode only once deleteApproversSuccessful is called.
     */
    @OnClick(R.id.textDelete)
    void onDelete(){
        List<Approver> deletes = adapter.getSelectedApprover();
        if(deletes!=null&&deletes.size()>0){
            StringBuilder sb = new StringBuilder();
            for(Approver approver : deletes){
                if(sb.length()>0){
                    sb.append(",");
                }
                sb.append(approver.getUserId());
            }
            presenter.deleteApprovers(company.getResourceId(),sb.toString().trim());
        }else{
            ToastUtils.showShort(R.string.nobody_is_selected);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_programapprover_management;
    }


    /**
     * Reuses the shared toolbar: the right image becomes the delete-mode toggle, and imageSubMenu,
     * made visible here, becomes the add button.
     */
    @Override
    protected void setupToolbar() {
        tvTitle.setText(R.string.text_program_approver);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        imgRight.setImageResource(R.drawable.icon_filepermission_management);
        imgSub.setVisibility(View.VISIBLE);
        imgSub.setImageResource(R.drawable.icon_filepermission_add);
        relaRoot.setBackgroundColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.drawable.icon_black_left_arrow);
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        company = getIntent().getParcelableExtra("key");
        presenter = new ApproverPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        approvers = new ArrayList<>();
        adapter = new ApproverAdapter(this,approvers);
        recyclerView.setAdapter(adapter);
        // First load; the result comes back asynchronously through setApprovers.
        presenter.getApprovers(company.getResourceId());
    }


    /**
     * Called with the presenter's list; replaces the contents in place and shows emptyView only
     * when no approvers remain, e.g. after the last one is deleted.
     */
    public void setApprovers(ArrayList<Approver> others){
        approvers.clear();
        approvers.addAll(others);
        adapter.notifyDataSetChanged();
        if(approvers.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }



    /**
     * Reloads from the server instead of merging the added users locally.
     */
    public void addSuccessful() {
        presenter.getApprovers(company.getResourceId());
    }

    public void deleteApproversSuccessful() {
        resetDeleteUI(false);
        presenter.getApprovers(company.getResourceId());
    }

    /**
     * Entry point; initViews reads the company back from the intent under the same "key".
     */
    public static void openApproverManagement(Context context, Company company){
        Intent intent = new Intent(context,ProgramApproverManagementActivity.class);
        intent.putExtra("key",company);
        context.startActivity(intent);
    }

    /**
     * true shows the checkboxes and the bottom bar; false calls cancleDelete on the adapter and
     * hides the bar with INVISIBLE, which keeps its layout space.
     */
    private void resetDeleteUI(boolean show){
        if(show){
            adapter.setShowCheckbox(true);
            linearBottom.setVisibility(View.VISIBLE);
        }else{
            adapter.cancleDelete();
            linearBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled. Users with an empty getUserId are
        // skipped, the rest contribute their getId values joined by commas, and addApprovers runs
        // only if at least one id was collected.
        if(requestCode == 1&&resultCode == 1){
            ArrayList<User> selecteds = data.getParcelableArrayListExtra("selected");
            if(selecteds!=null&&selecteds.size()>0){
                StringBuilder sb = new StringBuilder();
                for(User user : selecteds){
                    if(TextUtils.isEmpty(user.getUserId()))continue;
                    if(sb.length()>0){
                        sb.append(",");
                    }
                    sb.append(user.getId());
                }
                String strIds = sb.toString().trim();
                if(!TextUtils.isEmpty(strIds)){
                    presenter.addApprovers(company.getResourceId(),strIds);
                }
            }
        }
    }
}
