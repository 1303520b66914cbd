package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A company the user follows (the same record as a collected resource).
 */
public class FocusCompanyBean extends MeCollectBean {
}
