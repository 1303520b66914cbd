/*
 * Presenter that holds a reference to its SupervisorSelectActivity; the loadData and onDestroy
 * hooks it takes from BasePresenter are empty.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui.selectsupervisor;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;

public class SupervisorSelectPresenter implements BasePresenter {
    private SupervisorSelectActivity activity;
    public SupervisorSelectPresenter(SupervisorSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }
}
