/*
 * Wraps the list of LabelBean entries from a response; the list is null when absent and passed
 * through without copying.
 */
package webapp.xinlianpu.com.xinlianpu.entity.publish;

import java.util.List;

/**
 * The labels that can be put on a post.
 */
public class ResultLabelList {

    private List<LabelBean> labelList;

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBean> labelList) {
        this.labelList = labelList;
    }
}
