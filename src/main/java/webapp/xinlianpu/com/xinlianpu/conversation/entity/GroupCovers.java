package webapp.xinlianpu.com.xinlianpu.conversation.entity;

/**
 * Answer of the group-cover request (the chat screen takes it but reads nothing from it).
 */
public class GroupCovers {
}
