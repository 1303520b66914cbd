/*
 * Callbacks through which CreateTeamPresenter reports the loaded province and city list and the
 * outcome of creating a team.
 */
package webapp.xinlianpu.com.xinlianpu.registve.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;

/**
 * Callbacks of CreateTeamPresenter: area list and team creation results.
 */
public interface CreateTeamView {
    void getAreaDataSuccess(ArrayList<AreaBean> list);

    void getAreaDataFail(String msg);

    void CreateTeamSuccess(String result);

    void CreateTeamFail(String msg);
}
