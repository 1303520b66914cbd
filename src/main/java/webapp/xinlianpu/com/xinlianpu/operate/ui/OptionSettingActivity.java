/*
 * Edits one question: its title, whether it must be filled, and, for choice types, a list of
 * options; then hands the result back to the caller. open() starts the screen for a result with
 * the type, an optional existing question and its position. setupToolbar titles the screen by
 * type, attaches an OptionAdapter over `beans`, and pre-fills the form when an existing question
 * was passed. Text watchers keep optionTitle and optionName current. The tick adds a new option,
 * and the adapter reports removed options through setOptionData into deleteBeans. The title bar's
 * right button checks the form, builds a fresh question object and returns it with the removed
 * options.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.OptionAdapter;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.SwitchView;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class OptionSettingActivity extends BaseActivity implements OptionAdapter.OptionDataListener {

    private String type;

    private String optionTitle;

    private String optionName;

    public static int APPLY_REQUEST = 10;

    private ApplyOptionBean.QuestionListBean questionListBean;

    private OptionAdapter adapter;

    /**
     * This same list object is handed to OptionAdapter and is what the result carries, so its
     * contents at save time are what the caller receives.
     */
    private List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> beans = new ArrayList<>();
    /**
     * Filled only by setOptionData and returned whole in the "deleteBean" extra.
     */
    private List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> deleteBeans = new ArrayList<>();

    /**
     * Stored as the string written by setIsMustFill: "1" for required, "0" for not required, with
     * "0" as the default.
     */
    private String isRequired = "0";

    /**
     * Stays -1 when no position extra was given. It is sent back only when an existing question
     * was edited.
     */
    private int position;

    @BindView(R.id.title_et)
    EditText title_et;

    @BindView(R.id.titleView)
    ZQTitleView titleView;

    @BindView(R.id.sv_required)
    SwitchView sv_required;

    @BindView(R.id.add_option_tv)
    TextView add_option_tv;

    @BindView(R.id.option_et)
    EditText option_et;

    @BindView(R.id.add_option_ll)
    LinearLayout add_option_ll;

    @BindView(R.id.tick_iv)
    ImageView tick_iv;

    @BindView(R.id.rcv)
    RecyclerView rcv;

    private PerfectClickListener clickListener;

    /**
     * Pass null for questionListBean to create a new question. The bean travels as a Serializable
     * extra, so the screen edits a copy.
     */
    public static void open(Activity context,int requestCode,String type, ApplyOptionBean.QuestionListBean questionListBean,int position){
        Intent intent = new Intent(context, OptionSettingActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("QuestionListBean",questionListBean);
        intent.putExtra("position",position);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_option_setting;
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);

        title_et.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.gray_E8, false, 1));
        option_et.setBackground(UIUtils.getRoundRectDrawable(this, 0, R.color.gray_E8, false, 1));

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        questionListBean = (ApplyOptionBean.QuestionListBean) intent.getSerializableExtra("QuestionListBean");
        position = intent.getIntExtra("position",-1);

        // "radio" and "checkbox" show the add-option button, and the three text or region types
        // hide it. Any other type matches no case, so the title and button stay as the layout
        // defines them.
        switch (type) {
            case "radio":
                titleView.setTitleText("单项选择设置");
                add_option_tv.setVisibility(View.VISIBLE);

                break;
            case "checkbox":
                titleView.setTitleText("多项选择设置");
                add_option_tv.setVisibility(View.VISIBLE);

                break;
            case "input":
                titleView.setTitleText("单行文本设置");
                add_option_tv.setVisibility(View.GONE);

                break;
            case "textarea":
                titleView.setTitleText("多行文本设置");
                add_option_tv.setVisibility(View.GONE);

                break;
            case "city":
                titleView.setTitleText("地区表单设置");
                add_option_tv.setVisibility(View.GONE);
                break;
        }

        // The activity is passed as the OptionDataListener, so removals inside the adapter come
        // back through setOptionData.
        adapter  = new OptionAdapter(this,this,beans);
        rcv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);

        // Only an existing question pre-fills the form; a new one starts empty and not required.
        if(questionListBean != null){
            initView();
        }
    }

    private void initView(){
        title_et.setText(questionListBean.getTitle());
        // Assigned directly rather than left to the title watcher, so the save check sees the
        // loaded title even if the user never touches the field.
        optionTitle = questionListBean.getTitle();

        // Only "0" means optional. Any other value, for example "1", turns the switch on and sets
        // isRequired to "1".
        if(questionListBean.getIsMustFill().equals("0")){
            //非必填
            sv_required.setOpened(false);
        }else{
            sv_required.setOpened(true);
            isRequired = "1";
        }

        // Existing options are copied into the adapter's list, so the result returns these same
        // option objects along with any added ones.
        List<ApplyOptionBean.QuestionListBean.QuestionOptionsBean> temps = questionListBean.getTbCourseActivityEnrollQuestionOptions();
        if(temps != null && temps.size() > 0){
            beans.addAll(temps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setClickListener() {
        //点击事件
        clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // One listener serves all three views and dispatches on the clicked view's id.
                switch (v.getId()){
                    case R.id.sv_required:
                        // Reads the switch state as it is when the listener runs and maps it to
                        // "1" or "0".
                        if (sv_required.isOpened()){
                            isRequired = "1";
                        }else {
                            isRequired = "0";
                        }
                        break;
                    case R.id.add_option_tv:
                        //添加选项
                        if(add_option_ll.getVisibility() != View.VISIBLE){
                            add_option_ll.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.tick_iv:
                        //确定选项
                        if(TextUtils.isEmpty(optionName)){
                            ToastUtils.showShort(getResources().getString(R.string.name_not_empty));
                            return;
                        }

                        ApplyOptionBean.QuestionListBean.QuestionOptionsBean questionOptionsBean = new ApplyOptionBean.QuestionListBean.QuestionOptionsBean();
                        questionOptionsBean.setOptionText(optionName);
                        // The serial number is the count before adding: with two options already
                        // listed, the new one gets 2.
                        questionOptionsBean.setSerialNumber(beans.size());

                        adapter.addData(questionOptionsBean);
                        option_et.setText("");
                        add_option_ll.setVisibility(View.GONE);
                        break;
                }
            }
        };

        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(optionTitle)){
                    ToastUtils.showShort(getResources().getString(R.string.title_not_empty));
                    return;
                }

                // Only the two choice types need at least one option; the text and region types
                // may be saved with none.
                if(type.equals("radio") || type.equals("checkbox")){
                    if(beans.size() <= 0){
                        ToastUtils.showShort(getResources().getString(R.string.option_not_empty));
                        return;
                    }
                }


                // A new object is built rather than changing the passed one. When editing, the
                // original id and serial number are copied across so the result carries the same
                // identity.
                ApplyOptionBean.QuestionListBean questionListBean = new ApplyOptionBean.QuestionListBean();
                questionListBean.setTitle(optionTitle);
                questionListBean.setType(type);
                questionListBean.setIsMustFill(isRequired);

                if(OptionSettingActivity.this.questionListBean != null) {
                    questionListBean.setId(OptionSettingActivity.this.questionListBean.getId());
                    questionListBean.setSerialNumber(OptionSettingActivity.this.questionListBean.getSerialNumber());
                }

                // Options are attached only if there are any, so a question without options leaves
                // that field unset.
                if(beans.size() > 0){
                    questionListBean.setTbCourseActivityEnrollQuestionOptions(beans);
                }

                Intent intent = new Intent();
                intent.putExtra("bean",questionListBean);
                // The cast selects the Serializable overload of putExtra; the list is an
                // ArrayList, which is Serializable.
                intent.putExtra("deleteBean", (Serializable) deleteBeans);
                // "0" plus the position marks an edit of the entry given to open(); "1" marks a
                // new question.
                if(OptionSettingActivity.this.questionListBean != null){
                    intent.putExtra("isNew","0");
                    intent.putExtra("position",position);
                }else{
                    intent.putExtra("isNew","1");
                }

                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // All three views share the one double-click-guarded listener built above.
        sv_required.setOnClickListener(clickListener);
        add_option_tv.setOnClickListener(clickListener);
        tick_iv.setOnClickListener(clickListener);

        title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                optionTitle = s.toString();
            }
        });

        option_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                optionName = s.toString();
            }
        });
    }

    @Override
    public void setOptionData(ApplyOptionBean.QuestionListBean.QuestionOptionsBean bean) {
        // The adapter calls this for each option it removes, so the caller receives them in the
        // "deleteBean" extra.
        deleteBeans.add(bean);
    }
}
