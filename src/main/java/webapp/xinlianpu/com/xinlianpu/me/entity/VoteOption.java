/*
 * Pairs an option's text with a selection flag that starts false and changes only through
 * setSelected.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Describe: 选项
 */
public class VoteOption {
    private String voteOptionDesc;
    private boolean isSelected;

    public String getVoteOptionDesc() {
        return voteOptionDesc;
    }

    public void setVoteOptionDesc(String voteOptionDesc) {
        this.voteOptionDesc = voteOptionDesc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
