/*
 * Pairs a shown name with the filter value for one class of services; both are strings, null when
 * absent.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

/**
 * A classification of high-quality services: its name and the value the list is filtered by.
 */
public class HQSClassificationBean {

    private String typeName;
    /**
     * Kept as text; no parsing happens here.
     */
    private String typeValue;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
