/*
 * Holds one vote's detail: ids and a result as Strings, one DanVote, a list of DanVoteDetail
 * entries and a list of Statistic entries. It is a plain holder whose accessors store and return
 * the same objects, with no copying, defaults or checks. Lists therefore stay null until set, and
 * editing a returned list changes the bean itself.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * Describe: 我的投票详情
 */
public class VoteDetailBean {
    /**
     * id : 404e5185a8c54eefa568e4edd8e6c71c
     * voteResult : D
     * danVote : {"id":"404e5185a8c54eefa568e4edd8e6c71c","type":"1","votePublish":{"id":"2a3e3e681107493e9a9969b0585940c6","voteTitle":"法国总统选举","voteTitleEn":"president","type":"1","votePub":"0","voteResultPub":"1","voteValid":"1","voteObjectId":"f42f113ff6384d61951ecd0de0d7970a","voteStartTime":"1584432000","voteEndTime":"1586447999","createDate":"1584428671","examine":"-1","passflag":"0","ids":"35148439f18642e7aea8b83fda383d5c","optionCn":"D","optionEn":"D","opiniontextCn":"内任宇","opiniontextEn":"内任宇","fileUrlCn":"409f78b1-6126-4177-8770-2050bce6c2cf_立即投票.eml","fileUrlEn":"409f78b1-6126-4177-8770-2050bce6c2cf_立即投票.eml"},"opiniontext":"内任宇"}
     * danVoteDetails : [{"id":"3d477203d6914e1a9b4df196c6fdcdb3","type":"1","optionCn":"E","optionEn":"E","opiniontextCn":"ui内容","opiniontextEn":"ui内容","opiniontext":"ui内容"},{"id":"404e5185a8c54eefa568e4edd8e6c71c","type":"1","optionCn":"D","optionEn":"D","opiniontextCn":"内任宇","opiniontextEn":"内任宇","opiniontext":"内任宇"},{"id":"631253eda5ec4b3b925107d3b4c6872f","type":"1","optionCn":"B","optionEn":"B","opiniontextCn":"aertwfth4rgh","opiniontextEn":"aertwfth4rgh","opiniontext":"aertwfth4rgh"},{"id":"f61d819a2de44320ba9f6ec03ef28516","type":"1","optionCn":"A","optionEn":"A","opiniontextCn":"f4t4ggre ug4ri<\/font>","opiniontextEn":"f4t4ggre ug4ri<\/font>","opiniontext":"f4t4ggre ug4ri<\/font>"},{"id":"2a5483778b9f4bec99fc33b59fdb60ef","type":"1","optionCn":"C","optionEn":"C","opiniontextCn":"dgeraytttt45g","opiniontextEn":"dgeraytttt45g","opiniontext":"dgeraytttt45g"}]
     * statistics : [{"option":"A","value":0},{"option":"B","value":0},{"option":"C","value":0},{"option":"D","value":2},{"option":"E","value":0}]
     */

    private String id;
    /**
     * Field names match the keys of the sample payload above, so renaming one breaks that
     * correspondence.
     */
    private String voteResult;
    /**
     * votedCount is a String while Statistic.value is an int; nothing here keeps them consistent,
     * and callers that parse votedCount must handle null or non-numeric text.
     */
    private String votedCount;
    private DanVote danVote;
    /**
     * The same DanVoteDetail type also appears inside each Statistic, so details can be read from
     * this top-level list or per option.
     */
    private List<DanVoteDetail> danVoteDetails;
    /**
     * Each Statistic pairs an option label with an int value; nothing here sorts them or checks
     * that the labels are unique.
     */
    private List<Statistic> statistics;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVoteResult(String voteResult) {
        this.voteResult = voteResult;
    }

    public String getVoteResult() {
        return voteResult;
    }

    public String getVotedCount() {
        return votedCount;
    }

    public void setVotedCount(String votedCount) {
        this.votedCount = votedCount;
    }

    public void setDanVote(DanVote danVote) {
        this.danVote = danVote;
    }

    public DanVote getDanVote() {
        return danVote;
    }

    public void setDanVoteDetails(List<DanVoteDetail> danVoteDetails) {
        this.danVoteDetails = danVoteDetails;
    }

    public List<DanVoteDetail> getDanVoteDetails() {
        return danVoteDetails;
    }

    public void setStatistics(List<Statistic> statistics) {
        this.statistics = statistics;
    }

    public List<Statistic> getStatistics() {
        return statistics;
    }
}
