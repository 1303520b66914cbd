/*
 * Carries the three option lists of the search screen (搜索界面): star levels, product sources and
 * interests. Each is a plain list field returned by reference, with no copy.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchPageDataBean implements Serializable {

    /**
     * A list that is never set stays null, so callers must check before iterating.
     */
    private List<StarLevelListBean> starLevelList;
    private List<ProductSourceListBean> productSourceList;
    private List<InterestListBean> interestList;

    public List<StarLevelListBean> getStarLevelList() {
        return this.starLevelList;
    }

    public void setStarLevelList(List<StarLevelListBean> starLevelList) {
        this.starLevelList = starLevelList;
    }

    public List<ProductSourceListBean> getProductSourceList() {
        return this.productSourceList;
    }

    public void setProductSourceList(List<ProductSourceListBean> productSourceList) {
        this.productSourceList = productSourceList;
    }

    public List<InterestListBean> getInterestList() {
        return this.interestList;
    }

    public void setInterestList(List<InterestListBean> interestList) {
        this.interestList = interestList;
    }
}
