/*
 * Success and failure callbacks for loading a CompanyServiceDetailBean and for saving it; failures
 * pass a message string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceDetailBean;

public interface CompanyServiceDetailView {
    void getDetailSuccess(CompanyServiceDetailBean bean);

    void getDetailFail(String msg);

    void saveDetailSuccess(String data);

    void saveDetailFail(String msg);
}
