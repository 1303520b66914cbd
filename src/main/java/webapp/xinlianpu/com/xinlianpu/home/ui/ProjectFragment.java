/*
 * Lists open projects in a RecyclerView, fetched through HttpClient with RxJava on an IO thread
 * and delivered on the main thread. A single request for page 1 with up to 2000 items fills the
 * list, so pull-up never fetches again and pull-down is turned off. A successful fetch replaces
 * the shared listBeans in place and notifies the adapter, or shows the empty image when nothing
 * comes back. Event 59 always refetches, and event 69 refetches only when it names this fragment's
 * page; that fetch posts event 70 when it ends, whether it succeeds or fails.
 */
package webapp.xinlianpu.com.xinlianpu.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ProjectListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;

/**
 * 首页找专家项目
 */
public class ProjectFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Kept so that onCreateView can hand back the same view when it is created again.
     */
    private View rootView;
    @BindView(R.id.project_rcv)
    RecyclerView project_rcv;
    @BindView(R.id.project_empty_iv)
    ImageView project_empty_iv;
    @BindView(R.id.project_refresh)
    SmartRefreshLayout project_refresh;

    private ProjectListAdapter adapter;

    /**
     * Shared by reference with the adapter, so updates clear and refill it in place.
     */
    private List<ProjectListBean.TaskProjectListBean.ListBean> listBeans = new ArrayList<>();
    private int totalPage;
    private int totalNum;
    private int pageNo = 1;
    /**
     * pageNo never changes from 1, so this one large page is the whole list.
     */
    private int pageSize = 2000;
    /**
     * "-1" keeps this fragment out of event-69 refreshes; any other value must equal the event
     * message.
     */
    private String page = "-1";

    public static ProjectFragment newInstance(String page){
        ProjectFragment fragment = new ProjectFragment();
        Bundle args = new Bundle();
        args.putString("page",page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws on a second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached view from its old parent and reuses it; a cached view with no parent
        // is replaced by a new one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        View view = inflater.inflate(R.layout.fragment_home_project, container, false);
        rootView = view;
        return rootView;
    }

    @Override
    protected void setUpView() {
        if(!TextUtils.isEmpty(getArguments().getString("page"))){
            this.page = getArguments().getString("page");
        }
        // The fetch starts before the adapter exists, which works because observeOn(mainThread)
        // delivers the result in a later main-thread message, after setUpView has returned.
        getData();
        project_rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        project_rcv.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.rectangle_gray_bg));
        project_rcv.addItemDecoration(dividerItemDecoration);
        adapter = new ProjectListAdapter(getActivity(), listBeans);
        project_rcv.setAdapter(adapter);
        project_refresh.setOnLoadMoreListener(this);
        // Pull-down is disabled, so reloads come only from setUpView and the events.
        project_refresh.setEnableRefresh(false);
    }

    /**
     * Set only by event 69, so only that fetch posts event 70 when it finishes.
     */
    private boolean isOutRefreshed;
    private void getData() {
        HttpClient.Builder.getZgServer(false).getOpenProject(pageNo + "", pageSize + "",null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectListBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectListBean> response) {
                        // The flag is cleared before posting, so a later fetch from event 59 does
                        // not post event 70 again.
                        if(isOutRefreshed){
                            isOutRefreshed = false;
                            EventBus.getDefault().post(new BusEvent(70,null));
                        }
                        initview(response.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        if(isOutRefreshed){
                            isOutRefreshed = false;
                            EventBus.getDefault().post(new BusEvent(70,null));
                        }
                    }
                });
    }

    private void initview(ProjectListBean bean) {
        project_refresh.finishRefresh();
        // A null or empty list shows the empty image and hides the RecyclerView; the items shown
        // before are left in listBeans.
        if (bean.getTaskProjectList().getList() != null && bean.getTaskProjectList().getList().size() > 0) {
            project_empty_iv.setVisibility(View.GONE);
            project_rcv.setVisibility(View.VISIBLE);
            listBeans.clear();
            listBeans.addAll(bean.getTaskProjectList().getList());
            adapter.clearTypeList();
            adapter.setType("1");
            adapter.notifyDataSetChanged();
        } else {
            project_empty_iv.setVisibility(View.VISIBLE);
            project_rcv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No request is made, because the single page of 2000 already holds the whole list.
        project_refresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
    }

    @Subscribe
    public void onEventMainThread(BusEvent event){
        // Event 59 refetches in every instance, whatever its page value.
        if (event.getType() ==59) {
            getData();
        }else if(event.getType()==69){
            if(!page.equals("-1") && page.equals(event.getMessage())){
                isOutRefreshed = true;
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
