/*
 * Loads the projects the user can pick for a new task and shows them as rows of name and resource
 * name. initViews builds the list and starts one request. The response fills the shared projects
 * list, which the adapter reads directly. Tapping a row posts the chosen project on the default
 * EventBus and closes the screen, so the caller gets the choice from the event and not from an
 * activity result.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * Picks the project a new task belongs to, among the projects the user may add tasks to. The
 * choice goes back as BusEvent 51 (message: project id, obj: project name).
 */
public class SelectProjectActivity extends BaseActivity {

    private ZQTitleView titleView;
    private RecyclerView recyclerView;
    private View emptyView;

    private List<ProjectListBean.TaskProjectListBean.ListBean> projects = new ArrayList<>();
    private ProjectAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Reuses the channel-list layout; its search box is hidden in initViews because this
        // screen has no filtering.
        return R.layout.activity_all_channels;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        findViewById(R.id.editSearch).setVisibility(View.GONE);

        adapter = new ProjectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Runs only once per activity instance, so projects starts empty and a failed load leaves
        // it empty.
        loadProjects();
    }

    @Override
    protected void setupToolbar() {
        UIUtils.StatusBarLightMode(this);
        titleView.setTitleText(getString(R.string.sb_select_project));
    }

    /**
     * Row taps are wired per item in ProjectAdapter.onBindViewHolder, so there is nothing to
     * register here.
     */
    @Override
    protected void setClickListener() {
    }

    private void loadProjects() {
        showProgress();
        // The request runs on the io scheduler and its callbacks on the main thread, so both
        // handlers may touch the list and views directly.
        HttpClient.Builder.getZgServer(false).getAllProjects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectListBean> bean) {
                        dismissProgress();
                        // Clearing before adding means a null result, a null project list or a
                        // null inner list all end as an empty list with the empty view shown.
                        projects.clear();
                        ProjectListBean result = bean.getResult();
                        if (result != null && result.getTaskProjectList() != null
                                && result.getTaskProjectList().getList() != null) {
                            projects.addAll(result.getTaskProjectList().getList());
                        }
                        // The adapter has no copy of its own; notifying after changing projects is
                        // what keeps getItemCount and the rows in step.
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        dismissProgress();
                        // A failure does not clear the list; the empty view appears only if
                        // nothing was loaded before.
                        emptyView.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void onProjectClick(ProjectListBean.TaskProjectListBean.ListBean project) {
        // The event is posted before finish, so subscribers on the default bus get the project id
        // and name while this screen is closing.
        EventBus.getDefault().post(new BusEvent(51, 0, false, project.getProjectId(), project.getProjecName()));
        finish();
    }

    private class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The project is captured per bind, so a recycled holder's click listener always
            // points at the row it currently shows.
            final ProjectListBean.TaskProjectListBean.ListBean project = projects.get(position);
            holder.tvName.setText(Utils.checkNotNull(project.getProjecName()));
            holder.tvDesc.setText(Utils.checkNotNull(project.getResourceNameCn()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProjectClick(project);
                }
            });
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvDesc;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDesc = itemView.findViewById(R.id.tvDesc);
            }
        }
    }
}
