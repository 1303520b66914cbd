/*
 * Checks the search screens: the contact search reached from the message tab with its five pages,
 * the friend filter over the contacts tab's index, and one friend's chat history reached from
 * their profile. Each test starts a fresh app and server, and setUp adds a group chat room with
 * u1001 as a member so that group results exist. The pages are collected from the search
 * activity's fragments and checked by the texts they show while AppRun.waitFor polls for
 * asynchronous results. The last test destroys the search screen while a query is still running,
 * and passes as long as the late chat answer causes no failure.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.xinlianpu.com.xinlianpu.contacts.ContactsRun.shows;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsSearchActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.FriendInfoActivity;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment.ChatSearchFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.Fragment.ContactsSearchFragment;

/** Searching: the contact search (friends, colleagues, groups, chat history), the friend index filter, one chat's history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        // The room goes into the store that AppRun.start created; its name contains "bob", which
        // the group page of the contact search must match.
        run.server.store().table("chatRooms").insert(new Store.Row().with("id", "g-s1").with("chatName", "Bob's book club")
                .with("chatType", 1).with("userId", "u1001").with("isMc", 0).with("createTime", 1L));
        run.server.store().table("chatMembers").insert(new Store.Row().with("roomId", "g-s1").with("userId", "u1001"));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The pages of the contact search: all, groups, friends, colleagues (ContactsSearchFragment), then chats. */
    private static List<View> pages(Activity search) {
        List<View> pages = new ArrayList<>();
        // Only the two search fragment types are kept and every other fragment is skipped, so the
        // list holds exactly the search pages, taken in the fragment manager's order that the
        // indexes 0 to 4 below rely on.
        for (Fragment fragment : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsSearchFragment || fragment instanceof ChatSearchFragment) {
                pages.add(fragment.getView());
            }
        }
        return pages;
    }

    @Test
    public void contactSearchFindsFriendsColleaguesGroupsAndChatsAndShowsTheEmptyState() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        ContactsRun.connectIm();
        // nanoTime makes the word unique, so only the message this test sends can match in the
        // chat history.
        String word = "pineapple" + System.nanoTime();
        // The message goes to u1002 through the IM library once ContactsRun.connectIm has
        // connected, giving the chat page and the friend's history something to find.
        RongIM.getInstance().sendMessage(Message.obtain("u1002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("let's buy " + word)), null, null, null);
        main.findViewById(R.id.main_tab_message).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.filter_conversation_search) != null);
        Activity search = ContactsRun.open(main.findViewById(R.id.filter_conversation_search));
        List<View> pages = pages(search);
        assertEquals(5, pages.size());
        SearchView box = search.findViewById(R.id.searchView);

        // setQuery with false filters as the text changes without submitting, so the search stays
        // on this screen.
        box.setQuery("bob", false);
        View all = pages.get(0);
        AppRun.waitFor(() -> shows(all, "Bob's book club") && shows(all, "My friends") && shows(all, "My company"));
        // The groups page shows the room but not the person, while the friends and colleagues
        // pages both show Bob Li.
        AppRun.waitFor(() -> shows(pages.get(1), "Bob's book club") && shows(pages.get(2), "Bob Li") && shows(pages.get(3), "Bob Li"));
        assertFalse(shows(pages.get(1), "Bob Li"));
        AppRun.screenshot(search, "contacts-search");

        box.setQuery(word, false);
        View chats = pages.get(4);
        AppRun.waitFor(() -> shows(chats, "let's buy " + word));
        assertTrue(shows(chats, "My friends"));

        // Every page, the chat page included, must reach its empty state for a query that nothing
        // matches.
        box.setQuery("no such thing at all", false);
        for (View page : pages) {
            AppRun.waitFor(() -> page.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        }

        // one friend's chat history, from the friend's profile
        FriendInfoActivity.startActivity(main, "u1002", true, null);
        Activity profile = AppRun.startNext();
        // The history entry on the profile shows only once the profile has loaded.
        AppRun.waitFor(() -> profile.findViewById(R.id.search_history_rl).getVisibility() == View.VISIBLE);
        Activity history = ContactsRun.open(profile.findViewById(R.id.search_history_rl));
        assertTrue(shows(history.findViewById(R.id.chat_name_tv), "Bob Li*"));
        ((SearchView) history.findViewById(R.id.searchView)).setQuery(word, false);
        AppRun.waitFor(() -> shows(history.findViewById(R.id.rcv), "let's buy " + word));
        ((SearchView) history.findViewById(R.id.searchView)).setQuery("nothing like it", false);
        AppRun.waitFor(() -> history.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void friendIndexFilterShowsMatchesAndTheEmptyState() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        ContactsFragment tab = ContactsRun.contactsTab(main);
        View index = tab.getView().findViewById(R.id.ilRecyclerview);
        AppRun.waitFor(() -> shows(index, "Bob Li"));
        // the recent contacts above the index
        AppRun.waitFor(() -> shows(tab.getView().findViewById(R.id.recent_contacts_rv), "Bob Li"));
        // Before any query the empty view is GONE and the results fragment is not shown.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.emptyView).getVisibility());
        View results = tab.getView().findViewById(R.id.search_fragment);
        assertFalse(results.isShown());

        SearchView box = tab.getView().findViewById(R.id.searchView);
        box.setQuery("bo", false);
        AppRun.waitFor(() -> results.isShown() && shows(results.findViewById(R.id.recy), "Bob Li"));
        box.setQuery("zz", false);
        AppRun.waitFor(() -> results.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE
                && !shows(results.findViewById(R.id.recy), "Bob Li"));
        // Clearing the query hides the results fragment again.
        box.setQuery("", false);
        AppRun.waitFor(() -> !results.isShown());

        // its view made again, the tab lists each recent contact once
        int recent = ((RecyclerView) tab.getView().findViewById(R.id.recent_contacts_rv)).getAdapter().getItemCount();
        // Detaching and then attaching destroys and recreates the fragment's view, so the recent
        // contacts are loaded a second time.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView again = tab.getView().findViewById(R.id.recent_contacts_rv);
        AppRun.waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(recent, again.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheSearchBeforeTheChatResultComesIsQuiet() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        main.findViewById(R.id.main_tab_message).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.filter_conversation_search) != null);
        main.findViewById(R.id.filter_conversation_search).performClick();
        // The started intent is only peeked here, then taken and built with an ActivityController,
        // so the test drives the search screen's lifecycle itself.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<ContactsSearchActivity> search = Robolectric.buildActivity(ContactsSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((SearchView) search.get().findViewById(R.id.searchView)).setQuery("bob", false);
        // The screen is paused, stopped and destroyed right after the query, before any result can
        // arrive.
        search.pause().stop().destroy();
        AppRun.waitFor(() -> true);   // the chat search answers after the screen is gone
    }
}
