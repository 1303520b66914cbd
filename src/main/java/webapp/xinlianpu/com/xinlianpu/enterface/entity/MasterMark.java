/*
 * Holds one master-category filter option and its selection state.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * A master category of the masters filter; checked marks it selected.
 */
public class MasterMark {

    private String id;
    private String name;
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

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this instead of void so a mark can be built and selected in one expression, for
     * example new MasterMark().setChecked(true) passed straight to a list's add.
     */
    public MasterMark setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
