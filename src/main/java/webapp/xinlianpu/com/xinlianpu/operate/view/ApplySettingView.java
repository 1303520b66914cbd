/*
 * Callbacks by which the applicant settings screen gets loaded options, or the update result, or a
 * failure message.
 */
package webapp.xinlianpu.com.xinlianpu.operate.view;

import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;

/**
 * 申请人配置界面的视图接口
 */
public interface ApplySettingView {
    void getOptionSuccess(ApplyOptionBean optionBean);
    void getOptionFail(String message);
    void updateSuccess(int total);
    void updateFail(String message);
}
