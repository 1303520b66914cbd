/*
 * Holds only the display name of one industry; it is Serializable so it can travel inside
 * serialized objects, and name stays null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;

/**
 * An industry a solution belongs to.
 */
public class IndustrySphereNameArray implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
