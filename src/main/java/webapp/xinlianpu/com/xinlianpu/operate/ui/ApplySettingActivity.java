/*
 * Lets the organizer edit the registration form of one activity, whose id arrives as the
 * "activityId" intent extra. On setup the presenter loads the current questions into optionBeans,
 * which the adapter displays directly. New or edited questions come back from
 * OptionSettingActivity through onActivityResult and are merged into the same list. Removed
 * questions (reported by the adapter) and removed options (returned by the editor) are collected
 * separately. The title bar's right button then sends the whole list plus a JSON summary of
 * deleted ids to the presenter, and the screen closes only when the update succeeds.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.ApplyOptionAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyDeleteBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;
import webapp.xinlianpu.com.xinlianpu.operate.presenter.ApplySettingPresenter;
import webapp.xinlianpu.com.xinlianpu.operate.view.ApplySettingView;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SpacesItemDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Acts both as the adapter's delete callback and as the presenter's view, so the presenter reports
 * load and update results back through the methods below.
 */
public class ApplySettingActivity extends BaseActivity implements ApplyOptionAdapter.OptionDeleteListener, ApplySettingView {
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.add_apply_tv)
    TextView add_apply_tv;
    @BindView(R.id.options_rcv)
    RecyclerView options_rcv;
    private TextView single_line_tv;
    private TextView multi_line_tv;
    private TextView single_choice_tv;
    private TextView multiple_choice_tv;
    private TextView area_tv;
    private BottomSheetDialog dialog;
    private ApplyOptionAdapter adapter;
    /**
     * The list the adapter was built on; it is mutated in place and followed by
     * notifyDataSetChanged, so replacing the instance would detach it from the adapter.
     */
    private List<ApplyOptionBean.QuestionListBean> optionBeans=new ArrayList<>();
    /**
     * Questions the adapter removed, kept until save so their ids can be sent in the delete
     * summary; duplicates are not filtered.
     */
    private List<ApplyOptionBean.QuestionListBean> deleteBeans=new ArrayList<>();
    /**
     * Options removed inside OptionSettingActivity, accumulated from each edit result.
     */
    private List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> deleteoptionBeans=new ArrayList<>();
    /**
     * Reusable id lists for the delete summary, cleared at the start of every save.
     */
    private List<String> questionString=new ArrayList<>();
    private List<String> optionString=new ArrayList<>();
    private ApplySettingPresenter presenter;
    private String activityId;
    /**
     * The id passed here is read back in setupToolbar and used for both loading and saving.
     */
    public static void open(Activity activity, String activityId){
        Intent intent=new Intent(activity,ApplySettingActivity.class);
        intent.putExtra("activityId",activityId);
        activity.startActivity(intent);
    }
    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        activityId=getIntent().getStringExtra("activityId");
        add_apply_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.blue_232972,false,1));
        // The adapter receives this activity as its delete listener, which routes removals to
        // addDeleteData.
        adapter=new ApplyOptionAdapter(this,optionBeans,this);
        options_rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        options_rcv.setItemAnimator(new DefaultItemAnimator());
        options_rcv.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(this,15)));
        options_rcv.setAdapter(adapter);
        // The progress shown here is dismissed in getOptionSuccess or getOptionFail.
        showProgress();
        presenter=new ApplySettingPresenter(this,this);
        presenter.getOption(activityId);
    }
    private PerfectClickListener perfectClickListener;
    @Override
    protected void setClickListener() {
        // Shared by the add button and by every choice in the bottom sheet, so it must exist
        // before showBotDialog attaches it to the sheet's views.
        perfectClickListener=new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()){
                    // The sheet choices can only be clicked after showBotDialog has assigned
                    // dialog, so dismiss() here acts on the sheet currently shown. Each choice
                    // passes its own type string to the editor.
                    case R.id.area_tv:
                        openOptionActivity("city");
                        dialog.dismiss();
                        break;
                    case R.id.multi_line_tv:
                        openOptionActivity("textarea");
                        dialog.dismiss();
                        break;
                    case R.id.single_line_tv:
                        openOptionActivity("input");
                        dialog.dismiss();
                        break;
                    case R.id.add_apply_tv:
                        showBotDialog();
                        break;
                    case R.id.multiple_choice_tv:
                        openOptionActivity("checkbox");
                        dialog.dismiss();
                        break;
                    case R.id.single_choice_tv:
                        openOptionActivity("radio");
                        dialog.dismiss();
                        break;
                }
            }
        };
        add_apply_tv.setOnClickListener(perfectClickListener);
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The full current list is sent, not only changed entries.
                String s = new Gson().toJson(optionBeans);
                showProgress();
                // Clearing first means a second press after a failed save does not repeat ids from
                // the first attempt.
                questionString.clear();
                optionString.clear();
                String delete_info=null;
                // delete_info stays null when nothing was removed. Example: two deleted questions
                // with ids a and b and no deleted options give a bean with questionIdList [a, b]
                // and no option list.
                if (deleteBeans.size()>0||deleteoptionBeans.size()>0){
                    ApplyDeleteBean applyDeleteBean=new ApplyDeleteBean();
                    if (deleteBeans.size()>0){
                        for (ApplyOptionBean.QuestionListBean bean:deleteBeans){
                            questionString.add(bean.getId());
                        }
                        applyDeleteBean.setQuestionIdList(questionString);
                    }
                    if (deleteoptionBeans.size()>0){
                        for (ApplyOptionBean.QuestionListBean.QuestionOptionsBean bean:deleteoptionBeans){
                            optionString.add(bean.getId());
                        }
                        applyDeleteBean.setOptionIdList(optionString);
                    }
                    delete_info=new Gson().toJson(applyDeleteBean);
                }
                presenter.updateOption(activityId,s,delete_info);
            }
        });
    }
    /**
     * A null bean and position -1 tell the editor to create a new question; the result comes back
     * to onActivityResult with isNew "1".
     */
    public void openOptionActivity(String type){
        OptionSettingActivity.open(this, OptionSettingActivity.APPLY_REQUEST,type,null,-1);
    }
    /**
     * Builds a new sheet on every press and replaces the dialog field, so dismiss calls always
     * reach the latest sheet.
     */
    private void showBotDialog() {
        dialog=new BottomSheetDialog(this);
        View view=View.inflate(this, R.layout.bot_dialog_apply,null);
        single_line_tv=view.findViewById(R.id.single_line_tv);
        multi_line_tv=view.findViewById(R.id.multi_line_tv);
        single_choice_tv=view.findViewById(R.id.single_choice_tv);
        multiple_choice_tv=view.findViewById(R.id.multiple_choice_tv);
        area_tv=view.findViewById(R.id.area_tv);
        single_line_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.gray_light,false,1));
        multi_line_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.gray_light,false,1));
        single_choice_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.gray_light,false,1));
        multiple_choice_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.gray_light,false,1));
        area_tv.setBackground(UIUtils.getRoundRectDrawable(this,0,R.color.gray_light,false,1));
        single_line_tv.setOnClickListener(perfectClickListener);
        multi_line_tv.setOnClickListener(perfectClickListener);
        single_choice_tv.setOnClickListener(perfectClickListener);
        multiple_choice_tv.setOnClickListener(perfectClickListener);
        area_tv.setOnClickListener(perfectClickListener);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_setting;
    }

    @Override
    public void addDeleteData(ApplyOptionBean.QuestionListBean bean) {
        deleteBeans.add(bean);
    }

    @Override
    public void updateSuccess(int code) {
        dismissProgress();
        finish();
    }
    @Override
    public void updateFail(String msg) {
        dismissProgress();
    }

    @Override
    public void getOptionSuccess(ApplyOptionBean bean) {
        optionBeans.clear();
        // An activity with no questions gets one default question of type "mobile" with isMustFill
        // "1", so the form is never empty.
        if (bean.getQuestionList().size()>0){
            optionBeans.addAll(bean.getQuestionList());
        }else {
            ApplyOptionBean.QuestionListBean phoneBean=new ApplyOptionBean.QuestionListBean();
            phoneBean.setIsMustFill("1");
            phoneBean.setType("mobile");
            phoneBean.setTitle("手机号码");
            optionBeans.add(phoneBean);
        }

        dismissProgress();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOptionFail(String msg) {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&requestCode==OptionSettingActivity.APPLY_REQUEST){
            ApplyOptionBean.QuestionListBean bean = (ApplyOptionBean.QuestionListBean) data.getSerializableExtra("bean");
            String isNew=data.getStringExtra("isNew");
            // "0" means an existing question was edited: it replaces the entry at the returned
            // position, and a missing position (-1) returns without refreshing.
            if (isNew.equals("0")){
                int position = data.getIntExtra("position", -1);
                if (position==-1)
                    return;
                optionBeans.set(position,bean);
                List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> deleteBean= (List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean>) data.getSerializableExtra("deleteBean");
                if (deleteBean!=null&&deleteBean.size()>0){
                    deleteoptionBeans.addAll(deleteBean);
                }
            }else if (isNew.equals("1")){
                bean.setSerialNumber(optionBeans.size());
                optionBeans.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
