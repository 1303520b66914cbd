/*
 * Shared getter and setter pair for a message's extra string.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

public interface MatrixInterface {
    String getExtra();
    void setExtra(String conversation);
}
