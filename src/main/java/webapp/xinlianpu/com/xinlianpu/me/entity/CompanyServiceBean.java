/*
 * Wraps a list of product or service entries; psList is null until set, so null-check it before
 * iterating. Each PsListBean has the same four-string shape as an honor entry but is a separate
 * type, so the two kinds of list cannot be mixed.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The products and services of a company.
 */
public class CompanyServiceBean {

    private List<PsListBean> psList;

    public List<PsListBean> getPsList() {
        return psList;
    }

    public void setPsList(List<PsListBean> psList) {
        this.psList = psList;
    }

    /**
     * Summary entry only: the introduction, contact and phone are held in
     * CompanyServiceDetailBean.PsBean, not here.
     */
    public static class PsListBean {

        private String id;
        private String resourceId;
        private String productServicesName;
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

        public String getProductServicesName() {
            return productServicesName;
        }

        public void setProductServicesName(String productServicesName) {
            this.productServicesName = productServicesName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
