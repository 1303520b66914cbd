/*
 * Wraps enrolment records two levels deep: the outer object holds an EnrollListBean, which holds
 * the list of ListBean entries. Reaching an entry takes getEnrollList().getList(), and either step
 * may return null when the data lacked that level. Each entry pairs the enroller's login name with
 * the sharer's name and a count.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The people enrolled in an activity through shares.
 */
public class EntryNumberBean {

    private EnrollListBean enrollList;

    public EnrollListBean getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(EnrollListBean enrollList) {
        this.enrollList = enrollList;
    }

    /**
     * Middle level holding only the list; null-check it before calling getList.
     */
    public static class EnrollListBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String enrollLoginName;
            private String shareUserName;
            /**
             * An int that reads 0 when absent, so 0 cannot tell no enrolments apart from a missing
             * value.
             */
            private int enrollUserNum;

            public String getEnrollLoginName() {
                return enrollLoginName;
            }

            public void setEnrollLoginName(String enrollLoginName) {
                this.enrollLoginName = enrollLoginName;
            }

            public String getShareUserName() {
                return shareUserName;
            }

            public void setShareUserName(String shareUserName) {
                this.shareUserName = shareUserName;
            }

            public int getEnrollUserNum() {
                return enrollUserNum;
            }

            public void setEnrollUserNum(int enrollUserNum) {
                this.enrollUserNum = enrollUserNum;
            }
        }
    }
}
