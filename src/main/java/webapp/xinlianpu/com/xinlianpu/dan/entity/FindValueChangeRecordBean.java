/*
 * Holds one valuation-change record of a product (估值列表). danFindValueChangeRecord in the presenter
 * receives a list of these and hands it to the activity unchanged. All fields are plain state with
 * getters and setters.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * 估值列表
 */
public class FindValueChangeRecordBean {
    /**
     * The time is kept both as a long and as the text createTimeStr, and the two are set
     * independently.
     */
    private long createTime;
    private String createTimeStr;
    /**
     * Held as an int, as are financialValuation and stockRatio, so they are limited to the int
     * range (at most 2,147,483,647), while realValuation is a double.
     */
    private int currentValue;
    private int financialValuation;
    private String id;
    private int isCurrent;
    private String productId;
    private double realValuation;
    private int stockRatio;
    /**
     * The modifier and type are split over two lines but declare one ordinary int field, times.
     */
    private
    int times;

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCurrentValue() {
        return this.currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getFinancialValuation() {
        return this.financialValuation;
    }

    public void setFinancialValuation(int financialValuation) {
        this.financialValuation = financialValuation;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCurrent() {
        return this.isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getRealValuation() {
        return this.realValuation;
    }

    public void setRealValuation(double realValuation) {
        this.realValuation = realValuation;
    }

    public int getStockRatio() {
        return this.stockRatio;
    }

    public void setStockRatio(int stockRatio) {
        this.stockRatio = stockRatio;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
