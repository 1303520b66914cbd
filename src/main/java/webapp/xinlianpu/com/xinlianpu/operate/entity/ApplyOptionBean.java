/*
 * Data model of an application form as the server returns it: a list of questions, each carrying
 * its own options. Both nested classes are Serializable, so a question can travel in an Intent
 * extra together with its options; the outer wrapper is not Serializable. Every field is plain
 * data with a getter and setter and no checks.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of an activity's application form.
 */
public class ApplyOptionBean {

    private List<QuestionListBean> questionList;

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * A question: title, type (e.g. mobile, radio, checkbox), whether it must be filled ("1"), its
     * place and its options.
     */
    public static class QuestionListBean implements Serializable {

        private String id;
        private String title;
        private String type;
        /**
         * A String, so a check must compare text, e.g. "1".equals(getIsMustFill()); a null value
         * reads as not required under that test.
         */
        private String isMustFill;
        /**
         * Reads as 0 when the answer leaves it out.
         */
        private int serialNumber;
        /**
         * Serialized together with the question, so both the list and its elements must be
         * Serializable, or serializing the question fails.
         */
        private List<QuestionOptionsBean> tbCourseActivityEnrollQuestionOptions;

        public QuestionListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsMustFill() {
            return isMustFill;
        }

        public void setIsMustFill(String isMustFill) {
            this.isMustFill = isMustFill;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public List<QuestionOptionsBean> getTbCourseActivityEnrollQuestionOptions() {
            return tbCourseActivityEnrollQuestionOptions;
        }

        public void setTbCourseActivityEnrollQuestionOptions(List<QuestionOptionsBean> tbCourseActivityEnrollQuestionOptions) {
            this.tbCourseActivityEnrollQuestionOptions = tbCourseActivityEnrollQuestionOptions;
        }

        /**
         * Serializable as part of its question; id, text and serialNumber are its whole state.
         */
        public static class QuestionOptionsBean implements Serializable {

            private String id;
            private String optionText;
            private int serialNumber;

            public QuestionOptionsBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOptionText() {
                return optionText;
            }

            public void setOptionText(String optionText) {
                this.optionText = optionText;
            }

            public int getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(int serialNumber) {
                this.serialNumber = serialNumber;
            }
        }
    }
}
