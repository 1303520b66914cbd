/*
 * Groups the home page's three lists of RecommendData (recommended, hot and case entries) into one
 * payload. Each list is stored and returned as the same reference, with no copy and no null check.
 * An unset list therefore reads as null, and changes made through a getter show up in the bean.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.util.List;

public class DanHomePageBean {
    private List<RecommendData> recommendData;
    private List<RecommendData> hotData;
    private List<RecommendData> caseData;

    public List<RecommendData> getRecommendData() {
        return this.recommendData;
    }


    public void setRecommendData(List<RecommendData> recommendData) {
        this.recommendData = recommendData;
    }


    public List<RecommendData> getHotData() {
        return this.hotData;
    }


    public void setHotData(List<RecommendData> hotData) {
        this.hotData = hotData;
    }

    public List<RecommendData> getCaseData() {
        return this.caseData;
    }


    public void setCaseData(List<RecommendData> caseData) {
        this.caseData = caseData;
    }

    /*########################################################################################################################################
    *### 推荐数据
    * */
    public class RecommendData {
        /**
         * RecommendData is a non-static inner class, so by the language each instance holds a
         * reference to an enclosing DanHomePageBean and can only be built through one.
         * SearchResultBean reuses this same type for its list. Counts such as this one are longs
         * and start at 0 when never set.
         */
        private long favoriteCount;

        private long financialValuation;

        private String id;

        /**
         * Held as a String rather than a boolean, so readers compare text; it is null, not false,
         * until set.
         */
        private String isLike;

        private String levelId;

        private long likeCount;

        private String logoUrl;

        private String name;

        /**
         * A double, unlike the long counts and ratio around it; its range is not checked here.
         */
        private double progress;

        /**
         * Both valuations here are longs, whereas FindValueChangeRecordBean keeps
         * financialValuation as an int and realValuation as a double. Moving values between the
         * two types may need a cast.
         */
        private long realValuation;

        /**
         * This id and regionName below are set separately, and nothing here keeps an id and its
         * name in step. The same holds for sourceId and sourceName.
         */
        private String regionId;

        private String regionName;

        private String resourceName;

        private String sourceId;

        private String sourceName;

        private String sphereName;

        /**
         * A long here, while FindValueChangeRecordBean stores stockRatio as an int.
         */
        private long stockRatio;

        public long getFavoriteCount() {
            return this.favoriteCount;
        }

        public void setFavoriteCount(long favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public long getFinancialValuation() {
            return this.financialValuation;
        }

        public void setFinancialValuation(long financialValuation) {
            this.financialValuation = financialValuation;
        }

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsLike() {
            return this.isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getLevelId() {
            return this.levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public long getLikeCount() {
            return this.likeCount;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = likeCount;
        }

        public String getLogoUrl() {
            return this.logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getProgress() {
            return this.progress;
        }

        public void setProgress(double progress) {
            this.progress = progress;
        }

        public long getRealValuation() {
            return this.realValuation;
        }

        public void setRealValuation(long realValuation) {
            this.realValuation = realValuation;
        }

        public String getRegionId() {
            return this.regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return this.regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getResourceName() {
            return this.resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSphereName() {
            return this.sphereName;
        }

        public void setSphereName(String sphereName) {
            this.sphereName = sphereName;
        }

        public long getStockRatio() {
            return this.stockRatio;
        }

        public void setStockRatio(long stockRatio) {
            this.stockRatio = stockRatio;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }
    }
}
