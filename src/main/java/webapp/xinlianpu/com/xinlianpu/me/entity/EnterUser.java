/*
 * Three text fields for one person (name, cell phone and department), each null until set and
 * returned unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The current user's data inside an organisation.
 */
public class EnterUser {

    private String userName;
    /**
     * A String, so a leading zero or plus sign survives; nothing here validates the format.
     */
    private String cellPhone;
    private String departmentName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
