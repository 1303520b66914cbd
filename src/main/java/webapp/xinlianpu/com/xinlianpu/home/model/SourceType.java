/*
 * Describes one resource type shown in the cooperation module. It is Serializable, so an instance
 * can be put in an Intent or Bundle.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.io.Serializable;

/**
 * A resource type of the cooperation module; order is its place after the user rearranged them.
 */
public class SourceType implements Serializable {

    /**
     * A plain int that is 0 when the JSON has no id.
     */
    private int id;
    private String typeName;
    private String description;
    private String logo;
    /**
     * Boxed, so a type the user never rearranged can have a null order rather than 0; callers that
     * unbox it must check for null first.
     */
    private Integer order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
