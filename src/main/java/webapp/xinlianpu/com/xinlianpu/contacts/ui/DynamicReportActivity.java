/*
 * Reports a dynamic, identified by dynamicId and an int type from the launch extras. initViews
 * builds a tag adapter over violationListBeans, attaches a selection listener and then loads the
 * categories. Picks are folded into violationId as a comma-separated id string, and the commit
 * button sends that string with the dynamic id. A null violationId means nothing usable is
 * selected and blocks the report.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ViolationListBean;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.FlowLayout;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagAdapter;
import webapp.xinlianpu.com.xinlianpu.widget.flowlayout.TagFlowLayout;

public class DynamicReportActivity extends BaseActivity {


    @BindView(R.id.report_tag)
    TagFlowLayout report_tag;
    private String dynamicId;

    private TagAdapter tagAdapter;
    /**
     * Shared with tagAdapter by reference, so it is refilled in place rather than replaced.
     */
    private List<ViolationListBean> violationListBeans = new ArrayList<>();
    private int type;
    /**
     * Null until at least one selected tag with a non-empty id is chosen.
     */
    private String violationId = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_report;
    }


    @Override
    protected void setClickListener() {

    }

    public static void open(Context context, String dynamicId, int type) {
        Intent intent = new Intent(context, DynamicReportActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void initViews() {
        dynamicId = getIntent().getStringExtra("dynamicId");
        // A missing type extra falls back to 0.
        type = getIntent().getIntExtra("type", 0);
        tagAdapter = new TagAdapter(violationListBeans) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                TextView viewById = (TextView) LayoutInflater.from(DynamicReportActivity.this).inflate(R.layout.item_report_tag, null);
                viewById.setText(violationListBeans.get(position).getName());
                return viewById;
            }
        };

        report_tag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                StringBuilder builder = new StringBuilder();
                for (Integer integer : selectPosSet) {
                    if (!TextUtils.isEmpty(violationListBeans.get(integer).getId())) {
                        builder.append(violationListBeans.get(integer).getId());
                        builder.append(",");
                    }
                }
                String s = builder.toString();
                if (s.length() > 0) violationId = s.substring(0, s.length() - 1);
                else violationId = null;
            }
        });
        report_tag.setAdapter(tagAdapter);

        // Runs after setAdapter, so the refill notifies an adapter that is already attached.
        getData();
    }

    private void getData() {

        HttpClient.Builder.getZgServer(false, true).
                getViolationList(HttpUtils.API_HOME_JLP + "/violation/list/anon", "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ViolationListBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ViolationListBean>> t) {
                        // Only status 0 replaces the list; any other status keeps the old tags,
                        // and a failure is only logged.
                        if (t.getStatus() == 0) {
                            violationListBeans.clear();
                            violationListBeans.addAll(t.getData());
                            tagAdapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        Log.e("handleFail", "请求失败" + msg);
                    }
                });
    }

    @OnClick({R.id.close_iv})
    public void close() {
        finish();
    }

    //举报
    @OnClick({R.id.commit_tv})
    public void report() {
        // Null covers both no selection and a selection whose ids were all empty.
        if (violationId == null) {
            ToastUtils.showShort("请选择内容类型");
            return;
        }
        showProgress();
        HttpClient.Builder.getZgServer(false, true).
                reportCircle(HttpUtils.API_HOME_JLP + "/violation/link/save/anon", violationId,
                        dynamicId, type, null, null, dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    // Success closes the screen; failure dismisses the progress and keeps the
                    // selection, so the user can resend.
                    @Override
                    public void handleSuccess(ResultObjBean<String> t) {
                        ToastUtils.showShort("举报成功");
                        finish();
                    }

                    @Override
                    public void handleFail(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });
    }

}
