/*
 * LitePal entity for a message's local task state. Nothing here makes uId unique, so a lookup by
 * uId has to cope with several rows. status is a String, so codes are stored and compared as text,
 * e.g. "1" rather than 1.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Local state of a published-task message (by message uId): 1 accepted, 2 refused; stored with
 * LitePal.
 */
public class TaskStatusBean extends LitePalSupport {

    private String uId;
    private String status;
    private String desc;

    public TaskStatusBean() {
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
