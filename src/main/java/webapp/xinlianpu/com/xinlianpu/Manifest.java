/*
 * Holds one permission name as a string constant in a nested class.
 */
package webapp.xinlianpu.com.xinlianpu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "webapp.xinlianpu.com.xinlianpu.permission.JPUSH_MESSAGE";
  }
}
