/*
 * Pairs an int code with a message string; code is 0 and message null until they are set.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A kind of identity document.
 */
public class IdType {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
