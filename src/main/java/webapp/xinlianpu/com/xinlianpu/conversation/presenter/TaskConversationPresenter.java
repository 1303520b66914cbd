/*
 * Loads the chat rooms linked to one task for TaskConversationsActivity. The request is built
 * through HttpUtils with the HttpClient interface, runs on the io scheduler and answers on the
 * main thread, where the activity's progress indicator is dismissed however the request ends. This
 * presenter dismisses that indicator but never shows it, and its lifecycle hooks do nothing.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.presenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.TaskConversBean;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.TaskConversationsActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;

public class TaskConversationPresenter implements BasePresenter {
    private TaskConversationsActivity taskConversation;

    public TaskConversationPresenter(TaskConversationsActivity taskConversation) {
        this.taskConversation = taskConversation;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
    public void getTaskConversations(String taskId)
    {
        HttpUtils.getInstance().getZgServer(HttpClient.class,false).
                getTaskConversations(taskId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TaskConversBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TaskConversBean> t) {
                        // Dismissed first, so the indicator goes away even when the result is null
                        // and no callback follows.
                        taskConversation.dismissProgress();
                        TaskConversBean taskConversBean= t.getResult();
                        if(taskConversBean!=null)
                        {
                            // The activity receives only the room list taken from the bean, and
                            // that list is not checked for null before it is passed on.
                            ArrayList<ChatRoom> chatRooms = taskConversBean.getRoomData();
                            taskConversation.onTasksCallBack(chatRooms);
                        }
                    }

                    @Override
                    public void handleFail(String str) {
                        super.handleFail(str);
                        // Dismissal comes before onTaskConverFailed, the reverse of the order
                        // MatrixTaskPresenter uses on failure.
                        taskConversation.dismissProgress();
                        taskConversation.onTaskConverFailed();
                    }
                });
    }
}
