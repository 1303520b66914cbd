/*
 * Callback pair delivering an OutCompanyBean on success or a message on failure.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.view;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.OutCompanyBean;

public interface OutCompanyView {

    void getDataSuccess(OutCompanyBean bean);
    void getDataFail(String str);

}
