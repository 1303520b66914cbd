package webapp.xinlianpu.com.xinlianpu.login.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;

public interface TeamDataView {

  void getDataSuccess(ArrayList<TeamBean> beans);

  void getDataFail(String msg);
}
