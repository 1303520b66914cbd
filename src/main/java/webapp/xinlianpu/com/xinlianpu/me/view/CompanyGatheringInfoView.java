/*
 * Success and failure callbacks for fetching a GatherInfoBean and for saving it; failures carry a
 * message string.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.GatherInfoBean;

public interface CompanyGatheringInfoView {
    void getGatheringSuccess(GatherInfoBean bean);

    void getGatheringFail(String msg);

    void saveGatheringSuccess(String data);

    void saveGatheringFail(String msg);
}
