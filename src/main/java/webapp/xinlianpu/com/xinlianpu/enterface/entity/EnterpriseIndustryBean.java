/*
 * Wraps the industry categories used to filter enterprises, reusing ChildIndustry from the
 * registration model rather than a type of its own; the list is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustry;

/**
 * The industry categories enterprises can be filtered by.
 */
public class EnterpriseIndustryBean {

    private List<ChildIndustry> industry;

    public List<ChildIndustry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<ChildIndustry> industry) {
        this.industry = industry;
    }
}
