/*
 * Groups five lists in one object: Category, IdType, ParentMajorIndustry, ParentServiceCategory
 * and Region entries. Each setter stores the list it is given, and each getter returns that same
 * reference, so changes made through a getter's result show in this object. A list that is never
 * set stays null, so callers must check before iterating.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

public class Data {

    private List<Category> categoryList;
    private List<IdType> idTypeList;
    private List<ParentMajorIndustry> sphereListOne;
    private List<ParentServiceCategory> serviceCategoryListOne;
    private List<Region> regionList;

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setIdTypeList(List<IdType> idTypeList) {
        this.idTypeList = idTypeList;
    }

    public List<IdType> getIdTypeList() {
        return idTypeList;
    }

    public void setSphereListOne(List<ParentMajorIndustry> sphereListOne) {
        this.sphereListOne = sphereListOne;
    }

    public List<ParentMajorIndustry> getSphereListOne() {
        return sphereListOne;
    }

    public void setServiceCategoryListOne(List<ParentServiceCategory> serviceCategoryListOne) {
        this.serviceCategoryListOne = serviceCategoryListOne;
    }

    public List<ParentServiceCategory> getServiceCategoryListOne() {
        return serviceCategoryListOne;
    }

    public void setRegionList(List<Region> regionList) {
        this.regionList = regionList;
    }

    public List<Region> getRegionList() {
        return regionList;
    }

}
