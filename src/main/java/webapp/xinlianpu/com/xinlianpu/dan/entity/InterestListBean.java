/*
 * Serializable holder with four String fields: an id, a logo address, a name and a sphere name,
 * each null until set. equals is not overridden, so two beans with equal ids are still different
 * objects.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

/**
 * A product the user may be interested in.
 */
public class InterestListBean implements Serializable {

    private String id;
    private String logoUrl;
    private String name;
    private String sphereName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSphereName() {
        return sphereName;
    }

    public void setSphereName(String sphereName) {
        this.sphereName = sphereName;
    }
}
