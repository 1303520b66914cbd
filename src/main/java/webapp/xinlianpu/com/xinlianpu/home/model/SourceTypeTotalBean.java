/*
 * Serializable holder pairing an int field named name with a package-private list of SourceType
 * entries, exposed through plain getters and setters.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.io.Serializable;
import java.util.List;

public class SourceTypeTotalBean implements Serializable {
    private int name;
    List<SourceType> types;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public List<SourceType> getTypes() {
        return types;
    }

    public void setTypes(List<SourceType> types) {
        this.types = types;
    }
}
