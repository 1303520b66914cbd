/*
 * Serializable, so it can be written with Java serialization. With no serialVersionUID declared,
 * one is derived from the class, so adding or removing fields changes it.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

/**
 * One evaluation of a company: who wrote it (name, logo) and the text.
 */
public class EvaluateListBean implements Serializable {

    private String content;
    private String resourceName;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
