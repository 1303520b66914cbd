/*
 * Wraps the list of evaluation comments; the presenter swaps in an empty list whenever this list
 * or the wrapper is null.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评估界面
 */
public class EvaluateListCommentsBean implements Serializable {
    private List<EvaluateListBean> comments;

    public List<EvaluateListBean> getComments() {
        return this.comments;
    }

    public void setComments(List<EvaluateListBean> comments) {
        this.comments = comments;
    }
}
