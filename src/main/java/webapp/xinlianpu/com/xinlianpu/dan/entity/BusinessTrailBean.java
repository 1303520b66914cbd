/*
 * Holds one entry of a product's operating trail (运营轨迹). productBusinessTrail in the presenter
 * receives a list of these and passes it unchanged to the activity. Every field is plain state
 * behind a getter and setter, with no checks and no derived values.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * 运营轨迹
 */
public class BusinessTrailBean {
    /**
     * The timestamp is kept twice, as create_time and as the text createTimeStr. Nothing here
     * derives one from the other, so each must be set on its own.
     */
    private String createTimeStr;
    private long create_time;
    private String id;
    private long invest_money;
    private String name_cn;
    private double right_income;
    private int status;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getRight_income() {
        return this.right_income;
    }

    public void setRight_income(double right_income) {
        this.right_income = right_income;
    }

    /**
     * Declared among the methods but an ordinary field like the rest; it stays 0.0 until set.
     */
    private double total_ratio;

    public double getTotal_ratio() {
        return this.total_ratio;
    }

    public void setTotal_ratio(double total_ratio) {
        this.total_ratio = total_ratio;
    }

    public String getName_cn() {
        return this.name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getInvest_money() {
        return this.invest_money;
    }

    public void setInvest_money(long invest_money) {
        this.invest_money = invest_money;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
