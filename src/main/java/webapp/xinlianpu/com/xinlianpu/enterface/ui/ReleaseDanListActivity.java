/*
 * Shows a paged list of Demande items in a pull-to-refresh RecyclerView, loaded through
 * DemandsListPresenter, and has buttons that open the publish screen and the user's own publishes.
 * initViews asks for page 1. Pull-to-refresh, load-more and two EventBus event types ask for more
 * pages. loadSuccess and loadFailed take the outcome of each request. pageNo is the shared cursor:
 * it is moved before each request and read again when an outcome arrives, so each reply is judged
 * against the current pageNo, not the page it asked for.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.enterface.adapter.DemandListAdapter;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Demande;
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.DemandsListPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class ReleaseDanListActivity extends BaseActivity implements OnRefreshLoadMoreListener{

    private ImageView imgBack;
    private TextView mTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycler;
    private ImageView emptyView;
    /**
     * 1-based page index of the last page requested; page 1 means the next success replaces the
     * list instead of extending it.
     */
    private int  pageNo =1;
    private DemandListAdapter  dlAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Demande>  datas;
    private DemandsListPresenter  presenter;
    private Button  btnPublish,btnMydemands;
    /**
     * Kept as a String because getDemandsList takes the page size in that form; every request in
     * this class uses it.
     */
    public static final String PAGE_SIZE = "15";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_releasedan_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBack=(ImageView)findViewById(R.id.imageBack);
        mTitle=(TextView)findViewById(R.id.textTitle);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smartRefresh);
        recycler=(RecyclerView)findViewById(R.id.recyclerDemands);
        emptyView=(ImageView)findViewById(R.id.emptyView);
        btnPublish=(Button)findViewById(R.id.btnPublishDemands);
        btnMydemands=(Button)findViewById(R.id.btnMyPublishes);
        /**
         *设置标题
         */
        mTitle.setText(R.string.text_demands);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(ReleaseDanListActivity.this,RecyclerView.VERTICAL,false));
        recycler.addItemDecoration(new DividerItemDecoration(ReleaseDanListActivity.this,DividerItemDecoration.VERTICAL));
        recycler.setItemAnimator(new DefaultItemAnimator());
        datas=new ArrayList<Demande>();
        dlAdapter=new DemandListAdapter(ReleaseDanListActivity.this,datas,0);
        recycler.setAdapter(dlAdapter);
        presenter=new DemandsListPresenter(this);
        // The progress shown here is dismissed by loadSuccess or loadFailed; the later requests
        // from refresh, load-more and events call neither showProgress nor any other spinner of
        // their own.
        showProgress();
        presenter.getDemandsList(pageNo,PAGE_SIZE);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void setClickListener() {
        imgBack.setOnClickListener(noDoubleClick);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        btnPublish.setOnClickListener(noDoubleClick);
        btnMydemands.setOnClickListener(noDoubleClick);
    }

    /**
     * One listener serves the back image and both buttons, dispatching on the clicked view's id;
     * an id not listed does nothing.
     */
    private PerfectClickListener noDoubleClick=new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {

            switch (v.getId()){
                case R.id.imageBack:
                    finish();
                    break;
                case R.id.btnPublishDemands://发布需求
                     PublishDemandActivity.startPublishDemand(ReleaseDanListActivity.this,null);
                    break;
                case R.id.btnMyPublishes://我的发布
                    MyPublilshDemands.startMyDemandActivity(ReleaseDanListActivity.this);
                    break;
            }
        }
    };
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request, and loadFailed rolls it back; for
        // example, if page 3 fails, pageNo returns to 2, so the next load-more asks for page 3
        // again.
        pageNo++;
        presenter.getDemandsList(pageNo,PAGE_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 is what makes loadSuccess clear datas before adding, so a refresh
        // replaces the rows rather than appending a second copy of page 1.
        pageNo=1;
        presenter.getDemandsList(1,PAGE_SIZE);
    }

    /**
     * 启动需求列表页面
     * @param context
     */
    public static  void startDemandsListActivity(Context context){
        context.startActivity(new Intent(context,ReleaseDanListActivity.class));
    }

    /**
     * 数据加载成功
     * @param lists
     */
    public void loadSuccess(ArrayList<Demande>  lists){
        dismissProgress();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // For example, after a refresh the 15 rows of page 1 replace everything; after a
        // load-more, page 2's rows are added after the rows already shown.
        if (pageNo==1){
            datas.clear();
        }
        datas.addAll(lists);
        dlAdapter.notifyDataSetChanged();
        // The empty image depends on the total row count, not on the size of the last page, so an
        // empty later page leaves existing rows visible.
        if (datas.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else
            emptyView.setVisibility(View.GONE);
    }
    public void loadFailed(){
        dismissProgress();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The guard keeps pageNo at 1 or more; a failed first page leaves it at 1.
        if (pageNo>1)
        pageNo--;
        if (datas.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice, hence the check. Unregistering only in onDestroy
        // keeps events arriving while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event){
        // Both handled types reset to page 1 and reload without a progress indicator; datas is
        // cleared only when that reply arrives in loadSuccess. Any other type is ignored.
        switch (event.getType()){
            case 28://重新加载第一页
                pageNo = 1;
                presenter.getDemandsList(pageNo,PAGE_SIZE);
                break;
            case 30://重新加载第一页

                pageNo = 1;
                presenter.getDemandsList(pageNo,PAGE_SIZE);
                break;
        }
    }
}
