/*
 * Mutable trio of file name, URL and extension. It has the same shape as the first three fields of
 * AttachmentsBean, without type, side or level.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A file attached to a registration.
 */
public class ParamAttach {

    private String name;
    private String url;
    private String ext;

    public ParamAttach() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
