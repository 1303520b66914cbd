/*
 * Holds one path, set when a picture is taken or picked and read back when that picture is
 * uploaded.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A picture picked for a certification, by its local path.
 */
public class CertificationImage {

    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
