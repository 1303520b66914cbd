/*
 * Drives one task chat room end to end over the app's web socket. setUp stores a task, a room tied
 * to it by mcTaskId with isMc 1, and two members, so the task list leads to the room. openRoom
 * walks the task list, the task's rooms and the room screen. It binds a fresh DetaoSocketService
 * just before the room is built and waits until the service reports connected. The socket field
 * holds that service until closeSocket destroys it, and tearDown does the same before stopping the
 * run. The tests cover history paging, local and server-side storage of a sent text, a live
 * message from a second socket client, and the screens that the room's menus and vote message
 * start.
 */
package webapp.xinlianpu.com.xinlianpu.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.MatrixTaskListActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.TaskConversationsActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.BaseWebSocketService;
import webapp.xinlianpu.com.xinlianpu.services.DetaoSocketService;

/** The web-socket chat room of a task: task list, the task's rooms, the room's history, sending and receiving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRoomTest {
    private AppRun run;
    /**
     * Controller of the socket service for the room currently open; null when none is bound.
     */
    private ServiceController<DetaoSocketService> socket;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Store store = run.server.store();
        store.table("tasks").insert(new Store.Row().with("taskId", "t9101").with("projectId", "p9101").with("taskParentId", "0")
                .with("taskLevel", "1").with("taskName", "Site visit").with("taskStatus", "1").with("createUser", "u1001"));
        // isMc 1 and mcTaskId "t9101" link this room to the task above, so the task's room list
        // offers it.
        store.table("chatRooms").insert(new Store.Row().with("id", "r9101").with("chatName", "Site visit team").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 1).with("mcTaskId", "t9101").with("createTime", 1L));
        // Both users are members: u1002 is the sender of the stored messages in the second test
        // and of the live message in the first.
        for (String user : new String[]{"u1001", "u1002"}) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", "r9101").with("userId", user).with("time", 1L).with("readTime", 1L));
        }
    }

    @After
    public void tearDown() {
        // Destroys any service a test left bound, then stops the run.
        closeSocket();
        run.stop();
    }

    private void closeSocket() {
        // The null check makes repeated calls do nothing; the first test calls this mid-test, and
        // tearDown calls it again.
        if (socket != null) {
            socket.destroy();
            socket = null;
        }
    }

    /** The chat screen binds the socket service: as Android would, it is created for the binding. */
    private DetaoSocketService bindSocketService() {
        // The service is only created. The shadow below hands its binder to whoever binds
        // DetaoSocketService, so the chat screen gets this very instance and the test can read its
        // status.
        socket = Robolectric.buildService(DetaoSocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DetaoSocketService.class), socket.get().onBind(null));
        return socket.get();
    }

    /** From the task list to the task's room; the room opens with its history. */
    private Activity openRoom(Activity main) throws Exception {
        main.startActivity(new android.content.Intent(main, MatrixTaskListActivity.class));
        Activity tasks = ChatRun.startNext();
        // The task list loads from the server; the wait polls until the task row appears.
        AppRun.waitFor(() -> ChatRun.findText(tasks.getWindow().getDecorView(), "Site visit") != null);
        ChatRun.tap(tasks.getWindow().getDecorView(), "Site visit");
        Activity rooms = ChatRun.startNext();
        // startNext builds the activity the tap queued, which must be the task's room list.
        assertTrue(rooms instanceof TaskConversationsActivity);
        AppRun.waitFor(() -> ChatRun.findText(rooms.getWindow().getDecorView(), "Site visit team") != null);
        ChatRun.tap(rooms.getWindow().getDecorView(), "Site visit team");
        // The binding must be registered before the room is built, because the room binds the
        // service while it starts.
        DetaoSocketService service = bindSocketService();
        Activity room = ChatRun.startNext();
        assertTrue(room instanceof ChatActivity);
        // Returns only once the socket reports connected, so sends and live messages do not race
        // the connection.
        AppRun.waitFor(() -> service.getConnectStatus() == BaseWebSocketService.STATUS_CONNECTED);
        return room;
    }

    private static RecyclerView messages(Activity room) {
        return room.findViewById(R.id.recyclerMessages);
    }

    /** A text sent in the room shows at once and comes back in the room's history when it is opened again. */
    @Test
    public void sentTextComesBackInHistory() throws Exception {
        Activity main = ChatRun.login("alice", "alice123");
        Activity room = openRoom(main);
        assertEquals("Site visit team", ((android.widget.TextView) room.findViewById(R.id.textTitle)).getText().toString());
        // A new room has no history.
        assertEquals(0, messages(room).getAdapter().getItemCount());
        View menu = room.findViewById(R.id.primaryMenu);
        ChatRun.find(menu, EditText.class).setText("meet at the gate");
        // The send control is found by its label text.
        ChatRun.findText(menu, room.getString(R.string.send)).performClick();
        AppRun.waitFor(() -> messages(room).getAdapter().getItemCount() == 1);
        // The text also reaches the server store; the reopened room reads it back from there.
        AppRun.waitFor(() -> run.server.store().table("roomMessages").size() == 1);
        room.finish();
        // Destroying the service here makes the second openRoom bind a new one. Without this, the
        // socket field would be overwritten and the old service never destroyed.
        closeSocket();

        Activity again = openRoom(main);
        // History loaded on entry holds the one sent message.
        AppRun.waitFor(() -> messages(again).getAdapter().getItemCount() == 1);
        AppRun.waitFor(() -> ChatRun.findText(messages(again), "meet at the gate") != null);
        AppRun.screenshot(again, "chatroom-history");

        // bob writes from his phone: the open room shows it
        AppRun.waitFor(() -> run.server.webSockets("websocket").stream().anyMatch(c -> "u1001".equals(c.attributes.get("userId"))));
        // A token for u1002 so the server accepts Bob's socket.
        run.server.store().table("chatTokens").insert(new Store.Row().with("token", "bob-phone").with("userId", "u1002"));
        WebSocket bob = new WebSocketFactory().createSocket(HttpUtils.WEBSOCKET_URL).connect();
        // The first frame presents the token; the second carries a text for room r9101 from u1002.
        bob.sendText("{\"code\":\"10000\",\"userToken\":\"bob-phone\"}");
        bob.sendText("{\"code\":\"10086\",\"roomId\":\"r9101\",\"senderId\":\"u1002\",\"msgType\":\"0\",\"message\":\"on my way\",\"employeeName\":\"Bob Li\"}");
        // The count goes from 1 to 2: the pushed message is appended to the open room.
        AppRun.waitFor(() -> messages(again).getAdapter().getItemCount() == 2);
        AppRun.waitFor(() -> ChatRun.findText(messages(again), "on my way") != null);
        bob.disconnect();
        AppRun.screenshot(again, "chatroom-live");
    }

    /** Pulling down loads the older page until the top; the room's menu, details and vote messages open their screens. */
    @Test
    public void olderPagesMenuAndVotes() throws Exception {
        Store store = run.server.store();
        // Twelve messages with seq 1 to 12 and increasing createTime; the twelfth carries the vote
        // marker text naming vote v9102.
        for (int i = 1; i <= 12; i++) {
            store.table("roomMessages").insert(new Store.Row().with("id", "m" + i).with("roomId", "r9101").with("senderId", "u1002")
                    .with("msgType", "0").with("message", i == 12 ? "#voteNo#v9102#voteNo#Lunch?" : "note " + i)
                    .with("employeeName", "Bob Li").with("createTime", 1000L * i).with("seq", i));
        }
        // The vote that the twelfth message names, so opening it has data.
        store.table("votes").insert(new Store.Row().with("voteNo", "v9102").with("title", "Lunch?").with("createUser", "u1002")
                .with("state", 1).with("deadline", 4102444800000L));
        Activity main = ChatRun.login("alice", "alice123");
        Activity room = openRoom(main);
        // The room opens with 10 of the 12 messages, so history is paged.
        AppRun.waitFor(() -> messages(room).getAdapter().getItemCount() == 10);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = room.findViewById(R.id.swipRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly instead of simulating a pull gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The first refresh loads the remaining older messages: 10 + 2 = 12.
        AppRun.waitFor(() -> messages(room).getAdapter().getItemCount() == 12);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // A second refresh finds nothing older and shows the top-of-history toast instead.
        AppRun.waitFor(() -> room.getString(R.string.text_is_top).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(12, messages(room).getAdapter().getItemCount());

        // the vote message of the room opens voting
        RecyclerView list = messages(room);
        // Position 11 is the twelfth message, the vote; scrolling to it binds its row so its text
        // can be found.
        list.scrollToPosition(11);
        AppRun.waitFor(() -> ChatRun.findText(list, "Lunch?") != null);
        ChatRun.findText(list, "Lunch?").performClick();
        // peek waits without consuming the intent. Each getNextStartedActivity below takes an
        // intent off the queue, so each later check reads the next started activity in order.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // a task's room offers the agreement in its "+" menu; the top-right icon opens the group's details
        ChatRun.findText(room.findViewById(R.id.primaryMenu), "+").performClick();
        ChatRun.tap(room.findViewById(R.id.extend_menu), room.getString(R.string.text_protocal));
        android.content.Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(webapp.xinlianpu.com.xinlianpu.matrix.ui.ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        room.findViewById(R.id.imageRight).performClick();
        assertEquals(webapp.xinlianpu.com.xinlianpu.contacts.ui.GroupDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
