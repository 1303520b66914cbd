/*
 * A plain mutable message that screens post and receive through EventBus. Receivers compare type
 * against fixed codes and then read only the payload fields that code uses.
 */
package webapp.xinlianpu.com.xinlianpu.aop.eventbus;

/**
 * The app-wide EventBus message. type says what happened; numData, bValue, message and obj carry
 * the details each type needs.
 */
public class BusEvent {

    /**
     * Compared against codes such as 31 (session lost, handled in BaseActivity) and 65 (payment
     * result, posted by AlipayThread).
     */
    public int type;
    public int numData;
    public boolean bValue;
    public String message;
    public Object obj;

    public BusEvent() {
    }

    /**
     * Leaves numData at 0, bValue false and obj null.
     */
    public BusEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * AlipayThread uses this form with type 65 and an AlipayMap in obj, leaving numData 0, bValue
     * false and message null.
     */
    public BusEvent(int type, int numData, boolean bValue, String message, Object obj) {
        this.type = type;
        this.numData = numData;
        this.bValue = bValue;
        this.message = message;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumData() {
        return numData;
    }

    public void setNumData(int numData) {
        this.numData = numData;
    }

    public boolean isbValue() {
        return bValue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
