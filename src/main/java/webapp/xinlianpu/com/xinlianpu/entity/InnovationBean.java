/*
 * Holds one page of enterprises as plain data: a list of ListBean entries set from outside and
 * read back through getters, with no logic of its own. Nothing is copied, so the getters hand out
 * the very list and strings that were set.
 */
package webapp.xinlianpu.com.xinlianpu.entity;

import java.util.List;

/**
 * One page of innovative enterprises.
 */
public class InnovationBean {

    /**
     * Null until set; an absent list is not turned into an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An enterprise of the innovation list: name, portrait, industry, place (Chinese and English),
     * article count, type (6 enterprise, 9 government, 12 team) and home page address.
     */
    public static class ListBean {

        private String resourceName;
        private String resourcePortrait;
        private String resourceOneLevelSphere;
        /**
         * An int, so a missing value reads as 0, which is none of the listed types.
         */
        private int resourceTypeValue;
        /**
         * Also 0 when missing, which cannot be told apart from a real count of zero.
         */
        private int newsAmount;
        private String provinceName;
        /**
         * Each place name has an En twin; nothing here chooses between them, so the caller must.
         */
        private String provinceNameEn;
        private String cityName;
        private String cityNameEn;
        /**
         * Stored as given. If passed to WebViewActivity.startActivity, a value without an http,
         * https or file prefix is opened as a route of the bundled web app.
         */
        private String webUrl;

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourcePortrait() {
            return resourcePortrait;
        }

        public void setResourcePortrait(String resourcePortrait) {
            this.resourcePortrait = resourcePortrait;
        }

        public String getResourceOneLevelSphere() {
            return resourceOneLevelSphere;
        }

        public void setResourceOneLevelSphere(String resourceOneLevelSphere) {
            this.resourceOneLevelSphere = resourceOneLevelSphere;
        }

        public int getResourceTypeValue() {
            return resourceTypeValue;
        }

        public void setResourceTypeValue(int resourceTypeValue) {
            this.resourceTypeValue = resourceTypeValue;
        }

        public int getNewsAmount() {
            return newsAmount;
        }

        public void setNewsAmount(int newsAmount) {
            this.newsAmount = newsAmount;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceNameEn() {
            return provinceNameEn;
        }

        public void setProvinceNameEn(String provinceNameEn) {
            this.provinceNameEn = provinceNameEn;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityNameEn() {
            return cityNameEn;
        }

        public void setCityNameEn(String cityNameEn) {
            this.cityNameEn = cityNameEn;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }
}
