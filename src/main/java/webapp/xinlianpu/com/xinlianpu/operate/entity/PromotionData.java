/*
 * Holds four cumulative promotion figures for display: earnings in yuan, favourites count, sign-up
 * headcount and settled amount in yuan.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

public class PromotionData {

    /**
     * All four figures are kept as String, so callers must parse them before doing any arithmetic
     * or comparison.
     */
    private String receiptAmount;//累计收益(元)
    private String collectionNum;//累计收藏(数)
    private String registrationNum;//累计报名(人)
    private String settlementAmount;//累计结算(元)

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public void setSettlementAmount(String settlementAmount) {
        this.settlementAmount = settlementAmount;
    }
}
