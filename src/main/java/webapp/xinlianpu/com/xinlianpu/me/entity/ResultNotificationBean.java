/*
 * Holds one page of notifications with total kept beside it. total is set apart from the list, so
 * list.size() can be smaller, for example 20 loaded against a total of 45.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * One page of system notifications and their total.
 */
public class ResultNotificationBean {

    private List<NotificationItemBean> list;
    private int total;

    public List<NotificationItemBean> getList() {
        return list;
    }

    public void setList(List<NotificationItemBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
