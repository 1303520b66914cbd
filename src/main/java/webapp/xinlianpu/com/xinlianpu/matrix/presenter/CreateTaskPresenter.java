/*
 * Validates a new task's input and posts it either as a top-level task or as a child task. The
 * title and date checks run before any request is built, and a failure shows a toast and stops.
 * Both branches serialise a RequestAddTask with Gson into a JSON body, send it on the io
 * scheduler, and report results on the main thread to the CreateTaskActivity held from
 * construction.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ParamData;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.RequestAddTask;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateTaskActivity;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * loadData and onDestroy are empty, so in-flight requests are not cancelled when the presenter is
 * destroyed.
 */
public class CreateTaskPresenter implements BasePresenter {

    /**
     * Activity that receives the created-task callbacks and the submit-button toggling.
     */
    private CreateTaskActivity mContext;

    public CreateTaskPresenter(CreateTaskActivity context) {
        mContext = context;
    }

    /**
     * 添加任务
     *
     * @param title      标题
     * @param remark     备注
     * @param executor   执行人
     * @param supervisor 监督人
     * @param start      开始时间
     * @param end        结束时间
     * @param isTask     true 创建任务，false 创建子任务
     * @param level      任务级别
     * @param root       根节点id
     * @param parent     父节点id
     */
    public void addTask(String title, String remark, String executor, String supervisor, String start, String end,
                        boolean isTask, String level, String root, String parent) {

        // The request objects are created before validation; on an early return they are just
        // discarded.
        RequestAddTask addRequest = new RequestAddTask();
        ParamData paramData = new ParamData();

        // An empty or null title shows a toast and stops before any date parsing.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.task_enter_name);
            return;
        }
        paramData.setTaskName(title);
        // start and end must be decimal long strings; a null or non-numeric value makes
        // Long.parseLong throw NumberFormatException. When DateUtil.compareDate returns 1 for
        // (start, end), a toast is shown and no request is sent.
        if (DateUtil.compareDate(Long.parseLong(start), Long.parseLong(end)) == 1) {
            ToastUtils.showShort(R.string.date_cannot_greater);
            return;
        }
        paramData.setTaskBeginDate(start);
        paramData.setTaskEndDate(end);
        paramData.setTaskRemark(remark);

        // Null executor or supervisor leaves that field unset, while an empty string is still
        // stored.
        if (executor != null) {
            paramData.setTaskExecutor(executor);
        }
        if (supervisor != null) {
            paramData.setTaskSupervisor(supervisor);
        }
        // A top-level task sends no level, root or parent, and keeps the submit button enabled
        // during the request.
        if (isTask) {
            addRequest.setParamData(paramData);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(addRequest));
            HttpClient.Builder.getZgServer(false).addTask(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<String>() {
                        @Override
                        public void handleSuccess(ResultObjBean<String> bean) {
                            ToastUtils.showShort(R.string.task_created);
                            String taskId = bean.getResult();
                            mContext.onTaskCreated(taskId);
                        }

                        @Override
                        public void handleFail(String msg) {
                            super.handleFail(msg);
                        }
                    });
        } else {
            // A child task also carries level, root node and parent node, as given.
            paramData.setTaskLevel(level);
            paramData.setTaskRootNode(root);
            paramData.setTaskParentNode(parent);
            addRequest.setParamData(paramData);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(addRequest));
            // Submit is disabled while the child request is in flight and re-enabled on both
            // success and failure, so the button is not left disabled after a failed request.
            mContext.enableSubmit(false);
            HttpClient.Builder.getZgServer(false).addTaskChild(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObjSubscriber<String>() {
                        @Override
                        public void handleSuccess(ResultObjBean<String> bean) {
                            mContext.enableSubmit(true);
                            // This branch toasts a literal string, while the top-level branch uses
                            // a string resource.
                            ToastUtils.showShort("任务创建成功");
                            String taskId = bean.getResult();
                            mContext.onChildTaskCreated(taskId);
                        }

                        @Override
                        public void handleFail(String msg) {
                            mContext.enableSubmit(true);
                            super.handleFail(msg);
                        }
                    });

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

}
