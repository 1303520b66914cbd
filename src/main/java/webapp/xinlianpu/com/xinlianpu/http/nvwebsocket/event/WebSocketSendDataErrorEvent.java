/*
 * An immutable EventBus payload built by BaseWebSocketService and handed to
 * BaseWebSocketFragment.onErrorResponse.
 */
package webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event;

/**
 * A web socket exchange that failed: the text being sent or the text received (whichever the
 * failure concerns; the other is ""), and the cause to show.
 */
public class WebSocketSendDataErrorEvent {

    private final String requestText;
    private final String responseText;
    /**
     * Text for display, such as "Not connected" or "Connection failed: " followed by the
     * exception's message.
     */
    private final String cause;

    public WebSocketSendDataErrorEvent(String requestText, String responseText, String cause) {
        this.requestText = requestText;
        this.responseText = responseText;
        this.cause = cause;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getCause() {
        return cause;
    }
}
