package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Answer of the invitation address request (not read).
 */
public class ResultInvite {
}
