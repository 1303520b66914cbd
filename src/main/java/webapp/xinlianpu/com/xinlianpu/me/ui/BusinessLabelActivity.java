/*
 * Edits the list of text labels attached to a resource. setupToolbar reads resourceId, builds a
 * tag adapter over beanList, and loads existing labels from the server into that list. Typed text
 * can be added as a new tag, up to ten, and tapping a tag removes it. Commit joins all names with
 * commas and saves them, closing the screen on success. beanList is the single shared state: the
 * adapter, the tag-click handler, the load callback, the add button and save all read or change
 * it. Each change is followed by notifyDataChanged.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyLabelBean;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;

public class BusinessLabelActivity extends BaseActivity {

    @BindView(R.id.label_et)
    EditText label_et;

    @BindView(R.id.label_tl)
    TagFlowLayout label_tl;

    @BindView(R.id.commit_tv)
    TextView commit_tv;

    @BindView(R.id.add_tv)
    TextView add_tv;

    private String resourceId;
    /**
     * Every edit changes this list in place, through clear, addAll, add or remove, then calls
     * notifyDataChanged so the flow layout redraws from it.
     */
    private List<CompanyLabelBean.TagListBean> beanList = new ArrayList<>();

    private TagAdapter adapter;

    /**
     * Mirrors label_et through the text watcher. It is null until the first edit, and
     * TextUtils.isEmpty treats that the same as "".
     */
    private String content;

    private String tagStr;

    public static void open(Context context, String resourceId) {
        Intent intent = new Intent(context, BusinessLabelActivity.class);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        // Read here because both getData and save send it with their requests.
        resourceId = getIntent().getStringExtra("resourceId");
        adapter = new TagAdapter<CompanyLabelBean.TagListBean>(beanList) {

            @Override
            public View getView(FlowLayout parent, int position, CompanyLabelBean.TagListBean o) {
                View view = LayoutInflater.from(BusinessLabelActivity.this).inflate(R.layout.item_business_label, null);
                FrameLayout fl = view.findViewById(R.id.fl);
                fl.setBackground(UIUtils.getRoundRectDrawable(BusinessLabelActivity.this, 4, R.color.gray_EF, false, 1));
                TextView label_tv = view.findViewById(R.id.label_tv);
                // The name is taken from beanList by position rather than from o; both refer to
                // the same item.
                label_tv.setText(beanList.get(position).getName());
                return view;
            }
        };
        label_tl.setAdapter(adapter);
        label_tl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag deletes it right away, with no confirmation. The deletion is only
                // sent to the server when save runs.
                beanList.remove(position);
                adapter.notifyDataChanged();
                return false;
            }
        });
        showProgress();
        getData();
    }

    private void getData() {
        HttpClient.Builder.getZgServer(false)
                .getCompanyLabel(resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CompanyLabelBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CompanyLabelBean> bean) {
                        dismissProgress();
                        List<CompanyLabelBean.TagListBean> tagList = bean.getResult().getTagList();
                        // A null or empty tag list from the server leaves the current list
                        // untouched.
                        if (tagList != null && tagList.size() > 0) {
                            beanList.clear();
                            beanList.addAll(tagList);
                            adapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void setClickListener() {
        PerfectClickListener perfectClickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // One debounced listener serves both buttons and is dispatched by view id.
                switch (v.getId()){
                    case R.id.add_tv:
                        // Only an empty string is rejected; text made of spaces passes this check
                        // and becomes a tag.
                        if (TextUtils.isEmpty(content)){
                            ToastUtils.showShort(getString(R.string.pls_enter_content));
                            return;
                        }
                        // Tags loaded from the server count toward the limit. With 10 tags present
                        // the next add is refused, while with 9 it succeeds and makes 10.
                        if (beanList.size() >= 10){
                            ToastUtils.showShort(getString(R.string.max_add_ten_label));
                            return;
                        }
                        CompanyLabelBean.TagListBean bean = new CompanyLabelBean.TagListBean();
                        bean.setName(content);
                        beanList.add(bean);
                        adapter.notifyDataChanged();
                        // Clearing the field fires afterTextChanged, which resets content to "",
                        // so a repeated tap cannot add the same text twice.
                        label_et.setText("");
                        break;
                    case R.id.commit_tv:
                        save();
                        break;
                }
            }
        };
        commit_tv.setOnClickListener(perfectClickListener);
        add_tv.setOnClickListener(perfectClickListener);
        label_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
            }
        });
    }

    private void save() {
        // With no tags, no request is sent and only a toast is shown.
        if (beanList.size() > 0){
            // labels are sent as one comma-separated string
            StringBuilder sb = new StringBuilder();
            for (CompanyLabelBean.TagListBean bean : beanList){
                sb.append(bean.getName() + ",");
            }
            // Each name is appended with a trailing comma and the last one is cut off, so names
            // "A" and "B" become "A,B," and then "A,B".
            tagStr = sb.substring(0, sb.length() - 1);
            showProgress();
            HttpClient.Builder.getZgServer(false)
                    .saveCompanyLabel(resourceId, tagStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<String>() {
                        @Override
                        public void handleSuccess(ResultObjBean<String> bean) {
                            dismissProgress();
                            // The screen closes only on success; on failure it stays open with the
                            // edited list so the save can be retried.
                            finish();
                        }

                        @Override
                        public void handleFail(String message) {
                            super.handleFail(message);
                            dismissProgress();
                        }
                    });
        } else {
            ToastUtils.showShort(getString(R.string.pls_add_label));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_label;
    }

}
