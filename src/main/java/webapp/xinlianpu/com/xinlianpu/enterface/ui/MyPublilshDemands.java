/*
 * Lists the demands the current user has published, loading them page by page through
 * MyPublishPresenter, with pull-to-refresh and load-more. pageNo tracks the page last requested:
 * refresh and publish events reset it to 1, load-more raises it, and a failed load rolls it back.
 * loadSuccess and loadFailed apply each page's outcome, and onDeleteSuccess finishes a delete. The
 * activity listens on the default EventBus from onStart to onDestroy for delete and publish
 * events, and it posts its own event after each delete succeeds.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import webapp.xinlianpu.com.xinlianpu.enterface.presenter.MyPublishPresenter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

public class MyPublilshDemands extends BaseActivity implements OnRefreshLoadMoreListener
{
    /**
     * Backing list of the adapter. It is created in initViews and after that only cleared and
     * extended.
     */
    private ArrayList<Demande> demandes;
    private DemandListAdapter adapter;
    private TextView txtTitle;
    private ImageView imgBack, emptyView;
    private RecyclerView mRecycler;
    private SmartRefreshLayout smartRefreshLayout;
    private MyPublishPresenter mPresenter;
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int pageNo = 1;

    /**
     * Page size, passed to the presenter as a string.
     */
    public static final String PAGE_SIZE = "15";

    /**
     * Click handler for the header. Only the back image is wired to it, and any other id falls
     * through and does nothing.
     */
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageBack:
                    finish();
                    break;
                default:
            }
        }
    };

    @Override
    protected void setupToolbar()
    {
    }

    @Override
    protected void setClickListener()
    {
        // Uses views looked up in initViews, so initViews must run before this method.
        imgBack.setOnClickListener(noDoubleClick);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBack = (ImageView) findViewById(R.id.imageBack);
        txtTitle = (TextView) findViewById(R.id.textTitle);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        mRecycler = (RecyclerView) findViewById(R.id.recyclerMyDemands);
        emptyView = (ImageView) findViewById(R.id.emptyView);
        // The right-side header icon is hidden on this screen.
        findViewById(R.id.imageRight).setVisibility(View.GONE);

        txtTitle.setText(R.string.text_my_publish);
        demandes = new ArrayList<Demande>();
        adapter = new DemandListAdapter(this, demandes, 1);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.divider_3dp_gray));
        mRecycler.addItemDecoration(dividerItem);
        mRecycler.setAdapter(adapter);

        mPresenter = new MyPublishPresenter(this);
        // The first page is requested as soon as the views exist. loadSuccess or loadFailed
        // removes the progress indicator.
        showProgress();
        mPresenter.getMineDemand(pageNo, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(BusEvent busEvent)
    {
        // 29: delete a demand, 28: a demand was published
        if (busEvent.getType() == 29)
        {
            // For a delete event, the message holds the id of the demand to remove.
            String id = busEvent.getMessage();
            mPresenter.deleteDemande(id);
        }
        else if (busEvent.getType() == 28)
        {
            // A newly published demand restarts loading from page 1, so the list is rebuilt from
            // the start.
            pageNo = 1;
            mPresenter.getMineDemand(pageNo, PAGE_SIZE);
        }
    }

    public void loadSuccess(ArrayList<Demande> myDemands)
    {
        dismissProgress();
        // Both finish calls run whatever triggered the load, so any running refresh or load-more
        // animation stops.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Page 1 replaces the list, and later pages append to it. For example, a refresh returning
        // 15 rows followed by a load-more returning 4 gives 19 rows.
        if (pageNo == 1)
        {
            demandes.clear();
        }
        if (myDemands != null)
        {
            demandes.addAll(myDemands);
            adapter.notifyDataSetChanged();
        }
        // The empty view reflects the whole list, not just the latest page, so an empty later page
        // keeps the existing rows visible.
        if (demandes.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // The page number advances before the request; loadFailed undoes this step if the request
        // fails.
        pageNo++;
        mPresenter.getMineDemand(pageNo, PAGE_SIZE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        pageNo = 1;
        mPresenter.getMineDemand(pageNo, PAGE_SIZE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_demands;
    }

    public void onDeleteSuccess()
    {
        pageNo = 1;
        mPresenter.getMineDemand(pageNo, PAGE_SIZE);
        // Posts a type-30 event with no message on the default bus after each successful delete.
        BusEvent busEvent = new BusEvent(30, 0, false, null, null);
        EventBus.getDefault().post(busEvent);
    }

    public void loadFailed()
    {
        dismissProgress();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Rolls back a failed load-more. If pageNo went from 2 to 3 and the request failed, it
        // returns to 2, so the next load-more asks for page 3 again. The value never drops below
        // 1.
        if (pageNo > 1) {
            pageNo--;
        }
        if (demandes.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts this activity from the given context with no extras.
     */
    public static void startMyDemandActivity(Context context)
    {
        Intent intent = new Intent(context, MyPublilshDemands.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible. The check prevents a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Because unregistering happens only here, events are still delivered while the activity
        // is stopped in the background.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
