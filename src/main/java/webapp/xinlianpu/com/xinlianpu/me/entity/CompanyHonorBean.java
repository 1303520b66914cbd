/*
 * Wraps a list of honor entries. honorsList stays null until it is set, so a caller must check for
 * null as well as for size before iterating. Each entry is a static nested HonorsListBean holding
 * four strings that are returned unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The honors of a company.
 */
public class CompanyHonorBean {

    private List<HonorsListBean> honorsList;

    public List<HonorsListBean> getHonorsList() {
        return honorsList;
    }

    public void setHonorsList(List<HonorsListBean> honorsList) {
        this.honorsList = honorsList;
    }

    /**
     * One honor entry; all fields are Strings, null until set, with no checks on url or id.
     */
    public static class HonorsListBean {

        private String id;
        private String resourceId;
        private String honorName;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getHonorName() {
            return honorName;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
