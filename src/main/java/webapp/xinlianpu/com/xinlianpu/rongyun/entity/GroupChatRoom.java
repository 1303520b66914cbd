package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

/**
 * A group chat (answer type of a request nothing reads).
 */
public class GroupChatRoom {
}
