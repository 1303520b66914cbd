/*
 * Holds one company record: its resourceId, resourceNameCn and registeredAddress strings, plus an
 * ArrayList of CompanyUser entries read and replaced through getUser and setUser.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class Company  {
    public ArrayList<CompanyUser> getUser() {
        return user;
    }

    public void setUser(ArrayList<CompanyUser> user) {
        this.user = user;
    }

    /**
     * getUser returns the stored list reference itself, so a caller's changes to it show up here;
     * null until set.
     */
    private ArrayList<CompanyUser> user;

    /**
     * resourceId : 10420ef60eaca5b6cd87fdb4aa9ae4d1
     * resourceNameCn :
     * registeredAddress :
     */

    private String resourceId;
    private String resourceNameCn;
    private String registeredAddress;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceNameCn() {
        return resourceNameCn;
    }

    public void setResourceNameCn(String resourceNameCn) {
        this.resourceNameCn = resourceNameCn;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }
}
