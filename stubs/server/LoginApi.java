/* Stand-in for the app's backend (not served): the login area of the stand-in server - login name
   lookup, password and SMS-code login (session cookie), own profile, SMS codes, registration,
   password reset and change, team search, area codes, and the registration fee orders (created,
   never paid: billing stays unpaid, so the paid registration is refused).

   Tables: users {userId, loginName, alias, loginPass = MD5(loginName#password), name, telephone,
   interCode, resourceId, userState, master, talent, portraitUrl, positionName, departName},
   companies {resourceId, nameCn, nameEn, provinceName, cityName, managerUserId, authType, resourceStatus,
   invitationPicUrl}, members {resourceId, userId}, friends {userId, friendId},
   areaCodes {nameCn, nameEn, internationalCode}, sms {telephone, code, interCode, optionType,
   verified}, orders {orderId, telephone, userName, resourceId, payType, amount, state}. */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginApi {

    /** The registration (authentication) fee the payment screens ask for. */
    static final String REGISTRATION_FEE = "99.00";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StandInServer server) {
        server.route("u/alias/getLoginName", LoginApi::getLoginName);
        server.route("u/get/telephone", LoginApi::getTelephone);
        server.route("u/submitLogin", LoginApi::login);
        server.routeWithSession("app/chat/getFriendInfo", LoginApi::getFriendInfo);
        server.route("invite/user/msgcode/get", LoginApi::getVerifyCode);
        server.route("invite/user/msgcode/check", LoginApi::checkPhoneCode);
        server.route("invite/user/saveApp", LoginApi::registNewUser);
        server.route("invite/user/savePwd", LoginApi::modificationPassword);
        server.route("invite/user/saveAppNew", LoginApi::saveNewRegisterInfo);
        server.route("invite/user/savePersonnelAppNew", LoginApi::saveRegisterInfo);
        server.route("xinlianpu/resource/keyword", LoginApi::searchTeam);
        server.route("invite/user/mobile/code", LoginApi::getPhoneCode);
        server.routeWithSession("option/changePass", LoginApi::changePass);
        server.route("attest/wxPay/auth/getOrderMsg", LoginApi::getWXOrder);
        server.route("personnelCerti/save", LoginApi::registUser);
    }

    // ------------------------------------------------------------------ helpers

    /** MD5 in lower-case hex of the UTF-8 text, as the app's MD5Utils. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored form of a password: what the login screen sends for it. */
    static String passwordHash(Store.Row user, String password) {
        return md5(user.str("loginName") + "#" + password);
    }

    /** The user of a login name, a phone number or an alias; null when none. */
    static Store.Row findAccount(Store store, String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String key = account.trim();
        return store.table("users").find(row -> row.is("loginName", key) || row.is("telephone", key) || row.is("alias", key));
    }

    static Store.Row requireAccount(Store store, String account) {
        Store.Row user = findAccount(store, account);
        if (user == null) {
            throw new Reply.Failure("account does not exist");
        }
        return user;
    }

    static Store.Row company(Store store, String resourceId) {
        return resourceId == null ? null : store.table("companies").find("resourceId", resourceId);
    }

    static boolean isMember(Store store, String userId, String resourceId) {
        return store.table("members").find(row -> row.is("userId", userId) && row.is("resourceId", resourceId)) != null;
    }

    /** The answer of a login: login/entity/LoginModle. */
    static Map<String, Object> loginModle(Store store, Store.Row user) {
        Store.Row company = company(store, user.str("resourceId"));
        Map<String, Object> modle = new LinkedHashMap<>();
        modle.put("loginName", user.str("loginName"));
        modle.put("userId", user.str("userId"));
        // the IM stand-in connects with the token as the user id
        modle.put("rongCloudToken", user.str("userId"));
        modle.put("resourceId", user.str("resourceId"));
        modle.put("resourceStatus", company == null ? null : company.str("resourceStatus"));
        modle.put("teamManagerUserId", company == null ? null : company.str("managerUserId"));
        modle.put("authType", company == null ? 0 : company.integer("authType"));
        modle.put("invitationPicUrl", company == null ? null : company.str("invitationPicUrl"));
        modle.put("master", user.bool("master"));
        modle.put("talent", user.bool("talent"));
        modle.put("telephone", user.str("telephone"));
        modle.put("userState", user.str("userState"));
        modle.put("interCode", user.str("interCode"));
        return modle;
    }

    /** entity/friend/FriendBean of a user, with the organisation of resourceId (else the user's own). */
    static Map<String, Object> friendBean(Store store, Store.Row user, String resourceId) {
        String orgId = resourceId != null && isMember(store, user.str("userId"), resourceId) ? resourceId : user.str("resourceId");
        Store.Row company = company(store, orgId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("friendId", user.str("userId"));
        bean.put("userId", user.str("userId"));
        bean.put("loginName", user.str("loginName"));
        bean.put("name", user.str("name"));
        bean.put("cnName", user.str("name"));
        bean.put("orgName", company == null ? null : company.str("nameCn"));
        bean.put("portraitUrl", user.str("portraitUrl"));
        bean.put("resourceId", orgId);
        bean.put("cellPhone", user.str("telephone"));
        bean.put("positionName", user.str("positionName"));
        bean.put("departName", user.str("departName"));
        return bean;
    }

    /** Whether the phone's last SMS code is this one. */
    static boolean codeMatches(Store store, String telephone, String code) {
        Store.Row sms = store.table("sms").find("telephone", telephone == null ? null : telephone.trim());
        return sms != null && code != null && sms.is("code", code.trim());
    }

    /** Takes the phone's passed code check (checkPhoneCode); fails when there was none. */
    static void useVerifiedPhone(Store store, String telephone) {
        Store.Row sms = store.table("sms").find("telephone", telephone == null ? null : telephone.trim());
        if (sms == null || !sms.bool("verified")) {
            throw new Reply.Failure("please verify the phone number with an SMS code first");
        }
        sms.put("verified", false);
    }

    /** Keeps the password a user set (table passwords, read by MeApi's main-organisation switch). */
    static void rememberPassword(Store store, String userId, String password) {
        store.table("passwords").delete(row -> row.is("userId", userId));
        store.table("passwords").insert(new Store.Row().with("userId", userId).with("userPwd", password));
    }

    static void checkNewPassword(String password, String confirmPwd) {
        if (password == null || password.isEmpty()) {
            throw new Reply.Failure("please enter a password");
        }
        if (!password.equals(confirmPwd)) {
            throw new Reply.Failure("the two passwords are not the same");
        }
    }

    /** A new user whose login name is the phone number, in the team of that name (made if new). */
    static Store.Row createUser(Store store, String name, String telephone, String interCode, String password, String teamName) {
        if (findAccount(store, telephone) != null) {
            throw new Reply.Failure("this phone number is already registered");
        }
        String userId = store.newId("u");
        Store.Row user = new Store.Row()
                .with("userId", userId)
                .with("loginName", telephone.trim())
                .with("name", name)
                .with("telephone", telephone.trim())
                .with("interCode", interCode == null || interCode.isEmpty() ? "+0086" : interCode)
                .with("userState", "1")
                .with("master", false)
                .with("talent", false)
                .with("portraitUrl", "")
                .with("positionName", "")
                .with("departName", "");
        user.put("loginPass", passwordHash(user, password));
        rememberPassword(store, userId, password);
        if (teamName != null && !teamName.trim().isEmpty()) {
            Store.Row company = store.table("companies").find(row -> teamName.trim().equalsIgnoreCase(row.str("nameCn")));
            if (company == null) {
                company = store.table("companies").insert(new Store.Row()
                        .with("resourceId", store.newId("c"))
                        .with("nameCn", teamName.trim())
                        .with("nameEn", teamName.trim())
                        .with("provinceName", "")
                        .with("cityName", "")
                        .with("managerUserId", userId)
                        .with("authType", 0)
                        .with("resourceStatus", "0")
                        .with("invitationPicUrl", ""));
            }
            user.put("resourceId", company.str("resourceId"));
            store.table("members").insert(new Store.Row().with("resourceId", company.str("resourceId")).with("userId", userId));
        }
        return store.table("users").insert(user);
    }

    // ------------------------------------------------------------------ endpoints

    /** u/alias/getLoginName: the login name of a login name, phone number or alias. */
    static Object getLoginName(Request request) {
        Store.Row user = requireAccount(request.store(), request.param("loginName"));
        Map<String, Object> modle = new LinkedHashMap<>();
        modle.put("loginName", user.str("loginName"));
        return modle;
    }

    /** u/get/telephone: the phone number of an account. */
    static Object getTelephone(Request request) {
        Store.Row user = requireAccount(request.store(), request.param("userName"));
        Map<String, Object> telephone = new LinkedHashMap<>();
        telephone.put("telephone", user.str("telephone"));
        return telephone;
    }

    /**
     * u/submitLogin: loginPass is MD5(loginName#password); with login_yzm the phone number in
     * loginName signs in with its SMS code (inputMsgCode) instead. Starts the session.
     */
    static Object login(Request request) {
        Store store = request.store();
        String loginName = request.param("loginName");
        Store.Row user;
        if (request.boolParam("login_yzm")) {
            user = findAccount(store, loginName);
            if (user == null) {
                return Reply.fail("this phone number is not registered");
            }
            if (!codeMatches(store, loginName, request.param("inputMsgCode"))) {
                return Reply.fail("incorrect verification code");
            }
        } else {
            user = store.table("users").find("loginName", loginName);
            if (user == null) {
                return Reply.fail("account does not exist");
            }
            if (!user.is("loginPass", request.param("loginPass"))) {
                return Reply.fail("wrong account or password");
            }
        }
        if ("-1".equals(user.str("userState"))) {
            return Reply.fail("this account has been cancelled");
        }
        request.startSession(user.str("userId"));
        return Reply.ok(loginModle(store, user), "login successful");
    }

    /** app/chat/getFriendInfo: a user's card, and whether the caller has them as a friend. */
    static Object getFriendInfo(Request request) {
        Store store = request.store();
        String friendId = request.param("friendId");
        Store.Row user = store.table("users").find("userId", friendId);
        if (user == null) {
            return Reply.fail("user does not exist");
        }
        String me = request.userId();
        boolean friends = store.table("friends").find(row ->
                (row.is("userId", me) && row.is("friendId", friendId)) || (row.is("userId", friendId) && row.is("friendId", me))) != null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("beFriendCheck", friends);
        info.put("friendObj", friendBean(store, user, request.param("resourceId")));
        return info;
    }

    /**
     * invite/user/msgcode/get: "sends" a new 6-digit code to the phone (read it with
     * StandInServer.lastSmsCode). optionType: 0 login, 1 registration, 2 password reset.
     */
    static Object getVerifyCode(Request request) {
        String telephone = request.param("telephone");
        if (telephone == null || telephone.trim().isEmpty()) {
            return Reply.fail("please enter the phone number");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.Table sms = request.store().table("sms");
        sms.delete(row -> row.is("telephone", telephone.trim()));
        sms.insert(new Store.Row()
                .with("telephone", telephone.trim())
                .with("code", code)
                .with("interCode", request.param("interCode"))
                .with("optionType", request.intParam("optionType", 0))
                .with("verified", false));
        return Reply.ok(null, "the verification code has been sent");
    }

    /** invite/user/msgcode/check: "1" wrong code, "2" right and the number is registered, "3" right and free. */
    static Object checkPhoneCode(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone");
        if (!codeMatches(store, telephone, request.param("msgCode"))) {
            return "1";
        }
        store.table("sms").find("telephone", telephone.trim()).put("verified", true);
        return findAccount(store, telephone) != null ? "2" : "3";
    }

    /** invite/user/saveApp: registers a user with the phone's SMS code; answers the new user id. */
    static Object registNewUser(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone");
        if (!codeMatches(store, telephone, request.param("msgCode"))) {
            return Reply.fail("incorrect verification code");
        }
        checkNewPassword(request.param("password"), request.param("confirmPwd"));
        Store.Row user = createUser(store, request.param("userName"), telephone, null, request.param("password"), null);
        return Reply.ok(user.str("userId"), "registration successful");
    }

    /** invite/user/savePwd: sets the password of the phone's account after its code check. */
    static Object modificationPassword(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone");
        Store.Row user = findAccount(store, telephone);
        if (user == null) {
            return Reply.fail("this phone number is not registered");
        }
        checkNewPassword(request.param("password"), request.param("confirmPwd"));
        useVerifiedPhone(store, telephone);
        user.put("loginPass", passwordHash(user, request.param("password")));
        rememberPassword(store, user.str("userId"), request.param("password"));
        return Reply.ok(null, "the password has been set");
    }

    /**
     * invite/user/saveAppNew: the last registration step after the code check; the user joins
     * the team named resourceName, or founds it. Answers the new user id.
     */
    static Object saveNewRegisterInfo(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone");
        if (findAccount(store, telephone) != null) {
            return Reply.fail("this phone number is already registered");
        }
        checkNewPassword(request.param("password"), request.param("confirmPwd"));
        useVerifiedPhone(store, telephone);
        Store.Row user = createUser(store, request.param("userName"), telephone, request.param("interCode"),
                request.param("password"), request.param("resourceName"));
        return Reply.ok(user.str("userId"), "registration successful");
    }

    /** invite/user/savePersonnelAppNew: the paid registration; refused unless the fee order is paid. */
    static Object saveRegisterInfo(Request request) {
        Store store = request.store();
        String telephone = request.param("telephone");
        Store.Row paid = store.table("orders").find(row -> row.is("telephone", telephone) && row.is("state", "paid"));
        if (paid == null) {
            return Reply.fail("the registration fee has not been paid");
        }
        checkNewPassword(request.param("password"), request.param("confirmPwd"));
        Store.Row user = createUser(store, request.param("userName"), telephone, request.param("interCode"),
                request.param("password"), request.param("resourceName"));
        return Reply.ok(user.str("userId"), "registration successful");
    }

    /** xinlianpu/resource/keyword: teams whose name contains the keyword (login/entity/TeamBean). */
    static Object searchTeam(Request request) {
        Store store = request.store();
        String keyword = request.param("keyword", "").trim().toLowerCase();
        String me = request.userId();
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Store.Row company : store.table("companies").filter(row -> row.str("nameCn") != null
                && row.str("nameCn").toLowerCase().contains(keyword))) {
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("resourceId", company.str("resourceId"));
            team.put("nameCn", company.str("nameCn"));
            team.put("provinceName", company.str("provinceName"));
            team.put("isJoin", me != null && isMember(store, me, company.str("resourceId")) ? "1" : "0");
            teams.add(team);
        }
        return teams;
    }

    /** invite/user/mobile/code: the area code list (login/entity/PhoneCodeBean), names in "EN" or "CN". */
    static Object getPhoneCode(Request request) {
        String nameKey = "EN".equalsIgnoreCase(request.param("language")) ? "nameEn" : "nameCn";
        String filter = request.param("name", "").trim().toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row area : request.store().table("areaCodes").all()) {
            String name = area.str(nameKey);
            if (filter.isEmpty() || (name != null && name.toLowerCase().contains(filter)) || area.str("internationalCode").contains(filter)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", name);
                bean.put("internationalCode", area.str("internationalCode"));
                list.add(bean);
            }
        }
        Map<String, Object> codes = new LinkedHashMap<>();
        codes.put("list", list);
        return codes;
    }

    /** option/changePass: the logged-in user changes the password, giving the old one (plain). */
    static Object changePass(Request request) {
        Store.Row user = requireAccount(request.store(), request.param("loginName"));
        if (!user.is("userId", request.userId())) {
            return Reply.fail("you can only change your own password");
        }
        if (!user.is("loginPass", passwordHash(user, request.param("oldLoginPass", "")))) {
            return Reply.fail("the old password is wrong");
        }
        String newPassword = request.param("newLoginPass");
        if (newPassword == null || newPassword.isEmpty()) {
            return Reply.fail("please enter a new password");
        }
        user.put("loginPass", passwordHash(user, newPassword));
        rememberPassword(request.store(), user.str("userId"), newPassword);
        return Reply.ok(null, "the password has been changed");
    }

    /** attest/wxPay/auth/getOrderMsg: a WeChat Pay order for the cert type's price, else the registration fee (the SDK's PayReq); stays unpaid. */
    static Object getWXOrder(Request request) {
        Store store = request.store();
        String orderId = store.newId("wx");
        store.table("orders").insert(new Store.Row()
                .with("orderId", orderId)
                .with("resourceId", request.param("resourceId"))
                .with("certType", request.intParam("certType", 0))
                .with("ip", request.param("spbillCreateIp"))
                .with("payType", "wechat")
                .with("amount", MeApi.price(store, request.param("certType")))
                .with("state", "unpaid"));
        Map<String, Object> payReq = new LinkedHashMap<>();
        // appId and partnerId are fixed strings, and prepayId is this server's own order id rather
        // than one returned by WeChat Pay's unified order call, so the WeChat SDK cannot open a
        // real payment from this answer.
        payReq.put("appId", "wx-stand-in");
        payReq.put("partnerId", "stand-in-merchant");
        payReq.put("prepayId", orderId);
        payReq.put("packageValue", "Sign=WXPay");
        payReq.put("nonceStr", md5(orderId + RANDOM.nextLong()).substring(0, 16));
        payReq.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an upper-cased MD5 of the map's toString text with no merchant key in it,
        // unlike WeChat Pay, which signs the sorted key=value pairs together with the merchant's
        // API key.
        payReq.put("sign", md5(payReq.toString()).toUpperCase());
        return payReq;
    }

    /** personnelCerti/save: an Alipay order for the registration fee; answers the order string. Stays unpaid. */
    static Object registUser(Request request) {
        Store store = request.store();
        String orderId = store.newId("ali");
        String payType = request.intParam("paymentType", 0) == 1 ? "alipay" : "wechat";
        store.table("orders").insert(new Store.Row()
                .with("orderId", orderId)
                .with("telephone", request.param("cellPhone"))
                .with("userName", request.param("userName"))
                .with("payType", payType)
                .with("amount", REGISTRATION_FEE)
                .with("state", "unpaid"));
        // The answer holds only out_trade_no, subject and total_amount, with no app_id, method,
        // biz_content or sign, unlike the signed order string the Alipay SDK expects before it
        // starts a payment.
        return "out_trade_no=" + orderId + "&subject=registration&total_amount=" + REGISTRATION_FEE;
    }
}
