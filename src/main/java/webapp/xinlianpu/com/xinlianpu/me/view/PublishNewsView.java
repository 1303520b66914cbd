/*
 * Success and failure callbacks for five separate operations: loading ColumnListBean and
 * ChannelListBean lists, loading a CompanyListBean, editing, and publishing. Each failure receives
 * a message string, and the edit and publish successes also receive a string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.entity.ChannelListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ColumnListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyListBean;

public interface PublishNewsView {
    void getColumnDataSuccess(ArrayList<ColumnListBean> list);

    void getColumnDataFail(String msg);

    void getChannelDataSuccess(ArrayList<ChannelListBean> list);

    void getChannelDataFail(String msg);

    void editSuccess(String msg);

    void editFail(String msg);

    void publishSuccess(String msg);

    void publishFail(String msg);

    void getCompanyDataSuccess(CompanyListBean bean);

    void getCompanyDataFail(String msg);
}
