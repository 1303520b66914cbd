/*
 * Holds one page of services with the shared pathUrl prefix and the total page count. The outer
 * class only carries them: nothing joins pathUrl to annex_url or splits signStr, so the caller
 * must.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;

/**
 * One page of high-quality services, the picture address prefix and the page count.
 */
public class HighQualityServiceBean {

    private List<ListsBean> lists;
    private String pathUrl;
    /**
     * 0 when absent, which reads the same as a result with no pages.
     */
    private int totalPage;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * A high-quality service: title, company, picture and comma-separated labels.
     */
    public static class ListsBean {

        private String id;
        private String title;
        private String nameCn;
        /**
         * Named with an underscore as it stands; its accessors are getAnnex_url and setAnnex_url.
         */
        private String annex_url;
        /**
         * Labels stay as one string to be split on commas where they are used; expect null when
         * absent.
         */
        private String signStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getAnnex_url() {
            return annex_url;
        }

        public void setAnnex_url(String annex_url) {
            this.annex_url = annex_url;
        }

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }
    }
}
