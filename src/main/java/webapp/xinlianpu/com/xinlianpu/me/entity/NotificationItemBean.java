/*
 * Keeps a notification's content in a nested Info object. Readers therefore go through getInfo()
 * and must allow for it being null before reading the time, creator or remark.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A system notification.
 */
public class NotificationItemBean {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Info {

        /**
         * A long that is left at 0 when unset.
         */
        private long createTime;
        private String createUser;
        private String remark;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
