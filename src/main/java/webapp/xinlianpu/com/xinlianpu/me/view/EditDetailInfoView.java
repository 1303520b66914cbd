/*
 * Success and failure callbacks for three operations: loading a CompanyDetailInfoBean, saving it
 * with a result string, and fetching a list of AreaBean; failures pass a message string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyDetailInfoBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;

public interface EditDetailInfoView {
    void getDetailSuccess(CompanyDetailInfoBean bean);

    void getDetailFail(String msg);

    void saveDetailSuccess(String data);

    void saveDetailFail(String msg);

    void getAreaDataSuccess(ArrayList<AreaBean> list);

    void getAreaDataFail(String msg);
}
