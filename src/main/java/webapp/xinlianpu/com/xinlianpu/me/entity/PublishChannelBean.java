package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A channel of a company (the list is requested but not read).
 */
public class PublishChannelBean {
}
