/* Stand-in for the app's backend (not served): the enterprise-services area of the stand-in server -
   commercial media (dashboard figures, rankings, search, platforms, V accounts and orders), demands
   (publish, edit, delete, lists, detail, collect, like, participate and their dictionaries),
   masters (list, marks, own master page and its update, service capabilities), the innovation
   centre's enterprises, industry solutions (spheres, categories, search, detail, consultant chat),
   public activities and the activity permissions of the enterprise-services tab.

   Tables (seed-enterface.json): mediaPlatforms {id, name}, bigVs {bigVId, resourceId, userId,
   rmPlatformId, accountNumber, nickName, logo, registerDate (ms), fansNumber, introduction},
   mediaOrders {orderId, articleId, resourceId, userId, needUserId, bigVId, articleName, amount,
   releaseTime, cutoffTime, createTime (ms), readNumber, commentNumber, likeNumber} - an order is
   completed once its cutoff time has passed; demands {id, title, details, demandType, address,
   industry, brightSpot, createUser, resourceId, demandState (1 online), createTime, updateTime,
   previewNum}, demandActions {demandId, userId, collected, liked}, demandParticipants {demandId,
   userId}, demandTypes / demandIndustries {id, name}, districts {id, name, level, parentId},
   masters {id, userId, nameCn, nameEn, masterTitle, masterEnTitle, industryId ("m1,m2"),
   portraitUrl, description, descriptionEn, nationality/city/field/companyAndPosition Cn|En,
   isPublish, serialNumber, services [ids], corperPics [paths], projects [{cover,title,description}],
   awards, teachingExperience, works}, masterMarks {id, name}, serviceCapabilities {name, nameEn,
   childService [{id, name, nameEn}]}, companies (rows with resourceTypeValue are listed by the
   innovation centre: sphereId, resourcePortrait, province/city names, webUrl), enterpriseSpheres
   {id, name}, solutionSpheres {id, name, parentId, level 1..3}, solutionCategories {categoryId,
   categoryName}, solutions {id, solutionName, description, sphereIds, categoryIds, resourceId,
   attachmentUrl, visitorVolume, attachments [{attachmentName, attachmentExt, attachmentUrl}]},
   negotiatedChats {roomId, userIds}, activities {id, activityName, activityIntroduction, coverPic,
   promotionPoster, enrollStartTime, enrollEndTime, status (1 online), resourceId},
   activityPermissions {userId, eventOpePer, ...} (a team manager holds every permission). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EnterfaceApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The rankings of the media dashboard: pkType, title. */
    private static final String[][] RANKS = {{"1", "粉丝数量排行榜"}, {"2", "文章发布排行榜"}, {"3", "阅读量排行榜"}};
    private static final String[] PERMISSIONS = {"eventOpePer", "orderManagerPer", "commentManagePer", "updatePer",
            "pubActiPer", "seeAppliPer"};

    public static void register(StandInServer s) {
        // commercial media
        s.routeWithSession("resource/media/data", EnterfaceApi::mediaData);
        s.routeWithSession("resource/media/list", EnterfaceApi::mediaRank);
        s.routeWithSession("resource/media/pk/list", EnterfaceApi::pkList);
        s.routeWithSession("resource/media/search", EnterfaceApi::searchMedia);
        s.routeWithSession("resource/media/platform/list", r -> platforms(r.store()));
        s.routeWithSession("resource/media/name/bigv/list", EnterfaceApi::myBigVNames);
        s.routeWithSession("resource/media/bigv/list", EnterfaceApi::bigVList);
        s.routeWithSession("resource/media/bigv/save", EnterfaceApi::saveBigV);
        s.routeWithSession("resource/media/bigv/update", EnterfaceApi::updateBigV);
        s.routeWithSession("resource/media/order/list", EnterfaceApi::orderList);
        s.routeWithSession("resource/media/order/save", EnterfaceApi::saveOrder);
        s.routeWithSession("resource/media/order/update", EnterfaceApi::updateOrder);
        // demands
        s.routeWithSession("tbDanDemandRelease/tbDanDemandReleaseList", r -> demandList(r, false));
        s.routeWithSession("tbDanDemandRelease/myTbDanDemandReleaseList", r -> demandList(r, true));
        s.routeWithSession("tbDanDemandRelease/getById", EnterfaceApi::demandDetail);
        s.routeWithSession("tbDanDemandRelease/addDanDemandRelease", EnterfaceApi::addDemand);
        s.routeWithSession("tbDanDemandRelease/upDateTbDanDemandRelease", EnterfaceApi::updateDemand);
        s.routeWithSession("tbDanDemandRelease/deleteByPrimaryKey", EnterfaceApi::deleteDemand);
        s.routeWithSession("tbDanDemandRelease/partakeDanDemandRelease", EnterfaceApi::participate);
        s.routeWithSession("participationInDemand/collection", r -> demandAction(r, "collected", "collectionNum"));
        s.routeWithSession("participationInDemand/thumbsUp", r -> demandAction(r, "liked", "thumbsUpNum"));
        s.routeWithSession("tbDanDictController/getList", r -> dictionary(r.store().table("demandTypes")));
        s.routeWithSession("tbDanDictController/getHyList", r -> dictionary(r.store().table("demandIndustries")));
        s.routeWithSession("mo/selectForListUn", EnterfaceApi::districts);
        // masters
        s.routeWithSession("master/list/data", EnterfaceApi::masterList);
        s.routeWithSession("master/search", EnterfaceApi::searchMaster);
        s.routeWithSession("masterCap/getIndustry", r -> rows(r.store().table("masterMarks"), "id", "name"));
        s.routeWithSession("masterCap/getService", EnterfaceApi::serviceCapabilities);
        s.routeWithSession("master/getCnDetail", EnterfaceApi::masterDetail);
        s.routeWithSession("master/getEnDetail", EnterfaceApi::masterDetail);
        s.routeWithSession("master/update", EnterfaceApi::updateMaster);
        // innovation centre
        s.routeWithSession("innovationCenter/oneLevelIndustrySphere", EnterfaceApi::enterpriseSpheres);
        s.routeWithSession("innovationCenter/list", EnterfaceApi::enterprises);
        // industry solutions
        s.routeWithSession("chou/app/initIndustrySercontent", EnterfaceApi::solutionClassification);
        s.routeWithSession("chou/app/getTwoAndThreeIndustry", EnterfaceApi::subSpheres);
        s.routeWithSession("chou/app/solution/list", EnterfaceApi::solutionList);
        s.routeWithSession("chou/app/solution/detail", EnterfaceApi::solutionDetail);
        s.routeWithSession("chat/negotiateChatId", EnterfaceApi::negotiateChat);
        // activities
        s.routeWithSession("portal/courseActivity/list/data", EnterfaceApi::publicActivities);
        s.routeWithSession("portal/courseActivity/getPoster", EnterfaceApi::activityPoster);
        s.routeWithSession("courseActivity/permissions/get", EnterfaceApi::activityPermission);
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Store.Row me(Request r) {
        Store.Row user = r.store().table("users").find("userId", r.userId());
        if (user == null) {
            throw new Reply.Failure("user does not exist");
        }
        return user;
    }

    static String myCompany(Request r) {
        return me(r).str("resourceId");
    }

    static String userName(Store store, String userId) {
        Store.Row user = userId == null ? null : store.table("users").find("userId", userId);
        return user == null ? null : user.str("name");
    }

    static String companyName(Store store, String resourceId) {
        Store.Row company = LoginApi.company(store, resourceId);
        return company == null ? null : company.str("nameCn");
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String required(Request r, String name, String message) {
        String value = r.param(name);
        if (empty(value)) {
            throw new Reply.Failure(message);
        }
        return value.trim();
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** Ids of a comma-separated list ("a,b"), or of a stored list. */
    static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                ids.add(String.valueOf(item));
            }
        } else if (value != null) {
            for (String id : String.valueOf(value).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    /** A date the app sends as "yyyy/MM/dd", "yyyy-MM-dd", with a time, or as milliseconds. */
    static long parseTime(String text, String message) {
        if (empty(text)) {
            throw new Reply.Failure(message);
        }
        String value = text.trim();
        if (value.matches("\\d{9,}")) {
            return Long.parseLong(value);
        }
        value = value.replace('/', '-');
        for (String pattern : new String[]{TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                format.setLenient(false);
                return format.parse(value).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw new Reply.Failure(message);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new java.util.Date(millis));
    }

    static String amount(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text == null || text.trim().isEmpty() ? "0" : text.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure("the amount must be a number");
        }
    }

    static List<Map<String, Object>> rows(Store.Table table, String... keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : table.all()) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : keys) {
                item.put(key, row.get(key));
            }
            list.add(item);
        }
        return list;
    }

    // ------------------------------------------------------------------ commercial media

    static boolean completed(Store.Row order) {
        return order.num("cutoffTime") < System.currentTimeMillis();
    }

    static List<Store.Row> bigVsOf(Store store, String resourceId) {
        return store.table("bigVs").filter("resourceId", resourceId);
    }

    static List<Store.Row> ordersOf(Store store, String resourceId) {
        return store.table("mediaOrders").filter("resourceId", resourceId);
    }

    /** entity/CommercialMediaBean of a company: figures computed from its V accounts and orders. */
    static Map<String, Object> mediaFigures(Request r, String resourceId) {
        Store store = r.store();
        Store.Row company = LoginApi.company(store, resourceId);
        long fans = 0;
        for (Store.Row bigV : bigVsOf(store, resourceId)) {
            fans += bigV.num("fansNumber");
        }
        List<Store.Row> orders = ordersOf(store, resourceId);
        long reads = 0;
        int track = 0;
        BigDecimal total = BigDecimal.ZERO;
        Set<String> customers = new LinkedHashSet<>();
        for (Store.Row order : orders) {
            reads += order.num("readNumber");
            total = total.add(money(order.str("amount")));
            customers.add(order.str("needUserId"));
            if (!completed(order)) {
                track++;
            }
        }
        String me = r.userId();
        boolean editor = LoginApi.isMember(store, me, resourceId) || store.table("users").find("userId", me).is("resourceId", resourceId);
        return map("resourceId", resourceId,
                "resourceName", company == null ? null : company.str("nameCn"),
                "isEditor", editor ? "0" : "1",
                "fansNumber", (int) fans,
                "bigVNumTotal", String.valueOf(bigVsOf(store, resourceId).size()),
                "articleTotal", String.valueOf(orders.size()),
                "readNumberTotal", String.valueOf(reads),
                "amountTotal", amount(total),
                "customerTotal", String.valueOf(customers.size()),
                "trackTotal", String.valueOf(track),
                "completeTotal", String.valueOf(orders.size() - track),
                "provinceName", company == null ? null : company.str("provinceName"),
                "cityName", company == null ? null : company.str("cityName"),
                "logo", company == null ? null : company.str("resourcePortrait"));
    }

    /** resource/media/data: the figures of resourceId, or of the caller's own company. */
    static Object mediaData(Request r) {
        String resourceId = r.param("resourceId", myCompany(r));
        if (LoginApi.company(r.store(), resourceId) == null) {
            return Reply.fail("this company does not exist");
        }
        return mediaFigures(r, resourceId);
    }

    /** Companies that hold media: a V account or an order. */
    static Set<String> mediaCompanies(Store store) {
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Row bigV : store.table("bigVs").all()) {
            ids.add(bigV.str("resourceId"));
        }
        for (Store.Row order : store.table("mediaOrders").all()) {
            ids.add(order.str("resourceId"));
        }
        return ids;
    }

    /** resource/media/list: the rankings (all three when pkType is 0 or absent), pageSize companies each. */
    static Object mediaRank(Request r) {
        int pkType = r.intParam("pkType", 0);
        int pageSize = r.intParam("pageSize", 10);
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (String[] rank : RANKS) {
            int type = Integer.parseInt(rank[0]);
            if (pkType != 0 && pkType != type) {
                continue;
            }
            String key = type == 1 ? "fansNumber" : type == 2 ? "articleTotal" : "readNumberTotal";
            List<Map<String, Object>> entries = new ArrayList<>();
            for (String resourceId : mediaCompanies(r.store())) {
                Map<String, Object> figures = mediaFigures(r, resourceId);
                figures.put("fansNumber", Integer.parseInt(String.valueOf(figures.get(key))));
                figures.put("pkType", type);
                entries.add(figures);
            }
            entries.sort(Comparator.comparing((Map<String, Object> e) -> (Integer) e.get("fansNumber")).reversed());
            ranks.add(map("title", rank[1], "pkType", type, "pkList", Store.page(entries, 1, pageSize)));
        }
        return ranks;
    }

    /** resource/media/pk/list: the kinds of ranking. */
    static Object pkList(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] rank : RANKS) {
            list.add(map("title", rank[1], "pkType", Integer.parseInt(rank[0])));
        }
        return list;
    }

    /** resource/media/search: companies whose name holds the keyword. */
    static Object searchMedia(Request r) {
        String keyword = r.param("keyword", "").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            return found;
        }
        for (Store.Row company : r.store().table("companies").filter(c -> contains(c.str("nameCn"), keyword)
                || contains(c.str("nameEn"), keyword))) {
            found.add(map("resourceId", company.str("resourceId"), "resourceName", company.str("nameCn"),
                    "logo", company.str("resourcePortrait"), "provinceName", company.str("provinceName"),
                    "cityName", company.str("cityName")));
        }
        return found;
    }

    static List<Map<String, Object>> platforms(Store store) {
        return rows(store.table("mediaPlatforms"), "id", "name");
    }

    static String platformName(Store store, String platformId) {
        List<String> names = new ArrayList<>();
        for (String id : ids(platformId)) {
            Store.Row platform = store.table("mediaPlatforms").find("id", id);
            if (platform != null) {
                names.add(platform.str("name"));
            }
        }
        return names.isEmpty() ? null : String.join(",", names);
    }

    /** resource/media/name/bigv/list: the caller's company's V accounts, to place orders on. */
    static Object myBigVNames(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row bigV : bigVsOf(r.store(), myCompany(r))) {
            list.add(map("bigVId", bigV.str("bigVId"), "accountNumber", bigV.str("accountNumber"),
                    "platformName", platformName(r.store(), bigV.str("rmPlatformId"))));
        }
        return list;
    }

    /** resource/media/bigv/list: the V accounts of resourceId (default: the caller's company). */
    static Object bigVList(Request r) {
        Store store = r.store();
        String mine = myCompany(r);
        String resourceId = r.param("resourceId", mine);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row bigV : bigVsOf(store, resourceId)) {
            int articles = store.table("mediaOrders").filter("bigVId", bigV.str("bigVId")).size();
            list.add(map("bigVId", bigV.str("bigVId"), "rmPlatformId", bigV.str("rmPlatformId"),
                    "accountNumber", bigV.str("accountNumber"), "nickName", bigV.str("nickName"),
                    "logo", bigV.str("logo"), "registerDate", bigV.num("registerDate"),
                    "createTimeStr", format(bigV.num("registerDate"), TIME),
                    "fansNumberTotal", String.valueOf(bigV.num("fansNumber")),
                    "articleTotal", String.valueOf(articles),
                    "resourceName", companyName(store, bigV.str("resourceId")),
                    "introduction", bigV.str("introduction"),
                    "userName", userName(store, bigV.str("userId")),
                    "isEdit", resourceId.equals(mine) ? "0" : "1"));
        }
        return Store.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 0));
    }

    static void checkPlatform(Store store, String platformId) {
        if (empty(platformId) || platformName(store, platformId) == null) {
            throw new Reply.Failure("please choose a platform");
        }
    }

    /** resource/media/bigv/save: a new V account of the caller's company. */
    static Object saveBigV(Request r) {
        Store store = r.store();
        String platformId = r.param("rmPlatformId");
        checkPlatform(store, platformId);
        String account = required(r, "accountNumber", "please enter the account name");
        long registered = parseTime(r.param("registerDate"), "please enter the registration date");
        Store.Row bigV = store.table("bigVs").insert(new Store.Row()
                .with("bigVId", store.newId("bv"))
                .with("resourceId", myCompany(r))
                .with("userId", r.userId())
                .with("rmPlatformId", platformId)
                .with("accountNumber", account)
                .with("nickName", r.param("nickName"))
                .with("registerDate", registered)
                .with("fansNumber", 0L)
                .with("introduction", r.param("introduction")));
        return Reply.ok(bigV.str("bigVId"), "saved");
    }

    /** resource/media/bigv/update: status "1" deletes the V account; otherwise the given fields change. */
    static Object updateBigV(Request r) {
        Store store = r.store();
        Store.Row bigV = store.table("bigVs").find("bigVId", r.param("bigvId"));
        if (bigV == null) {
            return Reply.fail("this account does not exist");
        }
        if (!bigV.is("resourceId", myCompany(r))) {
            return Reply.fail("you can only change your own company's accounts");
        }
        if ("1".equals(r.param("status"))) {
            store.table("bigVs").delete(row -> row == bigV);
            return Reply.ok(bigV.str("bigVId"), "deleted");
        }
        if (r.param("rmPlatformId") != null) {
            checkPlatform(store, r.param("rmPlatformId"));
            bigV.put("rmPlatformId", r.param("rmPlatformId"));
        }
        if (r.param("accountNumber") != null) {
            bigV.put("accountNumber", required(r, "accountNumber", "please enter the account name"));
        }
        if (r.param("registerDate") != null) {
            bigV.put("registerDate", parseTime(r.param("registerDate"), "please enter the registration date"));
        }
        for (String key : new String[]{"nickName", "introduction"}) {
            if (r.param(key) != null) {
                bigV.put(key, r.param(key));
            }
        }
        return Reply.ok(bigV.str("bigVId"), "saved");
    }

    /** entity/MediaOrderBean of an order. */
    static Map<String, Object> orderBean(Store store, Store.Row order, String me) {
        Store.Row bigV = store.table("bigVs").find("bigVId", order.str("bigVId"));
        return map("orderId", order.str("orderId"), "articleId", order.str("articleId"),
                "articleName", order.str("articleName"), "bigVId", order.str("bigVId"),
                "accountNumber", bigV == null ? null : bigV.str("accountNumber"),
                "platformName", bigV == null ? null : platformName(store, bigV.str("rmPlatformId")),
                "amount", amount(money(order.str("amount"))),
                "readNumber", order.integer("readNumber"), "commentNumber", order.integer("commentNumber"),
                "likeNumber", order.integer("likeNumber"),
                "createTimeStr", format(order.num("createTime"), TIME),
                "releaseTime", order.num("releaseTime"),
                "releaseTimeStr", format(order.num("releaseTime"), TIME),
                "cutoffTimeStr", format(order.num("cutoffTime"), TIME),
                "orderStatusStr", completed(order) ? "Completed" : "In progress",
                "isMyRelease", order.is("userId", me) ? "0" : "1",
                "needUserId", order.str("needUserId"), "needUserName", userName(store, order.str("needUserId")),
                "userName", userName(store, order.str("userId")));
    }

    /**
     * resource/media/order/list: the orders of the caller's company and those placed with the caller.
     * orderStatus "0" ongoing, else completed; screenType 1 placed by the caller, 2 placed with the
     * caller, 3 completed; articleName part of the title; rmPlatformId platform ids.
     */
    static Object orderList(Request r) {
        Store store = r.store();
        String me = r.userId();
        String company = myCompany(r);
        String screenType = r.param("screenType", "0");
        boolean ongoing = "0".equals(r.param("orderStatus", "0")) && !"3".equals(screenType);
        String title = r.param("articleName", "").trim();
        List<String> platformIds = ids(r.param("rmPlatformId"));
        List<Store.Row> orders = store.table("mediaOrders").filter(order -> {
            if (!(order.is("resourceId", company) || order.is("needUserId", me)) || completed(order) == ongoing) {
                return false;
            }
            if ("1".equals(screenType) && !order.is("userId", me) || "2".equals(screenType) && !order.is("needUserId", me)) {
                return false;
            }
            if (!title.isEmpty() && !contains(order.str("articleName"), title)) {
                return false;
            }
            if (!platformIds.isEmpty()) {
                Store.Row bigV = store.table("bigVs").find("bigVId", order.str("bigVId"));
                return bigV != null && !Collections.disjoint(platformIds, ids(bigV.str("rmPlatformId")));
            }
            return true;
        });
        orders.sort(Comparator.comparingLong((Store.Row o) -> o.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row order : Store.page(orders, r.intParam("pageNo", 1), r.intParam("pageSize", 0))) {
            list.add(orderBean(store, order, me));
        }
        return list;
    }

    static Store.Row ownBigV(Request r, String bigVId) {
        Store.Row bigV = r.store().table("bigVs").find("bigVId", bigVId);
        if (bigV == null || !bigV.is("resourceId", myCompany(r))) {
            throw new Reply.Failure("please choose one of your company's accounts");
        }
        return bigV;
    }

    static void checkDates(long release, long cutoff) {
        if (cutoff < release) {
            throw new Reply.Failure("the deadline cannot be before the publishing date");
        }
    }

    /** resource/media/order/save: a new order on one of the caller's V accounts. */
    static Object saveOrder(Request r) {
        Store store = r.store();
        String title = required(r, "articleName", "please enter the article name");
        ownBigV(r, r.param("bigVId"));
        long release = parseTime(r.param("releaseTime"), "please choose the publishing date");
        long cutoff = parseTime(r.param("cutoffTime"), "please choose the deadline");
        checkDates(release, cutoff);
        String needUserId = r.param("needUserId");
        if (empty(needUserId) || store.table("users").find("userId", needUserId) == null) {
            return Reply.fail("please choose the demand side");
        }
        Store.Row order = store.table("mediaOrders").insert(new Store.Row()
                .with("orderId", store.newId("mo"))
                .with("articleId", store.newId("ma"))
                .with("resourceId", myCompany(r))
                .with("userId", r.userId())
                .with("needUserId", needUserId)
                .with("bigVId", r.param("bigVId"))
                .with("articleName", title)
                .with("amount", amount(money(r.param("amount"))))
                .with("releaseTime", release)
                .with("cutoffTime", cutoff)
                .with("createTime", System.currentTimeMillis())
                .with("readNumber", 0L).with("commentNumber", 0L).with("likeNumber", 0L));
        return Reply.ok(order.str("orderId"), "saved");
    }

    /** resource/media/order/update: status "1" deletes the order; otherwise the given fields change. */
    static Object updateOrder(Request r) {
        Store store = r.store();
        Store.Row order = store.table("mediaOrders").find("orderId", r.param("orderId"));
        if (order == null) {
            return Reply.fail("this order does not exist");
        }
        if (!order.is("userId", r.userId())) {
            return Reply.fail("you can only change the orders you placed");
        }
        if ("1".equals(r.param("status"))) {
            store.table("mediaOrders").delete(row -> row == order);
            return Reply.ok(order.str("orderId"), "deleted");
        }
        long release = r.param("releaseTime") == null ? order.num("releaseTime") : parseTime(r.param("releaseTime"), "please choose the publishing date");
        long cutoff = r.param("cutoffTime") == null ? order.num("cutoffTime") : parseTime(r.param("cutoffTime"), "please choose the deadline");
        checkDates(release, cutoff);
        if (r.param("articleName") != null) {
            order.put("articleName", required(r, "articleName", "please enter the article name"));
        }
        if (r.param("bigVId") != null) {
            ownBigV(r, r.param("bigVId"));
            order.put("bigVId", r.param("bigVId"));
        }
        if (r.param("amount") != null) {
            order.put("amount", amount(money(r.param("amount"))));
        }
        if (!empty(r.param("needUserId"))) {
            if (store.table("users").find("userId", r.param("needUserId")) == null) {
                return Reply.fail("please choose the demand side");
            }
            order.put("needUserId", r.param("needUserId"));
        }
        order.put("releaseTime", release);
        order.put("cutoffTime", cutoff);
        return Reply.ok(order.str("orderId"), "saved");
    }

    // ------------------------------------------------------------------ demands

    static String dictName(Store store, String table, String id) {
        Store.Row row = id == null ? null : store.table(table).find("id", id);
        return row == null ? null : row.str("name");
    }

    static int count(Store store, String demandId, String flag) {
        return store.table("demandActions").filter(a -> a.is("demandId", demandId) && a.bool(flag)).size();
    }

    static Map<String, Object> counts(Store store, Store.Row demand) {
        String id = demand.str("id");
        return map("previewNum", String.valueOf(demand.num("previewNum")),
                "thumbsUpNum", String.valueOf(count(store, id, "liked")),
                "collectionNum", String.valueOf(count(store, id, "collected")));
    }

    /** Online demands, newest first; mine: the caller's, online or not. */
    static Object demandList(Request r, boolean mine) {
        Store store = r.store();
        String me = r.userId();
        List<Store.Row> demands = store.table("demands").filter(d -> mine ? d.is("createUser", me) : d.integer("demandState") == 1);
        demands.sort(Comparator.comparingLong((Store.Row d) -> d.num("updateTime")).reversed());
        int size = r.intParam("pageSize", 15);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row demand : Store.page(demands, r.intParam("pageNum", 1), size)) {
            list.add(map("id", demand.str("id"), "title", demand.str("title"), "details", demand.str("details"),
                    "demandState", demand.integer("demandState"), "updateTime", demand.num("updateTime"),
                    "tbDanDemandReleaseVo", counts(store, demand)));
        }
        return map("list", list);
    }

    static Store.Row demand(Request r, String id) {
        Store.Row demand = id == null ? null : r.store().table("demands").find("id", id);
        if (demand == null) {
            throw new Reply.Failure("this demand does not exist");
        }
        return demand;
    }

    static Store.Row ownDemand(Request r, String id) {
        Store.Row demand = demand(r, id);
        if (!demand.is("createUser", r.userId())) {
            throw new Reply.Failure("you can only change the demands you published");
        }
        return demand;
    }

    static Store.Row action(Store store, String demandId, String userId) {
        Store.Row action = store.table("demandActions").find(a -> a.is("demandId", demandId) && a.is("userId", userId));
        if (action == null) {
            action = store.table("demandActions").insert(new Store.Row().with("demandId", demandId).with("userId", userId)
                    .with("collected", false).with("liked", false));
        }
        return action;
    }

    /** tbDanDemandRelease/getById: one demand as enterface/entity/demand/DemandResultBean; a look by another user counts as a view. */
    static Object demandDetail(Request r) {
        Store store = r.store();
        Store.Row demand = demand(r, r.param("id"));
        String me = r.userId();
        boolean own = demand.is("createUser", me);
        if (!own) {
            demand.put("previewNum", demand.num("previewNum") + 1);
        }
        Store.Row action = store.table("demandActions").find(a -> a.is("demandId", demand.str("id")) && a.is("userId", me));
        Store.Row publisher = store.table("users").find("userId", demand.str("createUser"));
        Map<String, Object> counts = counts(store, demand);
        Map<String, Object> release = map("title", demand.str("title"), "details", demand.str("details"),
                "createUser", demand.str("createUser"),
                "companyName", publisher == null ? null : publisher.str("name"),
                "addressName", dictName(store, "districts", demand.str("address")),
                "demandTypeName", dictName(store, "demandTypes", demand.str("demandType")),
                "brightSpot", demand.str("brightSpot"),
                "industryName", dictName(store, "demandIndustries", demand.str("industry")),
                "updateTime", demand.num("updateTime"),
                "tbDanDemandReleaseVo", map("collectionNum", counts.get("collectionNum"), "thumbsUpNum", counts.get("thumbsUpNum")));
        return map("imgUrl", publisher == null ? null : publisher.str("portraitUrl"),
                "isAction", map("collectionNum", action != null && action.bool("collected") ? "1" : "0",
                        "thumbsUpNum", action != null && action.bool("liked") ? "1" : "0"),
                "judge", own,
                "resourceName", companyName(store, demand.str("resourceId")),
                "tbDanDemandRelease", release);
    }

    static void checkDemand(String title, String details) {
        if (empty(title)) {
            throw new Reply.Failure("please enter the title");
        }
        if (empty(details)) {
            throw new Reply.Failure("please enter the details");
        }
    }

    /** tbDanDemandRelease/addDanDemandRelease: publishes a demand of the caller (online at once). */
    static Object addDemand(Request r) {
        Store store = r.store();
        checkDemand(r.param("title"), r.param("details"));
        long now = System.currentTimeMillis();
        Store.Row demand = store.table("demands").insert(new Store.Row()
                .with("id", store.newId("dm"))
                .with("title", r.param("title").trim())
                .with("details", r.param("details").trim())
                .with("demandType", r.param("demandType"))
                .with("address", r.param("address"))
                .with("industry", r.param("industry"))
                .with("brightSpot", r.param("brightSpot"))
                .with("createUser", r.userId())
                .with("resourceId", myCompany(r))
                .with("demandState", 1L)
                .with("createTime", now)
                .with("updateTime", now)
                .with("previewNum", 0L));
        return Reply.ok(demand.str("id"), "published");
    }

    /** tbDanDemandRelease/upDateTbDanDemandRelease: the caller changes a demand of theirs. */
    static Object updateDemand(Request r) {
        Store.Row demand = ownDemand(r, r.param("id"));
        checkDemand(r.param("title", demand.str("title")), r.param("details", demand.str("details")));
        for (String key : new String[]{"title", "details", "demandType", "address", "industry", "brightSpot"}) {
            if (r.param(key) != null) {
                demand.put(key, r.param(key).trim());
            }
        }
        if (!empty(r.param("demandState"))) {
            demand.put("demandState", (long) r.intParam("demandState", 1));
        }
        demand.put("updateTime", System.currentTimeMillis());
        return Reply.ok(demand.str("id"), "saved");
    }

    /** tbDanDemandRelease/deleteByPrimaryKey: the caller deletes a demand of theirs. */
    static Object deleteDemand(Request r) {
        Store.Row demand = ownDemand(r, r.param("id"));
        Store store = r.store();
        store.table("demands").delete(row -> row == demand);
        store.table("demandActions").delete(row -> row.is("demandId", demand.str("id")));
        store.table("demandParticipants").delete(row -> row.is("demandId", demand.str("id")));
        return Reply.ok(null, "deleted");
    }

    /** Collect or like ("1") / take it back ("0"); answers the demand's counts (CollectResult). */
    static Object demandAction(Request r, String flag, String param) {
        Store store = r.store();
        Store.Row demand = demand(r, r.param("demandId"));
        action(store, demand.str("id"), r.userId()).put(flag, "1".equals(r.param(param)));
        return map("collectionNum", count(store, demand.str("id"), "collected"),
                "previewNum", demand.integer("previewNum"),
                "thumbsUpNum", count(store, demand.str("id"), "liked"));
    }

    /** tbDanDemandRelease/partakeDanDemandRelease: the caller joins another user's demand; answers its publisher. */
    static Object participate(Request r) {
        Store store = r.store();
        Store.Row demand = demand(r, r.param("id"));
        if (demand.is("createUser", r.userId())) {
            return Reply.fail("you cannot take part in your own demand");
        }
        if (store.table("demandParticipants").find(p -> p.is("demandId", demand.str("id")) && p.is("userId", r.userId())) == null) {
            store.table("demandParticipants").insert(new Store.Row().with("demandId", demand.str("id")).with("userId", r.userId())
                    .with("time", System.currentTimeMillis()));
        }
        return map("createUserId", demand.str("createUser"));
    }

    /** A dictionary as publish/TypeBean: {selectDanDict: {data: {selectDanDict: [{id, name}]}}}. */
    static Object dictionary(Store.Table table) {
        return map("selectDanDict", map("data", map("selectDanDict", rows(table, "id", "name"))));
    }

    /** mo/selectForListUn: the districts of a level under a parent. */
    static Object districts(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row district : r.store().table("districts").filter(d -> d.is("parentId", r.param("parentId"))
                && (empty(r.param("level")) || d.is("level", r.param("level"))))) {
            list.add(map("id", district.str("id"), "name", district.str("name")));
        }
        return list;
    }

    // ------------------------------------------------------------------ masters

    static Map<String, Object> masterBean(Store.Row master) {
        return map("id", master.str("id"), "userId", master.str("userId"), "masterTitle", master.str("masterTitle"),
                "nameCn", master.str("nameCn"), "nameEn", master.str("nameEn"), "resourceId", master.str("resourceId"),
                "isPublish", master.integer("isPublish"), "industryId", master.str("industryId"),
                "portraitUrl", master.str("portraitUrl"),
                "masterEnTitle", master.str("masterEnTitle"), "description", master.str("description"),
                "serialNumber", master.integer("serialNumber"), "updateTime", master.num("updateTime"),
                "masterType", master.integer("masterType"));
    }

    static boolean masterMatches(Store.Row master, String keyword) {
        return keyword.isEmpty() || contains(master.str("nameCn"), keyword) || contains(master.str("nameEn"), keyword)
                || contains(master.str("masterTitle"), keyword) || contains(master.str("masterEnTitle"), keyword);
    }

    /** master/list/data: published masters by name and any of the industry marks, pageSize a page. */
    static Object masterList(Request r) {
        String keyword = r.param("searchName", "").trim();
        List<String> marks = ids(r.param("industryIds"));
        List<Store.Row> masters = r.store().table("masters").filter(m -> m.integer("isPublish") == 1 && masterMatches(m, keyword)
                && (marks.isEmpty() || !Collections.disjoint(marks, ids(m.get("industryId")))));
        masters.sort(Comparator.comparingInt(m -> m.integer("serialNumber")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row master : Store.page(masters, r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
            list.add(masterBean(master));
        }
        return map("list", list);
    }

    /** master/search: published masters by keyword. */
    static Object searchMaster(Request r) {
        String keyword = r.param("keyword", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row master : r.store().table("masters").filter(m -> m.integer("isPublish") == 1 && masterMatches(m, keyword))) {
            list.add(masterBean(master));
        }
        return list;
    }

    /** masterCap/getService: every service capability with its child services. */
    static Object serviceCapabilities(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row capability : r.store().table("serviceCapabilities").all()) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Object child : list(capability.get("childService"))) {
                Map<?, ?> service = (Map<?, ?>) child;
                children.add(map("id", service.get("id"), "name", service.get("name"), "nameEn", service.get("nameEn"), "check", false));
            }
            list.add(map("name", capability.str("name"), "nameEn", capability.str("nameEn"), "open", false, "childService", children));
        }
        return list;
    }

    static Map<?, ?> childService(Store store, String id) {
        for (Store.Row capability : store.table("serviceCapabilities").all()) {
            for (Object child : list(capability.get("childService"))) {
                if (id.equals(String.valueOf(((Map<?, ?>) child).get("id")))) {
                    return (Map<?, ?>) child;
                }
            }
        }
        return null;
    }

    static Store.Row myMaster(Request r) {
        Store.Row master = r.store().table("masters").find("userId", r.userId());
        if (master == null) {
            throw new Reply.Failure("you have no master page");
        }
        return master;
    }

    /** master/getCnDetail, master/getEnDetail: a master page (home/model/MasterDetailData); without masterId the caller's. */
    static Object masterDetail(Request r) {
        Store store = r.store();
        Store.Row master = empty(r.param("masterId")) ? myMaster(r) : store.table("masters").find("id", r.param("masterId"));
        if (master == null) {
            return Reply.fail("this master does not exist");
        }
        Map<String, Object> info = map("id", master.str("id"));
        for (String key : new String[]{"nameCn", "nameEn", "portraitUrl", "masterTitle", "masterEnTitle", "nationalityCn",
                "nationalityEn", "cityCn", "cityEn", "fieldCn", "fieldEn", "companyAndPositionCn", "companyAndPositionEn",
                "description", "descriptionEn"}) {
            info.put(key, master.str(key));
        }
        List<String> markIds = ids(master.get("industryId"));
        Store.Row mark = markIds.isEmpty() ? null : store.table("masterMarks").find("id", markIds.get(0));
        List<Map<String, Object>> services = new ArrayList<>();
        for (String id : ids(master.get("services"))) {
            Map<?, ?> service = childService(store, id);
            if (service != null) {
                services.add(map("serviceId", id, "serviceName", service.get("name"), "serviceNameEn", service.get("nameEn")));
            }
        }
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (String path : ids(master.get("corperPics"))) {
            pictures.add(map("url", path));
        }
        String url = r.server().url();
        return map("prefixUrl", url.substring(0, url.length() - 1),
                "masterInfo", info,
                "industryMsg", map("name", mark == null ? null : mark.str("name"), "nameEn", mark == null ? null : mark.str("nameEn")),
                "services", services,
                "masterCorperPic", pictures,
                "masterProjectList", list(master.get("projects")),
                "awardArr", list(master.get("awards")),
                "teachingExperience", list(master.get("teachingExperience")),
                "works", list(master.get("works")));
    }

    static List<Object> jsonList(String json) {
        if (empty(json)) {
            return new ArrayList<>();
        }
        JsonElement element = JsonParser.parseString(json);
        Object value = Store.toValue(element);
        return value instanceof List ? list(value) : new ArrayList<>();
    }

    /** master/update: the caller saves their master page in one language ("1" Chinese, "2" English). */
    static Object updateMaster(Request r) {
        Store store = r.store();
        Store.Row master = myMaster(r);
        if (empty(r.param("masterInfo"))) {
            return Reply.fail("the master information is missing");
        }
        JsonObject info = JsonParser.parseString(r.param("masterInfo")).getAsJsonObject();
        if (info.has("id") && !master.is("id", info.get("id").getAsString())) {
            return Reply.fail("you can only change your own master page");
        }
        if (!info.has("nameEn") || empty(info.get("nameEn").getAsString())) {
            return Reply.fail("please enter the English name");
        }
        for (Map.Entry<String, JsonElement> field : info.entrySet()) {
            if (!"id".equals(field.getKey()) && !field.getValue().isJsonNull()) {
                String key = "portraitUrlEn".equals(field.getKey()) ? "portraitUrl" : field.getKey();
                master.put(key, field.getValue().getAsString());
            }
        }
        List<String> services = ids(r.param("serviceCapabilities"));
        if (services.isEmpty()) {
            return Reply.fail("please choose the service capabilities");
        }
        for (String id : services) {
            if (childService(store, id) == null) {
                return Reply.fail("unknown service capability " + id);
            }
        }
        master.put("services", new ArrayList<Object>(services));
        master.put("corperPics", new ArrayList<Object>(ids(r.param("masterCorperPics"))));
        master.put("projects", jsonList(r.param("masterProjectArr")));
        master.put("awards", jsonList(r.param("receivedAwardArr")));
        master.put("teachingExperience", jsonList(r.param("teachingExperience")));
        master.put("works", jsonList(r.param("works")));
        master.put("updateTime", System.currentTimeMillis());
        return Reply.ok(master.str("id"), "saved");
    }

    // ------------------------------------------------------------------ innovation centre

    /** innovationCenter/oneLevelIndustrySphere: the first-level industries (EnterpriseIndustryBean). */
    static Object enterpriseSpheres(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row sphere : r.store().table("enterpriseSpheres").all()) {
            list.add(map("id", sphere.str("id"), "name", sphere.str("name"), "level", 1));
        }
        return map("industry", list);
    }

    /** innovationCenter/list: the certified companies by name, kinds (12 team, 6 enterprise, 9 government) and industries. */
    static Object enterprises(Request r) {
        Store store = r.store();
        String name = r.param("resourceName", "").trim();
        List<String> types = ids(r.param("resourceTypes"));
        List<String> spheres = ids(r.param("sphereIds"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row company : store.table("companies").filter(c -> c.get("resourceTypeValue") != null
                && (name.isEmpty() || contains(c.str("nameCn"), name) || contains(c.str("nameEn"), name))
                && (types.isEmpty() || types.contains(c.str("resourceTypeValue")))
                && (spheres.isEmpty() || spheres.contains(c.str("sphereId"))))) {
            int news = store.table("news").filter("resourceId", company.str("resourceId")).size();
            list.add(map("resourceName", company.str("nameCn"), "resourcePortrait", company.str("resourcePortrait"),
                    "resourceOneLevelSphere", dictName(store, "enterpriseSpheres", company.str("sphereId")),
                    "resourceTypeValue", company.integer("resourceTypeValue"), "newsAmount", news,
                    "provinceName", company.str("provinceName"), "provinceNameEn", company.str("provinceNameEn"),
                    "cityName", company.str("cityName"), "cityNameEn", company.str("cityNameEn"),
                    "webUrl", company.str("webUrl")));
        }
        return map("list", Store.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
    }

    // ------------------------------------------------------------------ industry solutions

    /** chou/app/initIndustrySercontent: the top industries and the service categories. */
    static Object solutionClassification(Request r) {
        Store store = r.store();
        List<Map<String, Object>> spheres = new ArrayList<>();
        for (Store.Row sphere : store.table("solutionSpheres").filter(s -> s.integer("level") == 1)) {
            spheres.add(map("id", sphere.str("id"), "name", sphere.str("name")));
        }
        return map("code", "0", "data", map("industrySphereLists", spheres,
                "serviceCategoryModelLists", rows(store.table("solutionCategories"), "categoryId", "categoryName")));
    }

    /** chou/app/getTwoAndThreeIndustry: the second-level industries of a top industry, each with its third level. */
    static Object subSpheres(Request r) {
        Store store = r.store();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Row second : store.table("solutionSpheres").filter(s -> s.is("parentId", r.param("id")))) {
            List<Map<String, Object>> third = new ArrayList<>();
            for (Store.Row sphere : store.table("solutionSpheres").filter(s -> s.is("parentId", second.str("id")))) {
                third.add(map("id", sphere.str("id"), "name", sphere.str("name")));
            }
            data.add(map("industrySphereId", second.str("id"), "industrySphereName", second.str("name"),
                    "industrySphereParentId", second.str("parentId"), "industrySphereList", third));
        }
        return map("code", "0", "data", data);
    }

    /** A solution's industries with all their parents. */
    static Set<String> sphereLine(Store store, Store.Row solution) {
        Set<String> line = new LinkedHashSet<>();
        for (String id : ids(solution.get("sphereIds"))) {
            for (Store.Row sphere = store.table("solutionSpheres").find("id", id); sphere != null && line.add(sphere.str("id"));
                 sphere = store.table("solutionSpheres").find("id", sphere.str("parentId"))) {
                // walks up to the top industry
            }
        }
        return line;
    }

    /** chou/app/solution/list: solutions by industry (any level), service category and a word of the name or description. */
    static Object solutionList(Request r) {
        Store store = r.store();
        String sphere = r.param("induSphList", "").trim();
        String category = r.param("serConCateList", "").trim();
        String word = r.param("keyWord", "").trim();
        List<Store.Row> found = store.table("solutions").filter(s -> (sphere.isEmpty() || sphereLine(store, s).contains(sphere))
                && (category.isEmpty() || ids(s.get("categoryIds")).contains(category))
                && (word.isEmpty() || contains(s.str("solutionName"), word) || contains(s.str("description"), word)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row solution : Store.page(found, r.intParam("pageIndex", 1), r.intParam("pageSize", 10))) {
            List<Map<String, Object>> sphereNames = new ArrayList<>();
            for (String id : ids(solution.get("sphereIds"))) {
                sphereNames.add(map("name", dictName(store, "solutionSpheres", id)));
            }
            List<Map<String, Object>> categoryNames = new ArrayList<>();
            for (String id : ids(solution.get("categoryIds"))) {
                Store.Row row = store.table("solutionCategories").find("categoryId", id);
                categoryNames.add(map("categoryName", row == null ? null : row.str("categoryName")));
            }
            list.add(map("id", solution.str("id"), "solutionName", solution.str("solutionName"),
                    "description", solution.str("description"), "attachmentUrl", solution.str("attachmentUrl"),
                    "visitorVolume", String.valueOf(solution.num("visitorVolume")),
                    "resourceCategoryId", solution.str("resourceId"),
                    "industrySphereName", sphereNames.isEmpty() ? null : sphereNames.get(0).get("name"),
                    "serviceContentCategoryName", categoryNames.isEmpty() ? null : categoryNames.get(0).get("categoryName"),
                    "industrySphereNameArray", sphereNames, "serviceContentCategoryNameArray", categoryNames));
        }
        return map("data", map("solutionModelList", list, "total", found.size()));
    }

    /** chou/app/solution/detail: a solution's attachments; each look counts as a visit. */
    static Object solutionDetail(Request r) {
        Store store = r.store();
        Store.Row solution = store.table("solutions").find("id", r.param("id"));
        if (solution == null) {
            return Reply.fail("this solution does not exist");
        }
        solution.put("visitorVolume", solution.num("visitorVolume") + 1);
        List<Map<String, Object>> models = new ArrayList<>();
        List<String> spheres = ids(solution.get("sphereIds"));
        List<String> categories = ids(solution.get("categoryIds"));
        int sort = 0;
        for (Object item : list(solution.get("attachments"))) {
            Map<?, ?> attachment = (Map<?, ?>) item;
            models.add(map("id", solution.str("id"), "solutionName", solution.str("solutionName"),
                    "resourceId", solution.str("resourceId"),
                    "attachmentId", solution.str("id") + "-" + sort, "attachmentSort", String.valueOf(sort++),
                    "attachmentName", attachment.get("attachmentName"), "attachmentExt", attachment.get("attachmentExt"),
                    "attachmentUrl", attachment.get("attachmentUrl"),
                    "industrySphereId", spheres.isEmpty() ? null : spheres.get(0),
                    "industrySphereName", spheres.isEmpty() ? null : dictName(store, "solutionSpheres", spheres.get(0)),
                    "serviceContentCategoryId", categories.isEmpty() ? null : categories.get(0)));
        }
        return map("code", "0", "id", solution.str("id"), "visitorVolume", String.valueOf(solution.num("visitorVolume")),
                "data", map("resourceId", solution.str("resourceId"), "solutionModelList", models));
    }

    /** chat/negotiateChatId: the chat room of the caller and another user (made on first use); none when the user is unknown. */
    static Object negotiateChat(Request r) {
        Store store = r.store();
        String other = r.param("userId");
        String me = r.userId();
        if (empty(other) || store.table("users").find("userId", other) == null) {
            return Reply.ok(null, "no one to chat with");
        }
        List<String> pair = new ArrayList<>(Arrays.asList(me, other));
        Collections.sort(pair);
        Store.Row room = store.table("negotiatedChats").find(c -> ids(c.get("userIds")).equals(pair));
        if (room == null) {
            room = store.table("negotiatedChats").insert(new Store.Row().with("roomId", store.newId("room"))
                    .with("userIds", new ArrayList<Object>(pair)));
        }
        return room.str("roomId");
    }

    // ------------------------------------------------------------------ activities

    /**
     * portal/courseActivity/list/data: the online activities, newest enrolment first;
     * enrollDateType 1 enrolment not started, 2 enrolling, 3 enrolment closed, else all.
     */
    static Object publicActivities(Request r) {
        String kind = r.param("enrollDateType", "");
        long now = System.currentTimeMillis();
        List<Store.Row> found = r.store().table("activities").filter(a -> a.integer("status") == 1
                && ("1".equals(kind) ? now < a.num("enrollStartTime")
                : "2".equals(kind) ? now >= a.num("enrollStartTime") && now <= a.num("enrollEndTime")
                : !"3".equals(kind) || now > a.num("enrollEndTime")));
        found.sort(Comparator.comparingLong((Store.Row a) -> a.num("enrollStartTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row activity : Store.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
            list.add(map("id", activity.str("id"), "activityName", activity.str("activityName"),
                    "activityIntroduction", activity.str("activityIntroduction"), "coverPic", activity.str("coverPic"),
                    "promotionPoster", activity.str("promotionPoster"), "enrollStartTime", activity.num("enrollStartTime"),
                    "enrollEndTime", activity.num("enrollEndTime")));
        }
        return map("activityList", map("list", list));
    }

    /** portal/courseActivity/getPoster: the poster of an activity, its code and background as asked (the app reads none of it). */
    static Object activityPoster(Request r) {
        Store.Row activity = r.store().table("activities").find("id", r.param("activityId"));
        if (activity == null) {
            return Reply.fail("activity does not exist");
        }
        return map("activityId", activity.str("id"), "qrContent", r.param("qrContent"), "backgroundImgUrl", r.param("backgroundImgUrl"));
    }

    /** courseActivity/permissions/get: a team manager holds every activity permission, others what is granted to them. */
    static Object activityPermission(Request r) {
        Store store = r.store();
        String userId = r.param("userId", r.userId());
        Store.Row user = store.table("users").find("userId", userId);
        if (user == null) {
            return Reply.fail("user does not exist");
        }
        Store.Row company = LoginApi.company(store, user.str("resourceId"));
        boolean manager = company != null && company.is("managerUserId", userId);
        Store.Row granted = store.table("activityPermissions").find("userId", userId);
        Map<String, Object> permission = new LinkedHashMap<>();
        for (String key : PERMISSIONS) {
            permission.put(key, manager ? 1 : granted == null ? 0 : granted.integer(key));
        }
        return permission;
    }
}
