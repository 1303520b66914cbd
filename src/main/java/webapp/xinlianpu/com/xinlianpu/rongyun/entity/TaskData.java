package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

/**
 * The task a chat room belongs to (the chat screen keeps it; nothing of it is read yet).
 */
public class TaskData {
}
