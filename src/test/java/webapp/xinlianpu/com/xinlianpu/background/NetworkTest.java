/*
 * Tests how the app behaves when connectivity drops and comes back. setUp records every network
 * and the active network info that Robolectric reports at start. network(false) clears them from
 * the shadow ConnectivityManager and network(true) restores exactly those; each call then sends
 * CONNECTIVITY_ACTION so the app's receivers react as they would on a device. One test checks the
 * toasts shown when a call fails, first without a network and then with the server stopped. The
 * other seeds a task chat room, opens it through the task and room lists with a hand-built socket
 * service, and checks that a message stored while offline appears only once the network is back.
 */
package webapp.xinlianpu.com.xinlianpu.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.ChatActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ui.MatrixTaskListActivity;
import webapp.xinlianpu.com.xinlianpu.http.nvwebsocket.BaseWebSocketService;
import webapp.xinlianpu.com.xinlianpu.services.DetaoSocketService;

/** Losing and regaining the network: the messages of failed calls, and the chat room's NetworkReceiver. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Server and app state, restarted for each test. One test also stops it partway through.
     */
    private AppRun run;
    /**
     * Built only by the chat-room test; it stays null elsewhere, which is why tearDown checks it
     * before destroying.
     */
    private ServiceController<DetaoSocketService> socket;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final ShadowConnectivityManager connectivity = shadowOf(manager);
    /**
     * The networks seen at setUp, which network(true) replays; LinkedHashMap adds them back in the
     * order they were recorded.
     */
    private final Map<Network, NetworkInfo> networks = new LinkedHashMap<>();
    /**
     * The active network info at setUp; network(true) makes it active again and network(false)
     * replaces it with null.
     */
    private NetworkInfo active;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        for (Network network : manager.getAllNetworks()) {
            networks.put(network, manager.getNetworkInfo(network));
        }
        active = manager.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        if (socket != null) {
            socket.destroy();
        }
        run.stop();
    }

    /** The device goes off line (or back on) and tells the app as Android does. */
    private void network(boolean on) throws Exception {
        // Clearing first means that turning on never adds a network twice and turning off leaves
        // none.
        connectivity.clearAllNetworks();
        if (on) {
            networks.forEach(connectivity::addNetwork);
        }
        connectivity.setActiveNetworkInfo(on ? active : null);
        // The shadow changes only what queries return; the broadcast is what makes registered
        // receivers, such as the chat room's NetworkReceiver, notice the change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.waitFor(() -> true);
    }

    private static void toast(String text) throws Exception {
        try {
            AppRun.waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            // On timeout the rethrown error adds how many toasts were shown and the text of the
            // last one, so a failure shows what appeared instead.
            throw new AssertionError("toasts: " + ShadowToast.shownToastCount() + " last " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    @Test
    public void failedCallsShowTheAppsMessages() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        network(false);
        // With no network, tapping the Me tab must toast the app's own internet_check text.
        main.findViewById(R.id.main_tab_me).performClick();
        toast(app.getString(R.string.internet_check));

        network(true);
        run.stop();                       // the server can't be reached
        // The network is back but the server is gone, so the enterprise tab's call must show the
        // other message; this tells the two kinds of failure apart.
        main.findViewById(R.id.main_tab_enterprise).performClick();
        toast("网络异常");
    }

    /** While the network was gone a message came; when it is back the open room shows it with the earlier ones. */
    @Test
    public void chatRoomReloadsWhenTheNetworkComesBack() throws Exception {
        Store store = run.server.store();
        // The room is a task room (isMc 1, mcTaskId t9101), so it is reached through the task
        // list. Both users are members, and m0 with seq 0 is its only message when it opens.
        store.table("tasks").insert(new Store.Row().with("taskId", "t9101").with("projectId", "p9101").with("taskParentId", "0")
                .with("taskLevel", "1").with("taskName", "Site visit").with("taskStatus", "1").with("createUser", "u1001"));
        store.table("chatRooms").insert(new Store.Row().with("id", "r9101").with("chatName", "Site visit team").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 1).with("mcTaskId", "t9101").with("createTime", 1L));
        for (String user : new String[]{"u1001", "u1002"}) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", "r9101").with("userId", user).with("time", 1L).with("readTime", 1L));
        }
        store.table("roomMessages").insert(new Store.Row().with("id", "m0").with("roomId", "r9101").with("senderId", "u1001")
                .with("msgType", "0").with("message", "who is coming?").with("employeeName", "Alice Chen").with("createTime", 1000L).with("seq", 0));
        Activity main = ChatRun.login("alice", "alice123");
        main.startActivity(new Intent(main, MatrixTaskListActivity.class));
        Activity tasks = ChatRun.startNext();
        AppRun.waitFor(() -> ChatRun.findText(tasks.getWindow().getDecorView(), "Site visit") != null);
        ChatRun.tap(tasks.getWindow().getDecorView(), "Site visit");
        Activity rooms = ChatRun.startNext();
        AppRun.waitFor(() -> ChatRun.findText(rooms.getWindow().getDecorView(), "Site visit team") != null);
        ChatRun.tap(rooms.getWindow().getDecorView(), "Site visit team");
        // The service is built here and its binder is registered with the shadow, so the chat
        // screen's bindService to DetaoSocketService gets this instance. The registration must
        // happen before startNext builds the room.
        socket = Robolectric.buildService(DetaoSocketService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DetaoSocketService.class), socket.get().onBind(null));
        Activity room = ChatRun.startNext();
        assertTrue(room instanceof ChatActivity);
        // Messages are counted only after the socket reports connected, so the first count
        // reflects a loaded room.
        AppRun.waitFor(() -> socket.get().getConnectStatus() == BaseWebSocketService.STATUS_CONNECTED);
        RecyclerView messages = room.findViewById(R.id.recyclerMessages);
        AppRun.waitFor(() -> messages.getAdapter().getItemCount() == 1);

        network(false);
        store.table("roomMessages").insert(new Store.Row().with("id", "m1").with("roomId", "r9101").with("senderId", "u1002")
                .with("msgType", "0").with("message", "on my way").with("employeeName", "Bob Li")
                .with("createTime", System.currentTimeMillis()).with("seq", 1));   // sent after the room opened
        AppRun.waitFor(() -> true);
        // While offline the room must not pick up m1, so the count stays at 1.
        assertEquals(1, messages.getAdapter().getItemCount());
        network(true);
        // Reconnecting must make the room reload. A count of 2 with m0 still found shows that m1
        // was added and the earlier message kept.
        AppRun.waitFor(() -> ChatRun.findText(messages, "on my way") != null);
        View row = ChatRun.findText(messages, "on my way");
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(ChatRun.findText(messages, "who is coming?") != null);
    }
}
