/*
 * Exercises the high-quality service screens: the hub's two lists, the category list with its
 * label filter, search, and publishing a service with CooperationReleaseTest's form helpers.
 * titles finds a list page by its fragment's type argument anywhere in the fragment tree and reads
 * the titles of its shown rows, so every list check uses the same lookup. hub logs in and opens
 * the hub from the home page. Each test then moves between screens with HomeSteps.next and checks
 * the server's store where a step saves data.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.fragment.HighQualityServiceListFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.CoorperReleaseActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HighQualityServiceTotalActivity;

/** The high-quality services: newest and hottest, categories with label filter, search, publishing one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class HighQualityServicesTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The service titles a list page shows, in order. */
    private static List<String> titles(FragmentActivity screen, String type) {
        // Returns the first fragment that is a list page with the wanted type argument and has a
        // view; a page whose view is null has no list to read and is skipped.
        for (Fragment fragment : allFragments(screen)) {
            if (fragment instanceof HighQualityServiceListFragment && type.equals(fragment.getArguments().getString("type"))
                    && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.hQuality_rcv);
                List<String> titles = new ArrayList<>();
                // Reads only the rows laid out as children, not the whole adapter. The tall screen
                // from @Config gives these short lists room for all their rows.
                for (int i = 0; i < list.getChildCount(); i++) {
                    titles.add(((TextView) list.getChildAt(i).findViewById(R.id.hQuality_title)).getText().toString());
                }
                return titles;
            }
        }
        // Fails with the type's name when no page with a view exists, instead of returning an
        // empty list that would fail less clearly.
        throw new AssertionError("no list page " + type);
    }

    private static List<Fragment> allFragments(FragmentActivity screen) {
        // Walks the fragment tree breadth first. Children are appended to the list being walked,
        // and size() is read again on every pass, so nested pages at any depth are visited too.
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    private static HighQualityServiceTotalActivity hub() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        // first_ll on the home page opens the service hub.
        HomeSteps.home(main).getView().findViewById(R.id.first_ll).performClick();
        return (HighQualityServiceTotalActivity) HomeSteps.next();
    }

    @Test
    public void newestHottestCategoriesLabelsAndSearch() throws Exception {
        HighQualityServiceTotalActivity hub = hub();
        // List type 0 gives the newest order and type 1 the hottest: the same three services in
        // two orders.
        assertEquals(Arrays.asList("Campaign planning", "Brand strategy for retailers", "Company websites in a week"), titles(hub, "0"));
        assertEquals(Arrays.asList("Company websites in a week", "Campaign planning", "Brand strategy for retailers"), titles(hub, "1"));
        assertTrue(HomeSteps.texts(hub.findViewById(R.id.high_quality_vp)).containsAll(Arrays.asList("Harbour Design", "Campaigns")));
        AppRun.screenshot(hub, "home-services");

        // all categories; one lists its services with its labels to filter by
        hub.findViewById(R.id.total_classification_ll).performClick();
        Activity categories = HomeSteps.next();
        ViewGroup list = categories.findViewById(R.id.hq_total_rcv);
        // The category list shows five categories.
        assertEquals(5, list.getChildCount());
        HomeSteps.row(list, "Marketing scheme").performClick();
        FragmentActivity marketing = (FragmentActivity) HomeSteps.next();
        // A category screen lists only its own two services under type 0.
        assertEquals(Arrays.asList("Campaign planning", "Brand strategy for retailers"), titles(marketing, "0"));
        View labels = marketing.findViewById(R.id.hQuality_top_ll);
        // Tapping a label keeps only the services that carry it. Tapping it again clears the
        // filter and both services return.
        HomeSteps.withText(labels, "Campaigns").performClick();
        HomeSteps.settle();
        assertEquals(Arrays.asList("Campaign planning"), titles(marketing, "0"));
        HomeSteps.withText(labels, "Campaigns").performClick();
        HomeSteps.settle();
        assertEquals(2, titles(marketing, "0").size());

        // search by a word of the title; an empty search asks for the text
        hub.findViewById(R.id.tvSearch).performClick();
        FragmentActivity search = (FragmentActivity) HomeSteps.next();
        SearchView searchView = search.findViewById(R.id.searchView);
        searchView.setQuery("website", true);
        HomeSteps.settle();
        assertEquals(Arrays.asList("Company websites in a week"), titles(search, "0"));
        // Reads SearchView's registered query listener through reflection and calls it with an
        // empty string, the submit an empty box makes. The screen must answer with the
        // enter-content toast.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(searchView)).onQueryTextSubmit("");
        assertEquals(search.getString(R.string.pls_enter_search_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublishedServiceLeadsTheNewestList() throws Exception {
        HighQualityServiceTotalActivity hub = hub();
        hub.findViewById(R.id.fatbtn_add).performClick();
        CoorperReleaseActivity release = (CoorperReleaseActivity) HomeSteps.next();
        View publish = release.findViewById(R.id.tvServicePublish);
        // Opened from the hub, the form shows its service section and hides the cooperation
        // header, so publish is tvServicePublish here.
        assertEquals(View.VISIBLE, release.findViewById(R.id.linearService).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.linearTop).getVisibility());

        CooperationReleaseTest.tap(publish);
        assertEquals(release.getString(R.string.input_publish_title), ShadowToast.getTextOfLatestToast());
        CooperationReleaseTest.edit(release, release.findViewById(R.id.tvServiceTitle), "Shop interiors");
        CooperationReleaseTest.tap(publish);
        // With a title set, the next missing part is the tags.
        assertEquals(release.getString(R.string.text_select_marks), ShadowToast.getTextOfLatestToast());

        // the service type gives the tags to pick
        CooperationReleaseTest.tap(release.findViewById(R.id.tvServiceType));
        // Taken now so the result of the type screen can be handed back below with the same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(release).getNextStartedActivityForResult();
        Activity types = HomeSteps.next();
        HomeSteps.withText(types.findViewById(R.id.listTypes), "Design service").performClick();
        // Copies the type screen's result code and data back to the form, as the system would when
        // it closes.
        shadowOf(release).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        HomeSteps.settle();
        View tags = release.findViewById(R.id.flowServiceTags);
        // After a type is chosen, its tags appear in flowServiceTags to pick from.
        assertTrue(HomeSteps.texts(tags).containsAll(Arrays.asList("Logo design", "Interior design")));
        HomeSteps.tapTag(tags, "Interior design");
        CooperationReleaseTest.tap(publish);
        // Tags alone are not enough; the detail text is asked for next, then a picture.
        assertEquals(release.getString(R.string.complete_content), ShadowToast.getTextOfLatestToast());
        CooperationReleaseTest.edit(release, release.findViewById(R.id.tvServiceDetail), "Interiors for small shops");
        CooperationReleaseTest.tap(publish);
        assertEquals(release.getString(R.string.rc_notice_select_one_picture_at_last), ShadowToast.getTextOfLatestToast());

        CooperationReleaseTest.addPicture(release);
        CooperationReleaseTest.tap(publish);
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Store.Row saved = run.server.store().table("releases").find("title", "Shop interiors");
        assertNotNull(saved);
        assertEquals("999", saved.str("type"));
        assertEquals("49", saved.str("demandType"));

        // a new hub lists it first among the newest
        HomeSteps.next();
        // The screen that publishing started was taken off the queue just above, so HomeSteps.next
        // below returns the design category list.
        hub.findViewById(R.id.design_service_ll).performClick();
        FragmentActivity design = (FragmentActivity) HomeSteps.next();
        // The design category's newest list now holds exactly the new service.
        assertEquals(Arrays.asList("Shop interiors"), titles(design, "0"));
    }
}
