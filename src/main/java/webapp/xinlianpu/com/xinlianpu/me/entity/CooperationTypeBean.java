/*
 * Groups cooperation types under one heading name. Each entry is an empty subclass of ReleaseItem,
 * so all of its fields and accessors come from ReleaseItem.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.home.model.ReleaseItem;

/**
 * A group of cooperation types.
 */
public class CooperationTypeBean {

    private String typeName;
    /**
     * Null until set; check it before iterating.
     */
    private List<TbPublishDictListBean> tbPublishDictList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<TbPublishDictListBean> getTbPublishDictList() {
        return tbPublishDictList;
    }

    public void setTbPublishDictList(List<TbPublishDictListBean> tbPublishDictList) {
        this.tbPublishDictList = tbPublishDictList;
    }

    /**
     * A cooperation type (the same dictionary entry as a release item).
     */
    public static class TbPublishDictListBean extends ReleaseItem {
    }
}
