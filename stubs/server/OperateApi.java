/* Stand-in for the app's backend (not served): the operate area of the stand-in server - the
   team's own activities (list by enrolment phase with counts, publish/online, offline, delete)
   and the promotion account check.

   Tables: activities {id, activityName, coverPic, provinceName, cityName, enrollStartTime,
   enrollEndTime, activityStartTime, activityEndTime, status (0 draft, 1 online, 2 offline,
   3 platform offline), resourceId, createUser, createTime}, promotionAccounts {resourceId};
   the sign-up form: enrollQuestions {id, activityId, title, type, isMustFill, serialNumber},
   enrollOptions {id, questionId, optionText, serialNumber}; sign-ups activityEnrolls, orders
   courseOrders, messages to attendees activityMessages {id, activityId, userId, msgContent, createTime}. */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class OperateApi {

    public static void register(StandInServer s) {
        s.routeWithSession("courseActivity/myResource/list/data", OperateApi::activityList);
        s.routeWithSession("courseActivity/myPublish/publish", r -> setStatus(r, 1));
        s.routeWithSession("courseActivity/myPublish/leftDown", r -> setStatus(r, 2));
        s.routeWithSession("courseActivity/myPublish/delete", OperateApi::deleteActivity);
        s.routeWithSession("account/check", OperateApi::accountCheck);
        s.routeWithSession("courseActivityType/list", r -> r.store().table("activityTypes").all());
        s.routeWithSession("region/list/region", OperateApi::regions);
        s.routeWithSession("courseActivity/myPublish/save", r -> saveActivity(r, true));
        s.routeWithSession("courseActivity/myPublish/update", r -> saveActivity(r, false));
        s.routeWithSession("courseActivity/myPublish/detail/data", OperateApi::activityDetail);
        s.routeWithSession("courseActivity/activity/data/overview", OperateApi::overview);
        s.routeWithSession("orderRecord/registrationList", OperateApi::signUps);
        s.routeWithSession("orderRecord/selectOrderData", OperateApi::courseOrders);
        s.routeWithSession("orderRecord/refundApproval", OperateApi::refundApproval);
        s.routeWithSession("courseActivity/comment/listByActivityId", OperateApi::comments);
        s.routeWithSession("courseActivity/comment/deleteComments", OperateApi::deleteComment);
        s.routeWithSession("courseActivity/comment/deleteReplyComments", OperateApi::deleteReply);
        s.routeWithSession("courseActivity/comment/replyComments", OperateApi::reply);
        s.routeWithSession("courseActivity/sign/{orderRecordId}/{activityId}", OperateApi::signIn);
        s.routeWithSession("courseActivity/myPublish/getEnroll", OperateApi::enrollForm);
        s.routeWithSession("courseActivity/myPublish/updateEnroll", OperateApi::saveEnrollForm);
        s.routeWithSession("orderRecord/registrationInfo", OperateApi::attendee);
        s.routeWithSession("orderRecord/orderDetail", OperateApi::orderDetail);
        s.routeWithSession("orderRecord/sendMsg", OperateApi::sendMessage);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The team of the signed-in user. */
    static String teamOf(Request r) {
        Store.Row user = r.store().table("users").find("userId", r.userId());
        return user == null ? null : user.str("resourceId");
    }

    /** Enrolment phase of an activity: notice (not yet open), enrolment (open), enrollEnd (closed). */
    static String phase(Store.Row a, long now) {
        if (now < a.num("enrollStartTime")) return "notice";
        if (now <= a.num("enrollEndTime")) return "enrolment";
        return "enrollEnd";
    }

    /**
     * courseActivity/myResource/list/data: the team's activities, newest first, filtered by
     * activityName (contains) and enrollDateType (phase); counts per phase over the name filter.
     */
    static Object activityList(Request r) {
        String team = teamOf(r);
        String name = r.param("activityName", "");
        String kind = r.param("enrollDateType", "");
        long now = System.currentTimeMillis();
        Predicate<Store.Row> mine = a -> team != null && a.is("resourceId", team)
                && (name.isEmpty() || String.valueOf(a.str("activityName")).contains(name));
        List<Store.Row> all = r.store().table("activities").filter(mine);
        all.sort(Comparator.comparingLong((Store.Row a) -> a.num("createTime")).reversed());
        int notice = 0, enrolment = 0, end = 0;
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row a : all) {
            String p = phase(a, now);
            if (p.equals("notice")) notice++;
            else if (p.equals("enrolment")) enrolment++;
            else end++;
            if (kind.isEmpty() || kind.equals(p)) found.add(a);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row a : Store.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
            list.add(map("id", a.str("id"), "activityName", a.str("activityName"), "coverPic", a.str("coverPic"),
                    "provinceName", a.str("provinceName"), "cityName", a.str("cityName"),
                    "activityStartTime", a.num("activityStartTime"), "activityEndTime", a.num("activityEndTime"),
                    "status", a.integer("status")));
        }
        return map("activityList", map("list", list), "allEnrollCount", all.size(), "noticeEnrollCount", notice,
                "enrolmentEnrollCount", enrolment, "enrollEndEnrollCount", end);
    }

    /** The team's activity named by "id", or null. */
    static Store.Row ownActivity(Request r) {
        return ownActivity(r, r.param("id"));
    }

    /** The team's activity with this id, or null. */
    static Store.Row ownActivity(Request r, String id) {
        String team = teamOf(r);
        Store.Row a = r.store().table("activities").find("id", id);
        return a != null && team != null && a.is("resourceId", team) ? a : null;
    }

    /** myPublish/publish and leftDown: set the status; an activity taken down by the platform stays down. */
    static Object setStatus(Request r, int status) {
        Store.Row a = ownActivity(r);
        if (a == null) return Reply.fail("activity does not exist");
        if (a.integer("status") == 3) return Reply.fail("activity was taken offline by the platform");
        String id = a.str("id");
        r.store().table("activities").update(x -> x.is("id", id), map("status", status));
        return "success";
    }

    /** myPublish/delete: only a draft may be deleted. */
    static Object deleteActivity(Request r) {
        Store.Row a = ownActivity(r);
        if (a == null) return Reply.fail("activity does not exist");
        if (a.integer("status") != 0) return Reply.fail("only a draft can be deleted");
        String id = a.str("id");
        r.store().table("activities").delete(x -> x.is("id", id));
        return "success";
    }

    /** account/check: whether the team has a promotion account. */
    static Object accountCheck(Request r) {
        String team = r.param("resourceId", "");
        if (team.isEmpty()) team = String.valueOf(teamOf(r));
        return map("exist", r.store().table("promotionAccounts").find("resourceId", team) != null);
    }

    /** region/list/region: provinces (regions without parentId), each with its cityList. */
    static Object regions(Request r) {
        Store.Table regions = r.store().table("regions");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row p : regions.filter(x -> x.str("parentId") == null || x.str("parentId").isEmpty())) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Store.Row c : regions.filter("parentId", p.str("id"))) {
                cities.add(map("id", c.str("id"), "name", c.str("name")));
            }
            list.add(map("id", p.str("id"), "name", p.str("name"), "cityList", cities));
        }
        return list;
    }

    static final String[] DETAIL_FIELDS = {"activityName", "activityTypeId", "activityTypeName", "coverPic",
            "recruitObject", "unlimitedNum", "recruitNum", "activityStartTime", "activityEndTime", "enrollStartTime",
            "enrollEndTime", "coursePlan", "provinceId", "provinceName", "cityId", "cityName", "address", "free", "cost",
            "costInstruction", "activityIntroduction", "contactTel"};

    /**
     * myPublish/save (new draft of the signed-in user's team) and myPublish/update (the team's
     * activity named by the JSON's id): the fields of the JSON "courseActivity".
     */
    static Object saveActivity(Request r, boolean create) {
        com.google.gson.JsonObject json;
        try {
            json = com.google.gson.JsonParser.parseString(r.param("courseActivity", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("courseActivity is not valid");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : DETAIL_FIELDS) {
            if (json.has(key) && !json.get(key).isJsonNull()) values.put(key, Store.toValue(json.get(key)));
        }
        Object name = values.get("activityName");
        if (name == null || name.toString().trim().isEmpty()) return Reply.fail("activity name is required");
        Store.Table activities = r.store().table("activities");
        long now = System.currentTimeMillis();
        if (create) {
            String team = teamOf(r);
            Store.Row row = new Store.Row(values).with("id", r.store().newId("op")).with("status", 0)
                    .with("resourceId", team).with("createUser", r.userId()).with("createTime", now).with("updateTime", now);
            activities.insert(row);
            return row.str("id");
        }
        String id = json.has("id") && !json.get("id").isJsonNull() ? json.get("id").getAsString() : null;
        String team = teamOf(r);
        Store.Row a = activities.find("id", id);
        if (a == null || !a.is("resourceId", team)) return Reply.fail("activity does not exist");
        values.put("updateTime", now);
        activities.update(x -> x.is("id", id), values);
        return id;
    }

    /** myPublish/detail/data: the team's activity with every field of its form. */
    static Object activityDetail(Request r) {
        Store.Row a = ownActivity(r);
        if (a == null) return Reply.fail("activity does not exist");
        Map<String, Object> detail = map("id", a.str("id"));
        for (String key : DETAIL_FIELDS) {
            if (a.get(key) != null) detail.put(key, a.get(key));
        }
        return detail;
    }

    /**
     * activity/data/overview: sign-ups (activityEnrolls), collections (activityCollections), the
     * paid amount of its orders (courseOrders paid: orderStatus 4 to 8) and what stays settled
     * (paid and not refunded: not 6 or 7).
     */
    static Object overview(Request r) {
        String id = r.param("activityId", "");
        Store store = r.store();
        double receipt = 0, settled = 0;
        for (Store.Row o : store.table("courseOrders").filter("activityId", id)) {
            int st = o.integer("orderStatus");
            if (st >= 4) {
                double amount = Double.parseDouble(String.valueOf(o.get("payAmount") == null ? "0" : o.get("payAmount")));
                receipt += amount;
                if (st != 6 && st != 7) settled += amount;
            }
        }
        return map("receiptAmount", String.format("%.2f", receipt),
                "collectionNum", String.valueOf(store.table("activityCollections").filter("activityId", id).size()),
                "registrationNum", String.valueOf(store.table("activityEnrolls").filter("activityId", id).size()),
                "settlementAmount", String.format("%.2f", settled));
    }

    /** orderRecord/selectOrderData: the activity's orders, newest first. */
    static Object courseOrders(Request r) {
        List<Store.Row> orders = r.store().table("courseOrders").filter("activityId", r.param("activityId", ""));
        orders.sort(Comparator.comparingLong((Store.Row o) -> o.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row o : orders) {
            list.add(map("orderNumber", o.str("orderNumber"), "orderStatus", o.integer("orderStatus"), "nick", o.str("nick"),
                    "portraitUrl", o.str("portraitUrl"), "telephone", o.str("telephone"),
                    "createTime", o.num("createTime"), "payTime", o.num("payTime")));
        }
        return map("orderData", map("list", list));
    }

    /**
     * orderRecord/refundApproval: a refund being asked for (orderStatus 5) is approved (type 1,
     * status 6) or refused (type 0, status 8); answers the number of orders changed.
     */
    static Object refundApproval(Request r) {
        String number = r.param("orderNumber", "");
        int status = r.intParam("operationType", 0) == 1 ? 6 : 8;
        return r.store().table("courseOrders").update(o -> o.is("orderNumber", number) && o.integer("orderStatus") == 5,
                map("orderStatus", status, "updateTime", System.currentTimeMillis()));
    }

    /**
     * orderRecord/registrationList: the sign-ups (activityEnrolls) of an activity, oldest first,
     * filtered by isSign ("1" checked in, "0" not) and telephone (contains); totals per state.
     */
    static Object signUps(Request r) {
        Store store = r.store();
        String id = r.param("activityId", "");
        String isSign = r.param("isSign", "");
        String tel = r.param("telephone", "");
        int all = 0, yes = 0, no = 0;
        List<Map<String, Object>> found = new ArrayList<>();
        List<Store.Row> enrolls = store.table("activityEnrolls").filter("activityId", id);
        enrolls.sort(Comparator.comparingLong((Store.Row e) -> e.num("createTime")));
        for (Store.Row e : enrolls) {
            Store.Row user = store.table("users").find("userId", e.str("userId"));
            String phone = e.str("telephone") != null ? e.str("telephone") : user == null ? "" : user.str("telephone");
            boolean signed = e.str("signTime") != null && !e.str("signTime").isEmpty();
            all++;
            if (signed) yes++; else no++;
            if ((isSign.isEmpty() || isSign.equals(signed ? "1" : "0")) && (tel.isEmpty() || String.valueOf(phone).contains(tel))) {
                found.add(map("userId", e.str("userId"), "portraitUrl", user == null ? null : user.str("portraitUrl"),
                        "telephone", phone, "orderNumber", e.str("orderNumber"), "orderRecordId", e.str("id"),
                        "signTime", signed ? e.str("signTime") : null));
            }
        }
        int size = r.intParam("pageSize", 10);
        return map("signUpData", map("list", Store.page(found, r.intParam("pageNum", 1), size),
                "pages", (found.size() + size - 1) / Math.max(size, 1)),
                "signUpTotal", map("all", all, "yesSign", yes, "noSign", no));
    }

    /** comment/listByActivityId: the activity's comments (activityComments), newest first, 10 a page, each with its reply. */
    static Object comments(Request r) {
        List<Store.Row> found = r.store().table("activityComments").filter("activityId", r.param("activityId", ""));
        found.sort(Comparator.comparingLong((Store.Row c) -> c.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row c : Store.page(found, r.intParam("pageNum", 1), 10)) {
            String reply = c.str("replyContent");
            list.add(map("id", c.str("id"), "remark", c.str("remark"), "commentsContent", c.str("commentsContent"),
                    "createTime", c.num("createTime"), "tbCourseActivityCommentReply",
                    reply == null ? null : map("replyContent", reply, "createTime", c.num("replyTime"))));
        }
        return map("list", list);
    }

    /**
     * courseActivity/sign/{orderRecordId}/{activityId}: the check-in code an attendee shows (the path of
     * this request); the organiser's scan marks the sign-up as signed in, once.
     */
    static Object signIn(Request r) {
        Store.Row enroll = r.store().table("activityEnrolls").find(e -> e.is("id", r.param("orderRecordId"))
                && e.is("activityId", r.param("activityId")));
        if (enroll == null) {
            return Reply.fail("No sign-up for this activity");
        }
        if (enroll.str("signTime") != null && !enroll.str("signTime").isEmpty()) {
            return Reply.fail("Already signed in");
        }
        enroll.with("signTime", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(null, "Signed in");
    }

    static Object deleteComment(Request r) {
        String id = r.param("commentId", "");
        return r.store().table("activityComments").delete(c -> c.is("id", id)) > 0 ? "success" : Reply.fail("comment does not exist");
    }

    static Object deleteReply(Request r) {
        String id = r.param("commentId", "");
        Map<String, Object> clear = new LinkedHashMap<>();
        clear.put("replyContent", null);
        clear.put("replyTime", null);
        return r.store().table("activityComments").update(c -> c.is("id", id), clear) > 0 ? "success" : Reply.fail("comment does not exist");
    }

    /** comment/replyComments: sets (replaces) the comment's one reply and answers it. */
    static Object reply(Request r) {
        String id = r.param("commentId", "");
        String text = r.param("comment", "");
        if (text.trim().isEmpty()) return Reply.fail("reply is empty");
        long now = System.currentTimeMillis();
        if (r.store().table("activityComments").update(c -> c.is("id", id), map("replyContent", text, "replyTime", now)) == 0) {
            return Reply.fail("comment does not exist");
        }
        return map("replyContent", text, "createTime", now);
    }

    /** myPublish/getEnroll: the activity's questions in order, each with its options in order. */
    static Object enrollForm(Request r) {
        Store store = r.store();
        List<Store.Row> questions = store.table("enrollQuestions").filter("activityId", r.param("activityId", ""));
        questions.sort(Comparator.comparingLong((Store.Row q) -> q.num("serialNumber")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row q : questions) {
            List<Store.Row> options = store.table("enrollOptions").filter("questionId", q.str("id"));
            options.sort(Comparator.comparingLong((Store.Row o) -> o.num("serialNumber")));
            List<Map<String, Object>> opts = new ArrayList<>();
            for (Store.Row o : options) {
                opts.add(map("id", o.str("id"), "optionText", o.str("optionText"), "serialNumber", o.integer("serialNumber")));
            }
            list.add(map("id", q.str("id"), "title", q.str("title"), "type", q.str("type"), "isMustFill", q.str("isMustFill"),
                    "serialNumber", q.integer("serialNumber"), "tbCourseActivityEnrollQuestionOptions", opts));
        }
        return map("questionList", list);
    }

    /**
     * myPublish/updateEnroll: removes the questions (with their options) and options named in the
     * JSON activeRemoveIds {questionIdList, optionIdList}, then saves each question of the JSON
     * questionList in its list order (with an id: updated; without: added), likewise its options;
     * answers the number of questions the form now holds.
     */
    static Object saveEnrollForm(Request r) {
        Store.Row activity = ownActivity(r, r.param("activityId", ""));
        if (activity == null) return Reply.fail("activity does not exist");
        String activityId = activity.str("id");
        com.google.gson.JsonArray questions;
        com.google.gson.JsonObject removed;
        try {
            questions = com.google.gson.JsonParser.parseString(r.param("questionList", "[]")).getAsJsonArray();
            String ids = r.param("activeRemoveIds", "");
            removed = ids.isEmpty() ? new com.google.gson.JsonObject() : com.google.gson.JsonParser.parseString(ids).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("questionList is not valid");
        }
        Store.Table qs = r.store().table("enrollQuestions");
        Store.Table os = r.store().table("enrollOptions");
        for (String id : texts(removed.get("questionIdList"))) {
            if (qs.delete(q -> q.is("id", id) && q.is("activityId", activityId)) > 0) os.delete(o -> o.is("questionId", id));
        }
        for (String id : texts(removed.get("optionIdList"))) {
            os.delete(o -> o.is("id", id) && qs.find("id", o.str("questionId")) != null
                    && qs.find("id", o.str("questionId")).is("activityId", activityId));
        }
        int serial = 0;
        for (com.google.gson.JsonElement e : questions) {
            com.google.gson.JsonObject q = e.getAsJsonObject();
            String title = text(q, "title");
            if (title == null || title.trim().isEmpty()) return Reply.fail("question title is required");
            Map<String, Object> values = map("activityId", activityId, "title", title, "type", text(q, "type"),
                    "isMustFill", text(q, "isMustFill"), "serialNumber", serial++);
            String given = text(q, "id");
            String id = given;
            if (given == null || qs.update(x -> x.is("id", given) && x.is("activityId", activityId), values) == 0) {
                id = r.store().newId("q");
                qs.insert(new Store.Row(values).with("id", id));
            }
            int optionSerial = 0;
            if (q.has("tbCourseActivityEnrollQuestionOptions") && q.get("tbCourseActivityEnrollQuestionOptions").isJsonArray()) {
                for (com.google.gson.JsonElement oe : q.getAsJsonArray("tbCourseActivityEnrollQuestionOptions")) {
                    String optionId = text(oe.getAsJsonObject(), "id");
                    Map<String, Object> option = map("questionId", id, "optionText", text(oe.getAsJsonObject(), "optionText"),
                            "serialNumber", optionSerial++);
                    if (optionId == null || os.update(x -> x.is("id", optionId), option) == 0) {
                        os.insert(new Store.Row(option).with("id", r.store().newId("qo")));
                    }
                }
            }
        }
        return qs.filter("activityId", activityId).size();
    }

    static String text(com.google.gson.JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /** The texts of a JSON array (none for null or another kind). */
    static List<String> texts(com.google.gson.JsonElement json) {
        List<String> list = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (com.google.gson.JsonElement e : json.getAsJsonArray()) list.add(e.getAsString());
        }
        return list;
    }

    /** orderRecord/registrationInfo: one sign-up (activityEnrolls id) with its activity, organiser and order. */
    static Object attendee(Request r) {
        Store store = r.store();
        Store.Row e = store.table("activityEnrolls").find("id", r.param("orderRecordId", ""));
        if (e == null) return Reply.fail("sign-up does not exist");
        Store.Row a = store.table("activities").find("id", e.str("activityId"));
        if (a == null || !a.is("resourceId", teamOf(r))) return Reply.fail("sign-up does not exist");
        Store.Row company = store.table("companies").find("resourceId", a.str("resourceId"));
        Store.Row order = store.table("courseOrders").find("orderNumber", e.str("orderNumber"));
        return map("resourceName", company == null ? null : company.str("nameCn"), "activityName", a.str("activityName"),
                "converPic", a.str("coverPic"), "startTime", a.num("activityStartTime"), "endTime", a.num("activityEndTime"),
                "provinceName", a.str("provinceName"), "cityName", a.str("cityName"), "activityAddress", a.str("address"),
                "telephone", e.str("telephone"), "payTime", order == null ? 0 : order.num("payTime"),
                "signTime", e.str("signTime"), "orderNumber", e.str("orderNumber"));
    }

    /** orderRecord/orderDetail: one order of the team's activities, with its activity and invoice. */
    static Object orderDetail(Request r) {
        Store store = r.store();
        Store.Row o = store.table("courseOrders").find("orderNumber", r.param("orderNumber", ""));
        Store.Row a = o == null ? null : store.table("activities").find("id", o.str("activityId"));
        if (a == null || !a.is("resourceId", teamOf(r))) return Reply.fail("order does not exist");
        return map("goodsCode", a.str("id"), "coverPic", a.str("coverPic"), "activityName", a.str("activityName"),
                "nick", o.str("nick"), "telephone", o.str("telephone"), "invoiceType", o.get("invoiceType") == null ? -1 : o.integer("invoiceType"),
                "invoicePayable", o.str("invoicePayable"), "dutyParagraph", o.str("dutyParagraph"),
                "orderNumber", o.str("orderNumber"), "createTime", o.num("createTime"), "orderStatus", o.integer("orderStatus"),
                "updateTime", o.num("updateTime"), "payAmount", o.get("payAmount") == null ? 0 : o.get("payAmount"),
                "payTime", o.num("payTime"), "payType", o.integer("payType"), "payTransactionNumber", o.str("payTransactionNumber"));
    }

    /**
     * orderRecord/sendMsg: a message to the signed-up users named in the JSON list userIds (users
     * not signed up to the activity are skipped); answers the number of messages sent.
     */
    static Object sendMessage(Request r) {
        Store.Row a = ownActivity(r, r.param("activityId", ""));
        if (a == null) return Reply.fail("activity does not exist");
        String text = r.param("msgContent", "");
        if (text.trim().isEmpty()) return Reply.fail("message is empty");
        List<String> ids;
        try {
            ids = texts(com.google.gson.JsonParser.parseString(r.param("userIds", "[]")));
        } catch (RuntimeException e) {
            return Reply.fail("userIds is not valid");
        }
        int sent = 0;
        long now = System.currentTimeMillis();
        for (String id : ids) {
            if (r.store().table("activityEnrolls").find(e -> e.is("activityId", a.str("id")) && e.is("userId", id)) == null) continue;
            r.store().table("activityMessages").insert(new Store.Row().with("id", r.store().newId("om")).with("activityId", a.str("id"))
                    .with("userId", id).with("msgContent", text).with("createTime", now));
            sent++;
        }
        return sent;
    }
}
