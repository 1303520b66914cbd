/*
 * Plain bean with two int fields and their accessors. An unset field reads as 0, which a reader
 * cannot tell apart from an explicit 0.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

/**
 * State of a task-transfer message: flag (whether it was handled) and type.
 */
public class MovingTaskMessageStatusBean {

    private int flag;
    private int type;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
