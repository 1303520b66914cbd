/*
 * Lets the user write a task description and send it as a chat message into the conversation
 * identified by ChatActivity's static fields. The boolean "type" extra picks the mode. When true,
 * the sender name comes from the intent and the message goes to the whole conversation. When
 * false, chat members other than the current user are loaded, one is picked in a
 * GroupRemoveFragment, getRemoveList stores that member's name and userId, and a directional
 * message reaches only that user. The picker fragment is added hidden in setupToolbar and later
 * shown or hidden through fresh transactions. Every send callback finishes the activity.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupRemoveFragment;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetChatMember;
import webapp.xinlianpu.com.xinlianpu.entity.friend.User;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.PublishMatrixMessage;
import webapp.xinlianpu.com.xinlianpu.utils.AppUtils;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class PublishTaskActivity extends BaseActivity implements View.OnClickListener, GroupRemoveFragment.OnFragmentInteractionListener {
	@BindView(R.id.manager_name_rl)
	RelativeLayout manager_name_rl;
	@BindView(R.id.manager_name_tv)
	TextView manager_name_tv;
	@BindView(R.id.task_des_et)
	EditText task_des_et;
	@BindView(R.id.titleView)
	ZQTitleView titleView;
	/**
	 * Starts empty, so tapping the manager row before the member list arrives does nothing.
	 */
	private List<Employee> employeeList = new ArrayList<>();
	/**
	 * Taken from the intent in broadcast mode or from the picked member otherwise; sent as the
	 * task sender.
	 */
	private String name;
	private boolean type;
	private GroupRemoveFragment fragment;
	/**
	 * Reassigned before each use because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction transaction;
	private String des;
	/**
	 * Set only by getRemoveList; the directional send refuses to run without it.
	 */
	private String userId;

	@Override
	protected void setupToolbar() {
		UIUtils.StatusBarLightMode(this);
		// Guarded because onCreate also registers this activity.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		type = getIntent().getBooleanExtra("type", false);

		if (type) {
			name = getIntent().getStringExtra("name");
			manager_name_tv.setText(name);
			// The row's click listener is not set in this branch, so the member picker cannot be
			// opened.
			manager_name_tv.setClickable(false);
		} else {
			getEmployeeList();
			manager_name_rl.setOnClickListener(this);
		}

		fragment = new GroupRemoveFragment();
		Bundle bundle = new Bundle();
		// The fragment receives "1" under the "type" key.
		bundle.putString("type", "1");
		fragment.setArguments(bundle);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fg_member_container, fragment);
		// The picker is added hidden so that onClick only needs a show transaction.
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
	}

	private void getEmployeeList() {
		showProgress();
		HttpClient.Builder
				.getZgServer()
				.getChatMember(SPUtils.share().getString("userId"), ChatActivity.globleTargetId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MyObjSubscriber<ResultGetChatMember>() {
					@Override
					public void handleSuccess(ResultObjBean<ResultGetChatMember> result) {
						dismissProgress();
						// Drops the current user from the candidates, e.g. [me, A, B] becomes [A,
						// B]. The loop keeps the last matching index, so at most one entry is
						// removed.
						employeeList = result.getResult().getMemberList();
						int index = -1;
						for (int i = 0; i < employeeList.size(); i++) {
							if (employeeList.get(i).getUserId().equals(SPUtils.share().getString("userId"))) {
								index = i;
							}
						}
						if (index != -1) {
							employeeList.remove(index);
						}
					}

					@Override
					public void handleFail(String msg) {
						dismissProgress();
						super.handleFail(msg);
					}
				});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void setClickListener() {
		titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
			@Override
			public void onClick(View v) {
				des = task_des_et.getText().toString();
				// An empty description stops here with a toast, before any message is built.
				if (TextUtils.isEmpty(des)) {
					ToastUtils.showShort(R.string.complete_content);
					return;
				}
				PublishMatrixMessage matrixMessage = new PublishMatrixMessage();
				matrixMessage.setCreatTaskSender(name);
				matrixMessage.setCreatTaskDes(des);
				matrixMessage.setUserInfo(AppUtils.getCurrentUser());
				Message message = new Message();
				message.setContent(matrixMessage);
				message.setConversationType(ChatActivity.conversationType);
				message.setTargetId(ChatActivity.globleTargetId);
				// Broadcast mode sends to the whole conversation, with des as push content and the
				// JSON of the message content as push data.
				if (type) {
					RongIM.getInstance().sendMessage(message, des, new Gson().toJson(matrixMessage), new IRongCallback.ISendMessageCallback() {
						@Override
						public void onAttached(Message message) {
							// The activity closes as soon as the message is attached, so the later
							// onSuccess or onError finishes an activity that is already finishing.
							finish();
						}

						@Override
						public void onSuccess(Message message) {
							finish();
						}

						@Override
						public void onError(Message message, RongIMClient.ErrorCode errorCode) {
							finish();
						}
					});
				} else {
					// Picker mode needs a chosen member; without userId a toast is shown and
					// nothing is sent.
					if (TextUtils.isEmpty(userId)) {
						ToastUtils.showShort("\u8bf7\u9009\u62e9\u8d1f\u8d23\u4eba");
						return;
					}
					String[] userIds = {userId};
					// Only the users in userIds receive this message.
					RongIM.getInstance().sendDirectionalMessage(ChatActivity.conversationType, ChatActivity.globleTargetId,
							message, userIds, des, null, new IRongCallback.ISendMessageCallback() {
								@Override
								public void onAttached(Message message) {
									finish();
								}

								@Override
								public void onSuccess(Message message) {
									finish();
								}

								@Override
								public void onError(Message message, RongIMClient.ErrorCode errorCode) {
									finish();
								}
							});
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEvent(BusEvent event) {
		// A type 50 event carrying a User only changes the displayed name; name and userId keep
		// their values.
		if (50 == event.getType()) {
			User obj = (User) event.getObj();
			if (obj != null) {
				manager_name_tv.setText(obj.getEmployeeName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manager_name_rl:
				// The picker opens only once members have loaded. It is bound with mode 1 and
				// shown with a plain commit.
				if (employeeList.size() > 0) {
					fragment.bindDatas(employeeList, 1);
					transaction = getSupportFragmentManager().beginTransaction();
					transaction.show(fragment).commit();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_task;
	}

	@Override
	public void hideRemoveFragment() {
		// Called by the picker fragment to close itself.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(fragment).commitAllowingStateLoss();
	}

	@Override
	public void getRemoveList(List<Employee> removeList) {
		// Only the first employee of a non-empty selection is used; a null or empty list changes
		// nothing.
		if (removeList != null && removeList.size() > 0) {
			name = removeList.get(0).getEmployeeName();
			userId = removeList.get(0).getUserId();
			manager_name_tv.setText(name);
		}
	}

	@Override
	public void getUnRemoveList(List<Employee> unRemoveList) {

	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible picker and leaves the activity only when the picker is
		// already hidden.
		if (fragment.isHidden()) {
			finish();
		} else {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragment).commitAllowingStateLoss();
		}

	}
}
