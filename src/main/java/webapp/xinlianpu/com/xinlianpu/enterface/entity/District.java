/*
 * Holds one selectable district as an id and a display name, both strings that stay null until set
 * and are never checked.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A district that can be picked as the place of a demand.
 */
public class District {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
