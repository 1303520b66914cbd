/*
 * Shows one tab of the project search. Each instance queries a single field chosen by its "type"
 * argument, takes the query text from EventBus events, and lists the projects returned. setUpView
 * wires the list and builds the presenter. A type-39 event stores the text and calls getData,
 * which picks the presenter arguments by type. getProjectSuccess and getProjectFail, the
 * ProjectListView callbacks, switch between the list and the no-result text. The fragment stays
 * registered on the default EventBus from onCreate to onDestroy, so it receives posts even while
 * its tab is not shown.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ProjectListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProjectListPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.ProjectListView;

public class ProjectSearchFragment extends BaseFragment implements ProjectListView {

    @BindView(R.id.recy)
    RecyclerView search_rcv;

    @BindView(R.id.tv_no_result)
    TextView tv_no_result;

    private ProjectListPresenter projectListPresenter;

    /**
     * Paging is fixed at page 1 with up to 2000 rows, both sent as strings, and nothing here
     * changes them.
     */
    private int pageNo = 1;
    private int pageSize = 2000;
    private int totalNum;
    private int totalPage;

    private ProjectListAdapter adapter;
    /**
     * This backing list is handed to the adapter in setUpView; getProjectSuccess clears and
     * refills this same instance instead of assigning a new list.
     */
    private List<ProjectListBean.TaskProjectListBean.ListBean> listBeans = new ArrayList<>();

    private String type;
    /**
     * Holds the last non-empty query from a type-39 event. It stays null until one arrives, so a
     * type-54 event before that searches with null.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_friend, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so this check keeps a second
        // registration attempt from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setUpView() {

        // Requires arguments with a "type" entry, because getData calls type.equals without a null
        // check.
        Bundle bundle = getArguments();
        type = bundle.getString("type");

        search_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        search_rcv.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProjectListAdapter(getActivity(), listBeans);
        search_rcv.setAdapter(adapter);

        projectListPresenter = new ProjectListPresenter(getActivity(), this);
    }

    @Override
    public void getProjectSuccess(ProjectListBean projectListBean, boolean loadMore) {

        // A missing or empty list shows the no-result text and hides the RecyclerView.
        if (projectListBean.getTaskProjectList().getList() == null
                || projectListBean.getTaskProjectList().getList().size() <= 0) {
            tv_no_result.setVisibility(View.VISIBLE);
            search_rcv.setVisibility(View.GONE);
        } else {

            tv_no_result.setVisibility(View.GONE);
            search_rcv.setVisibility(View.VISIBLE);

            // The list is replaced, not appended to. Only items whose approval state is "1" or
            // empty/null are kept; for example, states "1", "0" and null keep the first and third.
            listBeans.clear();
            for (ProjectListBean.TaskProjectListBean.ListBean listBean : projectListBean.getTaskProjectList().getList()) {
                if ("1".equals(listBean.getApprovalState()) || TextUtils.isEmpty(listBean.getApprovalState())) {
                    listBeans.add(listBean);
                }
            }
            adapter.clearTypeList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getProjectFail(String msg, boolean loadMore) {
        tv_no_result.setVisibility(View.VISIBLE);
        search_rcv.setVisibility(View.GONE);
    }

    /**
     * Type 39 carries the query text and is ignored when the text is empty; type 54 re-runs the
     * search with the text already stored.
     */
    @Subscribe
    public void onEventMainThread(BusEvent event) {
        int busEventType = event.getType();
        if (busEventType == 39) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                content = event.getMessage();
                getData();
            }
        } else if (busEventType == 54) {
            getData();
        }
    }

    private void getData() {

        // Each type puts content into a different argument slot. Types 3 and 4 reuse the slot of
        // type 0 and add "1" or "2" as a further argument.
        if (type.equals("0")) {
            //搜索项目名称
            projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false,
                    content, null, null, null, null);

        } else if (type.equals("1")) {
            //搜索企业名称
            projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false,
                    null, content, null, null, null);

        } else if (type.equals("2")) {
            //搜索负责人
            projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false,
                    null, null, content, null, null);

        } else if (type.equals("3")) {
            //搜索管理巨阵
            projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false,
                    content, null, null, "1", null);

        } else if (type.equals("4")) {
            //搜索权益巨阵
            projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false,
                    content, null, null, "2", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with onCreate, so the bus no longer holds this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
