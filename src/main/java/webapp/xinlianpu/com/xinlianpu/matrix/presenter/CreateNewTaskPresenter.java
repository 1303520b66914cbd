/*
 * Sends a create-task request with twelve string fields and reports the outcome to a
 * CreateNewTaskView. The call runs on the io scheduler and its callbacks run on the main thread.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.view.CreateNewTaskView;

public class CreateNewTaskPresenter {

    private Context context;
    private CreateNewTaskView view;

    public CreateNewTaskPresenter(Context context, CreateNewTaskView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Every argument is forwarded unchanged and in the same order to CreateTask; no value is
     * validated here.
     */
    public void createTask (String taskName , String taskRemark , String taskExecuter , String taskSupervisor , String taskBeginDate ,
                            String taskEndDate , String taskLevel , String projectId , String taskRootNode , String taskParentNode,String level, String taskId){


        HttpClient.Builder.getZgServer(false).CreateTask(taskName , taskRemark , taskExecuter , taskSupervisor , taskBeginDate ,
                taskEndDate , taskLevel , projectId , taskRootNode , taskParentNode,level, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>(){

                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // Passes the result to the view as is, even when it is null or empty.
                        view.createTaskSuccess(bean.getResult());

                    }

                    @Override
                    public void handleFail(String msg) {
                        // Runs the base handling first, then gives the same message to the view.
                        super.handleFail(msg);
                        view.createTaskFail(msg);
                    }
                });
    }
}
