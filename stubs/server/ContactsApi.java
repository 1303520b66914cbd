/* Stand-in for the app's backend (not served): the contacts area of the stand-in server - friends
   (list, recent contacts, requests sent, received and accepted, search by keyword, delete), the
   organisation trees (own organisation, other teams, outer friends, affiliated companies; adding,
   renaming, moving and deleting departments), phone-book invitations, group chats (list, members,
   create and add members, remove/quit/dissolve, admin, rename, room info), the contact search, the
   push notices the app sends, and reports of users with violation categories.

   Tables (besides LoginApi's users, companies, members, friends):
   friends gain time (ms, when they became friends: the recent contacts are the newest);
   friendApplies {id, userId (who asks), friendId (who is asked), requestContent, state: "0" waiting,
   "1" refused, "2" added, time};
   departments {id, parentId, resourceId, cnName, orgType}: the departments below an organisation's
   root department, whose id is the company's orgId, else its resourceId (as MeApi); a member's
   department is members.orgId, empty meaning the root;
   companyRelations {resourceId, relatedId}: affiliated companies (both ways);
   invitations {id, resourceId, telephone, inviterId, time};
   chatRooms {id, chatName, chatType (1 group), cover, userId (the admin), isMc, createTime};
   chatMembers {roomId, userId, time};
   pushes {msgContent, sendName, alias, code, groupTag, time};
   violations {id, name, type}; reports {id, violationIdStr, dynamicId, type, pictures, vioOpinion,
   userId, time}. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsApi {

    public static void register(StandInServer server) {
        server.routeWithSession("app/chat/unEncryption/getFriendList", ContactsApi::getFriendList);
        server.routeWithSession("chat/topContactst", ContactsApi::getTopContacts);
        server.routeWithSession("app/chat/newFriendListUnEncryption", ContactsApi::newFriendList);
        server.routeWithSession("app/chat/sendApply", ContactsApi::sendApply);
        server.routeWithSession("app/chat/agreeApply", ContactsApi::agreeApply);
        server.routeWithSession("app/chat/deleteFriend", ContactsApi::deleteFriend);
        server.routeWithSession("app/chat/searchFriend", ContactsApi::searchFriend);

        server.routeWithSession("book/friends/inner", ContactsApi::getCurrentInner);
        server.routeWithSession("book/friends/otherInner", ContactsApi::getOtherTeam);
        server.routeWithSession("book/friends/moreOrgUsers", ContactsApi::getNextInner);
        server.routeWithSession("book/friends/out", ContactsApi::out);
        server.routeWithSession("book/company/relation", ContactsApi::getRelevanceCompany);
        server.routeWithSession("org/save", ContactsApi::addDepartment);
        server.routeWithSession("org/updaOrgMsgById", ContactsApi::editDepartment);
        server.routeWithSession("org/removeOrgById", ContactsApi::deleteDepartment);
        server.routeWithSession("org/getOrgParentMsgById", ContactsApi::getParentDepartment);

        server.routeWithSession("app/chat/getUserResource", ContactsApi::getUserResource);
        server.routeWithSession("contacts/import/contacks", ContactsApi::inviteFriends);
        server.routeWithSession("invication/list", ContactsApi::getInviteList);

        server.routeWithSession("app/chat/groupListUnEncry", ContactsApi::groupList);
        server.routeWithSession("app/chat/getChatMember", ContactsApi::getChatMember);
        server.routeWithSession("app/chat/chatRoom/saveOrUpdate", ContactsApi::saveOrUpdate);
        server.routeWithSession("app/chat/dissolveGroup", ContactsApi::dissolveGroup);
        server.routeWithSession("chat/updateAdmin", ContactsApi::changeAdmin);
        server.routeWithSession("app/chat/updateChatRoomName", ContactsApi::updateChatRoomName);
        server.routeWithSession("chat/roomInfo", ContactsApi::getSingleChatInfo);
        server.routeWithSession("chat/searchChatRelevants", ContactsApi::searchContacts);

        server.route("jpush/alert/allalias/send", ContactsApi::sendJPush);
        server.route("violation/list/anon", ContactsApi::getViolationList);
        server.route("violation/link/save/anon", ContactsApi::reportCircle);
    }

    // ------------------------------------------------------------------ helpers

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    static Store.Row user(Store store, String userId) {
        return userId == null ? null : store.table("users").find("userId", userId);
    }

    static Store.Row requireUser(Store store, String userId) {
        Store.Row user = user(store, userId);
        if (user == null) {
            throw new Reply.Failure("user does not exist");
        }
        return user;
    }

    static boolean areFriends(Store store, String a, String b) {
        return friendRow(store, a, b) != null;
    }

    static Store.Row friendRow(Store store, String a, String b) {
        return store.table("friends").find(row -> (row.is("userId", a) && row.is("friendId", b))
                || (row.is("userId", b) && row.is("friendId", a)));
    }

    /** The friend pairs of a user, newest first, as the other user's id. */
    static List<String> friendIds(Store store, String userId) {
        List<Store.Row> rows = store.table("friends").filter(row -> row.is("userId", userId) || row.is("friendId", userId));
        rows.sort(Comparator.comparingLong((Store.Row row) -> row.num("time")).reversed());
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Row row : rows) {
            ids.add(row.is("userId", userId) ? row.str("friendId") : row.str("userId"));
        }
        ids.remove(userId);
        return new ArrayList<>(ids);
    }

    /** entity/friend/User of a user: id, employeeName, portraitUrl, companyName. */
    static Map<String, Object> userBean(Store store, Store.Row user) {
        Store.Row company = LoginApi.company(store, user.str("resourceId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.str("userId"));
        bean.put("userId", user.str("userId"));
        bean.put("employeeName", user.str("name"));
        bean.put("portraitUrl", user.str("portraitUrl"));
        bean.put("companyName", company == null ? null : company.str("nameCn"));
        return bean;
    }

    // ------------------------------------------------------------------ friends

    /** app/chat/unEncryption/getFriendList: entity/friend/ResultFriendList of the user. */
    static Object getFriendList(Request request) {
        Store store = request.store();
        String userId = request.param("userId", request.userId());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : friendIds(store, userId)) {
            Store.Row friend = user(store, id);
            if (friend != null) {
                list.add(LoginApi.friendBean(store, friend, null));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("friendList", list);
        result.put("totalCount", list.size());
        return result;
    }

    /** chat/topContactst: the recent contacts (contacts/entity/TopContacts): the five newest friends. */
    static Object getTopContacts(Request request) {
        Store store = request.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : friendIds(store, request.param("userId", request.userId()))) {
            Store.Row friend = user(store, id);
            if (friend != null && list.size() < 5) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", id);
                bean.put("name", friend.str("name"));
                bean.put("portraitUrl", friend.str("portraitUrl"));
                list.add(bean);
            }
        }
        return list;
    }

    /** app/chat/newFriendListUnEncryption: the requests sent to friendId, newest first; totalCount counts the waiting ones. */
    static Object newFriendList(Request request) {
        Store store = request.store();
        String me = request.param("friendId", request.userId());
        List<Store.Row> applies = store.table("friendApplies").filter("friendId", me);
        applies.sort(Comparator.comparingLong((Store.Row row) -> row.num("time")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        int waiting = 0;
        for (Store.Row apply : applies) {
            Store.Row from = user(store, apply.str("userId"));
            if (from == null) {
                continue;
            }
            Map<String, Object> bean = LoginApi.friendBean(store, from, null);
            bean.put("requestContent", apply.str("requestContent"));
            bean.put("state", apply.str("state"));
            list.add(bean);
            if (apply.is("state", "0")) {
                waiting++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("newFriendList", list);
        result.put("totalCount", waiting);
        return result;
    }

    /** app/chat/sendApply: userId asks friendId to be friends, with a message. */
    static Object sendApply(Request request) {
        Store store = request.store();
        String me = request.userId();
        String friendId = request.param("friendId");
        requireUser(store, friendId);
        if (friendId.equals(me)) {
            return Reply.fail("you cannot add yourself as a friend");
        }
        if (areFriends(store, me, friendId)) {
            return Reply.fail("you are already friends");
        }
        Store.Table applies = store.table("friendApplies");
        applies.delete(row -> row.is("userId", me) && row.is("friendId", friendId));
        applies.insert(new Store.Row()
                .with("id", store.newId("fa"))
                .with("userId", me)
                .with("friendId", friendId)
                .with("requestContent", request.param("requestContent", ""))
                .with("state", "0")
                .with("time", System.currentTimeMillis()));
        return Reply.ok(null, "the friend request has been sent");
    }

    /** app/chat/agreeApply: friendId (the logged-in user) accepts userId's request. */
    static Object agreeApply(Request request) {
        Store store = request.store();
        String me = request.userId();
        String from = request.param("userId");
        if (!me.equals(request.param("friendId", me))) {
            return Reply.fail("only the person asked can accept the request");
        }
        Store.Row apply = store.table("friendApplies").find(row -> row.is("userId", from) && row.is("friendId", me));
        if (apply == null || !apply.is("state", "0")) {
            return Reply.fail("there is no waiting friend request from this user");
        }
        apply.put("state", "2");
        if (!areFriends(store, me, from)) {
            store.table("friends").insert(new Store.Row().with("userId", from).with("friendId", me)
                    .with("time", System.currentTimeMillis()));
        }
        return Reply.ok(null, "you are now friends");
    }

    /** app/chat/deleteFriend: ends the friendship of userId (the logged-in user) and friendId. */
    static Object deleteFriend(Request request) {
        Store store = request.store();
        String me = request.userId();
        String friendId = request.param("friendId");
        int removed = store.table("friends").delete(row -> (row.is("userId", me) && row.is("friendId", friendId))
                || (row.is("userId", friendId) && row.is("friendId", me)));
        if (removed == 0) {
            return Reply.fail("this user is not your friend");
        }
        return Reply.ok("1", "the friend has been deleted");
    }

    /**
     * app/chat/searchFriend: the user whose phone number, login name or alias is the keyword, else
     * the first whose name contains it; entity/friend/ResultSearchFriend (no friendInfo: no match).
     */
    static Object searchFriend(Request request) {
        Store store = request.store();
        String me = request.userId();
        String keyword = request.param("cellPhone", "").trim();
        Store.Row found = null;
        if (!keyword.isEmpty()) {
            found = LoginApi.findAccount(store, keyword);
            if (found == null) {
                found = store.table("users").find(row -> contains(row.str("name"), keyword));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isFriend", found != null && areFriends(store, me, found.str("userId")) ? 1 : 0);
        result.put("isSelf", found != null && found.is("userId", me) ? 1 : 0);
        result.put("friendInfo", found == null ? null : LoginApi.friendBean(store, found, null));
        return result;
    }

    // ------------------------------------------------------------------ organisation trees

    static String rootId(Store.Row company) {
        String orgId = company.str("orgId");
        return empty(orgId) ? company.str("resourceId") : orgId;
    }

    static Store.Row requireCompany(Store store, String resourceId) {
        Store.Row company = LoginApi.company(store, resourceId);
        if (company == null) {
            throw new Reply.Failure("the organisation does not exist");
        }
        return company;
    }

    /** The company of a resource id, else the user's main one; the user must be a member. */
    static Store.Row memberCompany(Store store, String userId, String resourceId) {
        String id = empty(resourceId) ? requireUser(store, userId).str("resourceId") : resourceId;
        Store.Row company = requireCompany(store, id);
        if (!LoginApi.isMember(store, userId, id)) {
            throw new Reply.Failure("you are not a member of this organisation");
        }
        return company;
    }

    static boolean isManager(Store.Row company, String userId) {
        return company.is("managerUserId", userId);
    }

    static Store.Row requireManager(Store store, String userId, Store.Row company) {
        if (!isManager(company, userId)) {
            throw new Reply.Failure("only the organisation's manager can change its departments");
        }
        return company;
    }

    /** A department row, or a row standing for the root department of its company. */
    static Store.Row department(Store store, String orgId) {
        if (empty(orgId)) {
            return null;
        }
        Store.Row dept = store.table("departments").find("id", orgId);
        if (dept != null) {
            return dept;
        }
        Store.Row company = store.table("companies").find(row -> orgId.equals(rootId(row)));
        return company == null ? null : new Store.Row()
                .with("id", orgId)
                .with("parentId", "0")
                .with("resourceId", company.str("resourceId"))
                .with("cnName", company.str("nameCn"))
                .with("orgType", 1);
    }

    static Store.Row requireDepartment(Store store, String orgId) {
        Store.Row dept = department(store, orgId);
        if (dept == null) {
            throw new Reply.Failure("the department does not exist");
        }
        return dept;
    }

    static List<Store.Row> children(Store store, String orgId) {
        return store.table("departments").filter("parentId", orgId);
    }

    /** The department ids of the subtree under (and including) orgId. */
    static Set<String> subtree(Store store, String orgId) {
        Set<String> ids = new LinkedHashSet<>();
        List<String> queue = new ArrayList<>();
        queue.add(orgId);
        while (!queue.isEmpty()) {
            String id = queue.remove(0);
            if (ids.add(id)) {
                for (Store.Row child : children(store, id)) {
                    queue.add(child.str("id"));
                }
            }
        }
        return ids;
    }

    /** The department a member row places its user in. */
    static String memberOrg(Store.Row member, Store.Row company) {
        String orgId = member.str("orgId");
        return empty(orgId) ? rootId(company) : orgId;
    }

    /** The users directly in a department, as entity/friend/User. */
    static List<Map<String, Object>> departmentUsers(Store store, Store.Row company, Set<String> orgIds) {
        List<Map<String, Object>> users = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Row member : store.table("members").filter("resourceId", company.str("resourceId"))) {
            Store.Row user = user(store, member.str("userId"));
            if (user != null && orgIds.contains(memberOrg(member, company)) && seen.add(user.str("userId"))) {
                Map<String, Object> bean = userBean(store, user);
                bean.put("companyName", company.str("nameCn"));
                users.add(bean);
            }
        }
        return users;
    }

    static Set<String> single(String id) {
        Set<String> set = new LinkedHashSet<>();
        set.add(id);
        return set;
    }

    /** entity/friend/ChildListBean of a department, without its children and users. */
    static Map<String, Object> node(Store store, Store.Row company, Store.Row dept, String me) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", dept.str("id"));
        node.put("parentId", dept.str("parentId"));
        node.put("resourceId", company.str("resourceId"));
        node.put("cnName", dept.str("cnName"));
        node.put("type", String.valueOf(dept.get("orgType") == null ? 1 : dept.get("orgType")));
        node.put("status", company.integer("authType"));
        node.put("manager", isManager(company, me) ? 1 : 0);
        node.put("userCount", String.valueOf(departmentUsers(store, company, subtree(store, dept.str("id"))).size()));
        node.put("child", new ArrayList<>());
        node.put("users", new ArrayList<>());
        return node;
    }

    /** A node with its whole subtree and users, for the lists the app walks locally. */
    static Map<String, Object> fullNode(Store store, Store.Row company, Store.Row dept, String me) {
        Map<String, Object> node = node(store, company, dept, me);
        List<Map<String, Object>> child = new ArrayList<>();
        for (Store.Row sub : children(store, dept.str("id"))) {
            child.add(fullNode(store, company, sub, me));
        }
        node.put("child", child);
        node.put("users", departmentUsers(store, company, single(dept.str("id"))));
        return node;
    }

    /**
     * One level of a company's tree: with no orgId its root department as the only child; else the
     * department's sub-departments and users, and its path from itself up to the root.
     */
    static Map<String, Object> level(Store store, Store.Row company, String orgId, String me) {
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map<String, Object>> child = new ArrayList<>();
        List<Map<String, Object>> users = new ArrayList<>();
        List<Map<String, Object>> path = new ArrayList<>();
        if (empty(orgId)) {
            child.add(node(store, company, department(store, rootId(company)), me));
            result.put("id", "");
        } else {
            Store.Row dept = requireDepartment(store, orgId);
            if (!dept.is("resourceId", company.str("resourceId"))) {
                throw new Reply.Failure("the department is not in this organisation");
            }
            for (Store.Row sub : children(store, orgId)) {
                child.add(node(store, company, sub, me));
            }
            users = departmentUsers(store, company, single(orgId));
            for (Store.Row at = dept; at != null; at = at.is("parentId", "0") ? null : department(store, at.str("parentId"))) {
                path.add(node(store, company, at, me));
            }
            result.put("id", orgId);
            result.put("cnName", dept.str("cnName"));
        }
        result.put("resourceId", company.str("resourceId"));
        result.put("manager", isManager(company, me) ? 1 : 0);
        result.put("prefixImgUrl", "");
        result.put("child", child);
        result.put("users", users);
        result.put("path", path);
        return result;
    }

    /** book/friends/inner: a level of the tree of the organisation resourceId (else the user's own). */
    static Object getCurrentInner(Request request) {
        Store store = request.store();
        String me = request.userId();
        return level(store, memberCompany(store, me, request.param("resourceId")), request.param("orgId"), me);
    }

    /**
     * book/friends/otherInner: with no resourceId the other teams the user belongs to (their root
     * departments); else a level of that team's tree.
     */
    static Object getOtherTeam(Request request) {
        Store store = request.store();
        String me = request.userId();
        String resourceId = request.param("resourceId");
        if (!empty(resourceId)) {
            return level(store, memberCompany(store, me, resourceId), request.param("orgId"), me);
        }
        String main = requireUser(store, me).str("resourceId");
        List<Map<String, Object>> child = new ArrayList<>();
        for (Store.Row member : store.table("members").filter("userId", me)) {
            Store.Row company = LoginApi.company(store, member.str("resourceId"));
            if (company != null && !company.is("resourceId", main)) {
                child.add(node(store, company, department(store, rootId(company)), me));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("prefixImgUrl", "");
        result.put("child", child);
        result.put("users", new ArrayList<>());
        result.put("path", new ArrayList<>());
        return result;
    }

    /** book/friends/moreOrgUsers: the users of the departments (a JSON array of ids) and their sub-departments. */
    static Object getNextInner(Request request) {
        Store store = request.store();
        List<Map<String, Object>> users = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        JsonElement ids = JsonParser.parseString(request.param("orgIds", "[]"));
        for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            Store.Row dept = requireDepartment(store, id.getAsString());
            Store.Row company = requireCompany(store, dept.str("resourceId"));
            for (Map<String, Object> user : departmentUsers(store, company, subtree(store, dept.str("id")))) {
                if (seen.add((String) user.get("id"))) {
                    users.add(user);
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("users", users);
        return result;
    }

    /** book/friends/out: the user's friends outside the own organisation, one node per their company. */
    static Object out(Request request) {
        Store store = request.store();
        String me = request.userId();
        String main = requireUser(store, me).str("resourceId");
        Map<String, Map<String, Object>> byCompany = new LinkedHashMap<>();
        for (String id : friendIds(store, me)) {
            Store.Row friend = user(store, id);
            if (friend == null || (main != null && LoginApi.isMember(store, id, main))) {
                continue;
            }
            Store.Row company = LoginApi.company(store, friend.str("resourceId"));
            String key = company == null ? "" : company.str("resourceId");
            Map<String, Object> node = byCompany.get(key);
            if (node == null) {
                node = new LinkedHashMap<>();
                node.put("id", key);
                node.put("parentId", "0");
                node.put("resourceId", key);
                node.put("cnName", company == null ? "" : company.str("nameCn"));
                node.put("child", new ArrayList<>());
                node.put("users", new ArrayList<Map<String, Object>>());
                byCompany.put(key, node);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> users = (List<Map<String, Object>>) node.get("users");
            users.add(userBean(store, friend));
            node.put("userCount", String.valueOf(users.size()));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(byCompany.values()));
        result.put("prefixImgUrl", "");
        return result;
    }

    /** book/company/relation: the companies affiliated with the user's own, each with its whole tree. */
    static Object getRelevanceCompany(Request request) {
        Store store = request.store();
        String me = request.userId();
        String main = requireUser(store, me).str("resourceId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row relation : store.table("companyRelations").filter(row -> row.is("resourceId", main) || row.is("relatedId", main))) {
            String other = relation.is("resourceId", main) ? relation.str("relatedId") : relation.str("resourceId");
            Store.Row company = LoginApi.company(store, other);
            if (company != null) {
                list.add(fullNode(store, company, department(store, rootId(company)), me));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("prefixImgUrl", "");
        return result;
    }

    /** org/save: the manager adds a department named cnName under parentId; answers its id. */
    static Object addDepartment(Request request) {
        Store store = request.store();
        Store.Row parent = requireDepartment(store, request.param("parentId"));
        Store.Row company = requireCompany(store, parent.str("resourceId"));
        requireManager(store, request.userId(), company);
        String name = request.param("cnName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("please enter the department name");
        }
        if (store.table("departments").find(row -> row.is("parentId", parent.str("id")) && name.equalsIgnoreCase(row.str("cnName"))) != null) {
            return Reply.fail("a department of this name already exists here");
        }
        String id = store.newId("d");
        store.table("departments").insert(new Store.Row()
                .with("id", id)
                .with("parentId", parent.str("id"))
                .with("resourceId", company.str("resourceId"))
                .with("cnName", name)
                .with("orgType", request.intParam("orgType", 3)));
        return Reply.ok(id, "the department has been added");
    }

    /** org/updaOrgMsgById: the manager renames a department and/or moves it under orgParentId; answers 1. */
    static Object editDepartment(Request request) {
        Store store = request.store();
        Store.Row dept = store.table("departments").find("id", request.param("orgId"));
        if (dept == null) {
            return Reply.fail("the department does not exist");
        }
        requireManager(store, request.userId(), requireCompany(store, dept.str("resourceId")));
        String name = request.param("orgName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("please enter the department name");
        }
        String parentId = request.param("orgParentId", dept.str("parentId"));
        Store.Row parent = requireDepartment(store, parentId);
        if (!parent.is("resourceId", dept.str("resourceId"))) {
            return Reply.fail("the department can only move inside its organisation");
        }
        if (subtree(store, dept.str("id")).contains(parentId)) {
            return Reply.fail("a department cannot move under itself");
        }
        if (store.table("departments").find(row -> row.is("parentId", parentId) && !row.is("id", dept.str("id"))
                && name.equalsIgnoreCase(row.str("cnName"))) != null) {
            return Reply.fail("a department of this name already exists here");
        }
        dept.put("cnName", name);
        dept.put("parentId", parentId);
        return Reply.ok(1, "the department has been changed");
    }

    /** org/removeOrgById: the manager deletes an empty department (no members, no sub-departments). */
    static Object deleteDepartment(Request request) {
        Store store = request.store();
        Store.Row dept = store.table("departments").find("id", request.param("orgId"));
        if (dept == null) {
            return Reply.fail("the department does not exist");
        }
        Store.Row company = requireManager(store, request.userId(), requireCompany(store, dept.str("resourceId")));
        if (!children(store, dept.str("id")).isEmpty()) {
            return Reply.fail("delete the sub-departments first");
        }
        if (!departmentUsers(store, company, single(dept.str("id"))).isEmpty()) {
            return Reply.fail("the department still has members");
        }
        store.table("departments").delete(row -> row.is("id", dept.str("id")));
        return Reply.ok("1", "the department has been deleted");
    }

    /** org/getOrgParentMsgById: contacts/entity/DepartmentBean, the department's parent. */
    static Object getParentDepartment(Request request) {
        Store store = request.store();
        Store.Row dept = requireDepartment(store, request.param("orgId"));
        Store.Row parent = dept.is("parentId", "0") ? null : department(store, dept.str("parentId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orgParentId", parent == null ? "0" : parent.str("id"));
        bean.put("orgParentName", parent == null ? "" : parent.str("cnName"));
        return bean;
    }

    // ------------------------------------------------------------------ invitations

    /** app/chat/getUserResource: the user's own organisation id. */
    static Object getUserResource(Request request) {
        String resourceId = requireUser(request.store(), request.userId()).str("resourceId");
        if (empty(resourceId)) {
            return Reply.fail("you have not joined an organisation yet");
        }
        return resourceId;
    }

    /** contacts/import/contacks: invites the phone numbers (comma separated) into resourceId. */
    static Object inviteFriends(Request request) {
        Store store = request.store();
        String resourceId = request.param("resourceId");
        requireCompany(store, resourceId);
        List<String> phones = new ArrayList<>();
        for (String phone : request.param("phone", "").split(",")) {
            if (!phone.trim().isEmpty() && !phones.contains(phone.trim())) {
                phones.add(phone.trim());
            }
        }
        if (phones.isEmpty()) {
            return Reply.fail("please choose the contacts to invite");
        }
        Store.Table invitations = store.table("invitations");
        for (String phone : phones) {
            if (invitations.find(row -> row.is("resourceId", resourceId) && row.is("telephone", phone)) == null) {
                invitations.insert(new Store.Row()
                        .with("id", store.newId("inv"))
                        .with("resourceId", resourceId)
                        .with("telephone", phone)
                        .with("inviterId", request.param("oprationId", request.userId()))
                        .with("time", System.currentTimeMillis()));
            }
        }
        return Reply.ok(null, "the invitations have been sent");
    }

    /** invication/list: contacts/entity/InviteEnterprise of each number invited into resourceId. */
    static Object getInviteList(Request request) {
        Store store = request.store();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row invitation : store.table("invitations").filter("resourceId", request.param("resourceId"))) {
            Store.Row user = store.table("users").find("telephone", invitation.str("telephone"));
            Store.Row company = user == null ? null : LoginApi.company(store, user.str("resourceId"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("telephone", invitation.str("telephone"));
            bean.put("userId", user == null ? null : user.str("userId"));
            bean.put("userName", user == null ? invitation.str("telephone") : user.str("name"));
            bean.put("resourceName", company == null ? "" : company.str("nameCn"));
            bean.put("status", company != null && company.integer("authType") == 1 ? 1 : 0);
            list.add(bean);
        }
        return list;
    }

    // ------------------------------------------------------------------ group chats

    static Store.Row room(Store store, String roomId) {
        return empty(roomId) ? null : store.table("chatRooms").find("id", roomId);
    }

    static Store.Row requireRoom(Store store, String roomId) {
        Store.Row room = room(store, roomId);
        if (room == null) {
            throw new Reply.Failure("the group does not exist");
        }
        return room;
    }

    static List<String> memberIds(Store store, String roomId) {
        List<String> ids = new ArrayList<>();
        for (Store.Row member : store.table("chatMembers").filter("roomId", roomId)) {
            ids.add(member.str("userId"));
        }
        return ids;
    }

    static boolean inRoom(Store store, String roomId, String userId) {
        return store.table("chatMembers").find(row -> row.is("roomId", roomId) && row.is("userId", userId)) != null;
    }

    static void addMember(Store store, String roomId, String userId) {
        if (!inRoom(store, roomId, userId)) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", roomId).with("userId", userId)
                    .with("time", System.currentTimeMillis()));
        }
    }

    /** conversation/entity/ChatRoom of a room. */
    static Map<String, Object> roomBean(Store store, Store.Row room) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", room.str("id"));
        bean.put("chatName", room.str("chatName"));
        bean.put("chatType", room.integer("chatType"));
        bean.put("cover", room.str("cover"));
        bean.put("userId", room.str("userId"));
        bean.put("isMc", room.integer("isMc"));
        bean.put("createTime", room.num("createTime"));
        bean.put("userCount", String.valueOf(memberIds(store, room.str("id")).size()));
        return bean;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** app/chat/groupListUnEncry: entity/chat/ResultGetGroupList, the user's group chats, newest first. */
    static Object groupList(Request request) {
        Store store = request.store();
        String userId = request.param("userId", request.userId());
        List<Store.Row> rooms = store.table("chatRooms").filter(row -> row.integer("chatType") == 1 && inRoom(store, row.str("id"), userId));
        rooms.sort(Comparator.comparingLong((Store.Row row) -> row.num("createTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row room : rooms) {
            list.add(roomBean(store, room));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("chatRoomList", list);
        return result;
    }

    /** app/chat/getChatMember: entity/chat/ResultGetChatMember; isSuper 1 when userId is the admin. */
    static Object getChatMember(Request request) {
        Store store = request.store();
        Store.Row room = requireRoom(store, request.param("roomId"));
        String userId = request.param("userId", request.userId());
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : memberIds(store, room.str("id"))) {
            Store.Row user = user(store, id);
            if (user != null) {
                Store.Row company = LoginApi.company(store, user.str("resourceId"));
                Map<String, Object> employee = new LinkedHashMap<>();
                employee.put("userId", id);
                employee.put("employeeName", user.str("name"));
                employee.put("portraitUrl", user.str("portraitUrl"));
                employee.put("orgName", company == null ? null : company.str("nameCn"));
                members.add(employee);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("chatRoom", roomBean(store, room));
        result.put("isSuper", room.is("userId", userId) ? 1 : 0);
        result.put("memberList", members);
        return result;
    }

    /**
     * app/chat/chatRoom/saveOrUpdate: with no id a new group of currentUserId (its admin) and the
     * users of userIdStr, named chatName (else after its members); with an id the users join it (a
     * member adds them, or one joins on a member's invitation). Answers the room id.
     */
    static Object saveOrUpdate(Request request) {
        Store store = request.store();
        String me = request.userId();
        String current = request.param("currentUserId", me);
        List<String> ids = ids(request.param("userIdStr"));
        for (String id : ids) {
            requireUser(store, id);
        }
        String roomId = request.param("id");
        if (empty(roomId)) {
            if (!current.equals(me)) {
                return Reply.fail("you can only start a group of your own");
            }
            ids.remove(me);
            if (ids.isEmpty()) {
                return Reply.fail("please choose the members of the group");
            }
            String name = request.param("chatName", "").trim();
            if (name.isEmpty()) {
                List<String> names = new ArrayList<>();
                names.add(requireUser(store, me).str("name"));
                for (String id : ids) {
                    names.add(user(store, id).str("name"));
                }
                name = String.join(",", names);
            }
            roomId = store.newId("g");
            store.table("chatRooms").insert(new Store.Row()
                    .with("id", roomId)
                    .with("chatName", name)
                    .with("chatType", 1)
                    .with("cover", "")
                    .with("userId", me)
                    .with("isMc", 0)
                    .with("createTime", System.currentTimeMillis()));
            addMember(store, roomId, me);
            for (String id : ids) {
                addMember(store, roomId, id);
            }
            return Reply.ok(roomId, "the group has been created");
        }
        Store.Row room = requireRoom(store, roomId);
        boolean joinsOnInvitation = ids.size() == 1 && ids.get(0).equals(me) && inRoom(store, roomId, current);
        if (!inRoom(store, roomId, me) && !joinsOnInvitation) {
            return Reply.fail("you are not a member of this group");
        }
        if (ids.isEmpty()) {
            return Reply.fail("please choose the members to add");
        }
        for (String id : ids) {
            addMember(store, room.str("id"), id);
        }
        return Reply.ok(room.str("id"), "the members have been added");
    }

    /**
     * app/chat/dissolveGroup: operateType 1 the admin removes the members of userId (comma
     * separated), 2 the admin dissolves the group, 3 loginUserId quits it (an admin who quits hands
     * the role to the longest member).
     */
    static Object dissolveGroup(Request request) {
        Store store = request.store();
        String me = request.userId();
        Store.Row room = requireRoom(store, request.param("roomId"));
        String roomId = room.str("id");
        int operateType = request.intParam("operateType", 0);
        boolean admin = room.is("userId", me);
        Store.Table members = store.table("chatMembers");
        switch (operateType) {
            case 1: {
                if (!admin) {
                    return Reply.fail("only the group's admin can remove members");
                }
                List<String> ids = ids(request.param("userId"));
                ids.remove(me);
                if (ids.isEmpty()) {
                    return Reply.fail("please choose the members to remove");
                }
                members.delete(row -> row.is("roomId", roomId) && ids.contains(row.str("userId")));
                return Reply.ok(null, "the members have been removed");
            }
            case 2:
                if (!admin) {
                    return Reply.fail("only the group's admin can dissolve it");
                }
                members.delete(row -> row.is("roomId", roomId));
                store.table("chatRooms").delete(row -> row.is("id", roomId));
                return Reply.ok(null, "the group has been dissolved");
            case 3: {
                if (!inRoom(store, roomId, me)) {
                    return Reply.fail("you are not a member of this group");
                }
                members.delete(row -> row.is("roomId", roomId) && row.is("userId", me));
                List<String> left = memberIds(store, roomId);
                if (left.isEmpty()) {
                    store.table("chatRooms").delete(row -> row.is("id", roomId));
                } else if (admin) {
                    room.put("userId", left.get(0));
                }
                return Reply.ok(null, "you have left the group");
            }
            default:
                return Reply.fail("unknown operation");
        }
    }

    /** chat/updateAdmin: the admin (oldAdmin) hands the role to the member newAdmin. */
    static Object changeAdmin(Request request) {
        Store store = request.store();
        String me = request.userId();
        Store.Row room = requireRoom(store, request.param("chatRoomId"));
        if (!room.is("userId", me) || !me.equals(request.param("oldAdmin", me))) {
            return Reply.fail("only the group's admin can hand over the role");
        }
        String newAdmin = request.param("newAdmin");
        if (!inRoom(store, room.str("id"), newAdmin)) {
            return Reply.fail("the new admin must be a member of the group");
        }
        room.put("userId", newAdmin);
        return Reply.ok(newAdmin, "the admin has been changed");
    }

    /** app/chat/updateChatRoomName: a member renames the group. */
    static Object updateChatRoomName(Request request) {
        Store store = request.store();
        Store.Row room = requireRoom(store, request.param("id"));
        if (!inRoom(store, room.str("id"), request.userId())) {
            return Reply.fail("you are not a member of this group");
        }
        String name = request.param("chatName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("please enter the group name");
        }
        room.put("chatName", name);
        return Reply.ok(name, "the group name has been changed");
    }

    /** chat/roomInfo: conversation/entity/ChatRoom of a room. */
    static Object getSingleChatInfo(Request request) {
        Store store = request.store();
        return roomBean(store, requireRoom(store, request.param("roomId")));
    }

    /**
     * chat/searchChatRelevants: contacts/entity/ContactsSearchBean - the user's groups, friends and
     * colleagues of the own organisation whose names contain the keyword; type "0" all of them,
     * "1" groups, "3" friends, "4" colleagues, "2" chat history (which only the device holds).
     */
    static Object searchContacts(Request request) {
        Store store = request.store();
        String me = request.userId();
        String type = request.param("type", "0");
        String keyword = request.param("keyword", "").trim();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> friends = new ArrayList<>();
        List<Map<String, Object>> inner = new ArrayList<>();
        if (!keyword.isEmpty()) {
            if (type.equals("0") || type.equals("1")) {
                for (Store.Row room : store.table("chatRooms").filter(row -> row.integer("chatType") == 1
                        && contains(row.str("chatName"), keyword) && inRoom(store, row.str("id"), me))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("type", "mapGroupNameList");
                    bean.put("groupId", room.str("id"));
                    bean.put("chatName", room.str("chatName"));
                    bean.put("cover", room.str("cover"));
                    groups.add(bean);
                }
            }
            if (type.equals("0") || type.equals("3")) {
                for (String id : friendIds(store, me)) {
                    Store.Row friend = user(store, id);
                    if (friend != null && (contains(friend.str("name"), keyword) || contains(friend.str("loginName"), keyword))) {
                        friends.add(searchUser(store, friend, "mapChatFriendList"));
                    }
                }
            }
            String main = requireUser(store, me).str("resourceId");
            if ((type.equals("0") || type.equals("4")) && main != null) {
                for (Store.Row member : store.table("members").filter("resourceId", main)) {
                    Store.Row colleague = user(store, member.str("userId"));
                    if (colleague != null && !colleague.is("userId", me)
                            && (contains(colleague.str("name"), keyword) || contains(colleague.str("loginName"), keyword))) {
                        inner.add(searchUser(store, colleague, "mapInnerUserList"));
                    }
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mapGroupNameList", groups);
        result.put("mapChatFriendList", friends);
        result.put("mapInnerUserList", inner);
        result.put("mapChatHistoryList", new ArrayList<>());
        return result;
    }

    static Map<String, Object> searchUser(Store store, Store.Row user, String type) {
        Store.Row company = LoginApi.company(store, user.str("resourceId"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", type);
        bean.put("userId", user.str("userId"));
        bean.put("name", user.str("name"));
        bean.put("chatName", user.str("name"));
        bean.put("portraitUrl", user.str("portraitUrl"));
        bean.put("companyName", company == null ? null : company.str("nameCn"));
        return bean;
    }

    // ------------------------------------------------------------------ push notices and reports

    /** jpush/alert/allalias/send: keeps the notice the app asks to push. */
    static Object sendJPush(Request request) {
        request.store().table("pushes").insert(new Store.Row()
                .with("msgContent", request.param("msgContent"))
                .with("sendName", request.param("sendName"))
                .with("alias", request.param("alias"))
                .with("code", request.param("code"))
                .with("groupTag", request.param("groupTag"))
                .with("time", System.currentTimeMillis()));
        return Reply.ok(null, "sent");
    }

    /** violation/list/anon: the violation categories (contacts/entity/ViolationListBean) of a type, as data. */
    static Object getViolationList(Request request) {
        String type = request.param("type", "1");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row violation : request.store().table("violations").filter("type", type)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", violation.str("id"));
            bean.put("name", violation.str("name"));
            list.add(bean);
        }
        return Reply.data(list);
    }

    /** violation/link/save/anon: a report of a post or user (dynamicId) under the violation ids. */
    static Object reportCircle(Request request) {
        Store store = request.store();
        List<String> violationIds = ids(request.param("violationIdStr"));
        if (violationIds.isEmpty()) {
            return Reply.fail("please choose what is wrong");
        }
        for (String id : violationIds) {
            if (store.table("violations").find("id", id) == null) {
                return Reply.fail("unknown violation category " + id);
            }
        }
        if (empty(request.param("dynamicId"))) {
            return Reply.fail("nothing to report");
        }
        store.table("reports").insert(new Store.Row()
                .with("id", store.newId("rep"))
                .with("violationIdStr", String.join(",", violationIds))
                .with("dynamicId", request.param("dynamicId"))
                .with("type", request.intParam("type", 0))
                .with("pictures", request.param("pictures"))
                .with("vioOpinion", request.param("vioOpinion"))
                .with("userId", request.param("userId"))
                .with("time", System.currentTimeMillis()));
        return Reply.ok(null, "the report has been received");
    }
}
