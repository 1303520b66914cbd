/*
 * View callback, extending BaseView, through which a MainAdapter is handed to the implementing
 * screen.
 */
package webapp.xinlianpu.com.xinlianpu.main.view;

import webapp.xinlianpu.com.xinlianpu.base.BaseView;
import webapp.xinlianpu.com.xinlianpu.main.adapter.MainAdapter;

public interface MainView extends BaseView{


    void setFragmentsData(MainAdapter mainAdapter);

}
