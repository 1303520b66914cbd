/*
 * Holds an option's id and name plus a clicked flag that starts false. The flag lives in the bean,
 * so it is serialized along with the option.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

/**
 * A product-source filter option; clicked marks it selected.
 */
public class ProductSourceListBean implements Serializable {

    private String id;
    private String name;
    private boolean clicked;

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

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
