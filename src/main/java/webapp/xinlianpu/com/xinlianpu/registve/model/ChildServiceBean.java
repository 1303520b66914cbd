/*
 * Wraps one list of ChildService entries, serviceCategorList, with a plain setter and a getter
 * that returns the same stored reference.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

public class ChildServiceBean {

    private List<ChildService> serviceCategorList;

    public void setServiceCategorList(List<ChildService> serviceCategorList) {
        this.serviceCategorList = serviceCategorList;
    }

    public List<ChildService> getServiceCategorList() {
        return serviceCategorList;
    }


}
