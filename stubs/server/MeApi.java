/* Stand-in for the app's backend (not served): the "me" area of the stand-in server - the user's
   own profile (avatar, name, phone number, cancelling the account, logging out), the user's
   organisations (list, main organisation, the member's own data, invite codes), the members of an
   organisation as its manager keeps them (add, edit, remove, hand over the manager role), external
   contacts and project approvers, system notifications, and the certifications: personal real-name
   (under review until checked), organisation certification (price list, application, orders that
   stay unpaid: billing answers unpaid, so a paid application is never reached), talent
   certification state.

   Tables (besides LoginApi's users, companies, members, sms, orders):
   companies gain attestStatus ("-1" none, "0" in review, "1" certified, "2" refused; when absent
   authType 1 reads as "1", anything else as "-1") and attestType ("6" enterprise, "9" government,
   "12" team);
   members gain orgId, departName, enName, email (the member's data in that organisation);
   passwords {userId, userPwd} (the password the user last set, which the main-organisation switch
   asks for to log in again);
   realNameAuths {userId, userName, idNumber, idType, attachments, state: "2" in review,
   "1" verified, "3" refused, remark};
   attests {resourceId, attestType, resourceName, businessLicense, attachments, idNumber, idType,
   userName, userId, createTime, state: "unpaid" | "review" | "passed" | "refused", passTime,
   expireTime, remark};
   authPrices {category, type, copywriting, discountPrice, purchasePrice};
   notifications {id, userId, createUser, createTime (ms), remark};
   externalContacts {resourceId, userId}; approvers {resourceId, userId};
   talentAuths {userId, status}; serviceContacts {userId, userName}. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeApi {

    public static void register(StandInServer server) {
        // profile and account
        server.routeWithSession("app/chat/portrait/update", MeApi::asyncAvatar);
        server.routeWithSession("invite/user/userState/getUnEnc", MeApi::checkAuthType);
        server.routeWithSession("invite/user/userState/get", MeApi::getCertificateState);
        server.routeWithSession("chat/memberInfoUnEnc", MeApi::getUserData);
        server.routeWithSession("emp/edit/simpleUserMessage", MeApi::saveModifyInfo);
        server.route("u/logout", MeApi::logout);
        // organisations
        server.routeWithSession("user/resource/list", MeApi::getAllCompanies);
        server.routeWithSession("user/resource/update", MeApi::changeMainCompany);
        server.route("invite/user/userInfo/get", MeApi::getPassword);
        server.routeWithSession("user/resource/info", MeApi::getEnterpriseUserInfo);
        server.routeWithSession("company/selectInvitationCode", MeApi::getCompanyCode);
        server.routeWithSession("emp/invited/urlPic", MeApi::getCodeInvitePic);
        server.routeWithSession("company/like/user/list", MeApi::getExternalContact);
        server.routeWithSession("company/like/user/update", MeApi::updateExternalContact);
        server.routeWithSession("approval/list", MeApi::getApprovers);
        server.routeWithSession("approval/save", MeApi::addApprovers);
        server.routeWithSession("approval/delete", MeApi::deleteApprovers);
        // members
        server.routeWithSession("emp/userInfo/getByPhone", MeApi::getUserForPhone);
        server.routeWithSession("emp/info/save", MeApi::saveUser);
        server.routeWithSession("emp/info/get", MeApi::getModifyUserInfo);
        server.routeWithSession("emp/info/edit", MeApi::saveModifyUserInfo);
        server.routeWithSession("emp/fire", MeApi::fireUser);
        server.routeWithSession("user/info/get", MeApi::getMembers);
        server.routeWithSession("user/resource/changeManager", MeApi::changeManager);
        // notifications
        server.routeWithSession("app/information/message/list", MeApi::getNotificationList);
        // certification
        server.routeWithSession("attest/realNrameCerAppli/save", MeApi::authPersonnal);
        server.routeWithSession("attest/isVerified", MeApi::isPersonalVerified);
        server.routeWithSession("order/price/select", MeApi::getAuthPriceInfo);
        server.routeWithSession("invite/user/resource/check", MeApi::checkCompanyName);
        server.routeWithSession("attest/auth/enterpriseAttach", request -> submitAttest(request, "6"));
        server.routeWithSession("attest/auth/governmentOrCauseAttach", request -> submitAttest(request, "9"));
        server.routeWithSession("attest/auth/team", request -> submitAttest(request, "12"));
        server.routeWithSession("attest/auth/isUploadCert", MeApi::checkRenzheng);
        server.routeWithSession("attest/getAttestOrderIsPay", MeApi::getPayState);
        server.routeWithSession("attest/getAttestMsg", MeApi::getAuthPayInfo);
        server.routeWithSession("attest/pay/auth/getAliPayOrderMsg", MeApi::getAliPayOrder);
        server.routeWithSession("personnelCerti/selectAuditStatus", MeApi::getAuthResult);
        server.routeWithSession("contact/us/list", MeApi::getContactInfo);
        server.route("attest/image/upload", MeApi::uploadAttestFile);
        // the pages the certification screens open in a WebView (API_ZG + "/pages/...")
        server.route("pages/quanyi_info/quanyi.html", MeApi::equitiesPage);
        server.route("pages/quanyi_info/attest_agreement/{file}", MeApi::agreementPage);
    }

    // ------------------------------------------------------------------ helpers

    private static final String DAY = "yyyy-MM-dd";

    static Store.Row me(Request request) {
        Store.Row user = request.store().table("users").find("userId", request.userId());
        if (user == null) {
            throw new Reply.Failure(Reply.SESSION_EXPIRED, "session expired, please log in again");
        }
        return user;
    }

    static Store.Row requireCompany(Store store, String resourceId) {
        Store.Row company = LoginApi.company(store, resourceId);
        if (company == null) {
            throw new Reply.Failure("the organisation does not exist");
        }
        return company;
    }

    static Store.Row membership(Store store, String userId, String resourceId) {
        return store.table("members").find(row -> row.is("userId", userId) && row.is("resourceId", resourceId));
    }

    static Store.Row requireMembership(Store store, String userId, String resourceId) {
        Store.Row member = membership(store, userId, resourceId);
        if (member == null) {
            throw new Reply.Failure("you are not a member of this organisation");
        }
        return member;
    }

    /** The organisation, when the user manages it; fails otherwise. */
    static Store.Row requireManager(Store store, String userId, String resourceId) {
        Store.Row company = requireCompany(store, resourceId);
        if (!company.is("managerUserId", userId)) {
            throw new Reply.Failure("only the manager of the organisation can do this");
        }
        return company;
    }

    static String attestStatus(Store.Row company) {
        if (company == null) {
            return "-1";
        }
        String status = company.str("attestStatus");
        if (status != null) {
            return status;
        }
        return company.integer("authType") == 1 ? "1" : "-1";
    }

    static String attestType(Store.Row company) {
        String type = company == null ? null : company.str("attestType");
        return type == null ? "6" : type;
    }

    /** The root department of an organisation (its own id unless it has an orgId). */
    static String orgId(Store.Row company) {
        String orgId = company.str("orgId");
        return orgId == null || orgId.isEmpty() ? company.str("resourceId") : orgId;
    }

    /** Real-name state as the app reads isVerified: 0 none, 1 verified, 2 in review, 3 refused. */
    static int isVerified(Store store, String userId) {
        Store.Row auth = store.table("realNameAuths").find("userId", userId);
        return auth == null ? 0 : auth.integer("state");
    }

    static String day(long millis) {
        return new SimpleDateFormat(DAY).format(new Date(millis));
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The price of a certification kind (authPrices, category "1"). */
    static String price(Store store, String type) {
        Store.Row price = store.table("authPrices").find(row -> row.is("category", "1") && row.is("type", type));
        return price == null ? LoginApi.REGISTRATION_FEE : price.str("discountPrice");
    }

    static Store.Row paidOrder(Store store, String resourceId) {
        return store.table("orders").find(row -> row.is("resourceId", resourceId) && row.is("state", "paid"));
    }

    static Store.Row latest(List<Store.Row> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    // ------------------------------------------------------------------ profile and account

    /** app/chat/portrait/update: the user's new avatar address; answers it. */
    static Object asyncAvatar(Request request) {
        Store.Row user = me(request);
        if (!user.is("userId", request.param("userId"))) {
            return Reply.fail("you can only change your own avatar");
        }
        String url = request.param("portraitUrl");
        if (empty(url)) {
            return Reply.fail("no picture was given");
        }
        user.put("portraitUrl", url);
        return Reply.ok(url, "the avatar has been changed");
    }

    /**
     * invite/user/userState/getUnEnc: registve/model/AuthTypeBean of an organisation (else the
     * user's main one) and the user: type, authType (the attest status), certificationType
     * (1 master, 4 top talent), userState, companyName, isVerified.
     */
    static Object checkAuthType(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        String resourceId = empty(request.param("resourceId")) ? user.str("resourceId") : request.param("resourceId");
        Store.Row company = LoginApi.company(store, resourceId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", Integer.parseInt(attestType(company)));
        bean.put("authType", Integer.parseInt(attestStatus(company)));
        bean.put("certificationType", user.bool("master") ? 1 : user.bool("talent") ? 4 : 0);
        bean.put("userState", user.str("userState"));
        bean.put("companyName", company == null ? null : company.str("nameCn"));
        bean.put("isVerified", isVerified(store, user.str("userId")));
        return bean;
    }

    /** invite/user/userState/get: registve/model/MyCertification of the user and the main organisation. */
    static Object getCertificateState(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        Store.Row company = LoginApi.company(store, user.str("resourceId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("EntCertifStatus", Integer.parseInt(attestStatus(company)));
        bean.put("PerCertifStatus", isVerified(store, user.str("userId")));
        bean.put("attestList", new ArrayList<>());
        bean.put("studioList", new ArrayList<>());
        return bean;
    }

    /** chat/memberInfoUnEnc: me/entity/UserData, the main organisation of a user. */
    static Object getUserData(Request request) {
        Store store = request.store();
        String userId = empty(request.param("userId")) ? request.userId() : request.param("userId");
        Store.Row user = store.table("users").find("userId", userId);
        if (user == null) {
            return Reply.fail("user does not exist");
        }
        Store.Row company = LoginApi.company(store, user.str("resourceId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resourceId", user.str("resourceId"));
        data.put("resourceName", company == null ? null : company.str("nameCn"));
        return data;
    }

    /**
     * emp/edit/simpleUserMessage: the user's own name; or a new phone number (both the current and
     * the new number must have passed an SMS code check), which becomes the login name, with the
     * password given for it (passWd: MD5(phone#password)); or, with state -1, cancels the account
     * (it can no longer log in) and ends its sessions.
     */
    static Object saveModifyInfo(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        if (!user.is("userId", request.param("userId"))) {
            return Reply.fail("you can only change your own account");
        }
        if (request.intParam("state", 0) == -1) {
            user.put("userState", "-1");
            request.server().endSessionsOf(user.str("userId"));
            return Reply.ok(null, "the account has been cancelled");
        }
        String telephone = request.param("telephone");
        if (!empty(telephone)) {
            telephone = telephone.trim();
            if (telephone.equals(user.str("telephone"))) {
                return Reply.fail("this is already your phone number");
            }
            if (LoginApi.findAccount(store, telephone) != null) {
                return Reply.fail("this phone number is already registered");
            }
            if (empty(request.param("passWd"))) {
                return Reply.fail("please enter a password");
            }
            String current = user.str("telephone");
            List<String> phones = new ArrayList<>();
            if (!empty(current)) {
                phones.add(current);
            }
            phones.add(telephone);
            for (String phone : phones) {
                Store.Row sms = store.table("sms").find("telephone", phone);
                if (sms == null || !sms.bool("verified")) {
                    return Reply.fail("please verify " + phone + " with an SMS code first");
                }
            }
            for (String phone : phones) {
                LoginApi.useVerifiedPhone(store, phone);
            }
            user.put("telephone", telephone);
            user.put("loginName", telephone);
            if (!empty(request.param("interCode"))) {
                user.put("interCode", request.param("interCode"));
            }
            user.put("loginPass", request.param("passWd"));
            // only the hash was sent: the plain password is no longer known
            store.table("passwords").delete(row -> row.is("userId", user.str("userId")));
        }
        String name = request.param("name");
        if (!empty(name)) {
            user.put("name", name.trim());
        }
        return Reply.ok(null, "saved");
    }

    /** u/logout: ends the session. */
    static Object logout(Request request) {
        request.endSession();
        return Reply.ok(null, "logged out");
    }

    // ------------------------------------------------------------------ organisations

    /** me/entity/Company of one membership of a user. */
    static Map<String, Object> companyBean(Store store, Store.Row user, Store.Row member) {
        Store.Row company = LoginApi.company(store, member.str("resourceId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("resourceId", company.str("resourceId"));
        bean.put("resourceName", company.str("nameCn"));
        bean.put("orgId", empty(member.str("orgId")) ? orgId(company) : member.str("orgId"));
        bean.put("departmentName", empty(member.str("departName")) ? company.str("nameCn") : member.str("departName"));
        bean.put("type", attestType(company));
        bean.put("logo", company.str("logo"));
        bean.put("mainResource", company.is("resourceId", user.str("resourceId")) ? "0" : "1");
        bean.put("manager", company.is("managerUserId", user.str("userId")) ? 1 : 0);
        bean.put("attestStatus", attestStatus(company));
        bean.put("auditStatus", 0);
        bean.put("isTwoAttest", 0);
        bean.put("twoAttestStatus", 0);
        return bean;
    }

    /** user/resource/list: the user's organisations, the main one first; resourceName filters by name. */
    static Object getAllCompanies(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        String filter = request.param("resourceName", "").trim().toLowerCase();
        List<Map<String, Object>> main = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Store.Row member : store.table("members").filter("userId", user.str("userId"))) {
            Store.Row company = LoginApi.company(store, member.str("resourceId"));
            if (company == null || !String.valueOf(company.str("nameCn")).toLowerCase().contains(filter)) {
                continue;
            }
            Map<String, Object> bean = companyBean(store, user, member);
            ("0".equals(bean.get("mainResource")) ? main : others).add(bean);
        }
        main.addAll(others);
        return main;
    }

    /** user/resource/update: makes one of the user's organisations the main one. */
    static Object changeMainCompany(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        String resourceId = request.param("resourceId");
        requireCompany(store, resourceId);
        requireMembership(store, user.str("userId"), resourceId);
        user.put("resourceId", resourceId);
        return Reply.ok(null, "the main organisation has been changed");
    }

    /** invite/user/userInfo/get: login/entity/LoginModle of an account with its password (userPwd). */
    static Object getPassword(Request request) {
        Store store = request.store();
        Store.Row user = LoginApi.requireAccount(store, request.param("loginName"));
        Map<String, Object> modle = LoginApi.loginModle(store, user);
        Store.Row password = store.table("passwords").find("userId", user.str("userId"));
        modle.put("userPwd", password == null ? null : password.str("userPwd"));
        return modle;
    }

    /** user/resource/info: me/entity/EnterUser, the user's own data in an organisation. */
    static Object getEnterpriseUserInfo(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        Store.Row member = requireMembership(store, user.str("userId"), request.param("resourceId"));
        Store.Row company = requireCompany(store, request.param("resourceId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", user.str("name"));
        bean.put("cellPhone", user.str("telephone"));
        String depart = member.str("departName");
        if (empty(depart)) {
            depart = user.is("resourceId", company.str("resourceId")) && !empty(user.str("departName")) ? user.str("departName") : company.str("nameCn");
        }
        bean.put("departmentName", depart);
        return bean;
    }

    /** company/selectInvitationCode: me/entity/CompanyCodeBean, the organisation's two invite code pictures. */
    static Object getCompanyCode(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireCompany(store, resourceId);
        requireMembership(store, request.userId(), resourceId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("resourceCode", request.server().url() + "invite/code/company/" + resourceId + ".png");
        bean.put("memberCode", request.server().url() + "invite/code/member/" + resourceId + ".png");
        return bean;
    }

    /** emp/invited/urlPic: me/entity/CodeInviteBean, the invite poster of an organisation for a member. */
    static Object getCodeInvitePic(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row company = requireCompany(store, resourceId);
        requireMembership(store, request.userId(), resourceId);
        String pic = company.str("invitationPicUrl");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picUrl", empty(pic) ? request.server().url() + "invite/poster/" + resourceId + "/" + request.userId() + ".png" : pic);
        return bean;
    }

    /** company/like/user/list: registve/model/ExternalContactBean list, the organisation's external contact. */
    static Object getExternalContact(Request request) {
        Store store = request.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row contact : store.table("externalContacts").filter("resourceId", request.param("resourceId"))) {
            Store.Row user = store.table("users").find("userId", contact.str("userId"));
            if (user != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", user.str("userId"));
                bean.put("userName", user.str("name"));
                bean.put("logo", user.str("portraitUrl"));
                list.add(bean);
            }
        }
        return list;
    }

    /** company/like/user/update: the manager names a member as the organisation's external contact. */
    static Object updateExternalContact(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        String userId = request.param("userId");
        requireManager(store, request.userId(), resourceId);
        if (membership(store, userId, resourceId) == null) {
            return Reply.fail("the contact must be a member of the organisation");
        }
        store.table("externalContacts").delete(row -> row.is("resourceId", resourceId));
        store.table("externalContacts").insert(new Store.Row().with("resourceId", resourceId).with("userId", userId));
        return Reply.ok(null, "the external contact has been set");
    }

    /** approval/list: me/entity/Approver list, the project approvers of an organisation. */
    static Object getApprovers(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row company = requireCompany(store, resourceId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row approver : store.table("approvers").filter("resourceId", resourceId)) {
            Store.Row user = store.table("users").find("userId", approver.str("userId"));
            if (user != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userName", user.str("name"));
                bean.put("userId", user.str("userId"));
                bean.put("portraitUrl", user.str("portraitUrl"));
                bean.put("titleType", 0);
                bean.put("belongCompany", company.str("nameCn"));
                list.add(bean);
            }
        }
        return list;
    }

    /** approval/save: the manager adds members (userIds, comma separated) as project approvers. */
    static Object addApprovers(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireManager(store, request.userId(), resourceId);
        int added = 0;
        for (String userId : request.param("userIds", "").split(",")) {
            String id = userId.trim();
            if (id.isEmpty()) {
                continue;
            }
            if (membership(store, id, resourceId) == null) {
                return Reply.fail("an approver must be a member of the organisation");
            }
            if (store.table("approvers").find(row -> row.is("resourceId", resourceId) && row.is("userId", id)) == null) {
                store.table("approvers").insert(new Store.Row().with("resourceId", resourceId).with("userId", id));
                added++;
            }
        }
        return Reply.ok(added, "the approvers have been added");
    }

    /** approval/delete: the manager removes project approvers (userIds, comma separated). */
    static Object deleteApprovers(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireManager(store, request.userId(), resourceId);
        List<String> ids = new ArrayList<>();
        for (String userId : request.param("userIds", "").split(",")) {
            if (!userId.trim().isEmpty()) {
                ids.add(userId.trim());
            }
        }
        int removed = store.table("approvers").delete(row -> row.is("resourceId", resourceId) && ids.contains(row.str("userId")));
        return Reply.ok(removed, "the approvers have been removed");
    }

    // ------------------------------------------------------------------ members

    /** emp/userInfo/getByPhone: me/entity/PhoneUser, whether a phone number has an account. */
    static Object getUserForPhone(Request request) {
        String phone = request.param("cellPhone", "").trim();
        Store.Row user = request.store().table("users").find("telephone", phone);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isExists", user == null ? 0 : 1);
        if (user != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", user.str("userId"));
            info.put("userName", user.str("name"));
            info.put("loginNameAlias", empty(user.str("alias")) ? user.str("loginName") : user.str("alias"));
            bean.put("userInfo", info);
        }
        return bean;
    }

    /**
     * emp/info/save: the manager adds a member: an existing account (isExists 1, userId), or a new
     * one made from the phone number, names and initial password (loginPass, plain).
     */
    static Object saveUser(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireManager(store, request.userId(), resourceId);
        String phone = request.param("cellPhone", "").trim();
        Store.Row user;
        if (request.intParam("isExists", 0) == 1) {
            user = store.table("users").find("userId", request.param("userId"));
            if (user == null) {
                return Reply.fail("user does not exist");
            }
            if (membership(store, user.str("userId"), resourceId) != null) {
                return Reply.fail("this user is already a member");
            }
        } else {
            if (empty(phone) || empty(request.param("name"))) {
                return Reply.fail("please enter the phone number and the name");
            }
            if (empty(request.param("loginPass"))) {
                return Reply.fail("please enter an initial password");
            }
            user = LoginApi.createUser(store, request.param("name").trim(), phone, "+0086", request.param("loginPass"), null);
            user.put("resourceId", resourceId);
        }
        store.table("members").insert(new Store.Row()
                .with("resourceId", resourceId)
                .with("userId", user.str("userId"))
                .with("uroId", store.newId("uro"))
                .with("orgId", request.param("orgId"))
                .with("enName", request.param("enName"))
                .with("email", request.param("email")));
        return Reply.ok(user.str("userId"), "the member has been added");
    }

    /** emp/info/get: me/entity/ModifyUserInfo, a member's data in an organisation. */
    static Object getModifyUserInfo(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row company = requireCompany(store, resourceId);
        Store.Row member = membership(store, request.param("userId"), resourceId);
        Store.Row user = store.table("users").find("userId", request.param("userId"));
        if (member == null || user == null) {
            return Reply.fail("this user is not a member of the organisation");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("loginName", user.str("loginName"));
        bean.put("name", user.str("name"));
        bean.put("enName", member.str("enName"));
        bean.put("email", member.str("email"));
        bean.put("orgId", empty(member.str("orgId")) ? orgId(company) : member.str("orgId"));
        bean.put("orgName", empty(member.str("departName")) ? company.str("nameCn") : member.str("departName"));
        bean.put("resourceName", company.str("nameCn"));
        bean.put("uroId", member.str("uroId"));
        return bean;
    }

    /** emp/info/edit: the manager changes a member's department and e-mail. */
    static Object saveModifyUserInfo(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireManager(store, request.userId(), resourceId);
        Store.Row member = membership(store, request.param("userId"), resourceId);
        if (member == null) {
            return Reply.fail("this user is not a member of the organisation");
        }
        if (!empty(request.param("orgId"))) {
            member.put("orgId", request.param("orgId"));
        }
        member.put("email", request.param("email"));
        return Reply.ok(null, "saved");
    }

    /** emp/fire: the manager removes a member (not the manager) from the organisation. */
    static Object fireUser(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        String userId = request.param("userId");
        Store.Row company = requireManager(store, request.userId(), resourceId);
        if (company.is("managerUserId", userId)) {
            return Reply.fail("the manager cannot be removed");
        }
        if (store.table("members").delete(row -> row.is("resourceId", resourceId) && row.is("userId", userId)) == 0) {
            return Reply.fail("this user is not a member of the organisation");
        }
        store.table("approvers").delete(row -> row.is("resourceId", resourceId) && row.is("userId", userId));
        Store.Row user = store.table("users").find("userId", userId);
        if (user != null && user.is("resourceId", resourceId)) {
            Store.Row other = store.table("members").find("userId", userId);
            user.put("resourceId", other == null ? null : other.str("resourceId"));
        }
        return Reply.ok(null, "the member has been removed");
    }

    /** user/info/get: matrix/entity/ManagerSearchBean list, the other members whose name or phone holds key. */
    static Object getMembers(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireMembership(store, request.userId(), resourceId);
        String key = request.param("key", "").trim().toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row member : store.table("members").filter("resourceId", resourceId)) {
            Store.Row user = store.table("users").find("userId", member.str("userId"));
            if (user == null || user.is("userId", request.userId())) {
                continue;
            }
            String name = String.valueOf(user.str("name")).toLowerCase();
            String phone = String.valueOf(user.str("telephone"));
            if (!key.isEmpty() && !name.contains(key) && !phone.contains(key)) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userName", user.str("name"));
            bean.put("telephone", user.str("telephone"));
            bean.put("isVerified", isVerified(store, user.str("userId")));
            list.add(bean);
        }
        return list;
    }

    /**
     * user/resource/changeManager: the manager hands the role to the member with that phone
     * number, using the SMS code sent to it; the new manager must be real-name verified.
     */
    static Object changeManager(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row company = requireManager(store, request.userId(), resourceId);
        String telephone = request.param("telephone", "").trim();
        if (!LoginApi.codeMatches(store, telephone, request.param("msgCode"))) {
            return Reply.fail("incorrect verification code");
        }
        Store.Row target = store.table("users").find("telephone", telephone);
        if (target == null || membership(store, target.str("userId"), resourceId) == null) {
            return Reply.fail("this phone number belongs to no member of the organisation");
        }
        if (target.is("userId", request.userId())) {
            return Reply.fail("you are already the manager");
        }
        if (isVerified(store, target.str("userId")) != 1) {
            return Reply.fail("the new manager has not passed the real-name certification");
        }
        store.table("sms").delete(row -> row.is("telephone", telephone));
        company.put("managerUserId", target.str("userId"));
        return Reply.ok(null, "the manager has been changed");
    }

    // ------------------------------------------------------------------ notifications

    /** app/information/message/list: me/entity/ResultNotificationBean, the user's notifications, newest first. */
    static Object getNotificationList(Request request) {
        List<Store.Row> rows = request.store().table("notifications").filter("userId", request.userId());
        rows.sort((a, b) -> Long.compare(b.num("createTime"), a.num("createTime")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 15))) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("createTime", row.num("createTime"));
            info.put("createUser", row.str("createUser"));
            info.put("remark", row.str("remark"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("info", info);
            list.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        bean.put("total", rows.size());
        return bean;
    }

    // ------------------------------------------------------------------ certification

    /**
     * attest/realNrameCerAppli/save: the user's real-name certification: name, ID number and the
     * pictures of both sides of the document (attachments, a JSON list); it is then in review.
     */
    static Object authPersonnal(Request request) {
        Store store = request.store();
        Store.Row user = me(request);
        int state = isVerified(store, user.str("userId"));
        if (state == 1) {
            return Reply.fail("you have already passed the real-name certification");
        }
        if (state == 2) {
            return Reply.fail("your real-name certification is under review");
        }
        if (empty(request.param("userName")) || empty(request.param("idNumber"))) {
            return Reply.fail("please enter the name and the ID number");
        }
        int pictures = 0;
        try {
            JsonElement json = JsonParser.parseString(request.param("attachments", "[]"));
            JsonArray list = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            for (JsonElement element : list) {
                JsonObject file = element.getAsJsonObject();
                String path = file.has("path") && !file.get("path").isJsonNull() ? file.get("path").getAsString()
                        : file.has("url") && !file.get("url").isJsonNull() ? file.get("url").getAsString() : "";
                if (!path.isEmpty()) {
                    pictures++;
                }
            }
        } catch (RuntimeException e) {
            return Reply.fail("the pictures cannot be read");
        }
        if (pictures < 2) {
            return Reply.fail("please upload both sides of the document");
        }
        store.table("realNameAuths").delete(row -> row.is("userId", user.str("userId")));
        store.table("realNameAuths").insert(new Store.Row()
                .with("userId", user.str("userId"))
                .with("userName", request.param("userName").trim())
                .with("idNumber", request.param("idNumber").trim())
                .with("idType", request.param("idType"))
                .with("attachments", request.param("attachments"))
                .with("state", 2));
        return Reply.ok(null, "submitted, waiting for review");
    }

    /** attest/isVerified: the real-name state of a user (else the caller): "1" verified, "2" in review, "0"/"3" not. */
    static Object isPersonalVerified(Request request) {
        String userId = empty(request.param("userId")) ? request.userId() : request.param("userId");
        return String.valueOf(isVerified(request.store(), userId));
    }

    /** order/price/select: me/entity/OrderInfoBean list, the prices of one category. */
    static Object getAuthPriceInfo(Request request) {
        String category = request.param("category", "1");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row price : request.store().table("authPrices").filter("category", category)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("type", price.integer("type"));
            bean.put("copywriting", price.str("copywriting"));
            bean.put("discountPrice", price.str("discountPrice"));
            bean.put("purchasePrice", price.str("purchasePrice"));
            list.add(bean);
        }
        return list;
    }

    /**
     * invite/user/resource/check: registve/model/CheckCompanyBean of the organisation of that name,
     * or none: authStatusStr is its attest status, "3" when neither certified nor in review.
     */
    static Object checkCompanyName(Request request) {
        Store store = request.store();
        String name = request.param("resourceName", "").trim();
        Store.Row company = store.table("companies").find(row -> name.equalsIgnoreCase(row.str("nameCn")));
        if (company == null) {
            return null;
        }
        String status = attestStatus(company);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("resourceId", company.str("resourceId"));
        bean.put("authStatusStr", "1".equals(status) || "0".equals(status) ? status : "3");
        bean.put("isJoin", LoginApi.isMember(store, request.userId(), company.str("resourceId")) ? "1" : "0");
        return bean;
    }

    /**
     * attest/auth/enterpriseAttach, governmentOrCauseAttach, team: the manager's certification
     * application for an organisation. It goes to review once its fee is paid; until then it
     * waits, unpaid.
     */
    static Object submitAttest(Request request, String type) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row company = requireManager(store, request.userId(), resourceId);
        String status = attestStatus(company);
        if ("0".equals(status) || "1".equals(status)) {
            return Reply.fail("this organisation is already certified or under review");
        }
        String name = request.param("resourceName", company.str("nameCn")).trim();
        Store.Row other = store.table("companies").find(row -> name.equalsIgnoreCase(row.str("nameCn"))
                && !row.is("resourceId", resourceId) && "1".equals(attestStatus(row)));
        if (other != null) {
            return Reply.fail("an organisation of this name is already certified");
        }
        if (empty(request.param("attachments"))) {
            return Reply.fail("please upload the documents");
        }
        boolean paid = paidOrder(store, resourceId) != null;
        store.table("attests").delete(row -> row.is("resourceId", resourceId) && row.is("state", "unpaid"));
        store.table("attests").insert(new Store.Row()
                .with("resourceId", resourceId)
                .with("attestType", type)
                .with("resourceName", name)
                .with("businessLicense", request.param("businessLicense"))
                .with("attachments", request.param("attachments"))
                .with("idNumber", request.param("idNumber"))
                .with("idType", request.param("idType"))
                .with("userName", request.param("userName"))
                .with("userId", request.userId())
                .with("createTime", day(System.currentTimeMillis()))
                .with("state", paid ? "review" : "unpaid"));
        if (paid) {
            company.put("attestStatus", "0");
            company.put("attestType", type);
            return Reply.ok(null, "submitted, waiting for review");
        }
        return Reply.ok(null, "submitted, waiting for payment");
    }

    /** attest/auth/isUploadCert: registve/model/RenzhengBean list, the organisation's applications. */
    static Object checkRenzheng(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row attest : request.store().table("attests").filter("resourceId", request.param("resourceId"))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("attestType", attest.str("attestType"));
            bean.put("state", attest.str("state"));
            list.add(bean);
        }
        return list;
    }

    /** attest/getAttestOrderIsPay: me/entity/PayStateBean, whether the organisation's certification fee is paid. */
    static Object getPayState(Request request) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isPay", paidOrder(request.store(), request.param("resourceId")) != null ? "1" : "0");
        return bean;
    }

    /** attest/getAttestMsg: me/entity/AuthPayInfo of the organisation's last application, or none. */
    static Object getAuthPayInfo(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        Store.Row attest = latest(store.table("attests").filter("resourceId", resourceId));
        if (attest == null) {
            return null;
        }
        Store.Row paid = paidOrder(store, resourceId);
        Store.Row order = paid != null ? paid : latest(store.table("orders").filter("resourceId", resourceId));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("attestType", attest.str("attestType"));
        bean.put("paymentAmount", order != null && order.str("amount") != null ? order.str("amount") : price(store, attest.str("attestType")));
        bean.put("orderStatus", paid != null ? "1" : "0");
        bean.put("paymentType", order == null ? null : "alipay".equals(order.str("payType")) ? "0" : "1");
        bean.put("paymentTime", paid == null ? null : paid.str("payTime"));
        bean.put("orderNum", order == null ? null : order.str("orderId"));
        bean.put("attestTime", attest.str("createTime"));
        bean.put("remarkCreateTime", attest.str("passTime"));
        bean.put("expireTime", attest.str("expireTime"));
        bean.put("remark", attest.str("remark"));
        return bean;
    }

    /** attest/pay/auth/getAliPayOrderMsg: an Alipay order for the certification fee (the order string); stays unpaid. */
    static Object getAliPayOrder(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireCompany(store, resourceId);
        String certType = request.param("certType", "6");
        String orderId = store.newId("ali");
        String amount = price(store, certType);
        store.table("orders").insert(new Store.Row()
                .with("orderId", orderId)
                .with("resourceId", resourceId)
                .with("certType", certType)
                .with("payType", "alipay")
                .with("amount", amount)
                .with("state", "unpaid"));
        // The order string holds only the trade number, subject and amount as plain query pairs,
        // with no app_id, method, biz_content or sign, unlike an Alipay app-payment order string,
        // so the Alipay SDK cannot take it to a payment and the order stays unpaid.
        return "out_trade_no=" + orderId + "&subject=certification&total_amount=" + amount;
    }

    /** GET pages/quanyi_info/quanyi.html: the benefits of an organisation certification, with the price of each kind. */
    static Object equitiesPage(Request request) {
        StringBuilder body = new StringBuilder("<p>A certified organisation shows its badge on its homepage, in searches and in"
                + " the cooperation market, and may publish news and activities.</p><ul>");
        for (Store.Row price : request.store().table("authPrices").filter("category", "1")) {
            body.append("<li>").append(HomeApi.html(price.str("copywriting"))).append(": ")
                    .append(HomeApi.html(price.str("discountPrice"))).append(" a year</li>");
        }
        return Reply.page(HomeApi.page("Benefits guide", body.append("</ul>").toString()));
    }

    /** GET pages/quanyi_info/attest_agreement/{index.html | index_en.html}: the certification service agreement. */
    static Object agreementPage(Request request) {
        return Reply.page(HomeApi.page("Organisation certification service agreement",
                "<p>The applicant declares that the documents sent for the certification are true and its own.</p>"
                        + "<p>The certification is checked within five working days after the payment and lasts one year.</p>"
                        + "<p>A refused application may be sent again; the fee of a passed certification is not refunded.</p>"));
    }

    /** attest/image/upload: keeps an uploaded certification picture; answers conversation/entity/PostFile as "data". */
    static Object uploadAttestFile(Request request) {
        if (request.uploads().isEmpty()) {
            return Reply.fail("no file was sent");
        }
        Request.Upload upload = request.uploads().get(0);
        String name = upload.fileName == null ? "" : upload.fileName;
        Map<String, Object> postFile = new LinkedHashMap<>();
        postFile.put("name", name);
        postFile.put("ext", name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "");
        // a path from the server root, as the app joins it to AVATAR_IP (no final slash)
        postFile.put("path", "/" + upload.path);
        postFile.put("src", upload.url);
        postFile.put("url", upload.url);
        postFile.put("file", "/" + upload.path);
        return Reply.data(postFile);
    }

    /** personnelCerti/selectAuditStatus: the talent certification state of the user (-1 none yet). */
    static Object getAuthResult(Request request) {
        Store.Row auth = request.store().table("talentAuths").find("userId", request.userId());
        return auth == null ? -1 : auth.integer("status");
    }

    /** contact/us/list: me/entity/ContactUsBean, whom to chat with about a certification. */
    static Object getContactInfo(Request request) {
        Store.Row contact = latest(request.store().table("serviceContacts").all());
        if (contact == null) {
            return null;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", contact.str("userId"));
        bean.put("userName", contact.str("userName"));
        return bean;
    }
}
