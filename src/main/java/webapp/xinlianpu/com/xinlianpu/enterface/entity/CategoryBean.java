/*
 * Groups two independent lists for the classification menus: industry entries and service-category
 * entries, each a small id/name pair in its own nested class. Both lists are null until set, so
 * callers must check them before iterating. The outer class and both nested classes implement
 * Serializable, which lets the whole tree travel as one serialized object; a new nested type added
 * here must implement it too, or serialization throws NotSerializableException.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The classification menus: top-level industries and service categories.
 */
public class CategoryBean implements Serializable {

    private List<industrySphereList> industrySphereLists;
    private List<serviceCategoryModelList> serviceCategoryModelLists;

    public List<industrySphereList> getIndustrySphereLists() {
        return industrySphereLists;
    }

    public void setIndustrySphereLists(List<industrySphereList> industrySphereLists) {
        this.industrySphereLists = industrySphereLists;
    }

    public List<serviceCategoryModelList> getServiceCategoryModelLists() {
        return serviceCategoryModelLists;
    }

    public void setServiceCategoryModelLists(List<serviceCategoryModelList> serviceCategoryModelLists) {
        this.serviceCategoryModelLists = serviceCategoryModelLists;
    }

    /**
     * Static, so instances exist without an enclosing CategoryBean and can be built and serialized
     * alone.
     */
    public static class industrySphereList implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses categoryId/categoryName rather than id/name, so code that reads both lists needs
     * separate accessors for each kind.
     */
    public static class serviceCategoryModelList implements Serializable {

        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
