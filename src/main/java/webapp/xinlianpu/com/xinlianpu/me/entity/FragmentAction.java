/*
 * Declares two no-argument actions, nextStep and confirm, that implementers provide.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public interface FragmentAction {
    void nextStep();

    void confirm();
}
