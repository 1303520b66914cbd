/*
 * Mutable id-and-name pair for a province. toString returns the name itself, so it yields null
 * until setName has run.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A province.
 */
public class Region {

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

    /** The name, as the closed spinner of the studio application shows its item (ArrayAdapter.getView). */
    @Override
    public String toString() {
        return name;
    }
}
