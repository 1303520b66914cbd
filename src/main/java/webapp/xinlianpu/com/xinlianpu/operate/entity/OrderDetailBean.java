/*
 * Holds one order's detail as plain fields: goods code, cover and activity name, buyer nick and
 * phone, invoice type, payable and duty paragraph, order number and status, created and updated
 * times, amount, payment time, type and transaction number. It has no logic, and setters store
 * whatever they get. Unset int, long and double fields read as 0 and strings as null, so a payTime
 * of 0 can't be told from one never set.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * Details of an order: activity, buyer, invoice, payment and times (ms).
 */
public class OrderDetailBean {

    private String goodsCode;
    private String coverPic;
    private String activityName;
    private String nick;
    private String telephone;
    /**
     * invoiceType, orderStatus and payType are bare int codes; this class gives them no names, so
     * any mapping lives with the code that reads them.
     */
    private int invoiceType;
    private String invoicePayable;
    private String dutyParagraph;
    private String orderNumber;
    /**
     * Three separate stamps in epoch ms, for creation, last update and payment, none tied to the
     * others here.
     */
    private long createTime;
    private int orderStatus;
    private long updateTime;
    /**
     * A double, so a decimal amount such as 0.1 is held as the nearest binary value; round when
     * showing or summing amounts.
     */
    private double payAmount;
    private long payTime;
    private int payType;
    private String payTransactionNumber;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicePayable() {
        return invoicePayable;
    }

    public void setInvoicePayable(String invoicePayable) {
        this.invoicePayable = invoicePayable;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTransactionNumber() {
        return payTransactionNumber;
    }

    public void setPayTransactionNumber(String payTransactionNumber) {
        this.payTransactionNumber = payTransactionNumber;
    }
}
