/*
 * Wraps one list of VoteBean items in the field data; getData() can return null.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * One page of votes.
 */
public class ResultVoteList {

    private List<VoteBean> data;

    public List<VoteBean> getData() {
        return data;
    }

    public void setData(List<VoteBean> data) {
        this.data = data;
    }
}
