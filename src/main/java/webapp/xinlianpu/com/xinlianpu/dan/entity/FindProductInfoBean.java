/*
 * Plain data holder for one product's details: text fields, a list of labels, doubles for match,
 * valuations, scale and threshold, and a float level. It has only a no-argument constructor and a
 * getter and setter per field. An unset number therefore reads as 0 or 0.0, and an unset String or
 * list reads as null. Callers that display the values must tell 0 apart from absent themselves.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.util.List;

/**
 * Product details: name, logo, source, industry, match rate, labels, valuations, star level,
 * threshold and the business plan file.
 */
public class FindProductInfoBean {

    private String productName;
    private String productLogo;
    private String productSource;
    private String industrySphere;
    /**
     * A double, so a value such as 0.1 is not exact. Format it before display rather than printing
     * it raw.
     */
    private double currentMatch;
    /**
     * The getter returns this same list object, not a copy, so changes made through it change the
     * bean.
     */
    private List<String> labels;
    private double realValuation;
    private double financialValuation;
    private double scale;
    /**
     * The only float field. It widens to double when mixed with the other numbers.
     */
    private float level;
    private String productPoint;
    private String province;
    private double threshold;
    /**
     * The plan file's name and address are separate fields set independently, so one may be null
     * while the other is not.
     */
    private String businessFileName;
    private String businessFileUrl;
    private String conpanyId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getIndustrySphere() {
        return industrySphere;
    }

    public void setIndustrySphere(String industrySphere) {
        this.industrySphere = industrySphere;
    }

    public double getCurrentMatch() {
        return currentMatch;
    }

    public void setCurrentMatch(double currentMatch) {
        this.currentMatch = currentMatch;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public double getRealValuation() {
        return realValuation;
    }

    public void setRealValuation(double realValuation) {
        this.realValuation = realValuation;
    }

    public double getFinancialValuation() {
        return financialValuation;
    }

    public void setFinancialValuation(double financialValuation) {
        this.financialValuation = financialValuation;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public String getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(String productPoint) {
        this.productPoint = productPoint;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public String getBusinessFileName() {
        return businessFileName;
    }

    public void setBusinessFileName(String businessFileName) {
        this.businessFileName = businessFileName;
    }

    public String getBusinessFileUrl() {
        return businessFileUrl;
    }

    public void setBusinessFileUrl(String businessFileUrl) {
        this.businessFileUrl = businessFileUrl;
    }

    public String getConpanyId() {
        return conpanyId;
    }

    public void setConpanyId(String conpanyId) {
        this.conpanyId = conpanyId;
    }
}
