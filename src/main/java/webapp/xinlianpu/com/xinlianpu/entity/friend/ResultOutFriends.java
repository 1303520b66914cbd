/*
 * Holds the top nodes of a contact tree and one shared prefix string, as plain data with nothing
 * joined here.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import java.util.List;

/**
 * The top organisation nodes of a contact tree and the prefix of their picture addresses.
 */
public class ResultOutFriends {

    private List<ChildListBean> list;
    /**
     * Separate from each ChildListBean's own prefixImgUrl; nothing here copies one into the other.
     */
    private String prefixImgUrl;

    public List<ChildListBean> getList() {
        return list;
    }

    public void setList(List<ChildListBean> list) {
        this.list = list;
    }

    public String getPrefixImgUrl() {
        return prefixImgUrl;
    }

    public void setPrefixImgUrl(String prefixImgUrl) {
        this.prefixImgUrl = prefixImgUrl;
    }
}
