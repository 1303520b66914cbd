/*
 * Holds one media order as flat fields: the order and article, the media account it was placed
 * with, the money amount, audience figures, several times, a status and the users involved. Most
 * values are strings stored as given, so display code can show them directly; only readNumber,
 * commentNumber, likeNumber and releaseTime are numeric. No setter checks or converts its input,
 * and no field is derived from another.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;

/**
 * An order placed with a media account (big V) for publishing an article, with its figures and
 * dates.
 */
public class MediaOrderBean implements Serializable {

    private String orderId;
    private String articleId;
    private String articleName;
    private String bigVId;
    private String accountNumber;
    private String platformName;
    /**
     * Kept as a string, so summing or comparing amounts needs parsing first, and a non-numeric
     * value is not rejected here.
     */
    private String amount;
    /**
     * The three figures are int and default to 0, so an order with no data reads as zero reads,
     * comments and likes.
     */
    private int readNumber;
    private int commentNumber;
    private int likeNumber;
    /**
     * createTimeStr, releaseTimeStr and cutoffTimeStr are strings shown as given; none of them is
     * computed from releaseTime here.
     */
    private String createTimeStr;
    private long releaseTime;
    private String releaseTimeStr;
    private String cutoffTimeStr;
    /**
     * A text status rather than a code, so there is no numeric state to switch on in this class.
     */
    private String orderStatusStr;
    /**
     * A string flag rather than a boolean, so callers compare its text instead of testing it
     * directly; it is null when unset.
     */
    private String isMyRelease;
    /**
     * needUserId and needUserName are set separately from userName; the class does not tie any of
     * them together.
     */
    private String needUserId;
    private String needUserName;
    private String userName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getBigVId() {
        return bigVId;
    }

    public void setBigVId(String bigVId) {
        this.bigVId = bigVId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }

    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }

    public String getCutoffTimeStr() {
        return cutoffTimeStr;
    }

    public void setCutoffTimeStr(String cutoffTimeStr) {
        this.cutoffTimeStr = cutoffTimeStr;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getIsMyRelease() {
        return isMyRelease;
    }

    public void setIsMyRelease(String isMyRelease) {
        this.isMyRelease = isMyRelease;
    }

    public String getNeedUserId() {
        return needUserId;
    }

    public void setNeedUserId(String needUserId) {
        this.needUserId = needUserId;
    }

    public String getNeedUserName() {
        return needUserName;
    }

    public void setNeedUserName(String needUserName) {
        this.needUserName = needUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
