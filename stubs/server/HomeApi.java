/* Stand-in for the app's backend (not served): the home area of the stand-in server - banners, hot
   news grouped by channel, paged news lists (by channel, studio, collected, own articles), news
   search, news pages with their comments, studio channels and follows, resource types, the
   cooperation release form (options, provinces, publishing, uploaded pictures), the high-quality
   services (categories, labels, paged lists) and the pages of releases and companies.

   Tables (seed-home.json): newsTypes {type, pageSignName, sort}, news {id, title, description, url,
   htmlUrl, promulgator, updateTimeStr, type, resourceId, banner, views, status, userId, userName,
   body}, newsComments {id, newsId, userId, userName, userPic, comment, isReply, createTime},
   newsCollects {userId, newsId}, channels {id, resourceId, resourceLogo, channelName, isMain},
   channelFollows {userId, channelId}, sourceTypes {id, typeName, description, logo},
   releaseOptions {sourceType, key, dictIds | examples}, releaseDicts {dictId, demandType,
   dictValue, dictdataName, dictdataNameEn, dictOrder, enable, createTime}, serviceCategories
   {typeName, typeValue}, releases {id, type, title, demandType, options (dictIds), details, imgs,
   annex_url, cooperationArea, userId, resourceId, realName, nameCn, portraitUrl, previewNum,
   createTime}, provinces {id, name}. The cooperation market's list (resourceRelease/query) is
   answered from releases as the service list is. News pages and release and company pages are
   web pages (Reply.page) the app shows in its WebViews. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    public static void register(StandInServer server) {
        // news
        server.routeWithSession("editor/top/url", HomeApi::getBanners);
        server.routeWithSession("editor/hotspot/list", HomeApi::getHotNews);
        server.routeWithSession("editor/list", HomeApi::getNewsList);
        server.routeWithSession("editor/selectConcern", HomeApi::getFollows);
        server.routeWithSession("editor/list/app", HomeApi::getArticles);
        server.routeWithSession("editor/concern/news", HomeApi::getCollectNews);
        server.routeWithSession("elasticsearch/search", HomeApi::getSearchNews);
        server.routeWithSession("editor/info/app", HomeApi::getNewsUrl);
        server.routeWithSession("editor/discuss/save", HomeApi::addComments);
        server.route("pages/portal/template/{file}", HomeApi::newsPage);
        // studio channels
        server.routeWithSession("editor/resource/channel/list", HomeApi::getEnterpriseChannel);
        server.routeWithSession("editor/resource/channel/follow", HomeApi::commitFollows);
        server.routeWithSession("master/Concern/insert", HomeApi::followStudio);
        server.routeWithSession("master/selectConcernCompany", HomeApi::getFollowStudios);
        // cooperation and high-quality services
        server.routeWithSession("resourceRelease/type/list", HomeApi::getSourceTypes);
        server.routeWithSession("resourceRelease/queryOption", HomeApi::getDynamicViews);
        server.routeWithSession("region/list/province", HomeApi::getProvinceList);
        server.routeWithSession("resourceRelease/save", HomeApi::publishCooperation);
        server.routeWithSession("resourceRelease/enterprise/services/sign", HomeApi::getServiceTypes);
        server.routeWithSession("resourceRelease/enterprise/sign/type", HomeApi::getHQualityLabel);
        server.routeWithSession("resourceRelease/list/query", HomeApi::getHQualityService);
        // the cooperation market's list (CooperationActivity) reads the same releases
        server.routeWithSession("resourceRelease/query", HomeApi::getHQualityService);
        server.route("resourceRelease/byDetail", HomeApi::releasePage);
        server.route("resourceRelease/resource/index", HomeApi::companyPage);
    }

    // ------------------------------------------------------------------ helpers

    private static final String PAGES = "pages/portal/template/";

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A column as lower-case text, "" when absent (for matching a keyword). */
    static String lower(Store.Row row, String key) {
        String value = row.str(key);
        return value == null ? "" : value.toLowerCase();
    }

    static Map<String, Object> news(Store.Row row) {
        Map<String, Object> news = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "description", "url", "htmlUrl", "promulgator", "updateTimeStr",
                "type", "resourceId", "userId", "userName"}) {
            news.put(key, row.get(key));
        }
        news.put("contentType", 0);
        return news;
    }

    static List<Map<String, Object>> newsList(Collection<Store.Row> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : rows) {
            list.add(news(row));
        }
        return list;
    }

    /** Published news (status 2) newest first; of a studio when resourceId is given, else all of them. */
    static List<Store.Row> newsOf(Store store, String type, String resourceId) {
        List<Store.Row> rows = allNewsOf(store, type, resourceId);
        rows.removeIf(row -> row.integer("status") != 2);
        return rows;
    }

    /** News of any status (public, private, deleted) newest first, as newsOf picks them. */
    static List<Store.Row> allNewsOf(Store store, String type, String resourceId) {
        List<Store.Row> rows = store.table("news").filter(row -> (type == null || row.is("type", type))
                && (empty(resourceId) || row.is("resourceId", resourceId)));
        rows.sort(Comparator.comparing((Store.Row row) -> row.str("updateTimeStr"), Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
        return rows;
    }

    static Store.Row requireNews(Store store, String newsId) {
        Store.Row news = store.table("news").find("id", newsId);
        if (news == null) {
            throw new Reply.Failure("the news does not exist");
        }
        return news;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    static Store.Row user(Store store, String userId) {
        return store.table("users").find("userId", userId);
    }

    // ------------------------------------------------------------------ news

    /** editor/top/url: the banner news (of the studio when channelId is given), paged. */
    static Object getBanners(Request request) {
        String resourceId = empty(request.param("channelId")) ? null : request.param("resourceId");
        List<Store.Row> rows = newsOf(request.store(), null, resourceId);
        rows.removeIf(row -> !row.bool("banner"));
        return newsList(Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    /**
     * editor/hotspot/list: for every channel that has news, its most read pageSize news, as
     * {pageSignName, type, newsList}. With a channelId only the news of that studio (resourceId).
     */
    static Object getHotNews(Request request) {
        Store store = request.store();
        String resourceId = empty(request.param("channelId")) ? null : request.param("resourceId");
        int size = request.intParam("pageSize", 3);
        List<Store.Row> types = store.table("newsTypes").all();
        types.sort(Comparator.comparingLong(row -> row.num("sort")));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Store.Row type : types) {
            List<Store.Row> rows = newsOf(store, type.str("type"), resourceId);
            if (rows.isEmpty()) {
                continue;
            }
            rows.sort(Comparator.comparingLong((Store.Row row) -> row.num("views")).reversed());
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("pageSignName", type.str("pageSignName"));
            group.put("type", type.str("type"));
            group.put("newsList", newsList(Store.page(rows, 1, size)));
            groups.add(group);
        }
        return groups;
    }

    /** editor/list: one page of a channel's news (of a studio when resourceId is given), as [{newsList}]. */
    static Object getNewsList(Request request) {
        String type = request.param("type");
        if (empty(type)) {
            return Reply.fail("no channel given");
        }
        List<Store.Row> rows = newsOf(request.store(), type, request.param("resourceId"));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("newsList", newsList(Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10))));
        List<Object> result = new ArrayList<>();
        result.add(group);
        return result;
    }

    /** editor/selectConcern: one page of a followed studio's news. */
    static Object getFollows(Request request) {
        List<Store.Row> rows = newsOf(request.store(), null, request.param("resourceId", "-"));
        return newsList(Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    /**
     * editor/list/app: one page of the caller's own articles, by type and keyword. The app asks in two ways with
     * the same fields: my publications (MyNewsFragment, 15 a page) by the article's status, 2 public or -3
     * private; the my-articles tabs (NewsFragment, 10 a page) by their kind (NewsFragment.TYPE_*, 1 to 5): the
     * articles, public and private, of the column in that place (newsTypes sort).
     */
    static Object getArticles(Request request) {
        Store store = request.store();
        String me = request.userId();
        int status = request.intParam("status", 0);
        boolean byKind = request.intParam("pageSize", 0) == 10;
        String type = request.param("type");
        String keyword = request.param("keyword", "").toLowerCase();
        List<Store.Row> rows = allNewsOf(store, empty(type) ? null : type, null);
        rows.removeIf(row -> !row.is("userId", me) || !lower(row, "title").contains(keyword) || (byKind
                ? row.integer("status") == -1 || store.table("newsTypes").find(t -> t.is("type", row.str("type")) && t.integer("sort") == status) == null
                : row.integer("status") != status));
        return newsList(Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    /** editor/concern/news: the news the caller collected (CollectNewsBean). */
    static Object getCollectNews(Request request) {
        Store store = request.store();
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row collect : store.table("newsCollects").filter("userId", request.userId())) {
            Store.Row news = store.table("news").find("id", collect.str("newsId"));
            if (news != null) {
                rows.add(news);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("count", rows.size());
        bean.put("newsModel", newsList(rows));
        return bean;
    }

    /** elasticsearch/search: the news whose title or description holds the keyword (any case). */
    static Object getSearchNews(Request request) {
        String keyword = request.param("keyword");
        if (empty(keyword)) {
            return Reply.fail("please enter a keyword");
        }
        String word = keyword.trim().toLowerCase();
        List<Store.Row> rows = newsOf(request.store(), null, null);
        rows.removeIf(row -> !lower(row, "title").contains(word) && !lower(row, "description").contains(word));
        return newsList(rows);
    }

    /** editor/info/app: the address of a news page. */
    static Object getNewsUrl(Request request) {
        Store.Row news = requireNews(request.store(), request.param("newsId"));
        return request.server().url() + PAGES + news.str("htmlUrl");
    }

    /** editor/discuss/save: a comment of the caller on a news item. */
    static Object addComments(Request request) {
        Store store = request.store();
        Store.Row news = requireNews(store, request.param("newsId"));
        String comment = request.param("comment");
        if (empty(comment)) {
            return Reply.fail("the comment is empty");
        }
        Store.Row me = user(store, request.userId());
        store.table("newsComments").insert(new Store.Row()
                .with("id", store.newId("cm"))
                .with("newsId", news.str("id"))
                .with("userId", request.userId())
                .with("userName", empty(request.param("userName")) && me != null ? me.str("name") : request.param("userName"))
                .with("userPic", request.param("userPic"))
                .with("comment", comment.trim())
                .with("isReply", request.intParam("isReply", 0))
                .with("createTime", now()));
        return Reply.ok(null, "comment added");
    }

    /** GET pages/portal/template/{file}: the news page, with its comments oldest first. */
    static Object newsPage(Request request) {
        Store store = request.store();
        Store.Row news = store.table("news").find("htmlUrl", request.param("file"));
        if (news == null) {
            return Reply.page(page("Not found", "<p>This news item does not exist.</p>"));
        }
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"meta\">").append(html(news.str("promulgator"))).append(" ")
                .append(html(news.str("updateTimeStr"))).append("</p><div class=\"content\">")
                .append(html(news.str("body"))).append("</div><h2>Comments</h2><ul id=\"comments\">");
        for (Store.Row comment : store.table("newsComments").filter("newsId", news.str("id"))) {
            body.append("<li><b>").append(html(comment.str("userName"))).append("</b> ")
                    .append(html(comment.str("createTime"))).append("<p>").append(html(comment.str("comment"))).append("</p></li>");
        }
        body.append("</ul>");
        return Reply.page(page(news.str("title"), body.toString()));
    }

    // ------------------------------------------------------------------ studio channels

    static boolean follows(Store store, String userId, String channelId) {
        return store.table("channelFollows").find(row -> row.is("userId", userId) && row.is("channelId", channelId)) != null;
    }

    /**
     * editor/resource/channel/list: the channels (EnterpriseChannelBean) whose name holds the
     * keyword; with userFollow 1 only the main channel and those the user follows.
     */
    static Object getEnterpriseChannel(Request request) {
        Store store = request.store();
        String userId = request.param("userId", request.userId());
        boolean followed = request.intParam("userFollow", 0) == 1;
        String keyword = request.param("keyword", "").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row channel : store.table("channels").all()) {
            boolean main = channel.integer("isMain") == 1;
            if (followed && !main && !follows(store, userId, channel.str("id"))) {
                continue;
            }
            if (!lower(channel, "channelName").contains(keyword)) {
                continue;
            }
            list.add(new LinkedHashMap<>(channel));
        }
        return list;
    }

    /** editor/resource/channel/follow: the user now follows exactly the given channels (ids, comma separated). */
    static Object commitFollows(Request request) {
        Store store = request.store();
        String userId = request.param("userId", request.userId());
        store.table("channelFollows").delete(row -> row.is("userId", userId));
        for (String id : request.param("channels", "").split(",")) {
            Store.Row channel = store.table("channels").find("id", id.trim());
            if (channel != null && channel.integer("isMain") != 1) {
                store.table("channelFollows").insert(new Store.Row().with("userId", userId).with("channelId", channel.str("id")));
            }
        }
        return Reply.ok(null, "saved");
    }

    /** master/Concern/insert: flag -1 stops following a studio's channels, any other flag follows them. */
    static Object followStudio(Request request) {
        Store store = request.store();
        String userId = request.userId();
        String resourceId = request.param("resourceId");
        List<Store.Row> channels = store.table("channels").filter(row -> row.is("resourceId", resourceId) && row.integer("isMain") != 1);
        if (channels.isEmpty()) {
            return Reply.fail("the studio does not exist");
        }
        for (Store.Row channel : channels) {
            String channelId = channel.str("id");
            store.table("channelFollows").delete(row -> row.is("userId", userId) && row.is("channelId", channelId));
            if (request.intParam("flag", 1) != -1) {
                store.table("channelFollows").insert(new Store.Row().with("userId", userId).with("channelId", channelId));
            }
        }
        return Reply.ok(null, request.intParam("flag", 1) == -1 ? "unfollowed" : "followed");
    }

    /** GET master/selectConcernCompany: the studios the caller follows (Follow). */
    static Object getFollowStudios(Request request) {
        Store store = request.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row channel : store.table("channels").all()) {
            if (channel.integer("isMain") != 1 && follows(store, request.userId(), channel.str("id"))) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("id", channel.str("id"));
                follow.put("resourceId", channel.str("resourceId"));
                follow.put("name", channel.str("channelName"));
                follow.put("masterLogo", channel.str("resourceLogo"));
                follow.put("isMain", 0);
                list.add(follow);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ cooperation releases

    static Map<String, Object> dict(Store.Row row) {
        return new LinkedHashMap<>(row);
    }

    static List<Map<String, Object>> dicts(Store store, String demandType) {
        List<Store.Row> rows = store.table("releaseDicts").filter(row -> demandType == null || row.is("demandType", demandType));
        rows.sort(Comparator.comparingLong(row -> row.num("dictOrder")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : rows) {
            list.add(dict(row));
        }
        return list;
    }

    /** resourceRelease/type/list: the resource types (SourceType). */
    static Object getSourceTypes(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : request.store().table("sourceTypes").all()) {
            list.add(new LinkedHashMap<>(row));
        }
        return list;
    }

    /**
     * resourceRelease/queryOption: the sections of the release form of a resource type, keyed
     * "order*..title#$#kind" (kind 1: tags to pick, 2: a text to write, with examples).
     */
    static Object getDynamicViews(Request request) {
        Store store = request.store();
        Map<String, Object> form = new LinkedHashMap<>();
        for (Store.Row option : store.table("releaseOptions").filter("sourceType", request.param("type"))) {
            List<Object> items = new ArrayList<>();
            Object ids = option.get("dictIds");
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    Store.Row dict = store.table("releaseDicts").find("dictId", id);
                    if (dict != null) {
                        items.add(dict(dict));
                    }
                }
            }
            Object examples = option.get("examples");
            if (examples instanceof List) {
                for (Object example : (List<?>) examples) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("dictdataName", String.valueOf(example));
                    items.add(item);
                }
            }
            form.put(option.str("key"), items);
        }
        return form;
    }

    /** region/list/province: the provinces (Province). */
    static Object getProvinceList(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : request.store().table("provinces").all()) {
            list.add(new LinkedHashMap<>(row));
        }
        return list;
    }

    /**
     * resourceRelease/save: publishes a release of the caller: title, type, typeN (tag ids, comma
     * separated), detailsN, cooperationArea, imgs (uploaded paths, comma separated). Answers its id.
     */
    static Object publishCooperation(Request request) {
        Store store = request.store();
        String title = request.param("title");
        if (empty(title)) {
            return Reply.fail("please enter a title");
        }
        String type = request.param("type");
        if (store.table("sourceTypes").find("id", type) == null) {
            return Reply.fail("unknown release type");
        }
        List<String> options = new ArrayList<>();
        StringBuilder details = new StringBuilder();
        for (int n = 1; ; n++) {
            String tags = request.param("type" + n);
            String text = request.param("details" + n);
            if (tags == null && text == null) {
                break;
            }
            if (tags != null) {
                for (String id : tags.split(",")) {
                    if (store.table("releaseDicts").find("dictId", id.trim()) == null) {
                        return Reply.fail("unknown tag " + id);
                    }
                    options.add(id.trim());
                }
            }
            if (text != null) {
                details.append(details.length() > 0 ? "\n" : "").append(text);
            }
        }
        if (options.isEmpty()) {
            return Reply.fail("please pick at least one tag");
        }
        List<String> imgs = new ArrayList<>();
        for (String path : request.param("imgs", "").split(",")) {
            if (!path.trim().isEmpty()) {
                imgs.add(path.trim());
            }
        }
        Store.Row me = user(store, request.userId());
        Store.Row company = LoginApi.company(store, me.str("resourceId"));
        Store.Row first = store.table("releaseDicts").find("dictId", options.get(0));
        String id = store.newId("r");
        store.table("releases").insert(new Store.Row()
                .with("id", id)
                .with("type", type)
                .with("title", title.trim())
                .with("demandType", first.str("demandType"))
                .with("options", options)
                .with("details", details.toString())
                .with("imgs", imgs)
                .with("annex_url", imgs.isEmpty() ? "" : imgs.get(0))
                .with("cooperationArea", request.param("cooperationArea"))
                .with("userId", me.str("userId"))
                .with("resourceId", me.str("resourceId"))
                .with("realName", me.str("name"))
                .with("nameCn", company == null ? "" : company.str("nameCn"))
                .with("portraitUrl", me.str("portraitUrl"))
                .with("previewNum", 0)
                .with("createTime", System.currentTimeMillis()));
        return Reply.ok(id, "published");
    }

    /** Names of a release's tags, comma separated. */
    static String signStr(Store store, Store.Row release) {
        StringBuilder names = new StringBuilder();
        Object options = release.get("options");
        if (options instanceof List) {
            for (Object id : (List<?>) options) {
                Store.Row dict = store.table("releaseDicts").find("dictId", id);
                if (dict != null) {
                    names.append(names.length() > 0 ? "," : "").append(dict.str("dictdataName"));
                }
            }
        }
        return names.toString();
    }

    /**
     * resourceRelease/enterprise/services/sign: the service categories {typeName, typeValue} with
     * their labels (tbPublishDictList), for the service type grid and the category list.
     */
    static Object getServiceTypes(Request request) {
        Store store = request.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row category : store.table("serviceCategories").all()) {
            Map<String, Object> type = new LinkedHashMap<>(category);
            type.put("tbPublishDictList", dicts(store, category.str("typeValue")));
            list.add(type);
        }
        return list;
    }

    /** resourceRelease/enterprise/sign/type: the labels of a service category (all when none given). */
    static Object getHQualityLabel(Request request) {
        Store store = request.store();
        String typeValue = request.param("typeValue");
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Map<String, Object> dict : dicts(store, empty(typeValue) ? null : typeValue)) {
            if (empty(typeValue) && store.table("serviceCategories").find("typeValue", dict.get("demandType")) == null) {
                continue;
            }
            labels.add(dict);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("tbPublishDictList", labels);
        return bean;
    }

    /**
     * resourceRelease/list/query: one page of the releases of a type (999: the services), of a
     * category (demandType), holding every picked label (options: a JSON array of ids) and the
     * keyword in the title; filterType 0 newest first, 1 most viewed first.
     */
    static Object getHQualityService(Request request) {
        Store store = request.store();
        String type = request.param("type", "999");
        String demandType = request.param("demandType");
        String keyword = request.param("keyWord", "").trim().toLowerCase();
        List<String> picked = new ArrayList<>();
        String options = request.param("options");
        if (!empty(options)) {
            JsonElement parsed = JsonParser.parseString(options);
            if (parsed.isJsonArray()) {
                for (JsonElement id : (JsonArray) parsed) {
                    picked.add(id.getAsString());
                }
            }
        }
        List<Store.Row> rows = store.table("releases").filter(row -> row.is("type", type)
                && (empty(demandType) || row.is("demandType", demandType))
                && lower(row, "title").contains(keyword)
                && (!(row.get("options") instanceof List) ? picked.isEmpty()
                : ((List<?>) row.get("options")).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()).containsAll(picked)));
        String order = "1".equals(request.param("filterType")) ? "previewNum" : "createTime";
        rows.sort(Comparator.comparingLong((Store.Row row) -> row.num(order)).reversed());
        int pageSize = Math.max(1, request.intParam("pageSize", 15));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Store.Row row : Store.page(rows, request.intParam("pageNo", 1), pageSize)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "type", "title", "nameCn", "realName", "portraitUrl", "annex_url", "previewNum", "createTime"}) {
                item.put(key, row.get(key));
            }
            item.put("signStr", signStr(store, row));
            lists.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("lists", lists);
        bean.put("pathUrl", request.server().url());
        bean.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        return bean;
    }

    /** GET resourceRelease/byDetail?type=&id=: the page of a release (a view counts). */
    static Object releasePage(Request request) {
        Store store = request.store();
        Store.Row release = store.table("releases").find("id", request.param("id"));
        if (release == null) {
            return Reply.page(page("Not found", "<p>This release does not exist.</p>"));
        }
        release.put("previewNum", release.num("previewNum") + 1);
        StringBuilder body = new StringBuilder("<p class=\"meta\">").append(html(release.str("nameCn"))).append(" ")
                .append(html(release.str("realName"))).append("</p><p class=\"tags\">")
                .append(html(signStr(store, release))).append("</p><div class=\"content\">")
                .append(html(release.str("details"))).append("</div>");
        Object imgs = release.get("imgs");
        if (imgs instanceof List) {
            for (Object path : (List<?>) imgs) {
                body.append("<img src=\"").append(html(request.server().url() + path)).append("\">");
            }
        }
        return Reply.page(page(release.str("title"), body.toString()));
    }

    /** GET resourceRelease/resource/index?resourceId=: the page of a company and its releases. */
    static Object companyPage(Request request) {
        Store store = request.store();
        Store.Row company = LoginApi.company(store, request.param("resourceId"));
        if (company == null) {
            return Reply.page(page("Not found", "<p>This company does not exist.</p>"));
        }
        StringBuilder body = new StringBuilder("<p>").append(html(company.str("provinceName"))).append("</p><ul>");
        for (Store.Row release : store.table("releases").filter("resourceId", company.str("resourceId"))) {
            body.append("<li>").append(html(release.str("title"))).append("</li>");
        }
        body.append("</ul>");
        return Reply.page(page(company.str("nameCn"), body.toString()));
    }
}
