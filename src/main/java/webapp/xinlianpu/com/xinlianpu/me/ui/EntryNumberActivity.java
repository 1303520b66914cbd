/*
 * Lists the enrollments for one activity, with one row per entry. open passes the activity id and
 * title through the Intent. When the base class calls setupToolbar, getData reads those extras,
 * sets the title and requests the list. On the main thread it then inflates a row into entry_ll
 * for each entry.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.EntryNumberBean;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class EntryNumberActivity extends BaseActivity {

    @BindView(R.id.entry_ll)
    LinearLayout entry_ll;
    @BindView(R.id.titleView)
    ZQTitleView titleView;

    private String activityId, title;
    /**
     * Entries from the response; a row is built for every element of this list.
     */
    private List<EntryNumberBean.EnrollListBean.ListBean> beanList=new ArrayList<>();

    public static void open(Context context, String activityId, String title) {
        Intent intent = new Intent(context, EntryNumberActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Loading starts from this hook, so titleView must already be bound when the base class calls
     * it.
     */
    @Override
    protected void setupToolbar() {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_num;
    }

    @Override
    protected void setClickListener() {

    }


    private void getData() {
        showProgress();
        activityId = getIntent().getStringExtra("activityId");
        title = getIntent().getStringExtra("title");
        titleView.setTitleText(title);
        // The last two arguments are passed to the request as given; results return on the main
        // thread for the view work.
        HttpClient.Builder.getZgServer(false).getEntryList(activityId, "1", "10000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<EntryNumberBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<EntryNumberBean> t) {
                        dismissProgress();
                        // A null result builds no rows; progress has already been dismissed above.
                        if(t.getResult()!=null){
                            beanList.addAll(t.getResult().getEnrollList().getList());
                            for(EntryNumberBean.EnrollListBean.ListBean bean:beanList){
                                // Each row is inflated without a parent and then added, so
                                // entry_ll supplies its layout params.
                                View view = LayoutInflater.from(EntryNumberActivity.this).inflate(R.layout.item_entry_num, null, false);
                                TextView source_name_tv=view.findViewById(R.id.source_name_tv);
                                TextView name_tv=view.findViewById(R.id.name_tv);
                                TextView num_tv=view.findViewById(R.id.num_tv);
                                // An empty or null sharer name falls back to the platform label,
                                // so every row shows a source.
                                if(!TextUtils.isEmpty(bean.getShareUserName())){
                                    source_name_tv.setText(bean.getShareUserName());
                                }else {
                                    source_name_tv.setText("平台");
                                }
                                // A null login name leaves the layout's default text in place.
                                if(bean.getEnrollLoginName()!=null){
                                    name_tv.setText(bean.getEnrollLoginName());
                                }
                                // Concatenation passes text, so a numeric count is never taken by
                                // setText(int) as a resource id.
                                num_tv.setText(bean.getEnrollUserNum()+"");

                                entry_ll.addView(view);

                            }
                        }



                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                    }
                });
    }
}
