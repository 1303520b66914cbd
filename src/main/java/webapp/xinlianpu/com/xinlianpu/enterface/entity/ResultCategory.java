/*
 * Wraps a code string and one CategoryBean as data; Java serialization of it also depends on
 * CategoryBean whenever data is non-null.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;

public class ResultCategory implements Serializable {

    private String code;
    private CategoryBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CategoryBean getData() {
        return data;
    }

    public void setData(CategoryBean data) {
        this.data = data;
    }
}
