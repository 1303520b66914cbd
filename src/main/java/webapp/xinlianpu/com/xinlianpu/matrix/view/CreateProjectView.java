/*
 * Callback contract for project screens, pairing success and failure results for creating a
 * project, editing one, loading a project code and loading the approval list; every failure
 * carries a message string.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectApprovalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectCodeBean;

public interface CreateProjectView {

    void createProjectSuccess(String msg);

    void createProjectFail(String msg);

    void editProjectSuccess(String msg);

    void editProjectFail(String msg);

    void getProjectCodeSuccess(ProjectCodeBean bean);

    void getProjectCodeFail(String msg);

    void getApprovalSuccess(ArrayList<ProjectApprovalBean> bean);

    void getApprovalFail(String msg);
}
