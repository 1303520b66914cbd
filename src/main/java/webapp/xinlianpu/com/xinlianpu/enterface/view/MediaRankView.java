/*
 * Callback contract with two independent success and failure pairs: one for media rank entries,
 * one for the rank list built from PK beans, each failure carrying an error string.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;

public interface MediaRankView {
    void getDataSuccess(ArrayList<MediaRankBean> bean);

    void getDataFail(String error);

    void getRankListDataSuccess(ArrayList<MediaPkBean> bean);

    void getRankListDataFail(String error);

}
