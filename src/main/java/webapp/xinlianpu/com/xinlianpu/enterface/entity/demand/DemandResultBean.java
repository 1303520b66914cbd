/*
 * Bundles what a demand detail view needs: the released demand record, the publisher's
 * resourceName and imgUrl, the user's collect/like state in IsAction, and the judge flag. The two
 * nested objects are null until set, so both must be checked before reading through them.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.demand;

/**
 * Details of a demand: the release record, the publisher and whether the user collected/liked it or
 * already takes part (judge).
 */
public class DemandResultBean {

    private String imgUrl;
    private IsAction isAction;
    /**
     * False when unset, which reads the same as the user not taking part.
     */
    private boolean judge;
    private String resourceName;
    private TbDanDemandRelease tbDanDemandRelease;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public IsAction getIsAction() {
        return isAction;
    }

    public void setIsAction(IsAction isAction) {
        this.isAction = isAction;
    }

    public boolean getJudge() {
        return judge;
    }

    public void setJudge(boolean judge) {
        this.judge = judge;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public TbDanDemandRelease getTbDanDemandRelease() {
        return tbDanDemandRelease;
    }

    public void setTbDanDemandRelease(TbDanDemandRelease tbDanDemandRelease) {
        this.tbDanDemandRelease = tbDanDemandRelease;
    }
}
