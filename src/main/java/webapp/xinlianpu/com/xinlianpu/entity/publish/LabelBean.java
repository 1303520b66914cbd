/*
 * Holds a label's id and display name as plain strings, with no checks and no logic.
 */
package webapp.xinlianpu.com.xinlianpu.entity.publish;

/**
 * A label that can be put on a post.
 */
public class LabelBean {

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
