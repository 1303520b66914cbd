/*
 * Models one entry of the demand list: id, title, text, a numeric state, an update time and a
 * nested record of view, like and collect counts. The counts live in the static SubDanDemand
 * reached through tbDanDemandReleaseVo, so they are read in two steps and the outer getter may
 * return null. The counts are strings, not numbers, so any arithmetic on them needs parsing first.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A published demand in the demand list; demandState is its state code, updateTime in ms.
 */
public class Demande {

    private String id;
    private String title;
    private String details;
    /**
     * Defaults to 0 when unset, so a state of 0 cannot be told apart from a missing value.
     */
    private int demandState;
    private long updateTime;
    /**
     * Null until set; guard it before reading any count through it.
     */
    private SubDanDemand tbDanDemandReleaseVo;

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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getDemandState() {
        return demandState;
    }

    public void setDemandState(int demandState) {
        this.demandState = demandState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public SubDanDemand getTbDanDemandReleaseVo() {
        return tbDanDemandReleaseVo;
    }

    public void setTbDanDemandReleaseVo(SubDanDemand tbDanDemandReleaseVo) {
        this.tbDanDemandReleaseVo = tbDanDemandReleaseVo;
    }

    /**
     * View, like and collect counts of a demand.
     */
    public static class SubDanDemand {

        private String previewNum;
        private String thumbsUpNum;
        private String collectionNum;

        public String getPreviewNum() {
            return previewNum;
        }

        public void setPreviewNum(String previewNum) {
            this.previewNum = previewNum;
        }

        public String getThumbsUpNum() {
            return thumbsUpNum;
        }

        public void setThumbsUpNum(String thumbsUpNum) {
            this.thumbsUpNum = thumbsUpNum;
        }

        /**
         * Spelled with a lower-case c after get/set, so callers must use exactly these names.
         */
        public String getcollectionNum() {
            return collectionNum;
        }

        public void setcollectionNum(String collectionNum) {
            this.collectionNum = collectionNum;
        }
    }
}
