/*
 * Callbacks by which the applicant query screen receives the loaded applicant totals or a failure
 * message.
 */
package webapp.xinlianpu.com.xinlianpu.operate.view;

import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyTotalBean;

/**
 * 申请人查询界面的视图接口
 */
public interface ApplyView {
    /**
     * 获取申请人数据信息成功
     * @param applyTotal 申请人数据实体类
     */
    void getApplyDataSuccess(ApplyTotalBean applyTotal);
    void getApplyDataFail(String message);
}
