/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.event;

public class DisconnectedEvent {
}
