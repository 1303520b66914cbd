package webapp.xinlianpu.com.xinlianpu.conversation.entity;

/**
 * Answer of the chat keyword search (the chat screen takes it but reads nothing from it).
 */
public class SearchResult {
}
