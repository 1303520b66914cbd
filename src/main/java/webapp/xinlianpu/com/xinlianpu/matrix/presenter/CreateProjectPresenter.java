/*
 * Backs the project create and edit screens. createProject and editProject each copy their
 * arguments into a parameter bean, serialise it with Gson into a JSON RequestBody, and post it.
 * getProjectCode and getApprover fetch values for filling the form. Every request runs on the io
 * scheduler and reports back on the main thread through the CreateProjectView passed to the
 * constructor.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.EditProjectParam;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectApprovalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectCodeBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectParamData;
import webapp.xinlianpu.com.xinlianpu.matrix.view.CreateProjectView;

/**
 * Holds no request state between calls; each method builds its own request and subscriber.
 */
public class CreateProjectPresenter {

    /**
     * Kept from the constructor but not read by any method shown here.
     */
    private Context context;
    private CreateProjectView view;

    public CreateProjectPresenter(Context context, CreateProjectView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Members, focus users, role and approver are each passed as one string and stored unchanged;
     * the presenter does not split or check them.
     */
    public void createProject(String projectName, String projectStartDate, String projectEndDate, String projectExecutor,
                              String projectRemark, String projectType, String projectLeader, String projectFocus,
                              String executiveRole,String approvalUserId,String projecCode,String isopen) {

        ProjectParamData paramData = new ProjectParamData();
        ProjectParamData.ParamDataBean paramDataBean = new ProjectParamData.ParamDataBean();

        paramDataBean.setProjecName(projectName);
        paramDataBean.setProjecStartDate(projectStartDate);
        // The end date is set only when non-empty, so a blank end date leaves that field at its
        // default in the bean rather than an empty string.
        if (!TextUtils.isEmpty(projectEndDate))
            paramDataBean.setProjecEndDate(projectEndDate);
        paramDataBean.setProjectMembers(projectExecutor);
        paramDataBean.setProjecDesc(projectRemark);
        paramDataBean.setProjectType(projectType);
        paramDataBean.setEsponsiblePerson(projectLeader);
        paramDataBean.setProjectFocuser(projectFocus);
        paramDataBean.setProjecCode(projecCode);
        paramDataBean.setExecutiveRole(executiveRole);
        paramDataBean.setApprovalUserId(approvalUserId);
        paramDataBean.setIsopen(isopen);

        paramData.setParamData(paramDataBean);

        // A new Gson per call turns the wrapper, with the bean under paramData, into the JSON body
        // sent with a UTF-8 JSON content type.
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paramData));

        HttpClient.Builder.getZgServer(false).createProject(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // An empty or null result is dropped silently, so neither success nor fail
                        // reaches the view in that case.
                        if (!TextUtils.isEmpty(bean.getResult())) {
                            view.createProjectSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.createProjectFail(msg);
                    }
                });

    }

    public void getProjectCode() {
        // The fixed argument "s" is passed as it is.
        HttpClient.Builder.getZgServer(false).getProjectCode("s")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ProjectCodeBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ProjectCodeBean> bean) {
                        // A null result is dropped silently; the view gets no callback.
                        if (bean.getResult() != null) {
                            view.getProjectCodeSuccess(bean.getResult());
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getProjectCodeFail(msg);
                    }
                });
    }

    public void getApprover() {
        // Called with null as its only argument; the result list is passed to the view even when
        // it is null.
        HttpClient.Builder.getZgServer(false).getApprover(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ArrayList<ProjectApprovalBean>>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ArrayList<ProjectApprovalBean>> bean) {
                        view.getApprovalSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.getApprovalFail(msg);
                    }
                });
    }

    /**
     * Membership, focus users and executive roles are sent as separate add and delete strings, so
     * callers must compute both halves of each change.
     */
    public void editProject(String projectName, String projectId, String projectStartDate, String projectEndDate,
                            String projectRemark, String projectType, String projectLeader, String projectCode,
                            String delMembers, String addMembers,String projectStatus,String delFocus,String addFocus,String delRole, String addRole,
                            String  isOpen) {
        EditProjectParam params = new EditProjectParam();
        EditProjectParam.TaskProjectBean taskProjectBean = new EditProjectParam.TaskProjectBean();

        taskProjectBean.setProjectId(projectId);
        taskProjectBean.setProjecDesc(projectRemark);
        taskProjectBean.setProjecStartDate(projectStartDate);
        // Unlike createProject, the end date is set even when empty.
        taskProjectBean.setProjecEndDate(projectEndDate);
        taskProjectBean.setEsponsiblePerson(projectLeader);
        taskProjectBean.setProjectStatus(projectStatus);
        taskProjectBean.setDelProjectMembers(delMembers);
        taskProjectBean.setAddProjectMembers(addMembers);
        taskProjectBean.setDelProjectFocuser(delFocus);
        taskProjectBean.setAddProjectFocuser(addFocus);
        taskProjectBean.setProjectType(projectType);
        taskProjectBean.setProjecName(projectName);
        taskProjectBean.setIsopen(isOpen);
        taskProjectBean.setAddExecutiveRole(addRole);
        taskProjectBean.setDelExecutiveRole(delRole);
        params.setTaskProject(taskProjectBean);

        Gson gson = new Gson();
        // The JSON object is wrapped under taskProject here, while createProject wraps under
        // paramData.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));

        HttpClient.Builder.getZgServer(false).editProject(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        // Forwards the result to the view without checking it.
                        view.editProjectSuccess(bean.getResult());
                    }

                    @Override
                    public void handleFail(String msg) {
                        super.handleFail(msg);
                        view.editProjectFail(msg);
                    }
                });
    }
}
