/*
 * Defines the two lifecycle calls a screen makes on its presenter.
 */
package webapp.xinlianpu.com.xinlianpu.base;

/**
 * Presenter contract: loadData starts the screen's first load, onDestroy releases what the
 * presenter holds when its screen goes away.
 */
public interface BasePresenter {

    void loadData();

    void onDestroy();
}
