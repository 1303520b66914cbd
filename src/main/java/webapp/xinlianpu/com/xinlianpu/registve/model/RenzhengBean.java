package webapp.xinlianpu.com.xinlianpu.registve.model;

/**
 * A company certification already requested (only the count is read).
 */
public class RenzhengBean {
}
