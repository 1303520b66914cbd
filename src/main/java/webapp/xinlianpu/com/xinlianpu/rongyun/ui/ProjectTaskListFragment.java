/*
 * Shows a one-level picker for choosing where a task is moved. With no parcelable argument it
 * lists all projects; with a project item it lists that project's top-level tasks; with a task
 * item it lists that task's child tasks. onCreateView reads the arguments and calls getData, and
 * each loader refills the shared objects list, notifies the adapter and calls showEmptyView. While
 * resumed, a type 77 EventBus event supplies the source and target ids, and the adapter's selected
 * row decides the project and parent passed to moveTask. A successful move then finishes the host
 * activity, either directly or after updating the message status.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.adapter.SelectMoveTaskToAdapter;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MovingTaskMessageStatusBean;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class ProjectTaskListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private TextView tvParentName;
	private View emptyView, rootView;
	/**
	 * page is 1-based and only onRefresh and onLoadMore change it. Only getTask reads it, to
	 * choose between replacing and appending. Load-more is switched off in onCreateView, so it
	 * normally stays 1.
	 */
	private int page = 1, pageSize = 10, roleType;
	/**
	 * Backing list handed to the adapter. Loaders change it in place, so reassigning it would cut
	 * the adapter off from new data.
	 */
	private List<Object> objects;
	private SelectMoveTaskToAdapter adapter;
	/**
	 * Read from the arguments and sent to the server as a decimal string in moveTask.
	 */
	private int actionType;
	/**
	 * Null means the root level (all projects). Otherwise its runtime type tells getData which
	 * list to load.
	 */
	private Parcelable object;
	/**
	 * True only between onResume and onPause, so only a resumed instance acts on a move request
	 * even though it stays registered while paused.
	 */
	private boolean isForeground;
	private Object selectedObj;
	/**
	 * Sent as "" to acceptTask when null or empty, and passed unchanged to
	 * queryMovetaskMessageStatus.
	 */
	private String uuid;

	public static final String OBJECT = "parcelObj", ROLE_TYPE = "roleType", UUID = "uuid";
	public static final String ACTION_TYPE = "actionType", LEVEL = "level";

	/**
	 * obj may be null to open at the project list. All four values go into the arguments so that
	 * onCreateView can read them.
	 */
	public static ProjectTaskListFragment getInstance(int roleType, Parcelable obj, int actionType, String uuid) {
		ProjectTaskListFragment list = new ProjectTaskListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ROLE_TYPE, roleType);
		bundle.putInt(ACTION_TYPE, actionType);
		bundle.putString(UUID, uuid);
		bundle.putParcelable(OBJECT, obj);
		list.setArguments(bundle);
		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();
			}
			// On a cached view all setup below is skipped, so the existing list, adapter and data
			// are kept and nothing is reloaded. removeAllViewsInLayout clears every child of the
			// old parent, not only rootView.
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.fragment_project_task_list, container, false);
		}
		tvParentName = rootView.findViewById(R.id.tvPath);
		refreshLayout = rootView.findViewById(R.id.refreshView);
		emptyView = rootView.findViewById(R.id.emptyView);
		recyclerView = rootView.findViewById(R.id.recyclerProjectsTask);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// Created before the adapter so the adapter and every loader share one list instance.
		objects = new ArrayList<>();
		adapter = new SelectMoveTaskToAdapter(getContext(), objects);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshLoadMoreListener(this);
		Bundle bundle = getArguments();
		// Only pull-to-refresh stays active, so onLoadMore is not reached through the layout.
		refreshLayout.setEnableLoadMore(false);
		actionType = bundle.getInt(ACTION_TYPE);
		roleType = bundle.getInt(ROLE_TYPE);
		object = bundle.getParcelable(OBJECT);
		uuid = bundle.getString(UUID);
		// Runs last because getData needs tvParentName and the argument fields set above.
		getData();
		return rootView;
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void initView() {
		super.initView();
		// Guarded because onResume registers too, and EventBus throws when the same subscriber is
		// registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * If object is neither known bean type, nothing loads and the title is left unchanged.
	 */
	private void getData() {
		if (object == null) {
			tvParentName.setText(R.string.text_all_project);
			getAllProjectList();
		} else if (object instanceof ProjectListBean.TaskProjectListBean.ListBean) {
			tvParentName.setText(((ProjectListBean.TaskProjectListBean.ListBean) object).getProjecName());
			getTask(((ProjectListBean.TaskProjectListBean.ListBean) object).getProjectId());
		} else if (object instanceof ProjectTaskListBean.TaskListBean.ListBean) {
			tvParentName.setText(((ProjectTaskListBean.TaskListBean.ListBean) object).getTaskName());
			getChildTasks(((ProjectTaskListBean.TaskListBean.ListBean) object).getTaskId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering only here keeps the subscription alive while paused; isForeground blocks
		// handling in that state.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEnvent(BusEvent event) {
		// Only type 77 events are handled, and only while resumed. The message is expected as
		// "fromId#toId", e.g. "a1#b2" gives fromId "a1" and toId "b2". With "a1" alone, arr[1]
		// throws after fromId is set, leaving toId null. A null message leaves both null.
		if (event.getType() == 77 && isForeground) {
			selectedObj = event.getObj();
			String fromId = null;
			String toId = null;
			try {
				String ids = event.getMessage();
				String[] arr = ids.split("#");
				fromId = arr[0];
				toId = arr[1];
			} catch (Exception e) {

			}
			// The target comes from the adapter's current selection. With nothing selected, a
			// toast is shown and no request is sent.
			selectedObj = adapter.getSelectedItem();
			if (selectedObj == null) {
				ToastUtils.showShort(R.string.select_directory);
				return;
			}
			// A project row sends only its projectId with a null parent. A task row sends its
			// projectId plus its taskId as the parent.
			if (selectedObj instanceof ProjectListBean.TaskProjectListBean.ListBean) {
				moveTask(fromId, toId, ((ProjectListBean.TaskProjectListBean.ListBean) selectedObj).getProjectId(), null);
			} else if (selectedObj instanceof ProjectTaskListBean.TaskListBean.ListBean) {
				moveTask(fromId, toId, ((ProjectTaskListBean.TaskListBean.ListBean) selectedObj).getProjectId(), ((ProjectTaskListBean.TaskListBean.ListBean) selectedObj).getTaskId());
			}
		}
	}


	/**
	 * 获取全部项目列表
	 */
	private void getAllProjectList() {
		// The list is replaced only when the response holds at least one project. An empty or null
		// result, or any exception while unwrapping, leaves the previous rows; the adapter is
		// still notified and the empty view re-evaluated.
		showProgress();
		HttpClient.Builder.getZgServer(false).getAllProjects().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ProjectListBean>() {
			@Override
			public void handleSuccess(ResultObjBean<ProjectListBean> bean) {
				dismissDialog();
				try {
					List<ProjectListBean.TaskProjectListBean.ListBean> arr = bean.getResult().getTaskProjectList().getList();
					if (arr != null && arr.size() > 0) {
						objects.clear();
						objects.addAll(arr);
					}
				} catch (Exception e) {

				}
				adapter.notifyDataSetChanged();
				showEmptyView();
			}

			@Override
			public void handleFail(String s) {
				super.handleFail(s);
				dismissDialog();
				showEmptyView();
			}
		});
	}

	/**
	 * 获取最顶级任务列表
	 */
	private void getTask(String projectId) {
		showProgress();
		// The second argument is always "1". page does not feed into this request.
		HttpClient.Builder.getZgServer(false).getTopLevelTask(projectId, "1").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>>() {
			@Override
			public void handleSuccess(ResultObjBean<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>> bean) {
				dismissDialog();
				try {
					List<ProjectTaskListBean.TaskListBean.ListBean> arr = bean.getResult();
					if (arr != null && arr.size() > 0) {
						// Page 1 replaces the rows and later pages append. An empty answer on a
						// later page steps page back, e.g. from 3 to 2, so the next load-more asks
						// for 3 again.
						if (page == 1) {
							objects.clear();
						}
						objects.addAll(arr);
					} else {
						if (page > 1) page--;
					}
				} catch (Exception e) {

				}
				adapter.notifyDataSetChanged();
				showEmptyView();
			}

			@Override
			public void handleFail(String s) {
				super.handleFail(s);
				dismissDialog();
				showEmptyView();
			}
		});
	}

	/**
	 * 获取子任务
	 *
	 * @param parentId
	 */
	public void getChildTasks(String parentId) {
		showProgress();
		// As in the other loaders, rows are replaced only on a non-empty result, and failure keeps
		// them.
		HttpClient.Builder.getZgServer(false).getChildTasks(parentId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>>() {
			@Override
			public void handleSuccess(ResultObjBean<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>> bean) {
				dismissDialog();
				ArrayList<ProjectTaskListBean.TaskListBean.ListBean> arr = bean.getResult();
				if (arr != null && arr.size() > 0) {
					objects.clear();
					objects.addAll(arr);
				}
				adapter.notifyDataSetChanged();
				showEmptyView();
			}

			@Override
			public void handleFail(String s) {
				super.handleFail(s);
				dismissDialog();
				showEmptyView();
			}
		});
	}


	private void showEmptyView() {
		// Both indicators are stopped because this single method ends every load, whichever
		// gesture started it.
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
		if (objects.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * parentId is null when the target is a project.
	 */
	private void moveTask(String fromId, String toId, String projectId, String parentId) {
		HttpClient.Builder.getZgServer(false)
				.acceptTask(fromId, toId, parentId, projectId, actionType + "", TextUtils.isEmpty(uuid) ? "" : uuid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MyObjSubscriber<Integer>() {
					@Override
					public void handleSuccess(ResultObjBean<Integer> result) {
						dismissDialog();
						// A positive count from the server counts as a moved task; zero or less
						// shows the failure toast.
						if (result.getResult() > 0) {
							ToastUtils.showShort(R.string.move_success);
							// Compares fromId with the "userId" stored in preferences. When they
							// match, the host gets RESULT_OK and finishes at once; otherwise
							// doAcceptComplete runs first.
							if (fromId.equals(SPUtils.share().getString("userId"))) {
								getActivity().setResult(Activity.RESULT_OK);
								getActivity().finish();
							} else {
								doAcceptComplete();
							}
						} else {
							ToastUtils.showShort(R.string.task_move_failed);
						}
					}

					@Override
					public void handleFail(String s) {
						super.handleFail(s);
						dismissDialog();
					}
				});
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// Advances the page and reloads through getData. Only getTask uses the new page number.
		page++;
		getData();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Resetting to 1 makes getTask replace the list rather than append to it.
		page = 1;
		getData();
	}

	/**
	 * Passes "" as the first argument together with uuid. The host activity finishes whether this
	 * query succeeds or fails.
	 */
	private void doAcceptComplete() {
		//修改消息状态
		HttpClient.Builder.getZgServer(false).queryMovetaskMessageStatus("", uuid).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObjSubscriber<MovingTaskMessageStatusBean>() {
			@Override
			public void handleSuccess(ResultObjBean<MovingTaskMessageStatusBean> bean) {
				getActivity().finish();
			}

			@Override
			public void handleFail(String msg) {
				super.handleFail(msg);
				getActivity().finish();
			}
		});
	}
}
