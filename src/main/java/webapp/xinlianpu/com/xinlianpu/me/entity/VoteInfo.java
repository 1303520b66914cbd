/*
 * Holds a vote's creator id plus voted and state codes as plain ints; no constants or checks limit
 * them to the codes noted on the fields.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Describe: 投票信息
 */
public class VoteInfo {
    private String createUserId;
    private int isVoted;//0-未投票，1-已投票
    private int voteState;//状态；0-未开始，1-开始，2-截至

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getVoteState() {
        return voteState;
    }

    public void setVoteState(int voteState) {
        this.voteState = voteState;
    }

    public int getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(int isVoted) {
        this.isVoted = isVoted;
    }
}
