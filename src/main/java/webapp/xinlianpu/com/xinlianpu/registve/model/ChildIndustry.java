/*
 * Sub-industry entry with an id, a name, an int level (0 until set) and two independent boolean
 * marks, both false until set.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A sub-industry; selected and checked mark it in the two pickers that show it.
 */
public class ChildIndustry {

    private String id;
    private String name;
    private int level;
    private boolean selected;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    /**
     * Unlike the other setters, this one returns the same object, so marking and using the entry
     * fit in one expression, for example list.add(item.setChecked(true)).
     */
    public ChildIndustry setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
