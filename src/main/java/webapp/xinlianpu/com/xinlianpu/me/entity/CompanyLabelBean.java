/*
 * Wraps a list of label entries, each holding only a name. tagList stays null until set, so check
 * it before iterating.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The business labels of a company.
 */
public class CompanyLabelBean {

    private List<TagListBean> tagList;

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * Static, with a public no-argument constructor, so it is built without an enclosing
     * CompanyLabelBean.
     */
    public static class TagListBean {

        private String name;

        public TagListBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
