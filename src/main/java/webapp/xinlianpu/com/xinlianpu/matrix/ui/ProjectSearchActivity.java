/*
 * Searches projects as the user types and lists the results, or shows a no-result text. Each
 * non-empty text change asks ProjectListPresenter for page 1 with a page size of 2000, and the
 * presenter replies through getProjectSuccess or getProjectFail. search and isStale keep the
 * request state in fields shared by the text listener and the reply callbacks. A BusEvent of type
 * 54 reruns the search.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.adapter.ProjectListAdapter;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProjectListPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.view.ProjectListView;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class ProjectSearchActivity extends BaseActivity implements ProjectListView {
  @BindView(R.id.project_search_rcv)
  RecyclerView project_search_rcv;
  @BindView(R.id.tv_no_result)
  TextView tv_no_result;
  @BindView(R.id.searchView)
  SearchView mSearchView;
  /**
   * pageNo is reset to 1 on each text change and never advanced here, so one request with pageSize
   * 2000 returns up to 2000 results at once.
   */
  private int pageNo=1,pageSize=2000;
  private String content;
  private List<ProjectListBean.TaskProjectListBean.ListBean> listBeans=new ArrayList<>();
  private ProjectListPresenter projectListPresenter;
  private ProjectListAdapter adapter;
  private int totalPage,totalNum;
  private boolean searching, searchAgain;
  /**
   * The text sent with the pending request, compared with content when its reply arrives.
   */
  private String searchingContent;

  /**
   * While a request is pending, this only records that another is wanted, and isStale sends it
   * later. Nothing else resends it, so every reply, success or failure, must pass through isStale.
   */
  private void search() {
    if (searching) {
      searchAgain = true;
      return;
    }
    searching = true;
    searchingContent = content;
    projectListPresenter.getProjectList(pageNo + "", pageSize + "", null, null, false, content,null,null,null,null);
  }

  /**
   * Example: "a" is sent, then the user types "ab", which sets searchAgain, and then the reply for
   * "a" arrives. stale is true and "ab" is non-empty, so "ab" is sent and the "a" reply is
   * dropped. If the text was cleared instead, the reply is still dropped but nothing is sent, and
   * the no-result view stays.
   */
  private boolean isStale() {
    searching = false;
    boolean stale = searchAgain || !TextUtils.equals(searchingContent, content);
    searchAgain = false;
    if (stale && !TextUtils.isEmpty(content)) {
      search();
    }
    return stale;
  }

  @Override
  protected void setupToolbar() {
    isBindEvent = true;
    Utils.initSearchView(mSearchView);

    adapter = new ProjectListAdapter(this,listBeans);
    project_search_rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    project_search_rcv.setItemAnimator(new DefaultItemAnimator());
    project_search_rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    adapter = new ProjectListAdapter(this,listBeans);
    project_search_rcv.setAdapter(adapter);
    projectListPresenter = new ProjectListPresenter(this,this);
    // Attached last, after the adapter and presenter exist, since any text change can start a
    // request.
    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Every text change restarts from page 1; only one request is in flight at a time, and a
        // reply for older text is dropped and the search is sent again.
        pageNo = 1;
        content = newText;
        if (!TextUtils.isEmpty(newText)) {
          search();
        } else {
          tv_no_result.setVisibility(View.VISIBLE);
          project_search_rcv.setVisibility(View.GONE);
        }
        return false;
      }
    });

  }

  @Override
  public void getProjectSuccess(ProjectListBean projectListBean, boolean isLoadMore) {
    if (isStale()) {
      return;
    }
    // A non-empty list replaces the shown items entirely; a null or empty list shows the no-result
    // text.
    if (projectListBean.getTaskProjectList().getList()!=null &&projectListBean.getTaskProjectList().getList().size() > 0) {
      tv_no_result.setVisibility(View.GONE);
      project_search_rcv.setVisibility(View.VISIBLE);
      listBeans.clear();
      listBeans.addAll(projectListBean.getTaskProjectList().getList());
      adapter.clearTypeList();
      adapter.notifyDataSetChanged();
    } else {
      tv_no_result.setVisibility(View.VISIBLE);
      project_search_rcv.setVisibility(View.GONE);
    }
  }

  @Override
  public void getProjectFail(String msg, boolean isLoadMore) {
    if (isStale()) {
      return;
    }
    tv_no_result.setVisibility(View.VISIBLE);
    project_search_rcv.setVisibility(View.GONE);
  }
  @Subscribe
  public void onEventMainThread(BusEvent event) {
    switch (event.getType()) {
      // Reruns the query with the current text through search, so it also waits behind a pending
      // request.
      case 54:
        search();
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_project_search;
  }

  @Override
  protected void setClickListener() {

  }
}
