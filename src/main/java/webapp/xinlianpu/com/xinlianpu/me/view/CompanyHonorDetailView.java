/*
 * Success and failure callbacks for loading a CompanyHonorDetailBean and for saving it; failures
 * carry a message string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorDetailBean;

public interface CompanyHonorDetailView {
    void getDetailSuccess(CompanyHonorDetailBean bean);

    void getDetailFail(String msg);

    void saveDetailSuccess(String data);

    void saveDetailFail(String msg);
}
