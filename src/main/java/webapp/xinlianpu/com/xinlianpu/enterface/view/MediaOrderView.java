/*
 * Callback contract delivering a loaded list of media orders on success, or an error message on
 * failure.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;

public interface MediaOrderView {
    void getOrderDataSuccess(ArrayList<MediaOrderBean> bean);

    void getOrderDataFail(String error);

}
