/*
 * Robolectric tests that each custom message kind is drawn by its registered provider and that
 * tapping it opens the right screen. setUp starts the server and logs in. receive injects the
 * given messages into the private chat with u1002 in argument order and then opens that chat, so
 * row indexes match the argument order. opens taps a text in a row, takes the started intent and
 * checks its target class. It returns the intent so the caller can check extras. Because every
 * intent is taken as it is checked, each assertion sees only the screen its own tap started.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.NewFriendListActivity;
import webapp.xinlianpu.com.xinlianpu.conversation.ChatRun;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProjectDetailActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.TaskDetailsActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CertDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FilesActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ApproverNoticeMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.AutoRespondeMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.ContactMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.FileNotifyMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.InfoMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MasterMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.NotificationMessage;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.PublishMatrixMessage;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.CreateProjectActivity;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TeamApplyMessage;

/** The app's message kinds in a chat: each drawn by its registered provider, a tap opening its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongProvidersTest {
    private AppRun run;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        main = ChatRun.login("alice", "alice123");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The messages arrive from bob (as the IM service delivers them); his chat opens with them. */
    private Activity receive(MessageContent... contents) throws Exception {
        // Messages are inserted one by one and appear as rows in the same order.
        for (MessageContent content : contents) {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u1002", "u1002",
                    new Message.ReceivedStatus(0), content, null);
        }
        AppRun.waitFor(() -> true);
        return ChatRun.openChat(main, Conversation.ConversationType.PRIVATE, "u1002", "Bob Li");
    }

    private static List<View> rows(Activity chat) {
        return ChatRun.rows((ListView) chat.findViewById(R.id.rc_list));
    }

    /** Taps the text in the row: the screen started is of that class. */
    private static Intent opens(View row, String text, Class<?> screen) throws Exception {
        ChatRun.tap(row, text);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The failure message names the tapped text, so a missing provider click handler shows
        // which row failed.
        assertNotNull("nothing opened for " + text, started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Project approvals and task/project notifications open the project or the task. */
    @Test
    public void projectAndTaskNoticesOpenThem() throws Exception {
        ApproverNoticeMessage approval = new ApproverNoticeMessage();
        approval.setProjectId("p7001");
        approval.setProjectName("Harbour bridge");
        approval.setProjectPIC("Bob Li");
        approval.setProjectDes("Needs your approval");
        approval.setApproveState("0");
        // The notice body is JSON bytes; "extra" is itself a JSON string, so its quotes are
        // escaped twice. isProject 0 makes the tap open the task and pass t7001 as TASK_ID.
        NotificationMessage taskNotice = new NotificationMessage(("{\"projectOrTaskId\":\"t7001\",\"isProject\":0,"
                + "\"projectOrTaskName\":\"Paint the fence\",\"actionDes\":\"changed the deadline\",\"extra\":"
                + "\"{\\\"taskId\\\":\\\"t7001\\\",\\\"roleType\\\":\\\"1\\\",\\\"taskLevel\\\":\\\"1\\\",\\\"projectId\\\":\\\"p7001\\\"}\"}")
                .getBytes(StandardCharsets.UTF_8));
        // With isProject 1 and no extra, the tap opens ProjectDetailActivity for p7001 instead.
        NotificationMessage projectNotice = new NotificationMessage(("{\"projectOrTaskId\":\"p7001\",\"isProject\":1,"
                + "\"projectOrTaskName\":\"Harbour bridge\",\"actionDes\":\"was archived\"}").getBytes(StandardCharsets.UTF_8));
        Activity chat = receive(approval, taskNotice, projectNotice);
        List<View> rows = rows(chat);
        assertNotNull(ChatRun.findText(rows.get(0), "Needs your approval"));
        // The approval row shows the project description, but the tap targets the project name,
        // which opens p7001.
        assertEquals("p7001", opens(rows.get(0), "Harbour bridge", ProjectDetailActivity.class).getStringExtra("projectId"));
        assertEquals("t7001", opens(rows.get(1), "changed the deadline", TaskDetailsActivity.class).getStringExtra(TaskDetailsActivity.TASK_ID));
        assertEquals("p7001", opens(rows.get(2), "was archived", ProjectDetailActivity.class).getStringExtra("projectId"));
        AppRun.screenshot(chat, "rong-notices");
    }

    /** Shared news and studio cards show their titles and open the detail page. */
    @Test
    public void sharedNewsAndStudioOpenDetail() throws Exception {
        InfoMessage news = new InfoMessage();
        news.setId("n7001");
        news.setInfomationTitle("Harbour opens");
        news.setInfomationDes("The new harbour opens today");
        // The studio card carries only an id and title, and its tap also opens NewsDetailActivity.
        MasterMessage studio = new MasterMessage();
        studio.setId("m7001");
        studio.setMasterTitle("Studio North");
        Activity chat = receive(news, studio);
        List<View> rows = rows(chat);
        assertNotNull(ChatRun.findText(rows.get(0), "The new harbour opens today"));
        opens(rows.get(0), "Harbour opens", NewsDetailActivity.class);
        opens(rows.get(1), "Studio North", NewsDetailActivity.class);
    }

    /** Friend requests, team applications, file activity and the certification hint open their screens. */
    @Test
    public void systemNoticesOpenTheirScreens() throws Exception {
        ContactMessage request = new ContactMessage();
        request.setFriendId("u1003");
        request.setFriendName("Carol Wang");
        request.setInstruction("Let us connect");
        TeamApplyMessage team = new TeamApplyMessage();
        team.setSystemMessageType("1");
        team.setManagerUserId("u1003");
        team.setManagerUserName("Carol Wang");
        team.setTargetTeamName("Harbour Design");
        FileNotifyMessage file = new FileNotifyMessage();
        file.setOperaterName("Bob Li");
        file.setOperaterContent("uploaded plan.pdf");
        AutoRespondeMessage hint = new AutoRespondeMessage();
        hint.setMessageContent("Certify to reply");
        // Rows 0 to 3 follow this order: friend request, team application, file activity,
        // certification hint.
        Activity chat = receive(request, team, file, hint);
        List<View> rows = rows(chat);
        opens(rows.get(0), "Let us connect", NewFriendListActivity.class);
        // The application row's text is a fixed prefix followed by targetTeamName, and its tap
        // opens the profile of the manager, u1003.
        assertEquals("u1003", opens(rows.get(1), "同意您加入Harbour Design", FriendInfoActivity.class).getStringExtra("friendId"));
        opens(rows.get(2), "uploaded plan.pdf", FilesActivity.class);
        opens(rows.get(3), "Certify to reply", CertDetailActivity.class);
    }

    /** A task published to me can be ignored (the sender is told) or accepted (a project is made from it). */
    @Test
    public void publishedTaskIgnoredOrAccepted() throws Exception {
        PublishMatrixMessage first = new PublishMatrixMessage();
        first.setCreatTaskSender("Alice Chen");
        first.setCreatTaskDes("Order banners");
        PublishMatrixMessage second = new PublishMatrixMessage();
        second.setCreatTaskSender("Alice Chen");
        second.setCreatTaskDes("Book the hall");
        Activity chat = receive(first, second);
        // The ignore button on the first card updates that card in place and adds a new message at
        // the end, giving three rows.
        ChatRun.tap(rows(chat).get(0), "忽略");
        AppRun.waitFor(() -> rows(chat).size() == 3);
        assertNotNull(ChatRun.findText(rows(chat).get(0), "已忽略"));
        // The added row repeats the ignored task's description inside a fixed sentence.
        assertNotNull(ChatRun.findText(rows(chat).get(2), "忽略了Order banners任务"));
        // The second card still offers accept, which opens CreateProjectActivity with the task
        // description passed as "content".
        Intent project = opens(rows(chat).get(1), "接受", CreateProjectActivity.class);
        assertEquals("Book the hall", project.getStringExtra("content"));
    }
}
