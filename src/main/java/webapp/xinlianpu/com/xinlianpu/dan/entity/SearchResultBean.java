/*
 * Holds a search reply. list reuses DanHomePageBean.RecommendData, the record type of the home
 * page lists, while caseData uses its own favourite-list record type; both are returned by
 * reference.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchResultBean implements Serializable {
    private List<DanHomePageBean.RecommendData> list;
    private List<SearchResultFavouriteListBean> caseData;

    public List<DanHomePageBean.RecommendData> getList() {
        return this.list;
    }

    public void setList(List<DanHomePageBean.RecommendData> list) {
        this.list = list;
    }

    public List<SearchResultFavouriteListBean> getCaseData() {
        return this.caseData;
    }

    public void setCaseData(List<SearchResultFavouriteListBean> caseData) {
        this.caseData = caseData;
    }
}
