/*
 * Checks the me tab's activity area against the seeded server data: the summary's latest sign-up,
 * publication and counts, the lists behind each entry, the sign-ups of a published activity,
 * sharing an activity once storage permissions are granted, and unfollowing a company. Every
 * screen is reached by clicking and then building the started activity through Me2Steps. Server
 * effects are read straight from run.server's store.
 */
package webapp.xinlianpu.com.xinlianpu.me.publicity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.me.ui.EntryNumberActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.FocusCompanyActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublicityActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.PublicityListActivity;

/** My activities (sign-ups, published activities and their sign-ups, shares) and the companies I follow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void myActivitiesAndTheirSignUps() throws Exception {
        Activity summary = openFromMe(meTab("alice", "alice123"), R.id.publicity_activity);
        assertTrue(summary instanceof PublicityActivity);
        assertEquals("Packaging talk", text(summary, R.id.my_enroll_content_tv));
        assertEquals("Open studio day", text(summary, R.id.my_publish_content_tv));
        // The buttons carry their counts inside longer text, so only the digits are checked: 3 on
        // the published button and 2 on the shares button.
        assertTrue(text(summary, R.id.my_publish_bt_tv).contains("3"));
        assertEquals(string(R.string.enrolled), text(summary, R.id.publish_state_tv));
        assertTrue(text(summary, R.id.my_forward_bt_tv).contains("2"));

        Activity enrolments = open(summary, R.id.my_enroll_ll);
        assertTrue(enrolments instanceof PublicityListActivity);
        String enrolled = String.join(" ", rowTexts(enrolments, R.id.rcv));
        assertTrue(enrolled, enrolled.contains("Packaging talk") && enrolled.contains("Harbour Design, Shanghai") && enrolled.contains("Alice Chen"));

        Activity published = open(summary, R.id.my_publish_ll);
        String mine = String.join(" ", rowTexts(published, R.id.rcv));
        // Only the one published title is expected here; the two other seeded titles must be
        // absent from this list.
        assertTrue(mine, mine.contains("Open studio day") && !mine.contains("Spring tea tasting") && !mine.contains("Autumn pottery class"));
        assertEquals("3", text(published, R.id.entry_num_tv));
        Activity signUps = open(published, R.id.entry_num_ll);
        assertTrue(signUps instanceof EntryNumberActivity);
        String people = texts(signUps.findViewById(R.id.entry_ll));
        // texts() ends each visible text with '|', so each expected run is the cells of one
        // sign-up row in order, e.g. two names followed by a count of 2.
        assertTrue(people, people.contains("Alice Chen|Bob Li|2|") && people.contains("平台|Carol Wang|1|"));
    }

    @Test
    public void aSharedActivityIsSharedOnceStorageIsAllowed() throws Exception {
        Activity summary = openFromMe(meTab("alice", "alice123"), R.id.publicity_activity);
        Activity shares = open(summary, R.id.my_forward_ll);
        // Tapping share first asks for the permissions in PermissionConstant.SHARE; the shadow
        // records the request instead of showing a system prompt.
        row(shares, R.id.rcv, "Open studio day").findViewById(R.id.share_iv).performClick();
        assertEquals(PermissionConstant.SHARE[0], shadowOf(shares).getLastRequestedPermission().requestedPermissions[0]);
        // The permissions are granted on the application, and then the result is delivered by hand
        // with request code 2 and both entries granted, as Android would after the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.SHARE);
        shares.onRequestPermissionsResult(2, PermissionConstant.SHARE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The share dialog's first item leads to a chooser, and the share intent itself travels
        // inside the chooser under EXTRA_INTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the activity title on its own line, followed by a link that carries
        // the activity id and the logged-in user's id.
        assertTrue(sent, sent.startsWith("Open studio day\n") && sent.contains("courseActivity/share?activityId=ac3&shareUserId=u1001"));
    }

    @Test
    public void aFollowedCompanyCanBeUnfollowed() throws Exception {
        Activity followed = openFromMe(meTab("alice", "alice123"), R.id.textFocusEnterprises);
        assertTrue(followed instanceof FocusCompanyActivity);
        assertTrue(String.join(" ", rowTexts(followed, R.id.recyclerView)).contains("Harbour Design"));
        row(followed, R.id.recyclerView, "Harbour Design").findViewById(R.id.follow_tv).performClick();
        clickInDialog(R.id.tv_dialog_ok);
        // The row goes away only after the server answers, so the list is polled until it is
        // empty; the store then holds no follows for this user.
        waitFor(() -> rows(followed, R.id.recyclerView).isEmpty());
        assertTrue(run.server.store().table("channelFollows").filter("userId", "u1001").isEmpty());
    }
}
