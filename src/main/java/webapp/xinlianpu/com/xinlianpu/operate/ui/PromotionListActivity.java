/*
 * Shows a paged, pull-to-refresh list of promotions filtered by four status tabs, and lets the
 * user publish, delete, bring online or take offline single items. Tab selection, refresh,
 * load-more and an OK result from another screen each reset or step pageNum and call getNewData.
 * That method fetches ten items per page, rebuilds the tabs with the per-status counts from the
 * response, and replaces or extends the promotions list that the adapter renders. Creating a new
 * promotion depends on the permission passed in the launching intent and on an account record
 * fetched at start.
 */
package webapp.xinlianpu.com.xinlianpu.operate.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.operate.adapter.PromotionAdapterNew;
import webapp.xinlianpu.com.xinlianpu.operate.entity.AccountBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EnhanceTabLayout;
import webapp.xinlianpu.com.xinlianpu.widget.dialog.CheckDialog;
import webapp.xinlianpu.com.xinlianpu.widget.itemDecoration.DeviderDecoration;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnIconRightBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PromotionListActivity extends BaseActivity implements OnRefreshLoadMoreListener,
    PromotionAdapterNew.PromotionLinstenner{

  @BindView(R.id.recyclerPromotions)
  RecyclerView recyclerPromotions;
  @BindView(R.id.tabPromotionType)
  EnhanceTabLayout tabLayout;
  @BindView(R.id.smartRefresh)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.titleView)
  ZQTitleView titleView;
  @BindView(R.id.emptyView)
  View emptyView;

  /**
   * Holds the last dialog built by showAccountSettingDialog; each call creates a new one.
   */
  private CheckDialog checkDialog;
  /**
   * 1-based page index sent to the server: reset to 1 on tab change, refresh and OK result, raised
   * on load-more, and stepped back when a later page comes back empty, null or failed, so the next
   * load-more asks for that page again.
   */
  private int pageNum =1;

  private PromotionAdapterNew adapter;
  /**
   * Read from the "bean" extra in initViews; when it is null, onPublish refuses to open the create
   * screen.
   */
  private ActivityPermission permission;
  /**
   * Backing list shared with the adapter; it is changed in place and then notified, so the adapter
   * keeps seeing the same instance.
   */
  private List<ActivityBean.ActivityListBean.ActivityItem> promotions;
  /**
   * Per-status counts from the last list response, shown in the tab titles in the order all,
   * notice, enrolment, ended.
   */
  private int total, notice, enroll , endRoll;
  /**
   * Status filter sent with each list request; null means no filter (tab 0).
   */
  private String currrentStatus;
  private boolean request = true;
  /**
   * Selected tab index, 0 to 3, reselected after each tab rebuild and used by onDelete to pick
   * which count to lower.
   */
  private int  currentPosition;

  /**
   * Account from getAccountInfo; stays null until that request succeeds, which onPublish treats as
   * not yet known.
   */
  private AccountBean exsit = null;

  /**
   * With publish permission there are three cases: an existing account opens the create screen, a
   * null account (not loaded yet or failed) only refetches it, and a loaded non-existing account
   * shows the setup dialog.
   */
  @OnClick(R.id.tvPublishAct) void onPublish(){
    if (permission !=null && permission.getPubActiPer() ==1) {
      if (exsit != null && exsit.isExist()) {
        CreateNewPromotionActivity.startPromotionDetail(this, 0, null);
      } else if (exsit == null){
        getAccountInfo();;
      } else {
        showAccountSettingDialog();
      }
    } else {
      ToastUtils.showShort(R.string.text_no_permission_publishing);
    }
  }

  @Override protected void setClickListener() {
    titleView.setOnIconRightBtnClickListener(new OnIconRightBtnClickListener() {
      @Override public void onClick(View v) {
        // Search gets the same permission object so it can apply the same rules.
        PromotionSearchActivity.openSearchPromotion(PromotionListActivity.this, permission);
      }
    });

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // ignore selections fired while the tabs are being rebuilt
        if (request == false) return;
        pageNum =1;
        // Tab order fixes the filter: 0 all, 1 notice, 2 enrolment, 3 enrollEnd, matching the
        // title order built in getNewData.
        switch (tab.getPosition()){
          case 0:
            currrentStatus = null;
            break;
          case 1:
            currrentStatus = "notice";
            break;
          case 2:
            currrentStatus = "enrolment";
            break;
          case 3:
            currrentStatus =  "enrollEnd";
            break;
        }
        currentPosition =tab.getPosition();
        getNewData(currrentStatus,currentPosition);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    refreshLayout.setOnRefreshLoadMoreListener(this);

  }

  @Override protected int getLayoutId() {
    return R.layout.activity_promotion_list;
  }

  @Override protected void setupToolbar() {
  }

  @Override protected void initViews() {
    super.initViews();
    UIUtils.StatusBarLightMode(this);
    permission = getIntent().getParcelableExtra("bean");
    // The adapter is attached to the empty list before the first fetch so results can be appended
    // and notified in place.
    recyclerPromotions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerPromotions.setItemAnimator(new DefaultItemAnimator());
    recyclerPromotions.addItemDecoration(new DeviderDecoration(this, R.color.gray_EEE, (int) getResources().getDimension(R.dimen.dimen_5dp)));
    promotions = new ArrayList<>();
    adapter = new PromotionAdapterNew(this,promotions);
    adapter.setLinstenner(this);
    adapter.setPermissionBean(permission);
    recyclerPromotions.setAdapter(adapter);
    // First load is tab 0 with no filter; the account lookup runs alongside it.
    getNewData(null,0);
    getAccountInfo();
  }


  /**
   * position is the tab to reselect after the rebuild. Both callbacks end both the refresh and the
   * load-more animations, because this one method serves refresh, load-more and tab switches
   * alike.
   */
  private void getNewData(String status, final int position) {
    showProgress();
    HttpClient.Builder.getZgServer(false)
        .getActivityList(pageNum,10,null,status)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<ActivityBean>() {
          @Override public void handleSuccess(ResultObjBean<ActivityBean> bean) {
            dismissProgress();
            // Cleared before removeAllTabs and addTab, which can fire onTabSelected, so the
            // rebuild does not start a nested fetch.
            request = false ;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ActivityBean activityBean = bean.getResult();
            ArrayList<ActivityBean.ActivityListBean.ActivityItem> infos = (ArrayList<ActivityBean.ActivityListBean.ActivityItem>) activityBean.getActivityList().getList();
            total = activityBean.getAllEnrollCount();
            notice = activityBean.getNoticeEnrollCount();
            enroll = activityBean.getEnrolmentEnrollCount();
            endRoll = activityBean.getEnrollEndEnrollCount();

            TabLayout tab = tabLayout.getTabLayout();
            tab.removeAllTabs();

            //公告数用tab实现
            tabLayout.addTab(getString(R.string.total_project)+"(" + total +")");
            tabLayout.addTab(getString(R.string.text_foreshow) +"(" + notice +")");
            tabLayout.addTab(getString(R.string.text_in_proccessing)+"(" + enroll+")");
            tabLayout.addTab(getString(R.string.text_promotion_end)+"(" +endRoll+")");

            // Restores the user's tab; request is still false, so this selection does not fetch
            // again.
            tab.getTabAt(position).select();
            if (infos !=null) {
              // Page 1 replaces the list and later pages append. Example: load-more raises pageNum
              // to 3, page 3 returns zero items, pageNum drops back to 2 and the list is
              // unchanged.
              if (pageNum == 1)
                promotions.clear();
              if (infos != null && infos.size() == 0) {
                if (pageNum > 1) pageNum --;
              }
              promotions.addAll(infos);
              adapter.notifyDataSetChanged();
            } else {
              if (pageNum >1) pageNum --;
            }
            if (promotions.size() == 0)
              emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            // Tab selections fetch again only from here on.
            request = true ;
          }

          @Override public void handleFail(String message) {
            super.handleFail(message);
            dismissProgress();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Undoes the increment from onLoadMore so the same page is retried; page 1 stays 1.
            if (pageNum > 1) pageNum --;
            if (promotions.size() == 0)
              emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Looks up the account for the id stored under "resouceId"; a failure leaves exsit as it was.
   */
  private void getAccountInfo(){
     HttpClient.Builder.getZgServer(false).getAccountInfo(SPUtils.share().getString("resouceId"))
     .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new MyObjSubscriber<AccountBean>() {
      @Override public void handleSuccess(ResultObjBean<AccountBean> bean) {
        dismissProgress();
         exsit = bean.getResult();
      }

      @Override public void handleFail(String message) {
        super.handleFail(message);
        dismissProgress();
      }
    });
  }

  /**
   * The permission travels as the "bean" parcelable extra that initViews reads back.
   */
  public static void startPromotion (Context context, ActivityPermission bean){
    Intent intent = new Intent(context,PromotionListActivity.class);
    intent.putExtra("bean", bean);
    context.startActivity(intent);
  }
  /**
   * getNewData steps pageNum back if this page is empty or fails.
   */
  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    pageNum++;
    getNewData(currrentStatus,currentPosition);
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    pageNum =1;
    getNewData(currrentStatus,currentPosition);
  }

  /**
   * Uses the same pushOnline call as onOnline; on success the row gets status 1 and only that row
   * is redrawn.
   */
  @Override public void onPublish(ActivityBean.ActivityListBean.ActivityItem item, final int position) {
    showProgress();
    HttpClient.Builder.getZgServer(false)
        .pushOnline(item.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
            promotions.get(position).setStatus(1);
            adapter.notifyItemChanged(position);
          }

          @Override public void handleFail(String message) {
            super.handleFail(message);
            dismissProgress();
          }
        });
  }

  /**
   * On success the row at position is removed, the current tab's count drops by one and the four
   * tabs are rebuilt with request false, so reselecting currentPosition does not refetch.
   */
  @Override public void onDelete(ActivityBean.ActivityListBean.ActivityItem item, final int position) {
    showProgress();
    HttpClient.Builder.getZgServer(false)
        .deletePromot(item.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
            promotions.remove(position);
            adapter.notifyDataSetChanged();
            if (promotions.size() == 0)
              emptyView.setVisibility(View.VISIBLE);

            // Only the count of the selected tab is lowered; the others stay as they were until
            // the next list fetch.
            switch (currentPosition){
              case 0:
                total -- ;
                break;
              case 1:
                notice --;
                break;
              case 2:
                enroll --;
                break;
              case 3:
                endRoll --;
                break;
            }
            request  =false;
            TabLayout tab = tabLayout.getTabLayout();
            tab.removeAllTabs();
            tabLayout.addTab(getString(R.string.total_project)+"(" + total +")");
            tabLayout.addTab(getString(R.string.text_foreshow) +"(" + notice +")");
            tabLayout.addTab(getString(R.string.text_in_proccessing)+"(" + enroll+")");
            tabLayout.addTab(getString(R.string.text_promotion_end)+"(" +endRoll+")");
            tab.getTabAt(currentPosition).select();
            request =true;
          }

          @Override public void handleFail(String message) {
            super.handleFail(message);
            dismissProgress();
          }
        });
  }

  /**
   * On success the row gets status 1, the same value onPublish sets, and only that row is redrawn.
   */
  @Override public void onOnline(ActivityBean.ActivityListBean.ActivityItem item, final int position) {
    showProgress();
    HttpClient.Builder.getZgServer(false)
        .pushOnline(item.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
             promotions.get(position).setStatus(1);
            adapter.notifyItemChanged(position);
          }

          @Override public void handleFail(String message) {
            super.handleFail(message);
            dismissProgress();
          }
        });
  }

  /**
   * On success the row gets status 2 and only that row is redrawn.
   */
  @Override public void onOffline(ActivityBean.ActivityListBean.ActivityItem item, final int position) {
    showProgress();
    HttpClient.Builder.getZgServer(false)
        .pullOffline(item.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObjSubscriber<String>() {
          @Override public void handleSuccess(ResultObjBean<String> bean) {
            dismissProgress();
            promotions.get(position).setStatus(2);
            adapter.notifyItemChanged(position);
          }

          @Override public void handleFail(String message) {
           super.handleFail(message);
           dismissProgress();
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any screen that returns RESULT_OK, whatever its request code, reloads page 1 of the current
    // tab.
    if (resultCode == RESULT_OK){
      pageNum = 1;
      getNewData(currrentStatus,currentPosition);
    }
  }

  /**
   * The message depends on whether the stored userId equals managerResourceId: equal shows the
   * set-account text, otherwise the apply-for-account text. No button handling is attached here.
   */
  private void showAccountSettingDialog() {
    boolean identity = SPUtils.share().getString("userId")
        .equals(SPUtils.share().getString("managerResourceId"));
    StringBuilder builder = new StringBuilder();
    if (identity) {
        builder.append(getString(R.string.activity_set_account));
    } else {
       builder.append(getString(R.string.activity_set_account_apply));
    }
    checkDialog = new CheckDialog(this, false);
    checkDialog.setMessageText(builder.toString(), "",
        getString(R.string.confirm), getString(R.string.cancel));
    checkDialog.show();
  }
}
