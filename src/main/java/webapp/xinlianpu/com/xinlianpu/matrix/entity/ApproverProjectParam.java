package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * Request body of a project approval: which project and the decision.
 */
public class ApproverProjectParam {

    private ProjectApprovalBean projectApproval;

    public ApproverProjectParam() {
    }

    public ProjectApprovalBean getProjectApproval() {
        return projectApproval;
    }

    public void setProjectApproval(ProjectApprovalBean projectApproval) {
        this.projectApproval = projectApproval;
    }

    public static class ProjectApprovalBean {

        private String projectid;
        private String state;

        public ProjectApprovalBean() {
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
