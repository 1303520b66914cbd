/* Stand-in for the app's backend (not served): the chat-room area of the stand-in server - the rooms
   of the web-socket chat (private rooms between two users, found or made on first use, and the
   group rooms of tasks), their message history in pages, unread counts, the web-socket token, the
   tasks that have rooms, and the web socket itself (path "websocket", HttpUtils.WEBSOCKET_URL):
   {"code":"10000","userToken":t} signs the socket in (answer code 20002, message "true"/"false");
   {"code":"10086",...} is a chat message: kept in the room's history and relayed (code 10086, with
   the server's send time) to the signed-in sockets of the room's other members; 10016 answers the
   server's heartbeat. Only members write to a room.

   Tables (besides LoginApi's users, companies, members, friends): chatRooms {id, chatName, chatType
   (0 private, 1 group), cover, userId (who made it), isMc (1 a task's room), mcTaskId, createTime} and chatMembers {roomId, userId, time, readTime} as
   ContactsApi keeps them; roomMessages {id, roomId, senderId, msgType ("0" text, "1" image, "2"
   file), message, employeeName, portraitUrl, suffix, createTime (ms), seq}; chatTokens {token,
   userId}. Task rooms also come from MatrixApi's meetings {meetingId, chatGroupId} linked by
   taskMeetings {taskId, meetingId}; tasks are MatrixApi's. */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConversationApi {

    static final String SOCKET = "websocket";
    static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static void register(StandInServer s) {
        s.routeWithSession("chat/getUserToken", ConversationApi::getToken);
        s.routeWithSession("chat/privateChatId", ConversationApi::privateRoom);
        s.routeWithSession("chat/getPhoneHistoryMessage", ConversationApi::historyMessages);
        s.routeWithSession("chat/roomChatHistory", ConversationApi::roomChatHistory);
        s.routeWithSession("chat/cleanNewMessageCount", ConversationApi::cleanUnread);
        s.routeWithSession("chat/memberInfo", ConversationApi::memberInfo);
        s.routeWithSession("chat/search", ConversationApi::search);
        s.routeWithSession("chat/groupCover", ConversationApi::groupCover);
        s.routeWithSession("chat/initMobileUnEncryption", ConversationApi::chatInit);
        s.routeWithSession("tbSecMcTask/getTaskListForChat", ConversationApi::tasksWithRooms);
        s.routeWithSession("chat/getListByMcTaskId", ConversationApi::taskRooms);
        s.webSocket(SOCKET, new WebSocketDoor.Handler() {
            @Override
            public void onText(WebSocketDoor.Connection connection, String text) {
                socketText(s, connection, text);
            }
        });
    }

    // ------------------------------------------------------------------ rooms

    static Store.Row user(Store store, String userId) {
        return store.table("users").find("userId", userId);
    }

    static Store.Row room(Store store, String roomId) {
        return store.table("chatRooms").find("id", roomId);
    }

    static boolean inRoom(Store store, String roomId, String userId) {
        return store.table("chatMembers").find(row -> row.is("roomId", roomId) && row.is("userId", userId)) != null;
    }

    static List<String> memberIds(Store store, String roomId) {
        List<String> ids = new ArrayList<>();
        for (Store.Row member : store.table("chatMembers").filter("roomId", roomId)) {
            ids.add(member.str("userId"));
        }
        return ids;
    }

    /** The room, when the user is one of its members. */
    static Store.Row memberRoom(Store store, String roomId, String userId) {
        Store.Row room = room(store, roomId);
        if (room == null) {
            throw new Reply.Failure("the chat does not exist");
        }
        if (!inRoom(store, roomId, userId)) {
            throw new Reply.Failure("you are not in this chat");
        }
        return room;
    }

    static List<Store.Row> messages(Store store, String roomId) {
        List<Store.Row> list = store.table("roomMessages").filter("roomId", roomId);
        list.sort((a, b) -> Long.compare(a.num("seq"), b.num("seq")));
        return list;
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date(millis));
    }

    /** conversation/entity/ChatRoom as the user sees it: a private room is named after the other one. */
    static Map<String, Object> roomBean(Store store, Store.Row room, String me) {
        String roomId = room.str("id");
        List<String> members = memberIds(store, roomId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", roomId);
        bean.put("chatName", room.str("chatName"));
        bean.put("chatType", room.integer("chatType"));
        bean.put("cover", room.str("cover"));
        bean.put("userId", room.str("userId"));
        bean.put("isMc", room.integer("isMc"));
        bean.put("mcTaskId", room.str("mcTaskId"));
        bean.put("createTime", room.num("createTime"));
        bean.put("userCount", String.valueOf(members.size()));
        bean.put("converUsers", members);
        if (room.integer("chatType") == 0) {
            for (String id : members) {
                Store.Row other = user(store, id);
                if (!id.equals(me) && other != null) {
                    bean.put("chatUser", id);
                    bean.put("chatName", other.str("name"));
                    bean.put("cover", other.str("portraitUrl"));
                }
            }
        }
        List<Store.Row> messages = messages(store, roomId);
        if (!messages.isEmpty()) {
            Store.Row last = messages.get(messages.size() - 1);
            bean.put("lastMessageId", last.str("id"));
            bean.put("lastMessageType", last.str("msgType"));
            bean.put("lastMessage", last.str("message"));
            bean.put("lastMessageTime", last.num("createTime"));
        }
        bean.put("newMsgCount", unread(store, roomId, me));
        return bean;
    }

    /** Messages of others since the user last read the room. */
    static int unread(Store store, String roomId, String userId) {
        Store.Row member = store.table("chatMembers").find(row -> row.is("roomId", roomId) && row.is("userId", userId));
        long read = member == null ? Long.MAX_VALUE : member.num("readTime");
        int count = 0;
        for (Store.Row message : messages(store, roomId)) {
            if (message.num("createTime") > read && !message.is("senderId", userId)) {
                count++;
            }
        }
        return count;
    }

    /** chat/getUserToken: a new web-socket token for the signed-in user. */
    static Object getToken(Request r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.store().table("chatTokens").insert(new Store.Row().with("token", token).with("userId", r.userId()));
        return token;
    }

    /** chat/privateChatId: the id of the private room of the user and userId, made on first use. */
    static Object privateRoom(Request r) {
        Store store = r.store();
        String me = r.userId();
        String other = r.param("userId");
        if (other == null || user(store, other) == null) {
            return Reply.fail("the user does not exist");
        }
        for (Store.Row room : store.table("chatRooms").filter(row -> row.integer("chatType") == 0)) {
            List<String> members = memberIds(store, room.str("id"));
            if (members.size() == (me.equals(other) ? 1 : 2) && members.contains(me) && members.contains(other)) {
                return room.str("id");
            }
        }
        String id = store.newId("r");
        long now = System.currentTimeMillis();
        store.table("chatRooms").insert(new Store.Row().with("id", id).with("chatName", "").with("chatType", 0)
                .with("cover", "").with("userId", me).with("isMc", 0).with("createTime", now));
        for (String member : me.equals(other) ? new String[]{me} : new String[]{me, other}) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", id).with("userId", member).with("time", now).with("readTime", now));
        }
        return id;
    }

    /** conversation/entity/HistoryMessage. */
    static Map<String, Object> historyBean(Store.Row message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", message.str("id"));
        bean.put("createTime", String.valueOf(message.num("createTime")));
        bean.put("messageContent", message.str("message"));
        bean.put("messageType", message.str("msgType"));
        bean.put("name", message.str("employeeName"));
        bean.put("url", message.str("portraitUrl"));
        bean.put("userId", message.str("senderId"));
        return bean;
    }

    /**
     * chat/getPhoneHistoryMessage: HistoryListBean, a page of pageSize messages, newest first: those
     * before the oldest of messageIds, or with messageIds "0" (the app's first page) the newest.
     */
    static Object historyMessages(Request r) {
        Store store = r.store();
        Store.Row room = memberRoom(store, r.param("roomId"), r.userId());
        List<Store.Row> all = messages(store, room.str("id"));
        int end = all.size();
        String ids = r.param("messageIds", "0");
        if (!ids.equals("0")) {
            List<String> given = new ArrayList<>();
            Collections.addAll(given, ids.split(","));
            for (int i = 0; i < all.size(); i++) {
                if (given.contains(all.get(i).str("id"))) {
                    end = Math.min(end, i);
                }
            }
        }
        int size = r.intParam("pageSize", 10);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < size; i--) {
            page.add(historyBean(all.get(i)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageList", page);
        return result;
    }

    /** chat/roomChatHistory: MsgHistoryBean, pageSize messages up to latUnreadMsgId (all when absent), newest first. */
    static Object roomChatHistory(Request r) {
        Store store = r.store();
        Store.Row room = memberRoom(store, r.param("roomId"), r.userId());
        List<Store.Row> all = messages(store, room.str("id"));
        int end = all.size();
        String last = r.param("latUnreadMsgId");
        for (int i = 0; last != null && i < all.size(); i++) {
            if (all.get(i).is("id", last)) {
                end = i + 1;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < r.intParam("pageSize", 20); i--) {
            page.add(historyBean(all.get(i)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageList", page);
        return result;
    }

    /** chat/cleanNewMessageCount: the user has read the room up to now. */
    static Object cleanUnread(Request r) {
        Store store = r.store();
        Store.Row room = memberRoom(store, r.param("roomId"), r.userId());
        store.table("chatMembers").update(row -> row.is("roomId", room.str("id")) && row.is("userId", r.userId()),
                Collections.singletonMap("readTime", System.currentTimeMillis()));
        return Reply.ok(null, "success");
    }

    /** chat/memberInfo: conversation/entity/ChatUser. */
    static Object memberInfo(Request r) {
        Store store = r.store();
        return chatUser(store, user(store, r.param("userId")), r.userId());
    }

    static Map<String, Object> chatUser(Store store, Store.Row user, String me) {
        if (user == null) {
            throw new Reply.Failure("the user does not exist");
        }
        String id = user.str("userId");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", id);
        bean.put("name", user.str("name"));
        bean.put("loginName", user.str("loginName"));
        bean.put("portraitUrl", user.str("portraitUrl"));
        bean.put("beFriend", store.table("friends").find(row -> (row.is("userId", me) && row.is("friendId", id))
                || (row.is("userId", id) && row.is("friendId", me))) != null ? "1" : "0");
        Store.Row meRow = user(store, me);
        bean.put("beSameOrg", meRow != null && meRow.is("resourceId", user.str("resourceId")) ? "1" : "0");
        return bean;
    }

    /** chat/search: the rooms of the user with messages holding keyWord, and those messages. */
    static Object search(Request r) {
        Store store = r.store();
        String keyword = r.param("keyWord", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Store.Row message : store.table("roomMessages").filter(row -> row.str("message") != null
                    && row.str("message").toLowerCase().contains(keyword) && inRoom(store, row.str("roomId"), r.userId()))) {
                Map<String, Object> bean = historyBean(message);
                bean.put("roomId", message.str("roomId"));
                found.add(bean);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageList", found);
        return result;
    }

    /** chat/groupCover: the portraits of a room's members (a group's cover is made of them). */
    static Object groupCover(Request r) {
        Store store = r.store();
        Store.Row room = memberRoom(store, r.param("roomId"), r.userId());
        List<String> covers = new ArrayList<>();
        for (String id : memberIds(store, room.str("id"))) {
            Store.Row user = user(store, id);
            covers.add(user == null ? "" : user.str("portraitUrl"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("roomId", room.str("id"));
        result.put("covers", covers);
        return result;
    }

    /** chat/initMobileUnEncryption: ChatInitBean - a web-socket token, the user's rooms (newest first) and the people in them. */
    static Object chatInit(Request r) {
        Store store = r.store();
        String me = r.userId();
        List<Map<String, Object>> rooms = new ArrayList<>();
        List<String> people = new ArrayList<>();
        for (Store.Row room : store.table("chatRooms").filter(row -> inRoom(store, row.str("id"), me))) {
            rooms.add(roomBean(store, room, me));
            for (String id : memberIds(store, room.str("id"))) {
                if (!id.equals(me) && !people.contains(id)) {
                    people.add(id);
                }
            }
        }
        rooms.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : people) {
            users.add(chatUser(store, user(store, id), me));
        }
        Map<String, Object> roomData = new LinkedHashMap<>();
        roomData.put("roomList", rooms);
        roomData.put("empList", users);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", me);
        result.put("userToken", getToken(r));
        result.put("chatUrl", "/" + SOCKET);
        result.put("roomData", roomData);
        return result;
    }

    static long lastTime(Map<String, Object> room) {
        Object time = room.containsKey("lastMessageTime") ? room.get("lastMessageTime") : room.get("createTime");
        return time instanceof Number ? ((Number) time).longValue() : 0;
    }

    /** The rooms of a task the user is in: rooms made for it and the chats of its meetings. */
    static List<Store.Row> roomsOfTask(Store store, String taskId, String me) {
        List<String> ids = new ArrayList<>();
        for (Store.Row room : store.table("chatRooms").filter("mcTaskId", taskId)) {
            ids.add(room.str("id"));
        }
        for (Store.Row link : store.table("taskMeetings").filter("taskId", taskId)) {
            Store.Row meeting = store.table("meetings").find("meetingId", link.str("meetingId"));
            if (meeting != null && meeting.str("chatGroupId") != null && !ids.contains(meeting.str("chatGroupId"))) {
                ids.add(meeting.str("chatGroupId"));
            }
        }
        List<Store.Row> rooms = new ArrayList<>();
        for (String id : ids) {
            Store.Row room = room(store, id);
            if (room != null && inRoom(store, id, me)) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** tbSecMcTask/getTaskListForChat: MatrixTaskBean of the tasks that have rooms of the user, with their unread counts. */
    static Object tasksWithRooms(Request r) {
        Store store = r.store();
        String me = r.userId();
        List<Map<String, Object>> tasks = new ArrayList<>();
        int unreadTotal = 0;
        for (Store.Row task : store.table("tasks").all()) {
            List<Store.Row> rooms = roomsOfTask(store, task.str("taskId"), me);
            if (rooms.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (Store.Row room : rooms) {
                unread += unread(store, room.str("id"), me);
            }
            unreadTotal += unread;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("taskId", task.str("taskId"));
            bean.put("taskName", task.str("taskName"));
            bean.put("taskStatus", task.str("taskStatus"));
            bean.put("taskLevel", task.str("taskLevel"));
            bean.put("taskEndDate", task.num("taskEndDate") > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(task.num("taskEndDate"))) : "");
            bean.put("newMsgCount", unread);
            bean.put("havaNewMsg", unread > 0 ? "1" : "0");
            tasks.add(bean);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("taskList", tasks);
        result.put("taskListCount", tasks.size());
        result.put("taskUnreadCount", unreadTotal);
        return result;
    }

    /** chat/getListByMcTaskId: TaskConversBean, the task's rooms of the user, latest message first. */
    static Object taskRooms(Request r) {
        Store store = r.store();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Row room : roomsOfTask(store, r.param("mcTaskId"), r.userId())) {
            rooms.add(roomBean(store, room, r.userId()));
        }
        rooms.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("roomData", rooms);
        return result;
    }

    // ------------------------------------------------------------------ the web socket

    static void socketText(StandInServer s, WebSocketDoor.Connection connection, String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        String code = json.has("code") ? json.get("code").getAsString() : "";
        Store store = s.store();
        if (code.equals("10000")) {
            String token = json.has("userToken") && !json.get("userToken").isJsonNull() ? json.get("userToken").getAsString() : "";
            Store.Row signed = store.table("chatTokens").find("token", token);
            if (signed != null) {
                connection.attributes.put("userId", signed.str("userId"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "20002");
            answer.addProperty("message", signed != null ? "true" : "false");
            connection.send(answer.toString());
        } else if (code.equals("10086")) {
            String roomId = string(json, "roomId");
            String sender = connection.attributes.containsKey("userId") ? (String) connection.attributes.get("userId") : string(json, "senderId");
            Store.Row room = room(store, roomId);
            if (room == null || sender == null || !inRoom(store, roomId, sender)) {
                return;
            }
            long now = System.currentTimeMillis();
            Store.Row message = store.table("roomMessages").insert(new Store.Row()
                    .with("id", string(json, "messageId") == null || string(json, "messageId").isEmpty() ? store.newId("m") : string(json, "messageId"))
                    .with("roomId", roomId).with("senderId", sender).with("msgType", string(json, "msgType"))
                    .with("message", string(json, "message")).with("employeeName", string(json, "employeeName"))
                    .with("portraitUrl", string(json, "portraitUrl")).with("suffix", string(json, "suffix"))
                    .with("createTime", now).with("seq", store.table("roomMessages").size()));
            store.table("chatMembers").update(row -> row.is("roomId", roomId) && row.is("userId", sender),
                    Collections.singletonMap("readTime", now));
            JsonObject relay = new JsonObject();
            relay.addProperty("code", "10086");
            relay.addProperty("messageId", message.str("id"));
            relay.addProperty("roomId", roomId);
            relay.addProperty("senderId", sender);
            relay.addProperty("msgType", message.str("msgType"));
            relay.addProperty("message", message.str("message"));
            relay.addProperty("employeeName", message.str("employeeName"));
            relay.addProperty("portraitUrl", message.str("portraitUrl"));
            relay.addProperty("suffix", message.str("suffix"));
            relay.addProperty("sendTime", time(now));
            relay.addProperty("isMc", room.integer("isMc"));
            List<String> members = memberIds(store, roomId);
            for (WebSocketDoor.Connection other : s.webSockets(SOCKET)) {
                Object user = other.attributes.get("userId");
                if (other != connection && user != null && !user.equals(sender) && members.contains(user)) {
                    other.send(relay.toString());
                }
            }
        }
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
