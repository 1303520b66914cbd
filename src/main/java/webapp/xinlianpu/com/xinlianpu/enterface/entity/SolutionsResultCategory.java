/*
 * Only wraps a SolutionsBean under data, so the list and total are reached as
 * getData().getSolutionModelList() and getData().getTotal(); data is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * Envelope of the solution search answer.
 */
public class SolutionsResultCategory {

    private SolutionsBean data;

    public SolutionsBean getData() {
        return data;
    }

    public void setData(SolutionsBean data) {
        this.data = data;
    }
}
