/*
 * Carries one picture address, null until setPicUrl runs and returned unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The invitation QR code picture of an organisation.
 */
public class CodeInviteBean {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
