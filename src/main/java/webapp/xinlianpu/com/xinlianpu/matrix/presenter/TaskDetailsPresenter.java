/*
 * Backs the task detail screen: loading a task, confirming it, editing parent or child tasks,
 * starring, changing the responsible person, deadline, members and followers, uploading an
 * attachment and resetting. Each method shows progress on TaskDetailsActivity, sends one request
 * on the IO scheduler, handles the reply on the main thread, closes the progress and then calls
 * back into the activity. Most calls go through HttpClient.Builder.getZgServer(false);
 * setCheckTask uses HttpUtils, and uploadFile uses HttpUtils.getService with a Cookie header it
 * builds itself. Status edits report through onStatusChanged, where success means a response
 * status of 0. Task edits are serialized with Gson and sent as a JSON body.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.RequestChangeTask;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.RequestChangeTaskChild;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class TaskDetailsPresenter implements BasePresenter {
    /**
     * The only view; every handler below calls back into it on the main thread.
     */
    private TaskDetailsActivity activity;

    public TaskDetailsPresenter(TaskDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取任务详情
     */
    public void getTaskDetails(String meetingId, String taskId, String userId, String parentId, String taskStatus) {
        activity.showProgress();
        // All five identifiers are forwarded in this order; which of them may be empty depends on
        // the server.
        HttpClient.Builder.getZgServer(false).getTaskDetails(meetingId, taskId, userId, parentId, taskStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<TaskDetailNew>() {
                    @Override
                    public void handleSuccess(ResultObjBean<TaskDetailNew> response) {
                        activity.dismissProgress();
                        TaskDetailNew detailBean = response.getResult();
                        // A null result is treated as a task that can't be shown: the server's
                        // message is toasted and the screen is closed instead of drawn.
                        if (detailBean != null) {
                            activity.setTaskDetailsInfo(detailBean);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                            activity.finish();
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        // Failures only close the progress after the base handling runs; the
                        // screen stays open with whatever it already shows.
                        super.handleFail(error);
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * 确认任务
     */
    public void setCheckTask(String meetingId) {
        activity.showProgress();
        HttpUtils.getInstance().getZgServer(HttpClient.class, false)
                .checkTask(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> response) {
                        activity.dismissProgress();
                        String isVisible = response.getResult();
                        // Only the exact string "1" counts as confirmed; null, an empty string or
                        // any other value shows check_failed.
                        if (!TextUtils.isEmpty(isVisible) && isVisible.equals("1")) {
                            ToastUtils.showShort(R.string.check_successful);
                            // The order matters: the matrix list is told to refresh, RESULT_OK is
                            // set so the caller sees a change when this screen finishes, and then
                            // the screen updates its own state.
                            activity.notifyRefreshMatrixList();
                            activity.setResult(Activity.RESULT_OK);
                            activity.onStatusChanged(true, "");
                        } else
                            ToastUtils.showShort(R.string.check_failed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, the user sees the same check_failed toast
                        // as for a rejected confirmation.
                        super.onError(e);
                        ToastUtils.showShort(R.string.check_failed);
                        activity.dismissProgress();
                    }
                });
    }

    /**
     * 修改父任务
     */
    public void updateTask(TaskDetailBean taskDetailBean, String taskExecutor, String taskSupervisor) {

        // The request wraps one TbSecMcTask built from the bean: dates, id, name and remark come
        // from the loaded task, while executor and supervisor come from the arguments, so only
        // those two carry new values.
        RequestChangeTask requestTask = new RequestChangeTask();
        RequestChangeTask.TbSecMcTask secMcTask = new RequestChangeTask.TbSecMcTask();
        secMcTask.setTaskBeginDate(taskDetailBean.getTaskBeginDate());
        secMcTask.setTaskEndDate(taskDetailBean.getTaskEndDate());
        secMcTask.setTaskExecutor(taskExecutor);
        secMcTask.setTaskId(taskDetailBean.getTaskId());
        secMcTask.setTaskName(taskDetailBean.getTaskName());
        secMcTask.setTaskRemark(taskDetailBean.getTaskRemark());
        secMcTask.setTaskSupervisor(taskSupervisor);
        requestTask.setTbSecMcTask(secMcTask);

        // Gson leaves out null fields with its default settings, so any value missing from the
        // bean is not sent at all.
        String taskJson = new Gson().toJson(requestTask);
        // Sent as a raw JSON body with a UTF-8 content type, not as form fields.
        RequestBody taskBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), taskJson);

        activity.showProgress();
        HttpClient.Builder.getZgServer(false).tbSecMcTaskUpdateTask(taskBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> response) {
                        activity.dismissProgress();
                        // Any successful reply makes the activity reload through ChageTaskDetail;
                        // the result string is not read.
                        activity.ChageTaskDetail();
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                        // Failure shows a fixed message that the change failed, after the base
                        // handling and closing the progress.
                        ToastUtils.showShort("修改失败");
                    }
                });
    }

    /**
     * 修改子任务
     */
    public void updateTaskChild(TaskDetailBean taskDetailBean, String taskExecutor, String taskSupervisor) {

        // The child request puts the bean's task id into taskChildId and also copies level, parent
        // node and root node, which the parent-task request does not send.
        RequestChangeTaskChild requestTask = new RequestChangeTaskChild();
        RequestChangeTaskChild.TbSecMcTaskChild taskChild = new RequestChangeTaskChild.TbSecMcTaskChild();
        taskChild.setTaskChildId(taskDetailBean.getTaskId());
        taskChild.setTaskName(taskDetailBean.getTaskName());
        taskChild.setTaskEndDate(taskDetailBean.getTaskEndDate());
        taskChild.setTaskBeginDate(taskDetailBean.getTaskBeginDate());
        taskChild.setTaskLevel(taskDetailBean.getTaskLevel());
        taskChild.setTaskParentNode(taskDetailBean.getTaskParentNode());
        taskChild.setTaskRootNode(taskDetailBean.getTaskRootNode());
        taskChild.setTaskName(taskDetailBean.getTaskName());
        taskChild.setTaskExecutor(taskExecutor);
        taskChild.setTaskSupervisor(taskSupervisor);


        requestTask.setTbSecMcTaskChild(taskChild);

        // Serialized and sent the same way as updateTask, but to the child-task endpoint; success
        // and failure are handled the same way.
        String taskJson = new Gson().toJson(requestTask);
        RequestBody taskBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), taskJson);

        activity.showProgress();
        HttpClient.Builder.getZgServer(false).tbSecMcTaskUpdateTaskChild(taskBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> response) {
                        activity.dismissProgress();
                        activity.ChageTaskDetail();
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                        ToastUtils.showShort("修改失败");
                    }
                });
    }

    /**
     * 关注任务
     */
    public void changeStarState(String memberId, String taskId, String taskPid, String meetingId, int type) {
        activity.showProgress();
        // Every argument is forwarded as given, followed by a fixed last argument "51"; type is
        // passed on unchanged to the server.
        HttpClient.Builder.getZgServer(false).changeTaskStarStatus(memberId, taskId, taskPid, meetingId, type, "51")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean response) {
                        activity.dismissProgress();
                        // Uses a raw MyObjSubscriber, so only the status is read: 0 reports
                        // success to the activity and any other value reports failure with an
                        // empty message; a null response only shows error_text.
                        if (response != null) {
                            int status = response.getStatus();
                            activity.onStatusChanged(status == 0, "");
                        } else
                            ToastUtils.showShort(R.string.error_text);

                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }
                });
    }


    /**
     * 修改责任人
     */
    public void updateResponser(String meetingId, String userId) {
        activity.showProgress();
        // A response status of 0 refreshes the responsible person on screen; any other status
        // shows the server message, and a null response is ignored without a message.
        HttpClient.Builder.getZgServer(false).modifyResponser(meetingId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> response) {
                        activity.dismissProgress();
                        if (response != null) {
                            if (response.getStatus() == 0) {
                                activity.refreshResponser();
                            } else
                                ToastUtils.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }

                });
    }


    /**
     * 修改截至日期
     *
     * @param deadLine  毫秒时间戳
     */
    public void changeDeadLine(String memberId, String meetingId, long deadLine, String userId) {
        activity.showProgress();
        // The deadline is a millisecond timestamp passed through as a long; no conversion or
        // rounding happens here.
        HttpClient.Builder.getZgServer(false).changeDeadLine(memberId, meetingId, deadLine, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean response) {
                        activity.dismissProgress();
                        if (response != null) {
                            // The server message is passed along with the success flag, so the
                            // activity can show the server's own wording.
                            activity.onStatusChanged(response.getStatus() == 0, response.getMsg());
                        } else
                            ToastUtils.showShort(R.string.error_text);
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }

                });

    }

    /**
     * 修改负责人
     */
    public void changeMembers(String meetingId, String taskPid, String supervisorsStr, String executor) {
        activity.showProgress();
        // Supervisors arrive as one preformatted string from the caller; this method does not
        // split or join them.
        HttpClient.Builder.getZgServer(false).modifyMembers(meetingId, taskPid, supervisorsStr, executor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean response) {
                        activity.dismissProgress();
                        if (response != null) {
                            // Same reporting as the deadline change; a null response closes the
                            // progress and shows nothing.
                            activity.onStatusChanged(response.getStatus() == 0, response.getMsg());
                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }

                });
    }


    /**
     * 修改关注人
     */
    public void changeFollowers(String memberId, String meetingId, String followersStr) {
        activity.showProgress();
        HttpClient.Builder.getZgServer(false).modifyFollowers(memberId, meetingId, followersStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber() {
                    @Override
                    public void handleSuccess(ResultObjBean response) {
                        activity.dismissProgress();
                        if (response != null) {
                            // Followers also arrive as one preformatted string; the result is
                            // reported through onStatusChanged in the same way as a member change.
                            activity.onStatusChanged(response.getStatus() == 0, response.getMsg());
                        }

                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }

                });
    }


    /**
     * 上传附件
     *
     * @param file 要上传的文件
     */
    public void uploadFile(File file) {
        activity.showProgress();
        //创建RequestBody
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("*/*"), file);
        //创建MultipartBody.Part，file写表单中的file字段，file.getName()写filename字段
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);

        // Builds a Cookie header by joining the stored strings under "cookie", each followed by
        // ";": for example, {"a=1","b=2"} gives "a=1;b=2;" in set iteration order; with nothing
        // stored, an empty string is sent.
        StringBuilder cookie = new StringBuilder();
        HashSet<String> cookies = (HashSet) SPUtils.share().getStringSet("cookie", null);

        if (cookies != null) {
            for (String c : cookies) {
                cookie.append(c).append(";");
            }
        }

        HttpUtils.getInstance().getService()
                .uploadFile(cookie.toString(), partFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissProgress();
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        // The data field of a non-null result goes to onPostFile; a null result
                        // leaves the screen unchanged.
                        if (baseResult != null) {
                            activity.onPostFile(baseResult.getData());
                        }
                    }
                });
    }

    /**
     * 重置任务
     *
     * @param taskId      任务id
     */
    public void resetTask(String taskId) {
        activity.showProgress();
        HttpClient.Builder.getZgServer(false)
                .resetTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Integer>() {
                    @Override
                    public void handleSuccess(ResultObjBean<Integer> response) {
                        activity.dismissProgress();
                        // A result greater than 0 counts as a successful reset, for example 1
                        // shows the toast and then calls resetTaskSuccessfully; 0 or less does
                        // nothing visible.
                        if (response.getResult() > 0){
                            ToastUtils.showShort(R.string.task_reset_successful);
                            activity.resetTaskSuccessfully();

                        }
                    }

                    @Override
                    public void handleFail(String error) {
                        super.handleFail(error);
                        activity.dismissProgress();
                    }
                });
    }


    /**
     * Does nothing; the activity starts loading by calling getTaskDetails itself.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
}
