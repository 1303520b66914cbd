/*
 * Holds two string flags about the current user and one demand, each compared as text with "1";
 * both are null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.demand;

/**
 * Whether the current user collected ("1") and liked ("1") a demand.
 */
public class IsAction {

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
