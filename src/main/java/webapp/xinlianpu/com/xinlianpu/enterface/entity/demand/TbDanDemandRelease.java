/*
 * Holds a released demand: its text, creator and company, place, demand type, a highlight text,
 * industry, an update time and its counts. Place, type and industry are stored as names, not ids,
 * so they can be shown without lookups. The collect and like counts live in the separate
 * TbDanDemandReleaseVo, and nothing here is validated or derived.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.demand;

/**
 * A demand as it was released.
 */
public class TbDanDemandRelease {

    private String title;
    private String details;
    private String createUser;
    private String companyName;
    private String addressName;
    private String demandTypeName;
    private String brightSpot;
    private String industryName;
    /**
     * A raw long that is 0 until set; no unit or formatting is applied here.
     */
    private long updateTime;
    /**
     * Null until set, so reading a count needs a null check on this object first.
     */
    private TbDanDemandReleaseVo tbDanDemandReleaseVo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getDemandTypeName() {
        return demandTypeName;
    }

    public void setDemandTypeName(String demandTypeName) {
        this.demandTypeName = demandTypeName;
    }

    public String getBrightSpot() {
        return brightSpot;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public TbDanDemandReleaseVo getTbDanDemandReleaseVo() {
        return tbDanDemandReleaseVo;
    }

    public void setTbDanDemandReleaseVo(TbDanDemandReleaseVo tbDanDemandReleaseVo) {
        this.tbDanDemandReleaseVo = tbDanDemandReleaseVo;
    }
}
