/*
 * Plain holder pairing a parent department's id with its display name. Both are null until set,
 * and the setters accept any value, including null.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

/**
 * The parent department of an organisation unit.
 */
public class DepartmentBean {

    private String orgParentId;
    private String orgParentName;

    public String getOrgParentId() {
        return orgParentId;
    }

    public void setOrgParentId(String orgParentId) {
        this.orgParentId = orgParentId;
    }

    public String getOrgParentName() {
        return orgParentName;
    }

    public void setOrgParentName(String orgParentName) {
        this.orgParentName = orgParentName;
    }
}
