/*
 * Holds one report reason as an id and a display name; both are null until set.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

/**
 * A report reason that can be picked when reporting a post.
 */
public class ViolationListBean {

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
