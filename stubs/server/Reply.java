/* Stand-in for the app's backend (not served): what an endpoint answers, written as the app's
   envelope {status, msg, result | data} (status 0 = success, -11 = session expired). A handler may
   also return a plain value (sent as "result") or throw Reply.Failure. */
package server;

public class Reply {

    public static final int OK = 0;
    public static final int FAILED = -1;
    public static final int SESSION_EXPIRED = -11;

    final int status;
    final String msg;
    final Object result;
    final Object data;

    private Reply(int status, String msg, Object result, Object data) {
        this.status = status;
        this.msg = msg;
        this.result = result;
        this.data = data;
    }

    /** Success with the payload under "result" (the main API). */
    public static Reply result(Object result) {
        return new Reply(OK, "success", result, null);
    }

    /** Success with the payload under "data" (the JLP API). */
    public static Reply data(Object data) {
        return new Reply(OK, "success", null, data);
    }

    /** Success with its own message. */
    public static Reply ok(Object result, String msg) {
        return new Reply(OK, msg, result, null);
    }

    /** A web page (text/html) sent as it is, for the addresses the app opens in a WebView. */
    public static Reply page(String html) {
        Reply reply = new Reply(OK, null, null, null);
        reply.html = html;
        return reply;
    }

    String html;

    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null, null);
    }

    public static Reply fail(int status, String msg) {
        return new Reply(status, msg, null, null);
    }

    /** Thrown from anywhere in a handler: the request is answered with this status and message. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(String msg) {
            this(FAILED, msg);
        }

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
