/*
 * Wraps one list of ChildIndustry entries, sphereList, with a plain setter and getter; the list is
 * null until it is set.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

public class ChildIndustryBean {

    private List<ChildIndustry> sphereList;

    public void setSphereList(List<ChildIndustry> sphereList) {
        this.sphereList = sphereList;
    }

    public List<ChildIndustry> getSphereList() {
        return sphereList;
    }


}
