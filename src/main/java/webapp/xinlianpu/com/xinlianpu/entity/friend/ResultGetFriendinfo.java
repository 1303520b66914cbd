/*
 * Response holder for a lookup of a friend by id: the friend's record plus the boolean
 * beFriendCheck flag, both exposed as plain get and set properties.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import java.io.Serializable;

/**
 * 根据朋友的id获取朋友资料
 */

public class ResultGetFriendinfo implements Serializable {
    private boolean beFriendCheck;
    private FriendBean friendObj;

    public boolean isBeFriendCheck() {
        return beFriendCheck;
    }

    public void setBeFriendCheck(boolean beFriendCheck) {
        this.beFriendCheck = beFriendCheck;
    }

    public FriendBean getFriendObj() {
        return friendObj;
    }

    public void setFriendObj(FriendBean friendObj) {
        this.friendObj = friendObj;
    }
}
