/* Stand-in for the app's backend (not served): the "me" area's company homepage, publishing,
   cooperation, publicity and followed-company endpoints of the stand-in server -
   - the homepage an organisation's manager edits (logo and banner, intro / size / office / industry,
     labels, contact, business registration, bank account, honors and products with pictures), its
     completeness, and the public preview page (r/h/info) that counts visits;
   - publishing news into an organisation's channel and column, editing and deleting my articles,
     information posts with labels, the counts of my collections;
   - the cooperation market's filters, my releases, my collected releases, deleting a release;
   - my activities (publicity): enrolments, published activities with their sign-ups, shares;
   - the companies I follow (their studio channels) and unfollowing them.

   Tables: homepages {resourceId, logo, banner (attachment maps), content, scale, officeProvinceId,
   officeCityId, spherelink (JSON list of IndustryInfo), tags (list of names), registrationPhone,
   isShowPhone, registrationEamil, isShowEmail, enterpriseProfile, operationState, foundDate,
   creditCode, registeredAddress, provinceId, cityId, businessContent, account (map: accountName,
   bankAccount, bankNameId, branchName, provinceId, cityId), visitNum}; banks {id, bankName};
   companyHonors {id, resourceId, honorName, grantEnterprise, grantTime, validTimeStart, validTimeEnd,
   attachments (list of maps: name, url, ext, businessType), createUser, createTime, updateTime};
   companyServices {id, resourceId, productServicesName, detailedIntroduction, contact, phone,
   attachments, createTime}; informationLabels {id, name}; informationPosts {id, userId,
   informationLabelIds, isInformationPublish, remark, createTime}; releaseCollects {userId,
   releaseId}; activityEnrolls {id, activityId, userId, shareUserId, number, answers (map),
   createTime}; activityShares {id, activityId, userId, createTime}.
   Shared with other areas: companies, members, users (LoginApi); news, newsTypes, newsCollects,
   channels, channelFollows, releases, releaseOptions, releaseDicts, serviceCategories (HomeApi);
   activities (EnterfaceApi; rows of mine add activityAddress (OperateApi's rows hold address), activityStartTime, activityEndTime,
   createUser, createTime, updateTime; recruitmentNum is answered as the number signed up); regions, studioIndustries (RegistveApi). */
