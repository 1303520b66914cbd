/*
 * Holds a company homepage's name, image prefix, QR code and three count values as plain String
 * fields, each with a getter and setter and no logic.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public class CompanyHomepageBean {

    private String resourceName;
    private String qrCode;
    /**
     * visitNum and concernNum are Strings, so any arithmetic needs a parse first, and an unset
     * value reads null rather than 0.
     */
    private String visitNum;
    private String concernNum;
    private String pNum;


    public String getPrefixImgUrl() {
        return prefixImgUrl;
    }

    public void setPrefixImgUrl(String prefixImgUrl) {
        this.prefixImgUrl = prefixImgUrl;
    }



    /**
     * Declared below its accessors, which Java allows.
     */
    private String prefixImgUrl;



    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    /**
     * The accessors keep the field's lowercase p, as getpNum and setpNum.
     */
    public String getpNum() {
        return pNum;
    }

    public void setpNum(String pNum) {
        this.pNum = pNum;
    }
}
