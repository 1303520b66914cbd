/*
 * Minimal view-side contract that screens implement for their presenters.
 */
package webapp.xinlianpu.com.xinlianpu.base;

/**
 * View contract: the view creates its presenter in setPresenter and shows short messages.
 */
public interface BaseView {

    void setPresenter();

    void showToast(String message);
}
