/*
 * Holds a media comparison record: identifiers, counts, location and logo, plus title, pkType and
 * pkList, each with a plain getter and setter. Nearly every field is an Object, so it takes
 * whatever value a caller or deserializer sets, and callers must check types before use. Only
 * title (a String) and pkType (an int) have fixed types. The names match CommercialMediaBean,
 * where most of these fields are Strings or an int.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * 媒体pk
 */
public class MediaPkBean {

    /**
     * Object fields default to null, so callers must handle null for every field from here through
     * completeTotal.
     */
    private Object id;
    private Object resourceId;
    /**
     * A count kept as an Object, so it can hold either a number or text; String.valueOf on null
     * gives "null", not "0".
     */
    private Object fansNumber;
    private Object articleTotal;
    private Object readNumberTotal;
    private Object resourceName;
    private Object provinceName;
    private Object cityName;
    private Object logo;
    private Object bigVNumTotal;
    private Object customerTotal;
    private Object amountTotal;
    private Object trackTotal;
    private Object completeTotal;
    private String title;
    /**
     * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int pkType;
    /**
     * Typed Object, so this class does not fix what it holds; cast only after checking.
     */
    private Object pkList;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getResourceId() {
        return resourceId;
    }

    public void setResourceId(Object resourceId) {
        this.resourceId = resourceId;
    }

    public Object getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(Object fansNumber) {
        this.fansNumber = fansNumber;
    }

    public Object getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(Object articleTotal) {
        this.articleTotal = articleTotal;
    }

    public Object getReadNumberTotal() {
        return readNumberTotal;
    }

    public void setReadNumberTotal(Object readNumberTotal) {
        this.readNumberTotal = readNumberTotal;
    }

    public Object getResourceName() {
        return resourceName;
    }

    public void setResourceName(Object resourceName) {
        this.resourceName = resourceName;
    }

    public Object getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(Object provinceName) {
        this.provinceName = provinceName;
    }

    public Object getCityName() {
        return cityName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public Object getLogo() {
        return logo;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public Object getPkList() {
        return pkList;
    }

    public void setPkList(Object pkList) {
        this.pkList = pkList;
    }

    public Object getBigVNumTotal() {
        return bigVNumTotal;
    }

    public void setBigVNumTotal(Object bigVNumTotal) {
        this.bigVNumTotal = bigVNumTotal;
    }

    public Object getCustomerTotal() {
        return customerTotal;
    }

    public void setCustomerTotal(Object customerTotal) {
        this.customerTotal = customerTotal;
    }

    public Object getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Object amountTotal) {
        this.amountTotal = amountTotal;
    }

    public Object getTrackTotal() {
        return trackTotal;
    }

    public void setTrackTotal(Object trackTotal) {
        this.trackTotal = trackTotal;
    }

    public Object getCompleteTotal() {
        return completeTotal;
    }

    public void setCompleteTotal(Object completeTotal) {
        this.completeTotal = completeTotal;
    }
}
