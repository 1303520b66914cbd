/*
 * Callbacks that report the outcome of loading a CompanyContactBusinessBean and of saving it, with
 * a message string on failure.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyContactBusinessBean;

public interface CompanyContactBusinessView {
    void getDataSuccess(CompanyContactBusinessBean bean);

    void getDataFail(String msg);

    void saveDataSuccess(String string);

    void saveDataFail(String msg);
}
