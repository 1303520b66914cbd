package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * An attachment checked by the certification (the list is handed on but not read).
 */
public class UploadAttachment {
}
