/*
 * Groups a user's certification results: personal and enterprise status codes, the matching lists
 * of PersonalCert and EnterpriseCert records, a state value, and an auth category code with its
 * message. Each member is a field behind a getter and setter. The setters store the given list
 * references directly, and the lists stay null until set.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

public class MyCertification {
    /**
     * These capitalized field names differ from their setter parameters only by case, so the
     * setters assign them without this.
     */
    private int EntCertifStatus;
    private int PerCertifStatus;
    private List<PersonalCert> attestList;
    private List<EnterpriseCert> studioList;
    private int newState;
    private int authCateCode;
    private String authCateMsg;

    public MyCertification() {
    }

    public void setStudioList(List<EnterpriseCert> studioList) {
        this.studioList = studioList;
    }

    public List<EnterpriseCert> getStudioList() {
        return studioList;
    }

    public void setPerCertifStatus(int perCertifStatus) {
        PerCertifStatus = perCertifStatus;
    }

    public int getPerCertifStatus() {
        return PerCertifStatus;
    }

    public void setAttestList(List<PersonalCert> attestList) {
        this.attestList = attestList;
    }

    public List<PersonalCert> getAttestList() {
        return attestList;
    }

    public void setEntCertifStatus(int entCertifStatus) {
        EntCertifStatus = entCertifStatus;
    }

    public int getEntCertifStatus() {
        return EntCertifStatus;
    }

    /**
     * setState and getState read and write the field newState, so the accessor names do not match
     * the field name.
     */
    public void setState(int newState) {
        this.newState = newState;
    }

    public int getState() {
        return newState;
    }

    public int getAuthCateCode() {
        return authCateCode;
    }

    public void setAuthCateCode(int authCateCode) {
        this.authCateCode = authCateCode;
    }

    public String getAuthCateMsg() {
        return authCateMsg;
    }

    public void setAuthCateMsg(String authCateMsg) {
        this.authCateMsg = authCateMsg;
    }
}
