/*
 * Holds three counts, for collections, previews and thumbs-up, as plain ints with getters and
 * setters; nothing here computes them.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

public class CollectResult {


    /**
     * Primitive ints default to 0, so a count that was never set reads as 0 rather than as absent.
     */
    private int collectionNum;

    private int previewNum;

    private int thumbsUpNum;

    public int getPreviewNum() {
        return previewNum;
    }

    public void setPreviewNum(int previewNum) {
        this.previewNum = previewNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }
}
