package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A news label of a company (the list is requested but not read).
 */
public class NewsLabelBean {
}
