/*
 * Two ints, the certificate type and its status, both 0 until set; this class gives their numbers
 * no fixed meaning.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A personal certification of the user: its kind and state.
 */
public class PersonalCert {

    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
