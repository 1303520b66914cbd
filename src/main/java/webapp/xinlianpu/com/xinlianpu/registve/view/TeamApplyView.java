/*
 * Success and failure callbacks for loading the applications to join a team.
 */
package webapp.xinlianpu.com.xinlianpu.registve.view;

import webapp.xinlianpu.com.xinlianpu.registve.model.TeamApplyBean;

/**
 * Callback pair for loading the applications to join a team.
 */
public interface TeamApplyView {
    void getDataSuccess(TeamApplyBean bean);

    void getDataFail(String msg);
}
