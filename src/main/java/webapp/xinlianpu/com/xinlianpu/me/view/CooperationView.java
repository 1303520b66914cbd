/*
 * Success and failure callbacks for three separate loads: a CooperationBean list, a second
 * CooperationBean list named as the caller's own, and a list of CooperationTypeBean; failures
 * carry a message.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;

public interface CooperationView {
    void getListDataSuccess(CooperationBean data);

    void getListDataFail(String msg);

    void getMyListDataSuccess(CooperationBean data);

    void getMyListDataFail(String msg);

    void getTypeDataSuccess(ArrayList<CooperationTypeBean> list);

    void getTypeDataFail(String msg);
}
