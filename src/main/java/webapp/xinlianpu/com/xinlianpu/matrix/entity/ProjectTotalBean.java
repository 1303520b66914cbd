/*
 * Holds one status with its count and a message string, as three independent fields with plain
 * accessors.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class ProjectTotalBean {

    private String projectStatus;
    /**
     * Primitive int, so it reads 0 when never set. Nothing here keeps it non-negative or in step
     * with projectStatus.
     */
    private int counts;
    private String projectStatusMess;

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getProjectStatusMess() {
        return projectStatusMess;
    }

    public void setProjectStatusMess(String projectStatusMess) {
        this.projectStatusMess = projectStatusMess;
    }
}
