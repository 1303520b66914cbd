/*
 * Tests how the app handles JPush custom messages. push() clears the notification bar, then
 * broadcasts ACTION_MESSAGE_RECEIVED with the app's package as category and an extra JSON holding
 * code, message, sender and an optional messageId. shown() asserts that exactly one notification
 * carries the expected text, and tap() reads the intent saved in its content PendingIntent. Each
 * test seeds the server store, logs in and pushes. It then checks the target and extras of the tap
 * intent, or builds that screen and waits for server data to show. Because push() cancels
 * everything first, shown() after each push sees only that push's notification.
 */
package webapp.xinlianpu.com.xinlianpu.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.UserConstant;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.VoteActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/** JPush custom messages reach MessageNotificationReceiver as the push service broadcasts them; their notifications open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppRun run;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Shadow of the NotificationManager, which lists every notification posted and not cancelled.
     */
    private final ShadowNotificationManager bar = shadowOf(manager);

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Broadcasts a custom message the way the push service delivers it to the app. */
    private void push(String code, String message, String messageId) throws Exception {
        // Cancelling first lets shown() and the empty-bar checks judge this push alone; cancelling
        // does not affect PendingIntents already read from earlier notifications.
        manager.cancelAll();
        // Without the pause, two quick pushes could get the same number.
        Thread.sleep(5);   // notifications are numbered by the clock
        JSONObject extra = new JSONObject().put("code", code).put("message", message).put("senderId", "u1003");
        if (messageId != null) {
            extra.put("messageId", messageId);
        }
        // The message goes in EXTRA_MESSAGE and everything else as a JSON string in EXTRA_EXTRA,
        // the shape the receiver reads.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString());
        app.sendBroadcast(intent);
        AppRun.waitFor(() -> true);
    }

    private Notification shown(String text) {
        List<Notification> all = bar.getAllNotifications();
        assertEquals(1, all.size());
        // String.valueOf turns a missing text into "null", so the assertion fails with a readable
        // value instead of an exception.
        assertEquals(text, String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        return all.get(0);
    }

    /** What a tap on the notification starts. */
    private static Intent tap(Notification notification) {
        // Only the saved intent is checked; nothing is started here. Callers build the screen
        // themselves with AppRun.startIntent when they need it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Every notification's intent must carry FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started outside an activity context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    /**
     * Depth-first search for the first TextView whose text contains the given text, hidden views
     * included. A row that adds more text around it still matches.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void friendRequestPushOpensTheNewFriendList() throws Exception {
        // The request's requestContent is what the new friend list must show once it has loaded it
        // from the server.
        run.server.store().table("friendApplies").insert(new Store.Row().with("id", "fa1").with("userId", "u1003")
                .with("friendId", "u1001").with("requestContent", "Carol from the site office").with("state", "0")
                .with("time", System.currentTimeMillis()));
        AppRun.loginAs("alice", "alice123");
        push("20001", "Carol wants to be your friend", null);
        Intent open = tap(shown("Carol wants to be your friend"));
        assertEquals(NewFriendListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = AppRun.startIntent(open);
        View rows = list.findViewById(R.id.recyclerOutFriend);
        // The list's rows come from a server call made after the screen is built, so the test
        // waits for them instead of checking at once.
        AppRun.waitFor(() -> findText(rows, "Carol from the site office") != null);
    }

    @Test
    public void eachCodeShowsItsNotificationAndOpensItsScreen() throws Exception {
        AppRun.loginAs("alice", "alice123");
        // Code 50001 with messageId t42 must open TaskDetailsActivity and pass the messageId on as
        // parentTaskId.
        push("50001", "You have a new task", "t42");
        Intent task = tap(shown("You have a new task"));
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("t42", task.getStringExtra("parentTaskId"));

        // For code 60001 the message holds "#"-separated fields: "v12#voteNo#Lunch on Friday?"
        // must show "Lunch on Friday?" and open VoteActivity with VOTE_NO "v12" and VOTE_TYPE 1.
        push("60001", "v12#voteNo#Lunch on Friday?", null);
        Intent vote = tap(shown("Lunch on Friday?"));
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("v12", vote.getStringExtra(VoteActivity.VOTE_NO));
        assertEquals(1, vote.getIntExtra(VoteActivity.VOTE_TYPE, 0));

        push("30001", "Your organisation was certified", null);
        // Code 30001 carries no target of its own and opens MainActivity.
        assertEquals(MainActivity.class.getName(), tap(shown("Your organisation was certified")).getComponent().getClassName());

        // two task notifications each open their own task
        push("50002", "Task one changed", "t1");
        Notification first = shown("Task one changed");
        push("50003", "Task two changed", "t2");
        // After the second push, the first notification's intent still holds t1, so a later task
        // push does not overwrite an earlier notification's extras.
        assertEquals("t1", tap(first).getStringExtra("parentTaskId"));

        push("50012", "A task was archived", null);
        // Code 50012 still posts a notification, but without a contentIntent, so tapping it opens
        // nothing.
        assertNull(shown("A task was archived").contentIntent);

        // a chat message while the app runs, a removed friend: no notification
        push("10000", "hello", null);
        assertTrue(bar.getAllNotifications().isEmpty());
        // The sender u1003 (set in push()'s extra) is put in FRIENDSET first, so its removal by
        // code 20002 can be seen.
        UserConstant.FRIENDSET.add("u1003");
        push("20002", "", null);
        assertFalse(UserConstant.FRIENDSET.contains("u1003"));
        assertTrue(bar.getAllNotifications().isEmpty());

        // notifications refused in the settings
        SPUtils.share().put("isRefuseNotification", true);
        push("20001", "Carol wants to be your friend", null);
        assertTrue(bar.getAllNotifications().isEmpty());
        // Set back so that the refusal does not remain stored for later reads of the same
        // preferences.
        SPUtils.share().put("isRefuseNotification", false);
    }

    /** Puts a file on the server as a member's upload does; returns its address. */
    private String upload(String name, String type, byte[] bytes) throws Exception {
        // One multipart form part named "file"; the server's JSON answer gives the stored address
        // at data.src, which the records below point to.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type), bytes)).build();
        try (Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(run.server.url() + "portal/image/upload").post(body).build()).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getString("src");
        }
    }

    /**
     * A task push opens the task: its picture record is loaded from the server, and the file of its file record is
     * downloaded and opened through the app's file provider.
     */
    @Test
    public void taskPushOpensTheTaskWhosePictureShowsAndWhoseFileIsDownloaded() throws Exception {
        // These bytes are compared at the end with what the file provider returns, which proves
        // that the download round-trips.
        byte[] plan = "pier 1: ok\npier 2: repaint".getBytes("UTF-8");
        String url = upload("piers.txt", "text/plain", plan);
        // Picture bytes from a Base64 literal, decoded with flags 0.
        String picture = upload("pier.png", "image/png", android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        Store store = run.server.store();
        // A project, a member, one task and two task records. rec1 (recordType 3) points at the
        // uploaded text file and rec2 (recordType 2) at the uploaded picture.
        store.table("projects").insert(new Store.Row().with("projectId", "p1").with("projecName", "Harbour bridge")
                .with("projectType", "1").with("projectStatus", "1").with("resourceId", "c1001").with("createUser", "u1001")
                .with("esponsiblePerson", "u1001").with("approvalState", "1").with("isopen", "1").with("isArchive", "0"));
        store.table("projectUsers").insert(new Store.Row().with("projectId", "p1").with("userId", "u1002").with("role", "member"));
        store.table("tasks").insert(new Store.Row().with("taskId", "t1").with("projectId", "p1").with("resourceId", "c1001")
                .with("taskParentId", "0").with("taskLevel", "1").with("taskPathCode", "t1").with("taskName", "Survey the piers")
                .with("taskStatus", "1").with("taskFzr", "u1001").with("createUser", "u1001").with("createTime", 1L).with("isFlow", "0"));
        store.table("taskRecords").insert(new Store.Row().with("recordId", "rec1").with("taskId", "t1").with("userId", "u1002")
                .with("recordType", "3").with("recordContentUrl", url).with("recordFileName", "piers.txt")
                .with("recordFileSize", "27B").with("recordCreateTime", System.currentTimeMillis()));
        store.table("taskRecords").insert(new Store.Row().with("recordId", "rec2").with("taskId", "t1").with("userId", "u1002")
                .with("recordType", "2").with("recordContentUrl", picture).with("recordFileName", "pier.png")
                .with("recordCreateTime", System.currentTimeMillis()));

        AppRun.loginAs("alice", "alice123");
        push("50005", "Bob added a file to Survey the piers", "t1");
        Activity detail = AppRun.startIntent(tap(shown("Bob added a file to Survey the piers")));
        View records = detail.findViewById(R.id.rv_record);
        AppRun.waitFor(() -> findText(records, "piers.txt") != null);
        View row = findText(records, "piers.txt");
        // Climbs from the file name to its linearFile container, which is the view that takes the
        // click.
        while (row.getId() != R.id.linearFile) {
            row = (View) row.getParent();
        }
        View file = row;
        ViewGroup list = (ViewGroup) records;
        // Passes only when the first visible relaPhoto holds a BitmapDrawable that is not the
        // load-failed resource, so a failed load or a load still running keeps the wait going.
        AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (item.findViewById(R.id.relaPhoto).getVisibility() == View.VISIBLE) {
                    Drawable shown = ((ImageView) item.findViewById(R.id.imagePhoto)).getDrawable();
                    return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() != R.drawable.icon_load_failed_def;
                }
            }
            return false;
        });

        // Storage permissions are granted up front, so the download runs without stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Draining starts queued earlier makes sure the next start seen is the one the file tap
        // causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the screens started so far
        }
        file.performClick();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The downloaded file must be opened with ACTION_VIEW and type text/plain through a
        // content URI from the app's FileProvider authority.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        Uri opened = view.getData();
        assertEquals("webapp.xinlianpu.com.xinlianpu.FileProvider", opened.getAuthority());
        // Reading the URI through the content resolver checks that the provider serves exactly the
        // uploaded bytes.
        try (InputStream in = app.getContentResolver().openInputStream(opened)) {
            assertArrayEquals(plan, okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
        }
    }
}
