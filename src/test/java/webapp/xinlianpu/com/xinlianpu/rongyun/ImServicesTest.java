/*
 * Runs the app's IM start-up and its helper services under Robolectric, against the server that
 * AppRun starts. setUp seeds that server with one task, a task room r9601 tied to it, an ordinary
 * group r9602 with u1001 and u1003 in both rooms, and an open vote. Each test logs in through
 * ChatRun and then checks what login and the receivers leave behind: the IM client, shared
 * preferences, LitePal rooms, the messages tab, the kit's user cache, posted notifications or
 * EventBus events. tearDown unregisters this instance from EventBus and stops the run, so every
 * test starts from a fresh run and seed.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.receiver.MatrixReceiver;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/** The IM services started at login, the user/group look-ups of the kit, and the push and matrix receivers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImServicesTest {
    /**
     * Created fresh in setUp and stopped in tearDown; its server store is where the seed rows go.
     */
    private AppRun run;
    /**
     * Filled by onEvent in arrival order, but only while this instance is registered on EventBus,
     * which only the matrix test does.
     */
    private final List<BusEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The run must start before seeding, since the rows go into this run's own store.
        run = AppRun.start();
        Store store = run.server.store();
        // Task t9701 is what room r9601 points to through mcTaskId, and what the taskId look-up
        // names.
        store.table("tasks").insert(new Store.Row().with("taskId", "t9701").with("projectId", "p9701").with("taskName", "Roof repair")
                .with("taskParentId", "0").with("createUser", "u1001"));
        // isMc 1 with an mcTaskId makes r9601 the task room: login stores it as a MatrixRoom, and
        // the messages tab hides it.
        store.table("chatRooms").insert(new Store.Row().with("id", "r9601").with("chatName", "Roof repair room").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 1).with("mcTaskId", "t9701").with("createTime", 1L));
        // isMc 0 makes r9602 an ordinary group, which is the one row the messages tab keeps.
        store.table("chatRooms").insert(new Store.Row().with("id", "r9602").with("chatName", "Design team").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 0).with("createTime", 1L));
        // Both rooms get u1001 and u1003 as members, so the group-member look-up for u1003 in
        // r9602 can resolve.
        for (String room : new String[]{"r9601", "r9602"}) {
            for (String user : new String[]{"u1001", "u1003"}) {
                store.table("chatMembers").insert(new Store.Row().with("roomId", room).with("userId", user).with("time", 1L));
            }
        }
        // The vote v9701 is what the voteId look-up names; its creator is u1003.
        store.table("votes").insert(new Store.Row().with("voteNo", "v9701").with("title", "Pick a colour").with("createUser", "u1003")
                .with("state", 1).with("deadline", 4102444800000L));
    }

    @After
    public void tearDown() {
        // The check is needed because only the matrix test registers this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        run.stop();
    }

    /**
     * Receives every BusEvent posted while this instance is registered; with the default Subscribe
     * mode it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    /** Login connects the IM with the user's token, loads the friends and the task rooms. */
    @Test
    public void loginConnectsAndSyncs() throws Exception {
        // FRIENDSET is static, so it is cleared first to keep the result from depending on an
        // earlier test.
        UserConstant.FRIENDSET.clear();
        ChatRun.login("alice", "alice123");
        assertEquals("u1001", RongIMClient.getInstance().getCurrentUserId());
        assertEquals("u1001", SPUtils.share().getString("userRongId"));
        // Login posts a sticky BusEvent of type 36, which is read here without registering.
        assertEquals(36, EventBus.getDefault().getStickyEvent(BusEvent.class).getType());
        // The friend list arrives asynchronously, so the test polls until u1002 appears before it
        // checks the isFriend flag.
        ChatRun.waitFor(() -> UserConstant.FRIENDSET.contains("u1002"));
        assertTrue(SPUtils.share().getBoolean("isFriend"));
        // Only r9601 is found for u1001, which shows that login saves task rooms alone.
        List<MatrixRoom> rooms = LitePal.where("userId like ?", "u1001").find(MatrixRoom.class);
        assertEquals(1, rooms.size());
        assertEquals("r9601", rooms.get(0).getTargetId());
    }

    /** A user with no friends keeps the friend set as it was (an empty answer changes nothing). */
    @Test
    public void noFriendsKeepsTheFriendSet() throws Exception {
        UserConstant.FRIENDSET.clear();
        // With one entry seeded, a size of 1 after carol's login shows the empty answer left the
        // set as it was.
        UserConstant.FRIENDSET.add("earlier");
        ChatRun.login("carol", "carol123");
        assertEquals(1, UserConstant.FRIENDSET.size());
        assertFalse(SPUtils.share().getBoolean("isFriend"));
    }

    /** Task rooms stay out of the messages tab; other groups show under their names from the server. */
    @Test
    public void messagesTabLeavesOutTaskRooms() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        for (String room : new String[]{"r9601", "r9602"}) {
            // One incoming message per room from u1003 gives both groups a conversation that the
            // tab could list.
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, room, "u1003",
                    new Message.ReceivedStatus(0), TextMessage.obtain("news for " + room), null);
        }
        main.findViewById(R.id.main_tab_message).performClick();
        ListView list = main.findViewById(R.id.rc_list);
        // A count of 1 with "Design team" in the first row means r9601 was left out and r9602 took
        // its title from the server's chatName.
        ChatRun.waitFor(() -> list.getAdapter().getCount() == 1 && ChatRun.findText(ChatRun.rows(list).get(0), "Design team") != null);
        assertNotNull(ChatRun.findText(ChatRun.rows(list).get(0), "news for r9602"));
    }

    /** The kit's look-ups: task and vote senders are named after them, group members after their profile. */
    @Test
    public void kitLookupsNameSendersAndMembers() throws Exception {
        ChatRun.login("alice", "alice123");
        RongUserInfoManager users = RongUserInfoManager.getInstance();
        // The first call for a task id returns null and starts a fetch by the app. The three calls
        // below only start their own fetches, and the wait then polls until all four are cached.
        assertNull(users.getUserInfo("taskId:t9701"));   // asked of the app, answered later
        users.getUserInfo("voteId:v9701");
        users.getGroupUserInfo("r9602", "u1003");
        users.getGroupInfo("r9602");
        ChatRun.waitFor(() -> users.getUserInfo("taskId:t9701") != null && users.getUserInfo("voteId:v9701") != null
                && users.getGroupUserInfo("r9602", "u1003") != null && users.getGroupInfo("r9602") != null);
        // Task and vote ids resolve to the task name and the vote title; the group member resolves
        // to u1003's profile name.
        assertEquals("Roof repair", users.getUserInfo("taskId:t9701").getName());
        assertEquals("Pick a colour", users.getUserInfo("voteId:v9701").getName());
        assertEquals("Carol Wang", users.getGroupUserInfo("r9602", "u1003").getNickname());
        assertEquals("Design team", users.getGroupInfo("r9602").getName());
    }

    /** The notifications of arrived messages (the services' own foreground notices left out). */
    private static List<Notification> messageNotifications(NotificationManager manager) {
        List<Notification> found = new ArrayList<>();
        // shadowOf lists every notification posted on this manager, including the services' own
        // foreground ones, which the channel check drops.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Calling equals on the literal means a notification with a null channel id is skipped
            // rather than throwing.
            if ("rc_notification".equals(notification.getChannelId())) {
                found.add(notification);
            }
        }
        return found;
    }

    /** A message arriving shows a notification that opens its chat, unless the user refused notifications. */
    @Test
    public void pushNotificationOpensChatUnlessRefused() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // a note to oneself is the one message the stand-in IM also delivers
        RongIM.getInstance().sendMessage(Message.obtain("u1001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("buy milk")), null, null, null);
        // Polls until exactly one message notification has been posted.
        AppRun.waitFor(() -> messageNotifications(manager).size() == 1);
        Notification notification = messageNotifications(manager).get(0);
        // The intent saved in the content PendingIntent is replayed as a broadcast, which acts as
        // the tap; this should start a ChatActivity for u1001.
        Intent clicked = shadowOf(notification.contentIntent).getSavedIntent();
        main.sendBroadcast(clicked);
        // A condition that is always true makes waitFor just let pending work run once.
        AppRun.waitFor(() -> true);
        Activity chat = ChatRun.startNext();
        assertTrue(chat instanceof ChatActivity);
        assertEquals("u1001", ChatActivity.globleTargetId);

        // Cleared so that the final count covers only the second message.
        manager.cancelAll();
        // With isRefuseNotification set, a message of the same kind must post nothing.
        SPUtils.share().put("isRefuseNotification", true);
        RongIM.getInstance().sendMessage(Message.obtain("u1001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("and bread")), null, null, null);
        // Several idle rounds give any notification time to appear before the test asserts that
        // none did.
        for (int i = 0; i < 5; i++) {
            AppRun.waitFor(() -> true);
        }
        assertEquals(0, messageNotifications(manager).size());
    }

    /** The matrix page's broadcasts become a chat or meeting event for it. */
    @Test
    public void matrixBroadcastPostsChatOrMeeting() throws Exception {
        EventBus.getDefault().register(this);
        Context app = RuntimeEnvironment.getApplication();
        MatrixReceiver receiver = new MatrixReceiver();
        // The receiver is registered by hand for the matrix page's action and removed again after
        // the three broadcasts.
        app.registerReceiver(receiver, new IntentFilter("com.dtma.xinlianpu.vue.msg.notify"));
        app.sendBroadcast(new Intent("com.dtma.xinlianpu.vue.msg.notify").putExtra("flag", "meeting"));
        app.sendBroadcast(new Intent("com.dtma.xinlianpu.vue.msg.notify").putExtra("flag", "dialogue"));
        // The unknown flag "other" posts nothing, so only two events are expected.
        app.sendBroadcast(new Intent("com.dtma.xinlianpu.vue.msg.notify").putExtra("flag", "other"));
        AppRun.waitFor(() -> true);
        app.unregisterReceiver(receiver);
        assertEquals(2, events.size());
        // The meeting broadcast, sent first, arrives first as type 3 carrying MEET; the dialogue
        // broadcast carries CHAT.
        assertEquals(3, events.get(0).getType());
        assertEquals(MatrixReceiver.MEET, events.get(0).getNumData());
        assertEquals(MatrixReceiver.CHAT, events.get(1).getNumData());
    }
}
