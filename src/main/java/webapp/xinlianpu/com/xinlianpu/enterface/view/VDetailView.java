/*
 * Callback contract delivering a list of detail beans on success, or an error string on failure.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;

public interface VDetailView {
    void getDataSuccess(ArrayList<VDetailBean> bean);

    void getDataFail(String error);

}
