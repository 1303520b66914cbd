/*
 * Holds one media platform as an id and a name, with toString returning the name so the object
 * itself can be an item of a drop-down list.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A media platform (e.g. a social network) accounts can be on.
 */
public class MediaPlatformBean {

    private String id;
    private String name;

    /**
     * The only constructor takes no arguments, so instances are always built empty and filled
     * through setters.
     */
    public MediaPlatformBean() {
    }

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

    /** What the collapsed drop-down shows (ArrayAdapter's own row prints toString). */
    @Override
    public String toString() {
        // Returns null when name was never set.
        return name;
    }
}
