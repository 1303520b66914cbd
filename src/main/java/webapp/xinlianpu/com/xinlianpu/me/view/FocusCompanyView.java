/*
 * Delivers a list of FocusCompanyBean when the load succeeds, or a message string when it fails.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.entity.FocusCompanyBean;

public interface FocusCompanyView {
    void getFocusDataSuccess(ArrayList<FocusCompanyBean> list);

    void getFocusDataFail(String msg);
}
