/*
 * Carries one media resource's figures and display fields as a mutable bean, each field with a
 * plain getter and setter and no checks. Field types are mixed: fansNumber is an int; the totals,
 * resourceId, resourceName and isEditor are Strings; and the rest are Objects. MediaPkBean uses
 * the same names with nearly all fields typed Object, so copying between the two needs a
 * conversion for each field.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

public class CommercialMediaBean {

    /**
     * Object fields, here and below, default to null and take whatever value is set, so check the
     * runtime type before casting.
     */
    private Object id;
    private String resourceId;
    private Object title;


    /**
     * A String, so any test on it compares text rather than a boolean.
     */
    private String isEditor;
    /**
     * The only int here; it defaults to 0, so an unset value looks the same as zero fans.
     */
    private int fansNumber;
    private String resourceName;
    /**
     * The totals from here through articleTotal are Strings, so sums or sorts need parsing first;
     * as text, "9" sorts after "10".
     */
    private String readNumberTotal;
    private String completeTotal;
    private String amountTotal;
    private String trackTotal;
    private String customerTotal;
    private String bigVNumTotal;
    private String articleTotal;

    private Object provinceName;
    private Object cityName;
    private Object logo;

    /**
     * An Object here but an int in MediaPkBean.
     */
    private Object pkType;
    private Object pkList;


    public String getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(String isEditor) {
        this.isEditor = isEditor;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(String articleTotal) {
        this.articleTotal = articleTotal;
    }

    public String getReadNumberTotal() {
        return readNumberTotal;
    }

    public void setReadNumberTotal(String readNumberTotal) {
        this.readNumberTotal = readNumberTotal;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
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

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getPkType() {
        return pkType;
    }

    public void setPkType(Object pkType) {
        this.pkType = pkType;
    }

    public Object getPkList() {
        return pkList;
    }

    public void setPkList(Object pkList) {
        this.pkList = pkList;
    }

    public String getBigVNumTotal() {
        return bigVNumTotal;
    }

    public void setBigVNumTotal(String bigVNumTotal) {
        this.bigVNumTotal = bigVNumTotal;
    }

    public String getCustomerTotal() {
        return customerTotal;
    }

    public void setCustomerTotal(String customerTotal) {
        this.customerTotal = customerTotal;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getTrackTotal() {
        return trackTotal;
    }

    public void setTrackTotal(String trackTotal) {
        this.trackTotal = trackTotal;
    }

    public String getCompleteTotal() {
        return completeTotal;
    }

    public void setCompleteTotal(String completeTotal) {
        this.completeTotal = completeTotal;
    }
}
