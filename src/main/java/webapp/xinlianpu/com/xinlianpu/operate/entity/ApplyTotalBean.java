/*
 * Holds a sign-up list response in two parts. signUpData carries one page of ApplyBean entries
 * with the total page count, and signUpTotal carries the counts of all, signed-in and not
 * signed-in applicants. Each part is read on its own, and either is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import java.util.List;

/**
 * One page of applicants and the counts of all, signed-in and not signed-in ones.
 */
public class ApplyTotalBean {

    private SignUpDataBean signUpData;
    private SignUpTotalBean signUpTotal;

    public SignUpDataBean getSignUpData() {
        return signUpData;
    }

    public void setSignUpData(SignUpDataBean signUpData) {
        this.signUpData = signUpData;
    }

    public SignUpTotalBean getSignUpTotal() {
        return signUpTotal;
    }

    public void setSignUpTotal(SignUpTotalBean signUpTotal) {
        this.signUpTotal = signUpTotal;
    }

    public static class SignUpDataBean {

        private List<ApplyBean> list;
        /**
         * Total number of pages, not the index of the page in list; it reads 0 when never set.
         */
        private int pages;

        public List<ApplyBean> getList() {
            return list;
        }

        public void setList(List<ApplyBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }

    public static class SignUpTotalBean {

        /**
         * Three separate counts; nothing here keeps all equal to yesSign plus noSign.
         */
        private int all;
        private int yesSign;
        private int noSign;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getYesSign() {
            return yesSign;
        }

        public void setYesSign(int yesSign) {
            this.yesSign = yesSign;
        }

        public int getNoSign() {
            return noSign;
        }

        public void setNoSign(int noSign) {
            this.noSign = noSign;
        }
    }
}
