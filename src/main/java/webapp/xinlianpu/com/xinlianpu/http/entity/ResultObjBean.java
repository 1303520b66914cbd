/*
 * A plain generic holder with getters and setters, filled through its setters by
 * ResponseEntityDeserializer.
 */
package webapp.xinlianpu.com.xinlianpu.http.entity;

/**
 * Envelope of every backend answer: status 0 is success (-11 means the session cookie expired),
 * msg is the server's message, and the payload comes under "result" (main API) or "data"
 * (JLP API). Built by ResponseEntityDeserializer, which also decodes an encoded payload.
 */
public class ResultObjBean<T> {

    /**
     * Stays 0 when the answer has no status, so such an answer reads like a success.
     */
    private int status;
    private String msg;
    /**
     * result and data share T, one for each payload key; a key the answer lacks leaves its field
     * null.
     */
    private T result;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
