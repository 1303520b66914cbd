/* Stand-in for the app's backend (not served): the team registration and certification area of the
   stand-in server - creating a team (it becomes the creator's main organisation), applying to join
   a team and the manager's review of the applications (an accepted applicant becomes a member), the
   province/city list, personal certificates (pictures, under review once sent), the application to
   settle a virtual studio (its form data: studio categories, regions, certificate types, the
   three-level industry and service pickers) and publishing a personal demand (it joins the demands
   that EnterfaceApi lists).

   Tables (seed-registve.json): regions {id, name, parentId (none for a province)}, studioCategories
   {id, name}, idTypes {code, message}, studioIndustries / studioServices {id, name, level 1..3,
   parentId}. Written here: teamApplies {userId, resourceId, name, remark, auditStatus 0 waiting /
   1 accepted / 2 refused, createTime}, personalAttests {userId, type (0 personal, 3 volunteer,
   6 licence), attachments, status 0 in review / 1 passed / 2 refused, createTime}, studios {id,
   nameCn, resourceCategoryId, businessContent, officeProvinceId, officeCityId, officeAddress,
   legalName, idType, idNumber, linkPhone, linkUserEmail, spherelink, serviceCategory, attachment,
   createUser, status 0 in review, createTime}; rows of LoginApi's companies / members / users and
   of EnterfaceApi's demands. */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistveApi {

    public static void register(StandInServer s) {
        s.route("xinlianpu/resource/Cnregion/get", RegistveApi::provincesWithCities);
        s.routeWithSession("invite/user/saveCreate", RegistveApi::createTeam);
        s.routeWithSession("invite/user/saveApply", RegistveApi::joinTeam);
        s.routeWithSession("invite/user/applyList/get", RegistveApi::applyList);
        s.routeWithSession("invite/user/employee/audit", RegistveApi::checkApply);
        s.routeWithSession("attest/save", RegistveApi::commitCertificate);
        s.routeWithSession("need/save", RegistveApi::publishDemand);
        s.route("studio/registerApp", RegistveApi::registData);
        s.route("studio/regionN/get", RegistveApi::cities);
        s.route("studio/industry/get", r -> children(r, "studioIndustries", "sphereList"));
        s.route("studio/category/get", r -> children(r, "studioServices", "serviceCategorList"));
        s.routeWithSession("studio/saveApp", RegistveApi::registStudio);
    }

    // ------------------------------------------------------------------ helpers

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static Store.Row me(Request r) {
        Store.Row user = r.store().table("users").find("userId", r.userId());
        if (user == null) {
            throw new Reply.Failure(Reply.SESSION_EXPIRED, "session expired, please log in again");
        }
        return user;
    }

    static Store.Row managedCompany(Request r, String resourceId) {
        Store.Row company = LoginApi.company(r.store(), resourceId);
        if (company == null) {
            throw new Reply.Failure("the team does not exist");
        }
        if (!company.is("managerUserId", r.userId())) {
            throw new Reply.Failure("only the team manager can review applications");
        }
        return company;
    }

    static List<Map<String, Object>> idNames(List<Store.Row> rows, boolean withLevel) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", row.str("id"));
            item.put("name", row.str("name"));
            if (withLevel) {
                item.put("level", row.integer("level"));
            }
            list.add(item);
        }
        return list;
    }

    static List<Store.Row> provinces(Store store) {
        return store.table("regions").filter(row -> empty(row.str("parentId")));
    }

    // ------------------------------------------------------------------ teams

    /** xinlianpu/resource/Cnregion/get: registve/model/AreaBean, each province with its cities. */
    static Object provincesWithCities(Request r) {
        Store store = r.store();
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Store.Row province : provinces(store)) {
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("provinceId", province.str("id"));
            area.put("provinceName", province.str("name"));
            area.put("cityList", idNames(store.table("regions").filter("parentId", province.str("id")), false));
            areas.add(area);
        }
        return areas;
    }

    /**
     * invite/user/saveCreate: a new team managed by the caller, who becomes its member and has it as
     * the main organisation. Answers its resourceId.
     */
    static Object createTeam(Request r) {
        Store store = r.store();
        Store.Row user = me(r);
        String name = r.param("nameCn");
        if (empty(name)) {
            return Reply.fail("please enter the team name");
        }
        String teamName = name.trim();
        if (store.table("companies").find(row -> teamName.equalsIgnoreCase(row.str("nameCn"))) != null) {
            return Reply.fail("a team of this name already exists");
        }
        Store.Row province = store.table("regions").find("id", r.param("officeProvinceId"));
        Store.Row city = store.table("regions").find("id", r.param("officeCityId"));
        String resourceId = store.newId("c");
        store.table("companies").insert(new Store.Row()
                .with("resourceId", resourceId)
                .with("nameCn", teamName)
                .with("nameEn", teamName)
                .with("provinceName", province == null ? "" : province.str("name"))
                .with("cityName", city == null ? "" : city.str("name"))
                .with("officeProvinceId", r.param("officeProvinceId"))
                .with("officeCityId", r.param("officeCityId"))
                .with("scale", r.param("scale"))
                .with("spherelink", r.param("spherelink"))
                .with("managerUserId", user.str("userId"))
                .with("authType", 0)
                .with("resourceStatus", "0")
                .with("invitationPicUrl", ""));
        store.table("members").insert(new Store.Row().with("resourceId", resourceId).with("userId", user.str("userId")));
        user.put("resourceId", resourceId);
        if (empty(user.str("name")) && !empty(r.param("userName"))) {
            user.put("name", r.param("userName").trim());
        }
        return Reply.ok(resourceId, "the team has been created");
    }

    /** invite/user/saveApply: the caller applies to join a team; its manager reviews it. */
    static Object joinTeam(Request r) {
        Store store = r.store();
        String userId = me(r).str("userId");
        String resourceId = r.param("resourceId");
        if (LoginApi.company(store, resourceId) == null) {
            return Reply.fail("the team does not exist");
        }
        if (LoginApi.isMember(store, userId, resourceId)) {
            return Reply.fail("you are already a member of this team");
        }
        if (store.table("teamApplies").find(row -> row.is("userId", userId) && row.is("resourceId", resourceId)
                && row.integer("auditStatus") == 0) != null) {
            return Reply.fail("your application is waiting for review");
        }
        if (empty(r.param("userName"))) {
            return Reply.fail("please enter your name");
        }
        store.table("teamApplies").insert(new Store.Row()
                .with("userId", userId)
                .with("resourceId", resourceId)
                .with("name", r.param("userName").trim())
                .with("remark", r.param("remark", ""))
                .with("auditStatus", 0)
                .with("createTime", System.currentTimeMillis()));
        return Reply.ok(null, "the application has been sent");
    }

    /** invite/user/applyList/get: registve/model/TeamApplyBean, the applications to the manager's team, newest first. */
    static Object applyList(Request r) {
        Store store = r.store();
        Store.Row company = managedCompany(r, r.param("resourceId"));
        List<Store.Row> applies = store.table("teamApplies").filter("resourceId", company.str("resourceId"));
        applies.sort(Comparator.comparingLong((Store.Row row) -> row.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row apply : applies) {
            Store.Row user = store.table("users").find("userId", apply.str("userId"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", apply.str("userId"));
            bean.put("name", apply.str("name"));
            bean.put("portraitAllUrl", user == null ? "" : user.str("portraitUrl"));
            bean.put("resourceId", company.str("resourceId"));
            bean.put("resourceName", company.str("nameCn"));
            bean.put("auditStatus", apply.integer("auditStatus"));
            list.add(bean);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return result;
    }

    /** invite/user/employee/audit: operationType 1 accepts (the applicant becomes a member), 2 refuses. */
    static Object checkApply(Request r) {
        Store store = r.store();
        Store.Row company = managedCompany(r, r.param("resourceId"));
        String resourceId = company.str("resourceId");
        String userId = r.param("userId");
        Store.Row apply = store.table("teamApplies").find(row -> row.is("userId", userId) && row.is("resourceId", resourceId)
                && row.integer("auditStatus") == 0);
        if (apply == null) {
            return Reply.fail("there is no waiting application of this user");
        }
        int operation = r.intParam("operationType", 0);
        if (operation != 1 && operation != 2) {
            return Reply.fail("unknown operation");
        }
        apply.put("auditStatus", operation);
        if (operation == 1) {
            if (!LoginApi.isMember(store, userId, resourceId)) {
                store.table("members").insert(new Store.Row().with("resourceId", resourceId).with("userId", userId));
            }
            Store.Row user = store.table("users").find("userId", userId);
            if (user != null && empty(user.str("resourceId"))) {
                user.put("resourceId", resourceId);
            }
        }
        return Reply.ok(null, operation == 1 ? "the application has been accepted" : "the application has been refused");
    }

    // ------------------------------------------------------------------ certificates and demands

    /** attest/save: the caller's certificate pictures (comma-separated addresses) of a type, in review. */
    static Object commitCertificate(Request r) {
        Store store = r.store();
        String userId = me(r).str("userId");
        String attachments = r.param("attachmentList");
        if (empty(attachments)) {
            return Reply.fail("please upload the certificate pictures");
        }
        int type = r.intParam("type", 0);
        store.table("personalAttests").delete(row -> row.is("userId", userId) && row.integer("type") == type);
        store.table("personalAttests").insert(new Store.Row()
                .with("userId", userId)
                .with("type", type)
                .with("attachments", attachments)
                .with("status", 0)
                .with("createTime", System.currentTimeMillis()));
        return Reply.ok(null, "the certificate has been submitted for review");
    }

    /** need/save: a personal demand with a picture, online at once among the caller's demands. */
    static Object publishDemand(Request r) {
        Store store = r.store();
        Store.Row user = me(r);
        if (empty(r.param("title")) || empty(r.param("remark"))) {
            return Reply.fail("please enter the title and the content");
        }
        long now = System.currentTimeMillis();
        String id = store.newId("dm");
        store.table("demands").insert(new Store.Row()
                .with("id", id)
                .with("title", r.param("title").trim())
                .with("details", r.param("remark").trim())
                .with("pictureUrl", r.param("url"))
                .with("demandType", "personal")
                .with("createUser", user.str("userId"))
                .with("resourceId", user.str("resourceId"))
                .with("demandState", 1L)
                .with("createTime", now)
                .with("updateTime", now)
                .with("previewNum", 0L));
        return Reply.ok(id, "the demand has been published");
    }

    // ------------------------------------------------------------------ virtual studio

    /** studio/registerApp: registve/model/Data, what the studio application form offers. */
    static Object registData(Request r) {
        Store store = r.store();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categoryList", idNames(store.table("studioCategories").all(), false));
        List<Map<String, Object>> idTypes = new ArrayList<>();
        for (Store.Row row : store.table("idTypes").all()) {
            Map<String, Object> idType = new LinkedHashMap<>();
            idType.put("code", row.integer("code"));
            idType.put("message", row.str("message"));
            idTypes.add(idType);
        }
        data.put("idTypeList", idTypes);
        data.put("sphereListOne", idNames(store.table("studioIndustries").filter(row -> row.integer("level") == 1), true));
        data.put("serviceCategoryListOne", idNames(store.table("studioServices").filter(row -> row.integer("level") == 1), true));
        data.put("regionList", idNames(provinces(store), false));
        return data;
    }

    /** studio/regionN/get: registve/model/CityDataBean, the cities of a province. */
    static Object cities(Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("regionNList", idNames(r.store().table("regions").filter("parentId", r.param("parentId")), false));
        return result;
    }

    /** studio/industry/get and studio/category/get: the next level of the industry or service picker. */
    static Object children(Request r, String table, String key) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, idNames(r.store().table(table).filter("parentId", r.param("parentId")), true));
        return result;
    }

    /** studio/saveApp: the application to settle a virtual studio, in review once sent. */
    static Object registStudio(Request r) {
        Store store = r.store();
        String userId = me(r).str("userId");
        String name = r.param("nameCn");
        if (empty(name)) {
            return Reply.fail("please enter the studio name");
        }
        String studioName = name.trim();
        if (store.table("studios").find(row -> studioName.equalsIgnoreCase(row.str("nameCn")) && row.integer("status") != 2) != null
                || store.table("companies").find(row -> studioName.equalsIgnoreCase(row.str("nameCn"))) != null) {
            return Reply.fail("this name is already registered");
        }
        if (empty(r.param("attachment"))) {
            return Reply.fail("please upload the certificate picture");
        }
        if (store.table("idTypes").find("code", r.param("idType")) == null) {
            return Reply.fail("unknown certificate type");
        }
        String id = store.newId("st");
        Store.Row studio = new Store.Row().with("id", id);
        for (String field : new String[]{"nameCn", "resourceCategoryId", "businessContent", "officeProvinceId", "officeCityId",
                "officeAddress", "legalName", "idType", "idNumber", "linkPhone", "linkUserEmail", "spherelink",
                "serviceCategory", "attachment"}) {
            studio.put(field, r.param(field));
        }
        studio.put("nameCn", studioName);
        studio.put("createUser", userId);
        studio.put("status", 0);
        studio.put("createTime", System.currentTimeMillis());
        store.table("studios").insert(studio);
        return Reply.ok(id, "the application has been submitted for review");
    }
}
