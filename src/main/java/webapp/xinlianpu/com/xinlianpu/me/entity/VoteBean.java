/*
 * The deadline is a long that can be compared with System.currentTimeMillis(): a deadline below
 * the current time has passed.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * A vote of the vote list: number, title, creator, deadline (ms) and state.
 */
public class VoteBean {

    private String voteNo;
    private String title;
    private String createUser;
    private long deadline;
    /**
     * State is a string, so it is compared as text, not as a number.
     */
    private String state;

    public String getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
