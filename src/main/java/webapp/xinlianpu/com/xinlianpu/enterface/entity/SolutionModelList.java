/*
 * Describes one solution listing: name, id, attachment url, visitor volume, description, industry
 * and service-content names, and two lists of nested name entries, each with a plain getter and
 * setter. It implements Serializable, and every field is a String or a List.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;
import java.util.List;

public class SolutionModelList implements Serializable {

    private String attachmentUrl;
    private String id;
    /**
     * A single name kept beside industrySphereNameArray; nothing here keeps the two in step.
     */
    private String industrySphereName;
    private String resourceCategoryId;
    /**
     * A single name kept beside serviceContentCategoryNameArray; nothing here keeps the two in
     * step.
     */
    private String serviceContentCategoryName;
    private String serviceContentContractName;
    private String solutionName;
    /**
     * A String, so counts must be parsed before comparing; as text, "9" sorts after "100".
     */
    private String visitorVolume;
    private String description;
    /**
     * Both lists default to null, and no getter substitutes an empty list, so check before
     * iterating. Java serialization of this bean also requires every element in them to be
     * Serializable.
     */
    private List<IndustrySphereNameArray> industrySphereNameArray;
    private List<ServiceContentCategoryNameArray> serviceContentCategoryNameArray;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustrySphereName() {
        return industrySphereName;
    }

    public void setIndustrySphereName(String industrySphereName) {
        this.industrySphereName = industrySphereName;
    }

    public List<IndustrySphereNameArray> getIndustrySphereNameArray() {
        return industrySphereNameArray;
    }

    public void setIndustrySphereNameArray(List<IndustrySphereNameArray> industrySphereNameArray) {
        this.industrySphereNameArray = industrySphereNameArray;
    }

    public String getResourceCategoryId() {
        return resourceCategoryId;
    }

    public void setResourceCategoryId(String resourceCategoryId) {
        this.resourceCategoryId = resourceCategoryId;
    }

    public String getServiceContentCategoryName() {
        return serviceContentCategoryName;
    }

    public void setServiceContentCategoryName(String serviceContentCategoryName) {
        this.serviceContentCategoryName = serviceContentCategoryName;
    }

    public List<ServiceContentCategoryNameArray> getServiceContentCategoryNameArray() {
        return serviceContentCategoryNameArray;
    }

    public void setServiceContentCategoryNameArray(List<ServiceContentCategoryNameArray> serviceContentCategoryNameArray) {
        this.serviceContentCategoryNameArray = serviceContentCategoryNameArray;
    }

    public String getServiceContentContractName() {
        return serviceContentContractName;
    }

    public void setServiceContentContractName(String serviceContentContractName) {
        this.serviceContentContractName = serviceContentContractName;
    }

    public String getSolutionName() {
        return solutionName;
    }

    public void setSolutionName(String solutionName) {
        this.solutionName = solutionName;
    }

    public String getVisitorVolume() {
        return visitorVolume;
    }

    public void setVisitorVolume(String visitorVolume) {
        this.visitorVolume = visitorVolume;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
