/*
 * Pairs a file name with its address. The constructor sets both, and the setters can change either
 * later.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * One operation-report file of a product: its name and address.
 */
public class DanDetailFileBean {

    private String fileName;
    private String fileUrl;

    /**
     * Either argument may be null, since nothing here checks them.
     */
    public DanDetailFileBean(String fileName, String fileUrl) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
