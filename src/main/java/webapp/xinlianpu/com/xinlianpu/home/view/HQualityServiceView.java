/*
 * Callbacks for the high-quality service screen: one pair reports loaded service data or an error
 * message, the other reports label data or an error message.
 */
package webapp.xinlianpu.com.xinlianpu.home.view;

import webapp.xinlianpu.com.xinlianpu.home.model.HQualityLabelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HighQualityServiceBean;

public interface HQualityServiceView {

    void getHQualityDataSuccess(HighQualityServiceBean bean);
    void getHQualityDataFail(String errMsg);

    void getHQLabelSuccess(HQualityLabelBean bean);
    void getHQLabelFail(String errMsg);
}
