/*
 * Mutable service-category entry with an id, a name, an int level and a selected mark that starts
 * false. The mark is changed in place, so every list holding the same instance sees the new value.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A service category under a parent category; selected marks it in the picker.
 */
public class ChildService {

    private String id;
    private String name;
    private int level;
    private boolean selected;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
