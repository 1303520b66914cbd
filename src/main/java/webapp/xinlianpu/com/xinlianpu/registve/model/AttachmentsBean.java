/*
 * Mutable record of one attachment: the file's name, URL and extension, plus three descriptors
 * (type, frontOrback, level) kept as plain text with no parsing or checks. All fields start null,
 * because the only constructor sets nothing.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * An attachment of a certification request: file, kind (type), side (frontOrback) and level.
 */
public class AttachmentsBean {

    private String name;
    private String url;
    private String ext;
    private String type;
    /**
     * Stored as a string exactly as given; nothing here limits it to a fixed set of values.
     */
    private String frontOrback;
    private String level;

    public AttachmentsBean() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrontOrback() {
        return frontOrback;
    }

    public void setFrontOrback(String frontOrback) {
        this.frontOrback = frontOrback;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
