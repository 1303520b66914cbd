/* Stand-in for the app's backend (not served): design and acquisition (dan) of the stand-in
   server - the user's organisation, the home lists (hot products, recommendations paged by 9,
   successful cases), the search filters and results, one product's detail with its valuations,
   deals and business trail, favourites and likes ("collect"), the companies that collected it,
   its reviews and writing one, and the contact person of a company for a negotiation chat.

   A product is a successful case once its progress reaches 100; hot products are the three most
   liked or favoured ones (at least one); recommendations are the others, newest first.

   Tables: danProducts {id, name, logoUrl, sphereName, sourceId, levelId, regionId, regionName,
   resourceId (owner company), realValuation, financialValuation, progress, stockRatio,
   currentMatch (fraction), labels [..], productPoint, scale, threshold, businessFileName,
   businessFileUrl, createTime}, danSources {id, name}, danStarLevels {id, name, level},
   danFavorites {productId, userId}, danLikes {productId, userId, resourceId},
   danComments {id, productId, productName, content, userId, resourceId, createTime},
   danValuations {id, productId, realValuation, financialValuation, currentValue, stockRatio,
   times, isCurrent, createTime}, danDeals {productId, buyer, seller, total_ratio, update_time},
   danTrails {id, productId, name_cn, invest_money, right_income, total_ratio, status,
   create_time}. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DanApi {

    /** Recommendations come in pages of this size: the home shows page 1, "more" asks for 2, 3 ... */
    static final int RECOMMEND_PAGE = 9;

    public static void register(StandInServer s) {
        s.routeWithSession("u/getUser", DanApi::getUser);
        s.routeWithSession("xinlianpu/dan/index/data", DanApi::indexData);
        s.routeWithSession("xinlianpu/dan/index/search", DanApi::indexSearch);
        s.routeWithSession("xinlianpu/dan/index/search/interest", DanApi::searchPage);
        s.routeWithSession("xinlianpu/dan/index/search/info", DanApi::searchResult);
        s.routeWithSession("xinlianpu/dan/findProductInfo", DanApi::productInfo);
        s.routeWithSession("xinlianpu/dan/findValueChangeRecord", DanApi::valuations);
        s.routeWithSession("xinlianpu/dan/dealHistoryList", DanApi::deals);
        s.routeWithSession("xinlianpu/dan/productBusinessTrail", DanApi::trails);
        s.routeWithSession("xinlianpu/dan/favorite/isFavorite", r -> flag(r, "danFavorites", user(r)));
        s.routeWithSession("xinlianpu/dan/favorite/mobile/add", r -> mark(r, "danFavorites", true));
        s.routeWithSession("xinlianpu/dan/favorite/mobile/cancel", r -> mark(r, "danFavorites", false));
        s.routeWithSession("xinlianpu/dan/like/isLike", r -> flag(r, "danLikes", user(r)));
        s.routeWithSession("xinlianpu/dan/like/add", r -> mark(r, "danLikes", true));
        s.routeWithSession("xinlianpu/dan/like/cancel", r -> mark(r, "danLikes", false));
        s.routeWithSession("xinlianpu/dan/like/resource/list", DanApi::likeCompanies);
        s.routeWithSession("xinlianpu/dan/productComment", DanApi::comments);
        s.routeWithSession("xinlianpu/dan/product/comment/save", DanApi::saveComment);
        s.routeWithSession("chat/news/negotiateChatId", DanApi::contactOfCompany);
    }

    // ------------------------------------------------------------------ helpers

    /** The user the call names (userId field), else the session's. */
    static String user(Request request) {
        return request.param("userId", request.userId());
    }

    static Store.Row product(Request request) {
        Store.Row product = request.store().table("danProducts").find("id", request.param("productId"));
        if (product == null) {
            throw new Reply.Failure("the product does not exist");
        }
        return product;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    static long count(Store store, String table, Store.Row product) {
        return store.table(table).filter("productId", product.str("id")).size();
    }

    static boolean isCase(Store.Row product) {
        return product.num("progress") >= 100;
    }

    static List<Store.Row> productsNewestFirst(Store store) {
        List<Store.Row> all = store.table("danProducts").all();
        all.sort(Comparator.comparingLong((Store.Row p) -> p.num("createTime")).reversed());
        return all;
    }

    /** dan/entity/DanHomePageBean.RecommendData of a product as the user sees it. */
    static Map<String, Object> recommendData(Store store, Store.Row product, String userId) {
        Store.Row source = store.table("danSources").find("id", product.str("sourceId"));
        Store.Row company = LoginApi.company(store, product.str("resourceId"));
        boolean liked = store.table("danLikes").find(r -> r.is("productId", product.str("id")) && r.is("userId", userId)) != null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", product.str("id"));
        data.put("name", product.str("name"));
        data.put("logoUrl", product.str("logoUrl"));
        data.put("sphereName", product.str("sphereName"));
        data.put("sourceId", product.str("sourceId"));
        data.put("sourceName", source == null ? null : source.str("name"));
        data.put("levelId", product.str("levelId"));
        data.put("regionId", product.str("regionId"));
        data.put("regionName", product.str("regionName"));
        data.put("resourceName", company == null ? null : company.str("nameCn"));
        data.put("realValuation", product.num("realValuation"));
        data.put("financialValuation", product.num("financialValuation"));
        data.put("progress", product.get("progress"));
        data.put("stockRatio", product.num("stockRatio"));
        data.put("isLike", liked ? "1" : "0");
        data.put("likeCount", count(store, "danLikes", product));
        data.put("favoriteCount", count(store, "danFavorites", product));
        return data;
    }

    static List<Map<String, Object>> recommendData(Store store, List<Store.Row> products, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row product : products) {
            list.add(recommendData(store, product, userId));
        }
        return list;
    }

    /** The products offered for acquisition (not yet a case), newest first. */
    static List<Store.Row> recommendations(Store store) {
        List<Store.Row> list = new ArrayList<>();
        for (Store.Row product : productsNewestFirst(store)) {
            if (!isCase(product)) {
                list.add(product);
            }
        }
        return list;
    }

    /** The ids of a JSON array text such as ["ds1","ds2"] (also a plain comma list); empty when none. */
    static Set<String> ids(String text) {
        Set<String> ids = new LinkedHashSet<>();
        if (text == null || text.trim().isEmpty()) {
            return ids;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            JsonArray array = JsonParser.parseString(trimmed).getAsJsonArray();
            for (JsonElement element : array) {
                ids.add(element.getAsString());
            }
        } else {
            for (String id : trimmed.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** Whether a product holds the words: name, field, region, selling point or a label. */
    static boolean holds(Store.Row product, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"name", "sphereName", "regionName", "productPoint"}) {
            text.append(' ').append(product.str(key));
        }
        Object labels = product.get("labels");
        if (labels instanceof List) {
            for (Object label : (List<?>) labels) {
                text.append(' ').append(label);
            }
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ home and search

    /** u/getUser: dan/entity/DanUserBean, the caller's organisation. */
    static Object getUser(Request request) {
        Store.Row user = request.store().table("users").find("userId", request.userId());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", request.userId());
        bean.put("resourceId", user == null ? null : user.str("resourceId"));
        bean.put("name", user == null ? null : user.str("name"));
        return bean;
    }

    /** xinlianpu/dan/index/data: DanHomePageBean - hot products, page 1 of the recommendations, cases. */
    static Object indexData(Request request) {
        Store store = request.store();
        String userId = user(request);
        List<Store.Row> hot = new ArrayList<>();
        for (Store.Row product : store.table("danProducts").all()) {
            if (count(store, "danLikes", product) + count(store, "danFavorites", product) > 0) {
                hot.add(product);
            }
        }
        hot.sort(Comparator.comparingLong((Store.Row p) -> count(store, "danLikes", p) + count(store, "danFavorites", p)).reversed());
        List<Store.Row> cases = new ArrayList<>();
        for (Store.Row product : productsNewestFirst(store)) {
            if (isCase(product)) {
                cases.add(product);
            }
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("hotData", recommendData(store, Store.page(hot, 1, 3), userId));
        home.put("recommendData", recommendData(store, Store.page(recommendations(store), 1, RECOMMEND_PAGE), userId));
        home.put("caseData", recommendData(store, cases, userId));
        return home;
    }

    /** xinlianpu/dan/index/search: a further page of the recommendations. */
    static Object indexSearch(Request request) {
        Store store = request.store();
        return recommendData(store, Store.page(recommendations(store), request.intParam("pageNo", 1),
                request.intParam("pageSize", RECOMMEND_PAGE)), user(request));
    }

    /** xinlianpu/dan/index/search/interest: SearchPageDataBean - the filters and the products I may like. */
    static Object searchPage(Request request) {
        Store store = request.store();
        String userId = user(request);
        List<Map<String, Object>> sources = new ArrayList<>();
        for (Store.Row source : store.table("danSources").all()) {
            sources.add(new Store.Row().with("id", source.str("id")).with("name", source.str("name")).with("clicked", false));
        }
        List<Store.Row> levelRows = store.table("danStarLevels").all();
        levelRows.sort(Comparator.comparingLong((Store.Row l) -> l.num("level")).reversed());
        List<Map<String, Object>> levels = new ArrayList<>();
        for (Store.Row level : levelRows) {
            levels.add(new Store.Row().with("id", level.str("id")).with("name", level.str("name")).with("clicked", false));
        }
        // products I have not favoured yet, most liked first
        List<Store.Row> interest = new ArrayList<>();
        for (Store.Row product : recommendations(store)) {
            boolean favoured = store.table("danFavorites").find(r -> r.is("productId", product.str("id")) && r.is("userId", userId)) != null;
            if (!favoured && holds(product, request.param("keywords"))) {
                interest.add(product);
            }
        }
        interest.sort(Comparator.comparingLong((Store.Row p) -> count(store, "danLikes", p)).reversed());
        List<Map<String, Object>> interests = new ArrayList<>();
        for (Store.Row product : Store.page(interest, request.intParam("pageNo", 1), request.intParam("pageSize", 10))) {
            interests.add(new Store.Row().with("id", product.str("id")).with("name", product.str("name"))
                    .with("logoUrl", product.str("logoUrl")).with("sphereName", product.str("sphereName")));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("starLevelList", levels);
        page.put("productSourceList", sources);
        page.put("interestList", interests);
        return page;
    }

    /** xinlianpu/dan/index/search/info: SearchResultBean - the products holding the words, of the chosen sources and star levels. */
    static Object searchResult(Request request) {
        Store store = request.store();
        Set<String> sources = ids(request.param("danProductSourceIds"));
        Set<String> levels = ids(request.param("levelIds"));
        List<Store.Row> found = new ArrayList<>();
        for (Store.Row product : productsNewestFirst(store)) {
            if (holds(product, request.param("keywords"))
                    && (sources.isEmpty() || sources.contains(product.str("sourceId")))
                    && (levels.isEmpty() || levels.contains(product.str("levelId")))) {
                found.add(product);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", recommendData(store, Store.page(found, request.intParam("pageNo", 1), request.intParam("pageSize", 10)), user(request)));
        result.put("caseData", new ArrayList<>());
        return result;
    }

    // ------------------------------------------------------------------ one product

    /** xinlianpu/dan/findProductInfo: FindProductInfoBean. */
    static Object productInfo(Request request) {
        Store store = request.store();
        Store.Row product = product(request);
        Store.Row source = store.table("danSources").find("id", product.str("sourceId"));
        Store.Row level = store.table("danStarLevels").find("id", product.str("levelId"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("productName", product.str("name"));
        info.put("productLogo", product.str("logoUrl"));
        info.put("productSource", source == null ? null : source.str("name"));
        info.put("industrySphere", product.str("sphereName"));
        info.put("currentMatch", product.get("currentMatch"));
        info.put("labels", product.get("labels"));
        info.put("realValuation", product.get("realValuation"));
        info.put("financialValuation", product.get("financialValuation"));
        info.put("scale", product.get("scale"));
        info.put("level", level == null ? 0 : level.num("level"));
        info.put("productPoint", product.str("productPoint"));
        info.put("province", product.str("regionName"));
        info.put("threshold", product.get("threshold"));
        info.put("businessFileName", product.str("businessFileName"));
        info.put("businessFileUrl", request.server().fileUrl(product.str("businessFileUrl")));
        info.put("conpanyId", product.str("resourceId"));
        return info;
    }

    /** xinlianpu/dan/findValueChangeRecord: FindValueChangeRecordBean list, newest first. */
    static Object valuations(Request request) {
        Store.Row product = product(request);
        List<Store.Row> rows = request.store().table("danValuations").filter("productId", product.str("id"));
        rows.sort(Comparator.comparingLong((Store.Row v) -> v.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : rows) {
            Store.Row bean = new Store.Row(row);
            bean.put("createTimeStr", time(row.num("createTime")));
            list.add(bean);
        }
        return list;
    }

    /** xinlianpu/dan/dealHistoryList: TransactionHistoryBean list, oldest first. */
    static Object deals(Request request) {
        Store.Row product = product(request);
        List<Store.Row> rows = request.store().table("danDeals").filter("productId", product.str("id"));
        rows.sort(Comparator.comparingLong(d -> d.num("update_time")));
        return rows;
    }

    /** xinlianpu/dan/productBusinessTrail: BusinessTrailBean list, newest first. */
    static Object trails(Request request) {
        Store.Row product = product(request);
        List<Store.Row> rows = request.store().table("danTrails").filter("productId", product.str("id"));
        rows.sort(Comparator.comparingLong((Store.Row t) -> t.num("create_time")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : rows) {
            Store.Row bean = new Store.Row(row);
            bean.put("createTimeStr", time(row.num("create_time")));
            list.add(bean);
        }
        return list;
    }

    /** isFavorite / isLike: "1" when the user has marked the product, else "0". */
    static Object flag(Request request, String table, String userId) {
        Store.Row product = product(request);
        return request.store().table(table).find(r -> r.is("productId", product.str("id")) && r.is("userId", userId)) != null ? "1" : "0";
    }

    /** favorite add/cancel, like add/cancel: marks or unmarks the product for the user. */
    static Object mark(Request request, String table, boolean on) {
        Store store = request.store();
        Store.Row product = product(request);
        String userId = user(request);
        store.table(table).delete(r -> r.is("productId", product.str("id")) && r.is("userId", userId));
        if (on) {
            Store.Row user = store.table("users").find("userId", userId);
            store.table(table).insert(new Store.Row().with("productId", product.str("id")).with("userId", userId)
                    .with("resourceId", user == null ? null : user.str("resourceId")));
        }
        return on ? "1" : "0";
    }

    /** xinlianpu/dan/like/resource/list: the names of the companies whose people collected the product. */
    static Object likeCompanies(Request request) {
        Store store = request.store();
        Store.Row product = product(request);
        Set<String> names = new LinkedHashSet<>();
        for (Store.Row like : store.table("danLikes").filter("productId", product.str("id"))) {
            Store.Row company = LoginApi.company(store, like.str("resourceId"));
            if (company != null) {
                names.add(company.str("nameCn"));
            }
        }
        return new ArrayList<>(names);
    }

    /** xinlianpu/dan/productComment: EvaluateListCommentsBean, the reviews newest first. */
    static Object comments(Request request) {
        Store store = request.store();
        Store.Row product = product(request);
        List<Store.Row> rows = store.table("danComments").filter("productId", product.str("id"));
        rows.sort(Comparator.comparingLong((Store.Row c) -> c.num("createTime")).reversed());
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Row row : rows) {
            Store.Row company = LoginApi.company(store, row.str("resourceId"));
            comments.add(new Store.Row().with("content", row.str("content"))
                    .with("resourceName", company == null ? null : company.str("nameCn"))
                    .with("url", company == null ? null : company.str("logoUrl")));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("comments", comments);
        return bean;
    }

    /** xinlianpu/dan/product/comment/save: a review of the product by the user's organisation (IEaluateCategory). */
    static Object saveComment(Request request) {
        Store store = request.store();
        Store.Row product = product(request);
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Reply.Failure("the review is empty");
        }
        String resourceId = request.param("resourceId");
        if (LoginApi.company(store, resourceId) == null) {
            throw new Reply.Failure("the organisation does not exist");
        }
        String id = store.newId("dc");
        store.table("danComments").insert(new Store.Row().with("id", id).with("productId", product.str("id"))
                .with("productName", request.param("productName", product.str("name"))).with("content", content)
                .with("userId", user(request)).with("resourceId", resourceId).with("createTime", System.currentTimeMillis()));
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("code", "0");
        category.put("data", new Store.Row().with("id", id));
        return category;
    }

    /** chat/news/negotiateChatId: the person to negotiate with for a company - its manager (userId, userName, portraitUrl). */
    static Object contactOfCompany(Request request) {
        Store store = request.store();
        Store.Row company = LoginApi.company(store, request.param("resourceId"));
        Store.Row manager = company == null ? null : store.table("users").find("userId", company.str("managerUserId"));
        if (manager == null) {
            throw new Reply.Failure("the organisation has no contact person");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", manager.str("userId"));
        user.put("userName", manager.str("name"));
        user.put("portraitUrl", manager.str("portraitUrl"));
        return user;
    }
}
