/*
 * Callback contract reporting either a loaded commercial media bean or an error message.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.view;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaBean;

public interface CommercialMediaView {
    void getMediaDataSuccess(CommercialMediaBean bean);

    void getMediaDataFail(String error);

}
