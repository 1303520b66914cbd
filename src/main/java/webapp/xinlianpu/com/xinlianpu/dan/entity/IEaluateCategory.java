/*
 * Pairs a response code string with an IEaluateBean body; since that body declares no fields, only
 * the code carries information.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

public class IEaluateCategory implements Serializable {
    private String code;
    private IEaluateBean data;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public IEaluateBean getData() {
        return this.data;
    }

    public void setData(IEaluateBean data) {
        this.data = data;
    }

}
