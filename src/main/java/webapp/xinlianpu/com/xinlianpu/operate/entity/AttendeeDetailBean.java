/*
 * Holds one attendee's record as plain fields with getters and setters and no logic: the activity
 * and the resource it belongs to, the cover, start and end, province, city and address, phone,
 * payment time, sign-in time and order number. No setter checks its value, so any mix of values,
 * nulls included, can be stored and read back unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * An attendee's ticket: activity, organiser, place, dates (ms), payment and sign-in.
 */
public class AttendeeDetailBean {

    private String resourceName;
    private String activityName;
    private String converPic;
    /**
     * Times are epoch milliseconds in longs and read 0 when never set, so 0 can't be told apart
     * from a missing value.
     */
    private long startTime;
    private long endTime;
    private String provinceName;
    private String cityName;
    private String activityAddress;
    private String telephone;
    private long payTime;
    /**
     * Kept as text, unlike the long times around it, so it can't be compared or sorted with them
     * without parsing; it is null when not set.
     */
    private String signTime;
    private String orderNumber;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getConverPic() {
        return converPic;
    }

    public void setConverPic(String converPic) {
        this.converPic = converPic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
