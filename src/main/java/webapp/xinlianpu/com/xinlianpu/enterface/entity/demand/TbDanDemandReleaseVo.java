/*
 * Holds the collect and like counts of a demand as strings, so they must be parsed before any
 * arithmetic; both are null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.demand;

/**
 * Collect and like counts of a demand.
 */
public class TbDanDemandReleaseVo {

    private String collectionNum;
    private String thumbsUpNum;

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(String thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }
}
