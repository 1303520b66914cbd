/*
 * Success and failure callbacks for loading a PublicityListBean, each with an isFresh flag passed
 * through with the result.
 */
package webapp.xinlianpu.com.xinlianpu.me.view;

import webapp.xinlianpu.com.xinlianpu.me.entity.PublicityListBean;

public interface PublicityListView {
    void getDataSuccess(PublicityListBean bean, boolean isFresh);

    void getDataFail(String msg, boolean isFresh);
}
