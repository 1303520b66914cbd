/*
 * Pairs one page of SolutionModelList entries with total, so a caller can compare how many entries
 * it has loaded against the overall count.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.List;

/**
 * One page of solutions and the total count.
 */
public class SolutionsBean {

    private List<SolutionModelList> solutionModelList;
    /**
     * Defaults to 0 when unset, which reads the same as no results.
     */
    private int total;

    public List<SolutionModelList> getSolutionModelList() {
        return solutionModelList;
    }

    public void setSolutionModelList(List<SolutionModelList> solutionModelList) {
        this.solutionModelList = solutionModelList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
