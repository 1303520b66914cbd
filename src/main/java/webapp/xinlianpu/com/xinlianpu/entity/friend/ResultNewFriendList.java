/*
 * Pairs the pending requests with a separate total; the list and the count are set independently
 * and never checked against each other.
 */
package webapp.xinlianpu.com.xinlianpu.entity.friend;

import java.util.List;

/**
 * Pending friend requests and how many there are.
 */
public class ResultNewFriendList {

    private List<FriendBean> newFriendList;
    /**
     * 0 when absent, so it cannot tell "none" from "not sent".
     */
    private int totalCount;

    public List<FriendBean> getNewFriendList() {
        return newFriendList;
    }

    public void setNewFriendList(List<FriendBean> newFriendList) {
        this.newFriendList = newFriendList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
