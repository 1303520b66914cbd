/*
 * Two id lists sent in one body, so questions and options are removed in a single call.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import java.util.List;

/**
 * Request body of deleting questions and options of an application form.
 */
public class ApplyDeleteBean {

    private List<String> questionIdList;
    private List<String> optionIdList;

    /**
     * Both lists start null; a list never set is null, not empty.
     */
    public ApplyDeleteBean() {
    }

    public List<String> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<String> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public List<String> getOptionIdList() {
        return optionIdList;
    }

    public void setOptionIdList(List<String> optionIdList) {
        this.optionIdList = optionIdList;
    }
}
