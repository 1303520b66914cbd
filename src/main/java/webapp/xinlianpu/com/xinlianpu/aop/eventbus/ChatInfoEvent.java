package webapp.xinlianpu.com.xinlianpu.aop.eventbus;

/**
 * Marker event for the chat screen's info (title bar right button) action; it carries no data.
 */
public class ChatInfoEvent {
}
