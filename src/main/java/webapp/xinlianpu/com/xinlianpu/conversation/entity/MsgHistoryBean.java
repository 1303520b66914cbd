package webapp.xinlianpu.com.xinlianpu.conversation.entity;

/**
 * Answer of the paged message-history request (read by nobody yet).
 */
public class MsgHistoryBean {
}
