package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Answer of the personal-certification check (not read).
 */
public class PersonalAuthBean {
}