package server;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeHomeApi {

    public static void register(StandInServer s) {
        // company homepage
        s.routeWithSession("r/h/edit", MeHomeApi::homepageInfo);
        s.routeWithSession("r/h/get/resource/img", MeHomeApi::basicInfo);
        s.routeWithSession("r/h/resource/file/save/new", MeHomeApi::saveBasicInfo);
        s.routeWithSession("r/h/get/resource/detail", MeHomeApi::detailInfo);
        s.routeWithSession("r/h/save/detail", MeHomeApi::saveDetailInfo);
        s.routeWithSession("r/h/get/resource/tag", MeHomeApi::labels);
        s.routeWithSession("r/h/save/tag", MeHomeApi::saveLabels);
        s.routeWithSession("r/h/get/resource/other", MeHomeApi::contactBusiness);
        s.routeWithSession("r/h/save/other", MeHomeApi::saveContactBusiness);
        s.routeWithSession("r/h/get/resource/account", MeHomeApi::gatherInfo);
        s.routeWithSession("r/h/account/save", MeHomeApi::saveGatherInfo);
        s.routeWithSession("r/h/get/honor/info", MeHomeApi::honors);
        s.routeWithSession("r/h/honor/edit", MeHomeApi::honorDetail);
        s.routeWithSession("r/h/save/honor", MeHomeApi::saveHonor);
        s.routeWithSession("r/h/honnor/delete", MeHomeApi::deleteHonor);
        s.routeWithSession("r/h/get/product/service/info", MeHomeApi::services);
        s.routeWithSession("r/h/product/service/edit", MeHomeApi::serviceDetail);
        s.routeWithSession("r/h/save/product/service", MeHomeApi::saveService);
        s.routeWithSession("r/h/ps/delete", MeHomeApi::deleteService);
        s.route("r/h/info", MeHomeApi::previewPage);
        s.route("r/h/perfection/{language}", MeHomeApi::perfectionPage);
        // publishing
        s.routeWithSession("invite/user/resource/list/all", MeHomeApi::publishCompanies);
        s.routeWithSession("invite/user/channel/list", MeHomeApi::channels);
        s.routeWithSession("invite/user/list/byChannel", MeHomeApi::columns);
        s.routeWithSession("editor/save", MeHomeApi::publishNews);
        s.routeWithSession("editor/news/update", MeHomeApi::editNews);
        s.routeWithSession("editor/update", MeHomeApi::updateNewsStatus);
        s.routeWithSession("app/information/getLabelList", MeHomeApi::informationLabels);
        s.routeWithSession("app/information/publish/save", MeHomeApi::saveInformation);
        s.routeWithSession("editor/num/isFavorite/user", MeHomeApi::collectCounts);
        // cooperation
        s.routeWithSession("resourceRelease/queryScreen", MeHomeApi::releaseFilters);
        s.routeWithSession("resourceRelease/query/my", MeHomeApi::myReleases);
        s.routeWithSession("resourceRelease/myCollection", MeHomeApi::collectedReleases);
        s.routeWithSession("resourceRelease/delete", MeHomeApi::deleteRelease);
        // publicity
        s.routeWithSession("courseActivity/index/list/data", MeHomeApi::publicitySummary);
        s.routeWithSession("courseActivity/myActivity/answerList", MeHomeApi::myEnrolments);
        s.routeWithSession("courseActivity/myPublish/list/data", MeHomeApi::myActivities);
        s.routeWithSession("courseActivity/myShare/list/data", MeHomeApi::myShares);
        s.routeWithSession("courseActivity/mobile/myPublishState/list/data", MeHomeApi::signUps);
        // followed companies
        s.routeWithSession("editor/resource/isFavorite/list", MeHomeApi::followedCompanies);
        s.routeWithSession("editor/resource/favorite/del", MeHomeApi::unfollowCompany);
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Object json(String text) {
        return empty(text) ? null : Store.toValue(JsonParser.parseString(text));
    }

    // ------------------------------------------------------------------ company homepage

    static Store.Row company(Store store, String resourceId) {
        Store.Row company = LoginApi.company(store, resourceId);
        if (company == null) {
            throw new Reply.Failure("the organisation does not exist");
        }
        return company;
    }

    /** The organisation's homepage record (made empty on first use); the caller must be a member. */
    static Store.Row homepage(Request request, String resourceId) {
        Store store = request.store();
        company(store, resourceId);
        if (!LoginApi.isMember(store, request.userId(), resourceId)) {
            throw new Reply.Failure("you are not a member of this organisation");
        }
        return homepageOf(store, resourceId);
    }

    static Store.Row homepageOf(Store store, String resourceId) {
        Store.Row row = store.table("homepages").find("resourceId", resourceId);
        return row != null ? row : store.table("homepages").insert(new Store.Row().with("resourceId", resourceId).with("visitNum", 0));
    }

    /** The homepage to change: only the organisation's manager edits it. */
    static Store.Row editable(Request request, String resourceId) {
        Store.Row row = homepage(request, resourceId);
        if (!company(request.store(), resourceId).is("managerUserId", request.userId())) {
            throw new Reply.Failure("only the manager of the organisation can edit its homepage");
        }
        return row;
    }

    /** A stored picture path as an address the app can load. */
    static String address(Request request, String url) {
        return empty(url) || url.startsWith("http") ? url : request.server().url() + url.replaceFirst("^/", "");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> attachments(Store.Row row) {
        Object value = row.get("attachments");
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    static String firstPicture(Request request, Store.Row row) {
        List<Map<String, Object>> pictures = attachments(row);
        return pictures.isEmpty() ? "" : address(request, String.valueOf(pictures.get(0).get("url")));
    }

    @SuppressWarnings("unchecked")
    static List<Object> tags(Store.Row homepage) {
        Object tags = homepage.get("tags");
        return tags instanceof List ? (List<Object>) tags : new ArrayList<>();
    }

    /** How complete the homepage is, in percent: eight parts, each filled or not. */
    static int completeness(Store store, Store.Row homepage) {
        String resourceId = homepage.str("resourceId");
        boolean[] parts = {
                homepage.get("logo") != null,
                !empty(homepage.str("content")),
                !tags(homepage).isEmpty(),
                !store.table("companyHonors").filter("resourceId", resourceId).isEmpty(),
                !store.table("companyServices").filter("resourceId", resourceId).isEmpty(),
                !empty(homepage.str("registrationPhone")),
                !empty(homepage.str("creditCode")),
                homepage.get("account") != null};
        int filled = 0;
        for (boolean part : parts) {
            filled += part ? 1 : 0;
        }
        return filled * 100 / parts.length;
    }

    /** How many users follow one of the organisation's studio channels. */
    static int followers(Store store, String resourceId) {
        List<String> users = new ArrayList<>();
        for (Store.Row channel : store.table("channels").filter(c -> c.is("resourceId", resourceId) && c.integer("isMain") != 1)) {
            for (Store.Row follow : store.table("channelFollows").filter("channelId", channel.str("id"))) {
                if (!users.contains(follow.str("userId"))) {
                    users.add(follow.str("userId"));
                }
            }
        }
        return users.size();
    }

    /** r/h/edit: me/entity/CompanyHomepageBean - name, visits, followers, completeness, QR code. */
    static Object homepageInfo(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row homepage = homepage(request, resourceId);
        return map("resourceName", company(store, resourceId).str("nameCn"),
                "qrCode", request.server().url() + "r/h/info?rId=" + resourceId,
                "visitNum", String.valueOf(homepage.num("visitNum")),
                "concernNum", String.valueOf(followers(store, resourceId)),
                "pNum", String.valueOf(completeness(store, homepage)),
                "prefixImgUrl", request.server().url());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> attachment(Request request, Object stored, String businessType, String resourceId) {
        Map<String, Object> bean = stored instanceof Map ? new LinkedHashMap<>((Map<String, Object>) stored)
                : map("name", "", "url", "", "ext", "", "businessType", businessType, "resourceId", resourceId);
        bean.put("url", address(request, (String) bean.get("url")));
        return bean;
    }

    /** r/h/get/resource/img: me/entity/CompanyBasicInfoBean - the name, logo and banner. */
    static Object basicInfo(Request request) {
        String resourceId = request.param("resourceId");
        Store.Row homepage = homepage(request, resourceId);
        return map("resourceName", company(request.store(), resourceId).str("nameCn"),
                "logoAttachment", attachment(request, homepage.get("logo"), "1", resourceId),
                "bannerAttachment", attachment(request, homepage.get("banner"), "2", resourceId));
    }

    /** r/h/resource/file/save/new: the logo and banner (attachment JSON each; an empty address clears it). */
    static Object saveBasicInfo(Request request) {
        Store.Row homepage = editable(request, request.param("resourceId"));
        for (String key : new String[]{"logo", "banner"}) {
            Object value = json(request.param(key));
            homepage.put(key, value instanceof Map && !empty(String.valueOf(((Map<?, ?>) value).get("url"))) ? value : null);
        }
        return Reply.ok(null, "success");
    }

    static Store.Row region(Store store, String id) {
        return id == null ? null : store.table("regions").find("id", id);
    }

    static String industryName(Store store, Object id) {
        Store.Row row = id == null ? null : store.table("studioIndustries").find("id", id);
        return row == null ? "" : row.str("name");
    }

    /** r/h/get/resource/detail: me/entity/CompanyDetailInfoBean - intro, size, office and main industry. */
    @SuppressWarnings("unchecked")
    static Object detailInfo(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row homepage = homepage(request, resourceId);
        Store.Row company = company(store, resourceId);
        Map<String, Object> info = map("resourceId", resourceId, "nameCn", company.str("nameCn"),
                "scale", homepage.str("scale"), "officeProvinceId", homepage.str("officeProvinceId"),
                "officeCityId", homepage.str("officeCityId"));
        Map<String, Object> sphere = null;
        Object spheres = json(homepage.str("spherelink"));
        if (spheres instanceof List && !((List<?>) spheres).isEmpty() && ((List<?>) spheres).get(0) instanceof Map) {
            Map<String, Object> first = (Map<String, Object>) ((List<?>) spheres).get(0);
            sphere = map("resourceId", resourceId, "industrySphereId", first.get("industrySphereId"),
                    "oneLevelId", first.get("oneLevelId"), "twoLevelId", first.get("twoLevelId"),
                    "oneName", industryName(store, first.get("oneLevelId")), "twoName", industryName(store, first.get("twoLevelId")),
                    "threeName", industryName(store, first.get("industrySphereId")),
                    "numCode", first.get("numCode") == null ? 0 : first.get("numCode"));
        }
        String attest = "1".equals(company.str("attestStatus")) || company.integer("authType") == 1 ? "Certified" : "Not certified";
        return map("attestTypeStr", attest, "resourceInfo", info, "content", homepage.str("content"), "mainSphere", sphere);
    }

    /** r/h/save/detail: intro (at most 200 characters), size, office province and city, industry. */
    static Object saveDetailInfo(Request request) {
        Store.Row homepage = editable(request, request.param("resourceId"));
        String content = request.param("content");
        if (content != null && content.length() > 200) {
            throw new Reply.Failure("the introduction can have at most 200 characters");
        }
        homepage.put("content", content);
        homepage.put("scale", request.param("scale"));
        homepage.put("officeProvinceId", request.param("officeProvinceId"));
        homepage.put("officeCityId", request.param("officeCityId"));
        homepage.put("spherelink", request.param("spherelink"));
        return Reply.ok(null, "success");
    }

    /** r/h/get/resource/tag: me/entity/CompanyLabelBean. */
    static Object labels(Request request) {
        List<Object> list = new ArrayList<>();
        for (Object tag : tags(homepage(request, request.param("resourceId")))) {
            list.add(map("name", tag));
        }
        return map("tagList", list);
    }

    /** r/h/save/tag: the labels, comma-separated (at most ten). */
    static Object saveLabels(Request request) {
        Store.Row homepage = editable(request, request.param("resourceId"));
        List<Object> tags = new ArrayList<>();
        for (String tag : request.param("tagStr", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        if (tags.isEmpty()) {
            throw new Reply.Failure("please add a label");
        }
        if (tags.size() > 10) {
            throw new Reply.Failure("at most ten labels");
        }
        homepage.put("tags", tags);
        return Reply.ok(null, "success");
    }

    /** r/h/get/resource/other: me/entity/CompanyContactBusinessBean - contact and business registration. */
    static Object contactBusiness(Request request) {
        String resourceId = request.param("resourceId");
        Store.Row homepage = homepage(request, resourceId);
        Map<String, Object> other = map("resourceId", resourceId, "nameCn", company(request.store(), resourceId).str("nameCn"),
                "registrationPhone", homepage.str("registrationPhone"), "isShowPhone", homepage.integer("isShowPhone"),
                "registrationEamil", homepage.str("registrationEamil"), "isShowEmail", homepage.integer("isShowEmail"),
                "enterpriseProfile", homepage.str("enterpriseProfile"), "operationState", homepage.integer("operationState"),
                "foundDate", homepage.num("foundDate"), "creditCode", homepage.str("creditCode"),
                "registeredAddress", homepage.str("registeredAddress"), "provinceId", homepage.str("provinceId"),
                "cityId", homepage.str("cityId"), "businessContent", homepage.str("businessContent"));
        return map("resourceOther", other, "registerCityList", new ArrayList<>(), "regionList", new ArrayList<>());
    }

    /** r/h/save/other: optionType "1" the contact (phone, email, whether shown), "0" the business registration. */
    static Object saveContactBusiness(Request request) {
        Store.Row homepage = editable(request, request.param("resourceId"));
        if ("1".equals(request.param("optionType"))) {
            String phone = request.param("registrationPhone");
            String email = request.param("registrationEamil");
            if (empty(phone) || empty(email)) {
                throw new Reply.Failure("please enter the phone number and the email");
            }
            if (!email.contains("@")) {
                throw new Reply.Failure("the email address is not valid");
            }
            homepage.put("registrationPhone", phone.trim());
            homepage.put("isShowPhone", request.intParam("isShowPhone", 0));
            homepage.put("registrationEamil", email.trim());
            homepage.put("isShowEmail", request.intParam("isShowEmail", 0));
        } else {
            String creditCode = request.param("creditCode", "");
            if (creditCode.trim().length() < 15) {
                throw new Reply.Failure("the unified social credit code has at least 15 characters");
            }
            for (String key : new String[]{"enterpriseProfile", "creditCode", "registeredAddress", "provinceId", "cityId", "businessContent"}) {
                homepage.put(key, request.param(key));
            }
            homepage.put("operationState", request.intParam("operationState", 1));
            homepage.put("foundDate", (long) Double.parseDouble(request.param("foundDate", "0")));
        }
        return Reply.ok(null, "success");
    }

    /** r/h/get/resource/account: me/entity/GatherInfoBean - the bank account (null when none) and the banks. */
    static Object gatherInfo(Request request) {
        Store.Row homepage = homepage(request, request.param("resourceId"));
        List<Object> banks = new ArrayList<>();
        for (Store.Row bank : request.store().table("banks").all()) {
            banks.add(map("id", bank.str("id"), "bankName", bank.str("bankName")));
        }
        return map("accountList", homepage.get("account"), "bankList", banks);
    }

    /** r/h/account/save: the bank account receiving payments. */
    static Object saveGatherInfo(Request request) {
        Store.Row homepage = editable(request, request.param("resourceId"));
        if (request.store().table("banks").find("id", request.param("bankNameId")) == null) {
            throw new Reply.Failure("please choose a bank");
        }
        String account = request.param("bankAccount", "").replace(" ", "");
        if (!account.matches("\\d{8,30}")) {
            throw new Reply.Failure("the bank account number is not valid");
        }
        homepage.put("account", map("accountName", request.param("accountName"), "bankAccount", account,
                "bankNameId", request.param("bankNameId"), "branchName", request.param("branchName"),
                "provinceId", request.param("provinceId"), "cityId", request.param("cityId")));
        return Reply.ok(null, "success");
    }

    static List<Map<String, Object>> parseAttachments(String text, int businessType) {
        Object value = json(text);
        List<Map<String, Object>> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Map && !empty(String.valueOf(((Map<?, ?>) item).get("url")))) {
                    Map<?, ?> picture = (Map<?, ?>) item;
                    list.add(map("name", picture.get("name"), "url", picture.get("url"), "ext", picture.get("ext"), "businessType", businessType));
                }
            }
        }
        return list;
    }

    static List<Object> attachmentBeans(Request request, Store.Row row) {
        List<Object> list = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> picture : attachments(row)) {
            Map<String, Object> bean = new LinkedHashMap<>(picture);
            bean.put("id", row.str("id") + "-" + index++);
            bean.put("businessTypeId", row.str("id"));
            bean.put("url", address(request, String.valueOf(picture.get("url"))));
            list.add(bean);
        }
        return list;
    }

    static long time(Request request, String key) {
        String value = request.param(key);
        return empty(value) ? 0 : (long) Double.parseDouble(value);
    }

    /** r/h/get/honor/info (id = the organisation): me/entity/CompanyHonorBean, newest first. */
    static Object honors(Request request) {
        String resourceId = request.param("id");
        homepage(request, resourceId);
        List<Store.Row> rows = request.store().table("companyHonors").filter("resourceId", resourceId);
        rows.sort(Comparator.comparingLong((Store.Row r) -> r.num("createTime")).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.Row row : rows) {
            list.add(map("id", row.str("id"), "resourceId", resourceId, "honorName", row.str("honorName"), "url", firstPicture(request, row)));
        }
        return map("honorsList", list);
    }

    static Store.Row honor(Store store, String id, String resourceId) {
        Store.Row row = store.table("companyHonors").find(r -> r.is("id", id) && r.is("resourceId", resourceId));
        if (row == null) {
            throw new Reply.Failure("the honor does not exist");
        }
        return row;
    }

    /** r/h/honor/edit: me/entity/CompanyHonorDetailBean. */
    static Object honorDetail(Request request) {
        String resourceId = request.param("resourceId");
        homepage(request, resourceId);
        Store.Row row = honor(request.store(), request.param("id"), resourceId);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, Object> honors = map("id", row.str("id"), "resourceId", resourceId, "honorName", row.str("honorName"),
                "grantEnterprise", row.str("grantEnterprise"), "grantTime", row.num("grantTime"),
                "validTimeStart", row.num("validTimeStart"), "validTimeEnd", row.num("validTimeEnd"),
                "grantTimeStr", day.format(new Date(row.num("grantTime"))),
                "validTimeStartStr", day.format(new Date(row.num("validTimeStart"))),
                "validTimeEndStr", day.format(new Date(row.num("validTimeEnd"))),
                "createTime", row.num("createTime"), "createUser", row.str("createUser"), "url", firstPicture(request, row));
        return map("prefixImgUrl", request.server().url(), "resourceName", company(request.store(), resourceId).str("nameCn"),
                "honors", honors, "attachmentList", attachmentBeans(request, row));
    }

    /** r/h/save/honor: a new honor (no id) or an edited one; name, awarding body, pictures and an end of validity are needed. */
    static Object saveHonor(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        editable(request, resourceId);
        List<Map<String, Object>> pictures = parseAttachments(request.param("attachment"), 3);
        if (empty(request.param("honorName")) || empty(request.param("grantEnterprise"))) {
            throw new Reply.Failure("please enter the honor and who awarded it");
        }
        if (pictures.isEmpty()) {
            throw new Reply.Failure("please upload a picture");
        }
        if (pictures.size() > 9) {
            throw new Reply.Failure("at most nine pictures");
        }
        long start = time(request, "validTimeStart");
        long end = time(request, "validTimeEnd");
        if (end == 0) {
            throw new Reply.Failure("please choose the end of the validity");
        }
        if (start != 0 && start > end) {
            throw new Reply.Failure("the validity ends before it starts");
        }
        String id = request.param("id");
        Store.Row row = empty(id) ? store.table("companyHonors").insert(new Store.Row().with("id", store.newId("h"))
                .with("resourceId", resourceId).with("createUser", request.userId()).with("createTime", System.currentTimeMillis()))
                : honor(store, id, resourceId);
        row.put("honorName", request.param("honorName").trim());
        row.put("grantEnterprise", request.param("grantEnterprise").trim());
        row.put("grantTime", time(request, "grantTime"));
        row.put("validTimeStart", start);
        row.put("validTimeEnd", end);
        row.put("attachments", pictures);
        row.put("updateTime", System.currentTimeMillis());
        return Reply.ok(row.str("id"), "success");
    }

    /** r/h/honnor/delete. */
    static Object deleteHonor(Request request) {
        String resourceId = request.param("resourceId");
        editable(request, resourceId);
        Store.Row row = honor(request.store(), request.param("id"), resourceId);
        request.store().table("companyHonors").delete(r -> r == row);
        return Reply.ok(null, "success");
    }

    /** r/h/get/product/service/info (id = the organisation): me/entity/CompanyServiceBean, newest first. */
    static Object services(Request request) {
        String resourceId = request.param("id");
        homepage(request, resourceId);
        List<Store.Row> rows = request.store().table("companyServices").filter("resourceId", resourceId);
        rows.sort(Comparator.comparingLong((Store.Row r) -> r.num("createTime")).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.Row row : rows) {
            list.add(map("id", row.str("id"), "resourceId", resourceId, "productServicesName", row.str("productServicesName"),
                    "url", firstPicture(request, row)));
        }
        return map("psList", list);
    }

    static Store.Row service(Store store, String id, String resourceId) {
        Store.Row row = store.table("companyServices").find(r -> r.is("id", id) && r.is("resourceId", resourceId));
        if (row == null) {
            throw new Reply.Failure("the product or service does not exist");
        }
        return row;
    }

    /** r/h/product/service/edit: me/entity/CompanyServiceDetailBean. */
    static Object serviceDetail(Request request) {
        String resourceId = request.param("resourceId");
        homepage(request, resourceId);
        Store.Row row = service(request.store(), request.param("id"), resourceId);
        return map("ps", map("productServicesName", row.str("productServicesName"), "detailedIntroduction", row.str("detailedIntroduction"),
                "contact", row.str("contact"), "phone", row.str("phone")), "attachmentList", attachmentBeans(request, row));
    }

    /** r/h/save/product/service: a new product or service (no id) or an edited one, with pictures. */
    static Object saveService(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        editable(request, resourceId);
        List<Map<String, Object>> pictures = parseAttachments(request.param("attachment"), 4);
        if (empty(request.param("productServicesName"))) {
            throw new Reply.Failure("please enter the name of the product or service");
        }
        if (pictures.isEmpty()) {
            throw new Reply.Failure("please upload a picture");
        }
        String id = request.param("id");
        Store.Row row = empty(id) ? store.table("companyServices").insert(new Store.Row().with("id", store.newId("ps"))
                .with("resourceId", resourceId).with("createTime", System.currentTimeMillis()))
                : service(store, id, resourceId);
        for (String key : new String[]{"productServicesName", "detailedIntroduction", "contact", "phone"}) {
            row.put(key, request.param(key));
        }
        row.put("attachments", pictures);
        return Reply.ok(row.str("id"), "success");
    }

    /** r/h/ps/delete. */
    static Object deleteService(Request request) {
        String resourceId = request.param("resourceId");
        editable(request, resourceId);
        Store.Row row = service(request.store(), request.param("id"), resourceId);
        request.store().table("companyServices").delete(r -> r == row);
        return Reply.ok(null, "success");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    static String pictures(Request request, Store.Row row) {
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> picture : attachments(row)) {
            out.append("<img src=\"").append(html(address(request, String.valueOf(picture.get("url"))))).append("\">");
        }
        return out.toString();
    }

    /** GET r/h/info?rId=: the organisation's public homepage (counts a visit). */
    static Object previewPage(Request request) {
        Store store = request.store();
        Store.Row company = LoginApi.company(store, request.param("rId"));
        if (company == null) {
            return Reply.page(page("Not found", "<p>This homepage does not exist.</p>"));
        }
        String resourceId = company.str("resourceId");
        Store.Row homepage = homepageOf(store, resourceId);
        homepage.put("visitNum", homepage.num("visitNum") + 1);
        StringBuilder body = new StringBuilder();
        Object logo = homepage.get("logo");
        if (logo instanceof Map) {
            body.append("<img id=\"logo\" src=\"").append(html(address(request, String.valueOf(((Map<?, ?>) logo).get("url"))))).append("\">");
        }
        body.append("<p id=\"intro\">").append(html(homepage.str("content"))).append("</p><p id=\"labels\">");
        for (Object tag : tags(homepage)) {
            body.append("<span>").append(html(String.valueOf(tag))).append("</span> ");
        }
        body.append("</p>");
        if (homepage.integer("isShowPhone") == 1) {
            body.append("<p id=\"phone\">").append(html(homepage.str("registrationPhone"))).append("</p>");
        }
        if (homepage.integer("isShowEmail") == 1) {
            body.append("<p id=\"email\">").append(html(homepage.str("registrationEamil"))).append("</p>");
        }
        body.append("<h2>Honors</h2><ul id=\"honors\">");
        for (Store.Row honor : store.table("companyHonors").filter("resourceId", resourceId)) {
            body.append("<li><b>").append(html(honor.str("honorName"))).append("</b> ").append(html(honor.str("grantEnterprise")))
                    .append(pictures(request, honor)).append("</li>");
        }
        body.append("</ul><h2>Products and services</h2><ul id=\"services\">");
        for (Store.Row service : store.table("companyServices").filter("resourceId", resourceId)) {
            body.append("<li><b>").append(html(service.str("productServicesName"))).append("</b> ")
                    .append(html(service.str("detailedIntroduction"))).append(pictures(request, service)).append("</li>");
        }
        body.append("</ul>");
        return Reply.page(page(company.str("nameCn"), body.toString()));
    }

    /** GET r/h/perfection/{en|cn}: how the completeness is counted. */
    static Object perfectionPage(Request request) {
        return Reply.page(page("How to reach 100%", "<p>Each of these parts counts 12.5%: logo, introduction, labels, "
                + "honors, products and services, contact, business registration, bank account.</p>"));
    }

    // ------------------------------------------------------------------ publishing

    static Map<String, Object> column(Store.Row type) {
        return map("id", type.str("type"), "name", type.str("pageSignName"));
    }

    static List<Object> columnList(Store store) {
        List<Store.Row> types = store.table("newsTypes").all();
        types.sort(Comparator.comparingLong(r -> r.num("sort")));
        List<Object> list = new ArrayList<>();
        for (Store.Row type : types) {
            list.add(column(type));
        }
        return list;
    }

    /** The channels an organisation publishes in: the main one and its own studio channel. */
    static List<Object> channelList(Store store, String resourceId) {
        List<Object> list = new ArrayList<>();
        for (Store.Row channel : store.table("channels").filter(c -> c.integer("isMain") == 1 || c.is("resourceId", resourceId))) {
            list.add(map("channelId", channel.str("id"), "channelName", channel.str("channelName")));
        }
        return list;
    }

    /** invite/user/resource/list/all: me/entity/CompanyListBean - my organisations, the first one's channels, the columns. */
    static Object publishCompanies(Request request) {
        Store store = request.store();
        String userId = request.userId();
        List<Object> resources = new ArrayList<>();
        String mainId = store.table("users").find("userId", userId).str("resourceId");
        for (Store.Row member : store.table("members").filter("userId", userId)) {
            Store.Row company = LoginApi.company(store, member.str("resourceId"));
            if (company != null) {
                Map<String, Object> bean = map("userId", userId, "resourceId", company.str("resourceId"),
                        "resourceName", company.str("nameCn"), "manager", company.is("managerUserId", userId) ? 1 : 0,
                        "mainResource", company.is("resourceId", mainId) ? "1" : "0", "auditStatus", 1, "isPass", 1);
                if (company.is("resourceId", mainId)) {
                    resources.add(0, bean);
                } else {
                    resources.add(bean);
                }
            }
        }
        String first = resources.isEmpty() ? null : (String) ((Map<?, ?>) resources.get(0)).get("resourceId");
        return map("resourceList", resources, "channelLinkList", channelList(store, first), "pageSignList", columnList(store));
    }

    /** invite/user/channel/list: the channels of an organisation (me/entity/ChannelListBean). */
    static Object channels(Request request) {
        return channelList(request.store(), request.param("resourceId"));
    }

    /** invite/user/list/byChannel: the columns of a channel (me/entity/ColumnListBean). */
    static Object columns(Request request) {
        if (request.store().table("channels").find("id", request.param("channelId")) == null) {
            throw new Reply.Failure("the channel does not exist");
        }
        return columnList(request.store());
    }

    /** Checks and writes an article's fields: title, content (HTML), cover, status, organisation, channel, column. */
    static void fillNews(Request request, Store.Row news) {
        Store store = request.store();
        String title = request.param("title");
        if (empty(title) || empty(request.param("content"))) {
            throw new Reply.Failure("please enter the title and the content");
        }
        String resourceId = request.param("resourceId");
        if (!LoginApi.isMember(store, request.userId(), resourceId)) {
            throw new Reply.Failure("you can only publish for your own organisations");
        }
        Store.Row channel = store.table("channels").find("id", request.param("channelId"));
        if (channel == null || !(channel.integer("isMain") == 1 || channel.is("resourceId", resourceId))) {
            throw new Reply.Failure("please choose a channel of the organisation");
        }
        if (store.table("newsTypes").find("type", request.param("type")) == null) {
            throw new Reply.Failure("please choose a column");
        }
        String status = request.param("status", "2");
        if (!"2".equals(status) && !"-3".equals(status)) {
            throw new Reply.Failure("unknown status " + status);
        }
        String content = request.param("content");
        news.put("title", title.trim());
        news.put("description", content);
        news.put("body", content.replaceAll("<[^>]*>", "").trim());
        news.put("url", request.param("url", ""));
        news.put("status", Integer.parseInt(status));
        news.put("resourceId", resourceId);
        news.put("channelId", channel.str("id"));
        news.put("type", request.param("type"));
        news.put("updateTimeStr", HomeApi.now());
    }

    /** editor/save: a new article of mine (status 2 public, -3 private). */
    static Object publishNews(Request request) {
        Store store = request.store();
        String id = store.newId("n");
        Store.Row news = new Store.Row().with("id", id).with("htmlUrl", id + ".html").with("banner", false).with("views", 0)
                .with("userId", request.userId()).with("userName", FilesApi.userName(store, request.userId()))
                .with("promulgator", FilesApi.userName(store, request.userId()));
        fillNews(request, news);
        store.table("news").insert(news);
        return Reply.ok(id, "success");
    }

    static Store.Row myNews(Request request) {
        Store.Row news = request.store().table("news").find("id", request.param("id"));
        if (news == null || news.integer("status") == -1) {
            throw new Reply.Failure("the article does not exist");
        }
        if (!news.is("userId", request.userId())) {
            throw new Reply.Failure("you can only change your own articles");
        }
        return news;
    }

    /** editor/news/update: edits one of my articles. */
    static Object editNews(Request request) {
        Store.Row news = myNews(request);
        fillNews(request, news);
        return Reply.ok(news.str("id"), "success");
    }

    /** editor/update: sets my article's status (-1 deletes it). */
    static Object updateNewsStatus(Request request) {
        Store.Row news = myNews(request);
        int status = request.intParam("status", -1);
        if (status != -1 && status != 2 && status != -3) {
            throw new Reply.Failure("unknown status " + status);
        }
        news.put("status", status);
        return Reply.ok(null, "success");
    }

    /** app/information/getLabelList: entity/publish/ResultLabelList. */
    static Object informationLabels(Request request) {
        List<Object> list = new ArrayList<>();
        for (Store.Row label : request.store().table("informationLabels").all()) {
            list.add(map("id", label.str("id"), "name", label.str("name")));
        }
        return map("labelList", list);
    }

    /** app/information/publish/save: an information post with its labels (ids, comma-separated). */
    static Object saveInformation(Request request) {
        Store store = request.store();
        String remark = request.param("remark");
        if (empty(remark)) {
            throw new Reply.Failure("please enter the content");
        }
        List<String> ids = new ArrayList<>();
        for (String id : request.param("informationLabelIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                if (store.table("informationLabels").find("id", id.trim()) == null) {
                    throw new Reply.Failure("unknown label " + id);
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Reply.Failure("please choose a label");
        }
        String id = store.newId("ip");
        store.table("informationPosts").insert(new Store.Row().with("id", id).with("userId", request.userId())
                .with("informationLabelIds", String.join(",", ids)).with("isInformationPublish", request.intParam("isInformationPublish", 1))
                .with("remark", remark.trim()).with("createTime", System.currentTimeMillis()));
        return Reply.ok(id, "success");
    }

    /** editor/num/isFavorite/user: me/entity/MeCollectBean - how many news and releases I collected. */
    static Object collectCounts(Request request) {
        Store store = request.store();
        String userId = request.userId();
        int news = 0;
        for (Store.Row collect : store.table("newsCollects").filter("userId", userId)) {
            news += store.table("news").find("id", collect.str("newsId")) != null ? 1 : 0;
        }
        int releases = 0;
        for (Store.Row collect : store.table("releaseCollects").filter("userId", userId)) {
            releases += store.table("releases").find("id", collect.str("releaseId")) != null ? 1 : 0;
        }
        return map("newsNum", String.valueOf(news), "releaseNum", String.valueOf(releases), "resourceNum", String.valueOf(followedCompanyIds(store, userId).size()));
    }

    // ------------------------------------------------------------------ cooperation

    /** resourceRelease/queryScreen: the filters of a release type (me/entity/CooperationTypeBean), one per option list. */
    static Object releaseFilters(Request request) {
        Store store = request.store();
        String type = request.param("type");
        List<Object> result = new ArrayList<>();
        for (Store.Row option : store.table("releaseOptions").filter("sourceType", type)) {
            if (!(option.get("dictIds") instanceof List)) {
                continue;
            }
            List<Object> dicts = new ArrayList<>();
            for (Object id : (List<?>) option.get("dictIds")) {
                Store.Row dict = store.table("releaseDicts").find("dictId", id);
                if (dict != null) {
                    dicts.add(new LinkedHashMap<>(dict));
                }
            }
            String key = option.str("key");
            String name = key.replaceFirst("^\\d+\\*\\d\\d", "").replaceFirst("#\\$#.*$", "");
            result.add(map("typeName", name, "tbPublishDictList", dicts));
        }
        if (result.isEmpty()) {
            // the services of certified enterprises are filtered by their service categories
            List<Object> dicts = new ArrayList<>();
            for (Store.Row category : store.table("serviceCategories").all()) {
                dicts.addAll(HomeApi.dicts(store, category.str("typeValue")));
            }
            if (!dicts.isEmpty()) {
                result.add(map("typeName", "Services", "tbPublishDictList", dicts));
            }
        }
        return result;
    }

    static Map<String, Object> releaseList(Request request, List<Store.Row> rows) {
        rows.sort(Comparator.comparingLong((Store.Row r) -> r.num("createTime")).reversed());
        List<Object> lists = new ArrayList<>();
        for (Store.Row row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "type", "title", "realName", "nameCn", "portraitUrl", "previewNum", "createTime"}) {
                item.put(key, row.get(key));
            }
            lists.add(item);
        }
        return map("lists", lists, "pathUrl", request.server().url(), "totalPage", 1);
    }

    /** resourceRelease/query/my: the releases I published (me/entity/CooperationBean). */
    static Object myReleases(Request request) {
        return releaseList(request, request.store().table("releases").filter("userId", request.userId()));
    }

    /** resourceRelease/myCollection: the releases I collected. */
    static Object collectedReleases(Request request) {
        Store store = request.store();
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row collect : store.table("releaseCollects").filter("userId", request.userId())) {
            Store.Row release = store.table("releases").find("id", collect.str("releaseId"));
            if (release != null) {
                rows.add(release);
            }
        }
        return releaseList(request, rows);
    }

    /** resourceRelease/delete: deletes one of my releases. */
    static Object deleteRelease(Request request) {
        Store store = request.store();
        String id = request.param("id");
        Store.Row release = store.table("releases").find("id", id);
        if (release == null) {
            throw new Reply.Failure("the release does not exist");
        }
        if (!release.is("userId", request.userId())) {
            throw new Reply.Failure("you can only delete your own releases");
        }
        store.table("releases").delete(r -> r == release);
        store.table("releaseCollects").delete(r -> r.is("releaseId", id));
        return Reply.ok(null, "success");
    }

    // ------------------------------------------------------------------ publicity

    static int enrolled(Store store, String activityId) {
        int count = 0;
        for (Store.Row enroll : store.table("activityEnrolls").filter("activityId", activityId)) {
            count += Math.max(1, enroll.integer("number"));
        }
        return count;
    }

    static String shareUrl(Request request, String activityId, String userId) {
        return request.server().url() + "courseActivity/share?activityId=" + activityId + "&shareUserId=" + userId;
    }

    /** me/entity/PublicityListBean.ListBean of an activity. */
    static Map<String, Object> activityBean(Store store, Store.Row activity) {
        Map<String, Object> bean = map("id", activity.str("id"), "activityName", activity.str("activityName"),
                "activityAddress", activity.str(activity.get("activityAddress") != null ? "activityAddress" : "address"),
                "activityStartTime", activity.num("activityStartTime"), "activityEndTime", activity.num("activityEndTime"), "createTime", activity.num("createTime"),
                "updateTime", activity.num("updateTime"), "recruitmentNum", enrolled(store, activity.str("id")),
                "enrollUserNum", enrolled(store, activity.str("id")), "promotionPoster", activity.str("promotionPoster"));
        return bean;
    }

    static List<Store.Row> newest(List<Store.Row> rows, String key) {
        rows.sort(Comparator.comparingLong((Store.Row r) -> r.num(key)).reversed());
        return rows;
    }

    /** courseActivity/index/list/data: me/entity/PulicityCourseBean - my latest enrolment, activity and share. */
    static Object publicitySummary(Request request) {
        Store store = request.store();
        String userId = request.userId();
        Map<String, Object> result = new LinkedHashMap<>();
        List<Store.Row> enrolls = newest(store.table("activityEnrolls").filter("userId", userId), "createTime");
        for (Store.Row enroll : enrolls) {
            Store.Row activity = store.table("activities").find("id", enroll.str("activityId"));
            if (activity != null) {
                result.put("myEnroll", map("activityName", activity.str("activityName"), "activityStartTime", activity.num("activityStartTime"),
                        "activityEndTime", activity.num("activityEndTime"), "recruitmentNum", enrolled(store, activity.str("id")),
                        "enrollUserNum", enrolled(store, activity.str("id")), "status", 1));
                break;
            }
        }
        List<Store.Row> mine = newest(store.table("activities").filter("createUser", userId), "createTime");
        if (!mine.isEmpty()) {
            Store.Row activity = mine.get(0);
            int count = enrolled(store, activity.str("id"));
            result.put("myPublish", map("activityName", activity.str("activityName"), "activityStartTime", activity.num("activityStartTime"),
                    "activityEndTime", activity.num("activityEndTime"), "recruitmentNum", count, "enrollUserNum", count,
                    "status", activity.integer("status") != 1 ? 2 : count > 0 ? 1 : 0));
        }
        for (Store.Row share : newest(store.table("activityShares").filter("userId", userId), "createTime")) {
            Store.Row activity = store.table("activities").find("id", share.str("activityId"));
            if (activity != null) {
                result.put("myShare", map("activityName", activity.str("activityName"), "activityStartTime", activity.num("activityStartTime"),
                        "activityEndTime", activity.num("activityEndTime"),
                        "enrollUserNum", viaShare(store, activity.str("id"), userId), "status", 1));
                break;
            }
        }
        return result;
    }

    static int viaShare(Store store, String activityId, String userId) {
        int count = 0;
        for (Store.Row enroll : store.table("activityEnrolls").filter(e -> e.is("activityId", activityId) && e.is("shareUserId", userId))) {
            count += Math.max(1, enroll.integer("number"));
        }
        return count;
    }

    /** courseActivity/myActivity/answerList: the activities I signed up for, with my answers. */
    static Object myEnrolments(Request request) {
        Store store = request.store();
        List<Object> list = new ArrayList<>();
        for (Store.Row enroll : newest(store.table("activityEnrolls").filter("userId", request.userId()), "createTime")) {
            Store.Row activity = store.table("activities").find("id", enroll.str("activityId"));
            if (activity != null) {
                Map<String, Object> bean = activityBean(store, activity);
                bean.put("updateTime", enroll.num("createTime"));
                bean.put("answers", enroll.get("answers"));
                list.add(bean);
            }
        }
        return map("list", Store.page(list, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    /** courseActivity/myPublish/list/data: the activities I published (status 1), with their sign-up counts. */
    static Object myActivities(Request request) {
        Store store = request.store();
        List<Object> list = new ArrayList<>();
        String userId = request.userId();
        for (Store.Row activity : newest(store.table("activities").filter(row -> row.is("createUser", userId) && row.integer("status") == 1), "createTime")) {
            list.add(activityBean(store, activity));
        }
        return map("activityList", map("list", Store.page(list, request.intParam("pageNo", 1), request.intParam("pageSize", 10))));
    }

    /** courseActivity/myShare/list/data: the activities I shared, with how many signed up through my link. */
    static Object myShares(Request request) {
        Store store = request.store();
        String userId = request.userId();
        List<Object> list = new ArrayList<>();
        for (Store.Row share : newest(store.table("activityShares").filter("userId", userId), "createTime")) {
            Store.Row activity = store.table("activities").find("id", share.str("activityId"));
            if (activity != null) {
                Map<String, Object> bean = activityBean(store, activity);
                bean.put("createTime", share.num("createTime"));
                bean.put("enrollUserNum", viaShare(store, activity.str("id"), userId));
                bean.put("shareUrl", shareUrl(request, activity.str("id"), userId));
                list.add(bean);
            }
        }
        return map("shareList", map("list", Store.page(list, request.intParam("pageNo", 1), request.intParam("pageSize", 10))));
    }

    /** courseActivity/mobile/myPublishState/list/data: the sign-ups of one of my activities (me/entity/EntryNumberBean). */
    static Object signUps(Request request) {
        Store store = request.store();
        Store.Row activity = store.table("activities").find("id", request.param("activityId"));
        if (activity == null) {
            throw new Reply.Failure("the activity does not exist");
        }
        if (!activity.is("createUser", request.userId())) {
            throw new Reply.Failure("only the publisher can see the sign-ups");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Row enroll : newest(store.table("activityEnrolls").filter("activityId", activity.str("id")), "createTime")) {
            String sharer = enroll.str("shareUserId");
            list.add(map("enrollLoginName", FilesApi.userName(store, enroll.str("userId")),
                    "shareUserName", empty(sharer) ? null : FilesApi.userName(store, sharer),
                    "enrollUserNum", Math.max(1, enroll.integer("number"))));
        }
        return map("enrollList", map("list", Store.page(list, request.intParam("pageNum", 1), request.intParam("pageSize", 10))));
    }

    // ------------------------------------------------------------------ followed companies

    /** The organisations whose studio channel the user follows. */
    static List<String> followedCompanyIds(Store store, String userId) {
        List<String> ids = new ArrayList<>();
        for (Store.Row follow : store.table("channelFollows").filter("userId", userId)) {
            Store.Row channel = store.table("channels").find("id", follow.str("channelId"));
            if (channel != null && channel.integer("isMain") != 1 && !empty(channel.str("resourceId")) && !ids.contains(channel.str("resourceId"))) {
                ids.add(channel.str("resourceId"));
            }
        }
        return ids;
    }

    /** editor/resource/isFavorite/list: me/entity/FocusCompanyBean of each followed organisation. */
    static Object followedCompanies(Request request) {
        Store store = request.store();
        List<Object> list = new ArrayList<>();
        for (String resourceId : followedCompanyIds(store, request.userId())) {
            Store.Row company = LoginApi.company(store, resourceId);
            if (company == null) {
                continue;
            }
            Store.Row channel = store.table("channels").find(c -> c.is("resourceId", resourceId) && c.integer("isMain") != 1);
            int news = store.table("news").filter(n -> n.is("resourceId", resourceId) && n.integer("status") == 2).size();
            boolean certified = "1".equals(company.str("attestStatus")) || company.integer("authType") == 1;
            list.add(map("resourceId", resourceId, "resourceName", company.str("nameCn"),
                    "resourceType", certified ? company.str("attestType") == null ? "6" : company.str("attestType") : "",
                    "newsCount", String.valueOf(news), "url", channel == null ? "" : channel.str("resourceLogo")));
        }
        return list;
    }

    /** editor/resource/favorite/del: stops following the organisation's studio channels. */
    static Object unfollowCompany(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        List<String> channelIds = new ArrayList<>();
        for (Store.Row channel : store.table("channels").filter(c -> c.is("resourceId", resourceId) && c.integer("isMain") != 1)) {
            channelIds.add(channel.str("id"));
        }
        int removed = store.table("channelFollows").delete(f -> f.is("userId", request.userId()) && channelIds.contains(f.str("channelId")));
        if (removed == 0) {
            throw new Reply.Failure("you do not follow this company");
        }
        return Reply.ok(null, "success");
    }
}
