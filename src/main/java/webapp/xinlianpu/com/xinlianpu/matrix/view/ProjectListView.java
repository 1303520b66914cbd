/*
 * Callback pair for project-list loads, each outcome carrying the isRefresh flag.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;

public interface ProjectListView {
    void getProjectSuccess(ProjectListBean bean, boolean isRefresh);
    void getProjectFail(String str, boolean isRefresh);
}
