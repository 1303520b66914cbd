/*
 * Runs the phone-contacts invite flow against a fake address book. setUp registers the Contacts
 * provider under the contacts authority, grants READ_CONTACTS and inserts three phone rows, all
 * before any screen opens. The test then logs in and opens the picker from the contacts tab. It
 * checks which numbers are offered, picks two and confirms, then checks both the server's
 * invitations table and the invitations screen. The provider's rows list is the only state the
 * picker reads. The order in setUp matters because the provider must be registered before
 * addContact inserts through the content resolver.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.shows;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.tap;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/** The phone's address book: picking contacts and inviting them, then the invitations list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneContactsTest {

    /** The device's contacts provider (Robolectric has none): phone rows as inserted, read back by columns. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows in insertion order; query returns all of them in this order.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every stored row comes back with
            // one column per projected name, and a column that a row never had is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends in the new row's 1-based position, e.g. ".../2" after the
            // second insert.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        // Registered under ContactsContract.AUTHORITY so that Phone.CONTENT_URI, used by
        // addContact and by the picker, resolves to the fake provider; this must come before the
        // inserts below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted up front so the picker's permission check passes when it reads contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Three numbers in three shapes: one with a country code and dashes, a plain mobile
        // number, and one the picker must leave out.
        addContact("Dora Phone", "+86 139-0000-0009");
        addContact("Carol at Harbour", "13800000003");
        addContact("Landline", "010-1234567");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Inserts through the application's content resolver, so the row lands in the provider
     * registered in setUp.
     */
    private static void addContact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    @Test
    public void pickedPhoneContactsAreInvitedAndListedUnderMyInvitations() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        Activity pick = ContactsRun.open(tab.getView().findViewById(R.id.my_phone_contacts));
        View list = pick.findViewById(R.id.contacts_select_Indexable);
        // Polls until both mobile contacts have been read and bound into the indexed list.
        AppRun.waitFor(() -> shows(list, "Dora Phone") && shows(list, "Carol at Harbour"));
        // only mobile numbers are offered
        assertTrue(!shows(list, "Landline"));
        ZQTitleView title = pick.findViewById(R.id.titleView);

        // Confirming with nothing picked only shows a toast.
        ContactsRun.tapTitleRight(title);
        assertEquals("No contact selected", ShadowToast.getTextOfLatestToast());

        tap(list, "Dora Phone");
        // An always-true condition, so this call only gives AppRun.waitFor its turn between the
        // two taps.
        AppRun.waitFor(() -> true);
        tap(list, "Carol at Harbour");
        // The right title button counts the picks, so two taps put 2 in its label; titleButton
        // reaches the button through its field name mTextRight.
        assertEquals("完成（2)", ContactsRun.titleButton(title, "mTextRight").getText().toString());
        AppRun.screenshot(pick, "contacts-phone-contacts");
        ContactsRun.tapTitleRight(title);
        // Confirming with picks closes the picker; the wait polls until it is finishing.
        AppRun.waitFor(pick::isFinishing);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        // The stored telephone is the digits of "+86 139-0000-0009" without the +86 prefix and the
        // separators, so the number is normalized before it is sent.
        assertNotNull(run.server.store().table("invitations").find(row -> row.is("telephone", "13900000009") && row.is("resourceId", "c1001")));

        Activity invitations = ContactsRun.open(tab.getView().findViewById(R.id.friend_my_invite));
        View invited = invitations.findViewById(R.id.my_friends_indexablelayout);
        // The invitations list shows the first invitee by number and the second as Carol Wang of
        // Harbour Design, not by the address-book label "Carol at Harbour".
        AppRun.waitFor(() -> shows(invited, "13900000009") && shows(invited, "Carol Wang"));
        assertTrue(shows(invited, "Harbour Design"));
    }
}
