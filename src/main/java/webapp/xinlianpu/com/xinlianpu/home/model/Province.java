/*
 * Holds one province row that Gson fills from JSON and LitePal stores, so it can be read without
 * the network.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import com.google.gson.annotations.SerializedName;
import org.litepal.crud.LitePalSupport;

/**
 * A province or city a cooperation can be released in; kept offline with LitePal.
 */
public class Province extends LitePalSupport {

    /**
     * The JSON key "id" fills provinceId, and getId and setId read and write that same field, so
     * callers only ever see it as "id".
     */
    @SerializedName("id")
    private String provinceId;
    private String name;

    // LitePal builds stored rows through this constructor.
    public Province() {
    }

    public Province(String id, String name) {
        this.provinceId = id;
        this.name = name;
    }

    public String getId() {
        return provinceId;
    }

    public void setId(String id) {
        this.provinceId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
