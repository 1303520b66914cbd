/*
 * A pair of callbacks that delivers a loaded CompanyHonorBean or, on failure, a message string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorBean;

public interface CompanyHonorView {
    void getHonorDataSuccess(CompanyHonorBean bean);

    void getHonorDataFail(String msg);
}
