/*
 * Lets the user write text, pick labels from a server-loaded list and publish both. initViews
 * finds the views, starts the label request and wires the selection and submit listeners. The
 * label response fills mLabelList and a Tag adapter over that same list. The flow layout's
 * selection callback stores the chosen positions, and on submit getLabelIds validates the input,
 * turns the positions into a comma-joined id string and calls savePublish, which closes the screen
 * on success.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.publish.LabelBean;
import webapp.xinlianpu.com.xinlianpu.entity.publish.ResultLabelList;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.FlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagAdapter;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;

/**
 * 发布
 */
public class PublishActivity extends BaseActivity {
    private TagFlowLayout mFlowLayout;
    private EditText et_content;
    private View btn_submit;

    /**
     * Selected positions index into this list, so it must be the same list the flow layout's
     * adapter displays.
     */
    private List<LabelBean> mLabelList;
//保存选中的关键词id，逗号分隔
    private String mSelectIds;
    /**
     * Null until the first selection callback, then replaced by each callback's set, so it
     * reflects the latest selection.
     */
    private Set<Integer> selectPosSets;

    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,PublishActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mFlowLayout = findViewById(R.id.layout_tag);
        et_content = findViewById(R.id.et_content);

        // The request is asynchronous; until it succeeds no tags are shown, so a submit stops at
        // the label check.
        getLabelList();
        btn_submit = findViewById(R.id.btn_submit);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectPosSets=selectPosSet;
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLabelIds();
            }
        });
    }

    private void getLabelList(){
        showProgress();
        HttpClient.Builder.getZgServer().getLabelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultLabelList>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ResultLabelList> bean) {
                        dismissProgress();
                        mLabelList=bean.getResult().getLabelList();
                        // The adapter is built over mLabelList itself, so tag positions and list
                        // indexes line up.
                        Tag tag=new Tag(mLabelList);
                        mFlowLayout=findViewById(R.id.layout_tag);
                        mFlowLayout.setAdapter(tag);
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        // On failure no adapter is set, the tag area stays empty and nothing can
                        // be selected.
                        ToastUtils.showShort(R.string.get_label_fail);
                    }
                });
    }

    private void savePublish(){
        showProgress();
        // Sends the comma-joined label ids and the entered text; mSelectIds was set by getLabelIds
        // just before this call.
        HttpClient.Builder.getZgServer().savePublish(mSelectIds,1,et_content.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.publish_success);
                        // The screen closes only on success; after a failure it stays open with
                        // the input intact so the user can submit again.
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        super.handleFail(msg);
                    }
                });
    }

    /**
     * Adapter for the tag flow layout; each label is inflated from flowlayout_tag and shows its
     * name.
     */
    class Tag extends TagAdapter<LabelBean> {
        private List<LabelBean> mTags;

        public Tag(List<LabelBean> datas) {
            super(datas);
            mTags=datas;
        }
        /**
         * Replaces the contents of mTags in place and then notifies the layout, so the positions
         * map to the new items.
         */
        public void setData(List<LabelBean> list){
            mTags.clear();
            mTags.addAll(list);
            notifyDataChanged();
        }

        @Override
        public View getView(FlowLayout parent, int position, LabelBean o) {
            // attachToRoot is false because the flow layout adds the returned view itself.
            View view = getLayoutInflater()
                    .inflate(R.layout.flowlayout_tag, parent, false);
            ((TextView) view.findViewById(R.id.tvTag)).setText(o.getName());
            return view;
        }
    }

    private void getLabelIds(){
        // Text is checked before labels, so with both missing only the content prompt is shown.
        if (TextUtils.isEmpty(et_content.getText().toString())){
            ToastUtils.showShort(R.string.publish_enter_content);
            return;
        }

        if (selectPosSets==null || selectPosSets.size()==0){
            ToastUtils.showShort(R.string.publish_choose_label);
            return;
        }

        // Example: selected positions {0, 2} whose labels have ids 5 and 9 build "5,9,", and the
        // trailing comma is cut to give "5,9"; the id order follows the set's iteration order.
        StringBuilder id=new StringBuilder();
        for (Integer p : selectPosSets) {
            id.append(mLabelList.get(p).getId());
            id.append(",");
        }
        mSelectIds=id.toString();
        // The guard keeps substring from receiving -1 on an empty string.
        if(mSelectIds.length() >0){
            mSelectIds = mSelectIds.substring(0, mSelectIds.length()-1);
        }
        savePublish();
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {

    }
}
