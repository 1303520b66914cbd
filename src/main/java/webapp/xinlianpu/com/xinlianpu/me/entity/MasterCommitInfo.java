/*
 * Holds one bilingual profile record with an id. Most text fields come in pairs: a base or Cn
 * field and an En field. The only exceptions are nameEn, which has no partner, and id. Every
 * member is a plain getter or setter with no validation, defaults or fallback between languages.
 * Picking a language, and deciding what to show when one side is null, is left to whoever reads
 * the object. Adding a field for one language usually means adding its partner and both accessors.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * 合创
 */
public class MasterCommitInfo {
    /**
     * Identifier kept as an opaque String; nothing here checks its format or that it is set.
     */
    private String id;
    /**
     * The only name field; unlike the other text fields it has neither a Cn nor an unsuffixed
     * partner.
     */
    private String nameEn;//english姓名

    /**
     * These four fields carry an explicit Cn suffix, while later fields (portraitUrl, logo,
     * description, cooperationProcess, remark) have no suffix and pair with their En versions by
     * name alone.
     */
    private String nationalityCn;//国籍
    private String cityCn;//城市
    private String fieldCn;//领域
    private String companyAndPositionCn;//公司职位
    private String nationalityEn;//国籍
    private String cityEn;//城市
    private String fieldEn;//领域
    private String companyAndPositionEn;//公司职位

    /**
     * Image fields store whatever text is set; nothing here checks whether it is a full URL or a
     * relative path.
     */
    private String portraitUrl;//头像
    private String portraitUrlEn;//headPortrait
    private String logo;//公司标识
    private String logoEn;//companyLogo
    /**
     * The description, cooperation process and remark fields hold free text with no length limit
     * or trimming applied here.
     */
    private String description;//公司描述
    private String descriptionEn;//companyDescriptionEn
    private String cooperationProcess;//合作流程
    private String cooperationProcessEn;//cooperationProcessEN
    private String remark;//备注
    private String remarkEn;//remark备注_EN

    /**
     * Accessors follow neither field order nor pairing; each returns or replaces exactly one
     * field, and null is accepted as a value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCooperationProcess() {
        return cooperationProcess;
    }

    public void setCooperationProcess(String cooperationProcess) {
        this.cooperationProcess = cooperationProcess;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPortraitUrlEn() {
        return portraitUrlEn;
    }

    public void setPortraitUrlEn(String portraitUrlEn) {
        this.portraitUrlEn = portraitUrlEn;
    }

    public String getLogoEn() {
        return logoEn;
    }

    public void setLogoEn(String logoEn) {
        this.logoEn = logoEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getCooperationProcessEn() {
        return cooperationProcessEn;
    }

    public void setCooperationProcessEn(String cooperationProcessEn) {
        this.cooperationProcessEn = cooperationProcessEn;
    }

    public String getRemarkEn() {
        return remarkEn;
    }

    public void setRemarkEn(String remarkEn) {
        this.remarkEn = remarkEn;
    }

    public String getNationalityCn() {
        return nationalityCn;
    }

    public void setNationalityCn(String nationalityCn) {
        this.nationalityCn = nationalityCn;
    }

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public String getFieldCn() {
        return fieldCn;
    }

    public void setFieldCn(String fieldCn) {
        this.fieldCn = fieldCn;
    }

    public String getCompanyAndPositionCn() {
        return companyAndPositionCn;
    }

    public void setCompanyAndPositionCn(String companyAndPositionCn) {
        this.companyAndPositionCn = companyAndPositionCn;
    }

    public String getNationalityEn() {
        return nationalityEn;
    }

    public void setNationalityEn(String nationalityEn) {
        this.nationalityEn = nationalityEn;
    }

    public String getCityEn() {
        return cityEn;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public String getFieldEn() {
        return fieldEn;
    }

    public void setFieldEn(String fieldEn) {
        this.fieldEn = fieldEn;
    }

    public String getCompanyAndPositionEn() {
        return companyAndPositionEn;
    }

    public void setCompanyAndPositionEn(String companyAndPositionEn) {
        this.companyAndPositionEn = companyAndPositionEn;
    }
}
