package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Answer of the poster request (not read).
 */
public class Poster {
}
