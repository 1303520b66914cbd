/*
 * Robolectric test of reordering the home page's resource types. drag sends a real touch sequence
 * to the types list. names reads each laid-out row's tv_name. The test then checks three things:
 * that the list shows the new order, that the order holds when the page is reopened, and that the
 * home shortcuts of a freshly started MainActivity follow it.
 */
package webapp.xinlianpu.com.xinlianpu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.ui.HighQualityServiceTotalActivity;
import webapp.xinlianpu.com.xinlianpu.home.ui.HomeFragment;
import webapp.xinlianpu.com.xinlianpu.home.ui.SourceTypeListActivity;
import webapp.xinlianpu.com.xinlianpu.main.ui.MainActivity;

/** The resource types of the home page: reordered by dragging, the order kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SourceTypesTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are currently laid out as children appear, in child order.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Drags a row by its handle over the given number of rows, the way a finger does. */
    private static void drag(RecyclerView list, int row, float rows) {
        View handle = list.getChildAt(row).findViewById(R.id.imgDrag);
        int[] at = new int[2];
        int[] origin = new int[2];
        // The handle's window position minus the list's gives its place in list coordinates, and
        // half the size is added to reach its centre. For example, a 40 by 40 handle at window
        // (300, 420) in a list at (0, 200) gives x 320 and y 240.
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // For example, 1.6 rows of 100 px each gives a 160 px drag.
        float distance = rows * list.getChildAt(row).getHeight();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves of a twelfth of the distance each, 20 ms apart in event time. The looper is
        // idled after each move so the list reacts before the next one.
        for (int step = 1; step <= 12; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 12, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
        // The release comes at 300 ms, and the 500 ms of idling lets the dropped row settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static SourceTypeListActivity openTypes(FragmentActivity main) throws Exception {
        CooperationReleaseTest.tap(HomeSteps.home(main).getView().findViewById(R.id.more_ll));
        return (SourceTypeListActivity) HomeSteps.next();
    }

    @Test
    public void draggedTypesKeepTheirOrder() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.loginAs("alice", "alice123");
        SourceTypeListActivity types = openTypes(main);
        RecyclerView list = types.findViewById(R.id.recyclerSources);
        assertEquals(Arrays.asList("Enterprise services", "Marketing channels", "Investment opportunities",
                "Premier products", "Talent"), names(list));

        // Dragging the first row 1.6 rows down swaps it with the second row.
        drag(list, 0, 1.6f);
        List<String> dragged = Arrays.asList("Marketing channels", "Enterprise services", "Investment opportunities",
                "Premier products", "Talent");
        assertEquals(dragged, names(list));
        types.onBackPressed();

        // reopened, the list keeps the order
        SourceTypeListActivity again = openTypes(main);
        assertEquals(dragged, names(again.findViewById(R.id.recyclerSources)));
        again.onBackPressed();

        // the home page's shortcuts follow it when the app is opened again
        MainActivity reopened = (MainActivity) AppRun.startIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeSteps.settle();
        HomeFragment home = HomeSteps.home(reopened);
        assertEquals("Marketing channels", ((TextView) home.getView().findViewById(R.id.first_tv)).getText().toString());
        assertEquals("Enterprise services", ((TextView) home.getView().findViewById(R.id.second_tv)).getText().toString());
        // The second shortcut now shows the type that was dragged down, and it opens
        // HighQualityServiceTotalActivity.
        home.getView().findViewById(R.id.second_ll).performClick();
        assertTrue(HomeSteps.next() instanceof HighQualityServiceTotalActivity);
    }
}
