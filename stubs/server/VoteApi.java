/* Stand-in for the app's backend (not served): the votes of the stand-in server - the votes I
   created or take part in, one vote's options, casting a ballot, the detail with voters and
   per-option statistics (weights in percent), and interrupting a vote. A vote is decided when every
   member has voted: state 2, with the option whose weight is above countingRuleValue percent as
   its result (none when no option is).

   Tables: votes {voteNo, title, description, optionType ("1" single choice), optionContent
   (options joined by "__"), countingRuleValue, deadline (ms), createUser (userId), createTime,
   state: 1 voting, 2 decided, 3 interrupted, voteResult},
   voteMembers {voteNo, userId, voteValue (weight in percent)},
   voteBallots {voteNo, voter, voteOption, createTime}. */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoteApi {

    public static void register(StandInServer server) {
        server.routeWithSession("dan/vote/vote_list", VoteApi::voteList);
        server.routeWithSession("dan/vote/get/detail", VoteApi::getDetail);
        server.routeWithSession("dan/vote/judge/voted", VoteApi::judgeVoted);
        server.routeWithSession("dan/vote/update_detail", VoteApi::cast);
        server.routeWithSession("dan/vote/result/detail", VoteApi::resultDetail);
        server.routeWithSession("dan/vote/vote_break", VoteApi::interrupt);
    }

    static Store.Row vote(Store store, String voteNo) {
        Store.Row vote = store.table("votes").find("voteNo", voteNo);
        if (vote == null) {
            throw new Reply.Failure("the vote does not exist");
        }
        return vote;
    }

    static Store.Row ballot(Store store, String voteNo, String userId) {
        return store.table("voteBallots").find(r -> r.is("voteNo", voteNo) && r.is("voter", userId));
    }

    /** me/entity/DanVote. */
    static Map<String, Object> danVote(Store store, Store.Row vote) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"voteNo", "title", "description", "optionType", "optionContent"}) {
            bean.put(key, vote.str(key));
        }
        bean.put("id", vote.str("voteNo"));
        bean.put("countingRuleValue", vote.integer("countingRuleValue"));
        bean.put("deadline", vote.num("deadline"));
        bean.put("createTime", vote.num("createTime"));
        bean.put("createUser", vote.str("createUser"));
        bean.put("lnitiatorName", FilesApi.userName(store, vote.str("createUser")));
        bean.put("state", vote.integer("state"));
        return bean;
    }

    /** me/entity/DanVoteDetail of a member, with the option chosen (null when not voted yet). */
    static Map<String, Object> detail(Store store, Store.Row member) {
        Store.Row user = store.table("users").find("userId", member.str("userId"));
        Store.Row ballot = ballot(store, member.str("voteNo"), member.str("userId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("voteNo", member.str("voteNo"));
        bean.put("voter", member.str("userId"));
        bean.put("voterName", user == null ? "" : user.str("name"));
        bean.put("portraitUrl", user == null ? "" : user.str("portraitUrl"));
        bean.put("voteValue", member.integer("voteValue"));
        bean.put("voteOption", ballot == null ? null : ballot.str("voteOption"));
        bean.put("createTime", ballot == null ? 0 : ballot.num("createTime"));
        return bean;
    }

    /** dan/vote/vote_list: type 0 the votes I created, 1 those I am a voter of (me/entity/ResultVoteList). */
    static Object voteList(Request request) {
        Store store = request.store();
        String userId = request.userId();
        boolean created = request.intParam("type", 0) == 0;
        List<Store.Row> votes = store.table("votes").filter(v -> created ? v.is("createUser", userId)
                : !v.is("createUser", userId) && store.table("voteMembers").find(m -> m.is("voteNo", v.str("voteNo")) && m.is("userId", userId)) != null);
        votes.sort(Comparator.comparingLong((Store.Row v) -> v.num("createTime")).reversed());
        List<Object> data = new ArrayList<>();
        for (Store.Row vote : Store.page(votes, request.intParam("pageNo", 1), request.intParam("pageSize", 10))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("voteNo", vote.str("voteNo"));
            bean.put("title", vote.str("title"));
            bean.put("createUser", FilesApi.userName(store, vote.str("createUser")));
            bean.put("deadline", vote.num("deadline"));
            bean.put("state", vote.str("state"));
            data.add(bean);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        return result;
    }

    /** dan/vote/get/detail: the vote to cast (me/entity/DanVote). */
    static Object getDetail(Request request) {
        return danVote(request.store(), vote(request.store(), request.param("voteNo")));
    }

    /** dan/vote/judge/voted: me/entity/VoteInfo, whether I voted and the state (0 not started, 1 open, 2 closed). */
    static Object judgeVoted(Request request) {
        Store store = request.store();
        Store.Row vote = vote(store, request.param("voteNo"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("createUserId", vote.str("createUser"));
        info.put("isVoted", ballot(store, vote.str("voteNo"), request.userId()) == null ? 0 : 1);
        info.put("voteState", open(vote) ? 1 : 2);
        return info;
    }

    static boolean open(Store.Row vote) {
        return vote.integer("state") == 1 && vote.num("deadline") > System.currentTimeMillis();
    }

    /** dan/vote/update_detail: casts my ballot; refused when the vote is closed, I am no voter or voted already. */
    static Object cast(Request request) {
        Store store = request.store();
        String userId = request.userId();
        Store.Row vote = vote(store, request.param("voteNo"));
        String voteNo = vote.str("voteNo");
        if (!open(vote)) {
            throw new Reply.Failure("the vote has ended");
        }
        if (store.table("voteMembers").find(m -> m.is("voteNo", voteNo) && m.is("userId", userId)) == null) {
            throw new Reply.Failure("you are not a voter of this vote");
        }
        if (ballot(store, voteNo, userId) != null) {
            throw new Reply.Failure("you have already voted");
        }
        String option = request.param("voteOption");
        List<String> options = java.util.Arrays.asList(vote.str("optionContent").split("__"));
        if (option == null || !options.contains(option)) {
            throw new Reply.Failure("please choose an option");
        }
        store.table("voteBallots").insert(new Store.Row().with("voteNo", voteNo).with("voter", userId)
                .with("voteOption", option).with("createTime", System.currentTimeMillis()));
        List<Store.Row> members = store.table("voteMembers").filter("voteNo", voteNo);
        if (store.table("voteBallots").filter("voteNo", voteNo).size() >= members.size()) {
            vote.put("state", 2);
            vote.put("voteResult", winner(store, vote, members));
        }
        return Reply.ok(null, "success");
    }

    /** The option whose summed weight is above the counting rule, or null. */
    static String winner(Store store, Store.Row vote, List<Store.Row> members) {
        for (String option : vote.str("optionContent").split("__")) {
            if (weight(store, vote.str("voteNo"), members, option) > vote.integer("countingRuleValue")) {
                return option;
            }
        }
        return null;
    }

    static int weight(Store store, String voteNo, List<Store.Row> members, String option) {
        int sum = 0;
        for (Store.Row member : members) {
            Store.Row ballot = ballot(store, voteNo, member.str("userId"));
            if (ballot == null ? option == null : ballot.is("voteOption", option)) {
                sum += member.integer("voteValue");
            }
        }
        return sum;
    }

    /** dan/vote/result/detail: me/entity/VoteDetailBean - the vote, its members, and per option its weight and voters; the last entry holds those who have not voted. */
    static Object resultDetail(Request request) {
        Store store = request.store();
        Store.Row vote = vote(store, request.param("voteNo"));
        String voteNo = vote.str("voteNo");
        List<Store.Row> members = store.table("voteMembers").filter("voteNo", voteNo);
        List<Object> details = new ArrayList<>();
        for (Store.Row member : members) {
            details.add(detail(store, member));
        }
        List<Object> statistics = new ArrayList<>();
        List<String> options = new ArrayList<>(java.util.Arrays.asList(vote.str("optionContent").split("__")));
        options.add(null);
        for (String option : options) {
            List<Object> voters = new ArrayList<>();
            for (Store.Row member : members) {
                Store.Row ballot = ballot(store, voteNo, member.str("userId"));
                if (ballot == null ? option == null : ballot.is("voteOption", option)) {
                    voters.add(detail(store, member));
                }
            }
            Map<String, Object> statistic = new LinkedHashMap<>();
            statistic.put("option", option == null ? "Not voted" : option);
            statistic.put("value", weight(store, voteNo, members, option));
            statistic.put("danVoteDetails", voters);
            statistics.add(statistic);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", voteNo);
        bean.put("voteResult", vote.str("voteResult"));
        bean.put("votedCount", String.valueOf(store.table("voteBallots").filter("voteNo", voteNo).size()));
        bean.put("danVote", danVote(store, vote));
        bean.put("danVoteDetails", details);
        bean.put("statistics", statistics);
        return bean;
    }

    /** dan/vote/vote_break: the creator stops a vote that is still open (state 3). */
    static Object interrupt(Request request) {
        Store store = request.store();
        Store.Row vote = vote(store, request.param("voteNo"));
        if (!vote.is("createUser", request.userId())) {
            throw new Reply.Failure("only the creator can interrupt the vote");
        }
        if (vote.integer("state") != 1) {
            throw new Reply.Failure("the vote has ended");
        }
        vote.put("state", 3);
        return Reply.ok(null, "success");
    }
}
