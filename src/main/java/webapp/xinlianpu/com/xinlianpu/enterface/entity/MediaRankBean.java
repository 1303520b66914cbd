/*
 * Holds one ranking: a title, an int kind code pkType and the ranked entries, whose fields all
 * come from CommercialMediaBean through the empty PkListBean subclass.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.List;

/**
 * One media ranking (by fans, articles or reads): its title, kind and ranked media.
 */
public class MediaRankBean {

    private String title;
    /**
     * Defaults to 0 when unset.
     */
    private int pkType;
    private List<PkListBean> pkList;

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

    public List<PkListBean> getPkList() {
        return pkList;
    }

    public void setPkList(List<PkListBean> pkList) {
        this.pkList = pkList;
    }

    /**
     * A ranked media record.
     */
    public static class PkListBean extends CommercialMediaBean {
    }
}
