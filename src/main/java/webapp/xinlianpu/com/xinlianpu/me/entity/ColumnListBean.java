/*
 * Pairs a column id with a name; toString gives only the name, so item views show the name while
 * getId supplies the key.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A column of a channel news can be published in.
 */
public class ColumnListBean {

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

    @Override
    public String toString() {
        return name;
    }
}
