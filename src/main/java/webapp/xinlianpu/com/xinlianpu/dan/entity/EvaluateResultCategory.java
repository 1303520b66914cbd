/*
 * Pairs a response code string with an EvaluateListCommentsBean body; both are plain fields, and
 * the body type also implements Serializable.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

/***
 * 评估界面
 */

public class EvaluateResultCategory implements Serializable {

    private String code;
    private EvaluateListCommentsBean data;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public EvaluateListCommentsBean getData() {
        return this.data;
    }

    public void setData(EvaluateListCommentsBean data) {
        this.data = data;
    }

}
