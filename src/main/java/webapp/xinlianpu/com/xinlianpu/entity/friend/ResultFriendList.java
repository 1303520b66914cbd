/*
 * Pairs a list of FriendBean entries with a separate total; nothing here checks that they agree.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import java.util.List;

/**
 * The friends of a user and how many there are.
 */
public class ResultFriendList {

    private List<FriendBean> friendList;
    /**
     * 0 when absent, which reads the same as having no friends.
     */
    private int totalCount;

    public List<FriendBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendBean> friendList) {
        this.friendList = friendList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
