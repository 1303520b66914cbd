/*
 * Wraps a single list of join requests. Each ListBean carries the applicant's userId, name and
 * portrait URL, the team's resourceId and resourceName, and an int auditStatus. The outer list
 * stays null until setList is called, so readers must handle null as well as an empty list.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

/**
 * The requests to join a team.
 */
public class TeamApplyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A request: who, which team and its state (0 waiting, 1 accepted, 2 refused).
     */
    public static class ListBean {

        private String userId;
        private String name;
        private String portraitAllUrl;
        private String resourceId;
        private String resourceName;
        /**
         * As an int it defaults to 0, so a request whose state was never set counts as waiting.
         */
        private int auditStatus;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitAllUrl() {
            return portraitAllUrl;
        }

        public void setPortraitAllUrl(String portraitAllUrl) {
            this.portraitAllUrl = portraitAllUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }
    }
}
