/*
 * Shows one of three lists (enrollments, publications or shares), chosen by the "type" extra "1",
 * "2" or "3" that open puts in the intent. setupToolbar creates the presenter, sets the title,
 * requests page 1 with a page size of 1000 and attaches the adapter over listBeans. The presenter
 * reports back through getDataSuccess or getDataFail with the isLoadMore flag. Each response is
 * gathered in the scratch list Beans before it is copied into listBeans, which the adapter
 * displays. Share taps from the adapter arrive at DoShare, which shares at once or after the share
 * permission is granted.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.me.adapter.PublicityListAdapter;
import webapp.xinlianpu.com.xinlianpu.me.entity.PublicityListBean;
import webapp.xinlianpu.com.xinlianpu.me.presenter.PublicityListPresenter;
import webapp.xinlianpu.com.xinlianpu.me.view.PublicityListView;
import webapp.xinlianpu.com.xinlianpu.utils.SharedUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/**
 * 1：我的报名
 2：我的发布
 3：我的转发
 */
public class PublicityListActivity extends BaseActivity implements OnRefreshLoadMoreListener
        ,PublicityListView, PublicityListAdapter.ShareClickListener, EasyPermissions.PermissionCallbacks{
    @BindView(R.id.titleView)
    ZQTitleView titleView;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_view)
    ImageView empty_view;


    private PublicityListAdapter adapter;
    private PublicityListPresenter presenter;
    /**
     * Starts at 1. onLoadMore raises it, onRefresh resets it, and getDataFail lowers it again
     * after a failed load-more.
     */
    private int pageNo = 1;
    private int pageSize = 1000;
    private int totalNum;
    private int totalPage;
    private String type;
    /**
     * The adapter is given this same list, so it must be changed in place rather than reassigned
     * for notifyDataSetChanged to show new rows.
     */
    private List<PublicityListBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Holds only the items of the latest response; it is cleared at the start of each
     * getDataSuccess.
     */
    private List<PublicityListBean.ListBean> Beans = new ArrayList<>();
    private UMImage image;
    private String shareUrl, shareTitle, shareDescription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity_list;
    }

    @Override
    protected void setupToolbar() {
        presenter = new PublicityListPresenter(this,this);
        // The screen must be started with this extra, as open does; a null type makes the string
        // switch below throw NullPointerException.
        type = getIntent().getStringExtra("type");
        showProgress();
        switch (type){
            case "1":
                titleView.setTitleText("我的报名列表");
                // Page and size are sent as strings. false marks a fresh load, so a successful
                // response replaces the list instead of appending to it.
                presenter.getEntryData(""+pageNo,""+pageSize,false);
                break;
            case "2":
                titleView.setTitleText("我的发布列表");
                presenter.getPublishData(""+pageNo,""+pageSize,false);
                break;
            case "3":
                titleView.setTitleText("我的转发列表");
                presenter.getForwardData(""+pageNo,""+pageSize,false);
                break;
        }
        // The adapter also receives the type and this activity as its ShareClickListener, which
        // routes share taps to DoShare.
        adapter = new PublicityListAdapter(this,listBeans,type,this);
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapter);
    }

    /**
     * Entry point for this screen. Only "1", "2" and "3" set a title and trigger a request; any
     * other string leaves the list unloaded.
     */
    public static void open(Context context, String type){
        Intent intent = new Intent(context, PublicityListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void setClickListener() {
        refresh.setOnRefreshLoadMoreListener(this);
        // With load-more disabled, only pull-to-refresh triggers reloads, and every reload is a
        // page-1 request with up to 1000 items.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; if the request fails, getDataFail steps it
        // back.
        pageNo++;
        switch (type){
            case "1":
                presenter.getEntryData(""+pageNo,""+pageSize,true);
                break;
            case "2":
                presenter.getPublishData(""+pageNo,""+pageSize,true);
                break;
            case "3":
                presenter.getForwardData(""+pageNo,""+pageSize,true);
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 with isLoadMore false makes a successful response clear listBeans
        // before adding the new items.
        pageNo = 1;
        switch (type){
            case "1":
                presenter.getEntryData(""+pageNo,""+pageSize,false);
                break;
            case "2":
                presenter.getPublishData(""+pageNo,""+pageSize,false);
                break;
            case "3":
                presenter.getForwardData(""+pageNo,""+pageSize,false);
                break;
        }

    }

    @Override
    public void getDataSuccess(PublicityListBean bean,boolean isLoadMore) {
        dismissProgress();
        // Clearing first keeps items from the previous response from being added a second time.
        Beans.clear();
        switch (type){
            case "1":
                // Type 1 reads the top-level list, while types 2 and 3 read the listX field of the
                // activityList and shareList wrappers respectively.
                if (bean.getList() != null && bean.getList().size() > 0) {
                    Beans.addAll(bean.getList());
                }
                break;
            case "2":
                if (bean.getActivityList().getListX() != null && bean.getActivityList().getListX().size() > 0) {
                    Beans.addAll(bean.getActivityList().getListX());
                }
                break;
            case "3":
                if (bean.getShareList().getListX() != null && bean.getShareList().getListX().size() > 0) {
                    Beans.addAll(bean.getShareList().getListX());
                }
                break;
        }
        // Example: a refresh returning 5 items ends the refresh, clears listBeans and adds the 5,
        // while a load-more returning 3 appends them to the rows already shown.
        if (Beans.size() > 0) {
            empty_view.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                    refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
                listBeans.clear();
            }
            listBeans.addAll(Beans);
            adapter.notifyDataSetChanged();
        } else {
            empty_view.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            if (isLoadMore) {
                refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
            }

        }
    }

    @Override
    public void getDataFail(String msg,boolean isLoadMore) {
        dismissProgress();
        // Example: a failed load of page 2 puts pageNo back to 1 and ends the load-more; any other
        // failure sets pageNo to 1 and ends the refresh.
        if (isLoadMore && pageNo > 1) {
            pageNo--;
            refresh.finishLoadMore();
        } else {
            pageNo = 1;
            refresh.finishRefresh();
        }
        // Only the empty image is toggled here; the RecyclerView's visibility stays as the last
        // success left it.
        if (listBeans.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void DoShare(String program_host_url, String content_id, String share_url) {
//分享
        image = new UMImage(this, R.mipmap.icon_app); //资源文件
        // The share image and arguments are kept before the permission check, so
        // onPermissionsGranted can share them after the system dialog.
        shareUrl = program_host_url;
        // The parameters are stored under other names: content_id becomes shareTitle and share_url
        // becomes shareDescription, and SharedUtils.sharedLink receives them in the same order.
        shareTitle = content_id;
        shareDescription = share_url;
        // If the permission is already held, the share runs at once; otherwise request code 2 is
        // used, and the answer returns through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.SHARE)) {
            SharedUtils.sharedLink(this, null, program_host_url, content_id, share_url, image);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_share_permission), 2, PermissionConstant.SHARE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The request code is not checked, so any grant reported here triggers a share with the most
     * recently stored arguments.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant, the share uses the arguments that were given to DoShare.
        SharedUtils.sharedLink(this, null, shareUrl, shareTitle, shareDescription, image);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, the rationale string is shown again as a short toast.
        ToastUtils.showShortSafe(R.string.rationale_share_permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive the activity result to finish callbacks from the share flow it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI's resources for this activity once the screen is gone.
        UMShareAPI.get(this).release();
    }

}
