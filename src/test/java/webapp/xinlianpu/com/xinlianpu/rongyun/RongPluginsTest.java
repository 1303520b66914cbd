/*
 * Robolectric tests of the "+" panel in a group chat set up as a task room. setUp seeds room r9401
 * with members u1001 and u1002, logs in, turns on the app-wide flag that shows every module, and
 * opens the group chat. tearDown turns the flag off before stopping the server, because the flag
 * is static and would otherwise carry into later tests. plugin opens the panel, taps an entry by
 * its string resource and returns the intent that was started. Some entries only start a screen,
 * while others send into the chat after a result comes back or a recogniser fires. rows re-reads
 * the list each time.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProtocolPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProtocolActivity;
import webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps;
import webapp.xinlianpu.com.xinlianpu.me.ui.FilesActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.PublishTaskActivity;
import webapp.xinlianpu.com.xinlianpu.utils.RongUtils;
import webapp.xinlianpu.com.xinlianpu.vote.ui.CreateVoteActivity;

/** The "+" panel of the IM chat: the app's plugins in a task room and what each one does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongPluginsTest {
    private AppRun run;
    private Activity main;
    private Activity chat;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Store store = run.server.store();
        // The room row and the two member rows must exist before login, so the group chat and its
        // member lists can be loaded from the server.
        store.table("chatRooms").insert(new Store.Row().with("id", "r9401").with("chatName", "Launch team").with("chatType", 1)
                .with("userId", "u1001").with("isMc", 1).with("createTime", 1L));
        for (String user : new String[]{"u1001", "u1002"}) {
            store.table("chatMembers").insert(new Store.Row().with("roomId", "r9401").with("userId", user).with("time", 1L));
        }
        main = ChatRun.login("alice", "alice123");
        // This flag is global and must stay on until tearDown resets it.
        RongUtils.showAllModules(true);   // a task room: the vote and agreement entries show too
        chat = ChatRun.openChat(main, Conversation.ConversationType.GROUP, "r9401", "Launch team");
    }

    @After
    public void tearDown() {
        // Reset before stop, so no later test starts with the task-room entries visible.
        RongUtils.showAllModules(false);
        run.stop();
    }

    private View body() {
        return chat.findViewById(R.id.rong_chat_container);
    }

    /** Opens the "+" panel and taps the entry: returns the screen it started. */
    private Intent plugin(int title) throws Exception {
        ChatRun.tap(body(), "+");
        ChatRun.tap(body(), chat.getString(title));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private List<View> rows() {
        return ChatRun.rows((ListView) chat.findViewById(R.id.rc_list));
    }

    /** Files, agreement and vote open their screens for this room; a picked file and a recorded video are sent. */
    @Test
    public void pluginsOpenTheirScreensAndFileAndVideoAreSent() throws Exception {
        Intent files = plugin(R.string.text_file_manage);
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        // Permission is granted after the intent is captured but before FilesActivity is launched,
        // because that screen checks it on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.WRITE_FILE);
        Activity manager = AppRun.startIntent(files);
        Me2Steps.settle();
        // Each Me2Steps.open taps a row and returns the activity that tap started, walking from
        // the manager into the folder.
        Activity studio = Me2Steps.open(Me2Steps.row(manager, R.id.recyclerView, "Demo Studio"));
        Activity folder = Me2Steps.open(Me2Steps.row(studio, R.id.recyclerCompanyFile, "Public"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(studio);   // the folder is in front
        Me2Steps.click(Me2Steps.row(folder, R.id.recyclerCompanyFile, "price-list.pdf"));   // downloaded, then sent
        // Each poll idles the main looper for 50 ms, so the download-then-send chain can finish
        // before the row count reaches 1.
        AppRun.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));   // lets the steps the send posts for later run
            return rows().size() == 1;
        });
        // Sending a file closes the folder screen.
        assertTrue(folder.isFinishing());
        assertNotNull(ChatRun.findText(rows().get(0), "price-list.pdf"));
        Intent agreement = plugin(R.string.text_protocal);
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement screen gets the room id under MEETING_ID.
        assertEquals("r9401", agreement.getStringExtra(ProtocolPresenter.MEETING_ID));
        // The vote entry opens CreateVoteActivity.
        assertEquals(CreateVoteActivity.class.getName(), plugin(R.string.vote).getComponent().getClassName());

        // Without camera permission and mounted external storage, the video entry would not start
        // the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = plugin(R.string.text_video);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // Only the file name is checked later, so three bytes of content are enough.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        // receiveResult returns RESULT_OK with the file's Uri to the chat, as the camera would.
        // The clip is then sent as the second row, after the PDF.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppRun.waitFor(() -> rows().size() == 2);
        assertNotNull(ChatRun.findText(rows().get(1), "clip.mp4"));
    }

    /** Voice input sends what was recognised as a text message. */
    @Test
    public void voiceInputSendsTheText() throws Exception {
        // the phone has a speech recognition service
        android.content.ComponentName speech = new android.content.ComponentName("com.example.speech", "com.example.speech.Service");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(speech);
        // Filtering on RecognitionService.SERVICE_INTERFACE lets SpeechRecognizer find this
        // service, so voice input sees a recogniser as available.
        packages.addIntentFilterForService(speech, new android.content.IntentFilter(android.speech.RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The voice entry starts no screen; it creates a recogniser in place, which
        // ShadowSpeechRecognizer records.
        plugin(R.string.recognize_title);
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("see you at ten");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        // The single recognised candidate is sent unchanged as a text message.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        AppRun.waitFor(() -> rows().size() == 1);
        assertNotNull(ChatRun.findText(rows().get(0), "see you at ten"));
    }

    /** A task published to a member of the room arrives there as a task card with its description. */
    @Test
    public void publishTaskToAMember() throws Exception {
        Intent publish = plugin(R.string.text_task);
        Activity screen = AppRun.startIntent(publish);
        assertTrue(screen instanceof PublishTaskActivity);
        AppRun.waitFor(() -> true);
        // Tapping the manager field shows the room's members inside fg_member_container.
        screen.findViewById(R.id.manager_name_rl).performClick();
        AppRun.waitFor(() -> ChatRun.findText(screen.findViewById(R.id.fg_member_container), "Bob Li") != null);
        // The first checkbox in the member container is the one ticked, and the only other member
        // listed is expected there.
        ChatRun.find(screen.findViewById(R.id.fg_member_container), android.widget.CheckBox.class).performClick();
        ChatRun.tap(screen.findViewById(R.id.fg_member_container), screen.getString(R.string.complete));
        // The picked member's name is copied into manager_name_tv once "complete" is tapped.
        assertEquals("Bob Li", ((android.widget.TextView) screen.findViewById(R.id.manager_name_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.task_des_et)).setText("Order the banners");
        ChatRun.tap(screen.findViewById(R.id.titleView), screen.getString(R.string.publish));
        // Publishing closes the screen and posts the task card to the room as the only row.
        assertTrue(screen.isFinishing());
        AppRun.waitFor(() -> rows().size() == 1);
        View card = rows().get(0);
        assertNotNull(ChatRun.findText(card, "Order the banners"));
        assertNotNull(ChatRun.findText(card, "Bob Li"));
    }
}
