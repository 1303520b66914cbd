/*
 * Result of a friend search: the found record plus two int flags, isFriend and isSelf, kept as
 * ints rather than booleans, so callers compare them against values that this class itself does
 * not define.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import java.io.Serializable;

/**
 * 添加好友：查询好友
 */

public class ResultSearchFriend implements Serializable {
    private int isFriend;
    private int isSelf;
    private FriendBean friendInfo;

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public FriendBean getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendBean friendInfo) {
        this.friendInfo = friendInfo;
    }
}
