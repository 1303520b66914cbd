/*
 * Holds just the name of one service category, Serializable so it can travel inside serialized
 * objects; the name is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;

/**
 * A service category a solution belongs to.
 */
public class ServiceContentCategoryNameArray implements Serializable {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
