/*
 * Callbacks for matrix search: data loads carrying an isReresh flag, a resource-id lookup
 * returning a member id, and task verification messages.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;

public interface MatrixSearchView {
    void getDataSuccess(MatrixTaskBean bean, boolean isReresh);

    void getDataFail(String str, boolean isReresh);

    void getResourceIdSuccess(String memberId);

    void getResourceIdFail(String str);

    void verifyTaskSuccess(String msg);

    void verifyTaskFail(String msg);
}
