/*
 * One test in two passes. First, every file in src/main/res/layout is inflated once through its
 * R.layout field. Then each line of layout-views.txt is checked against an inflation of its
 * layout. Problems are collected and reported by a single assert, so one broken layout does not
 * hide the others.
 */
package webapp.xinlianpu.com.xinlianpu;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every layout inflates, and holds each view the code looks up or binds in it (layout-views.txt:
 * layout, id and the class the code casts the view to, from the *_ViewBinding classes and findViewById casts).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        // Wrapping the application in the app theme lets theme attributes in the layouts resolve
        // as they do in the app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // a <fragment> is its host activity's to create: here it stands as an empty frame with its id
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Returning null lets the inflater create every other tag as usual.
                return "fragment".equals(name) ? new FrameLayout(c, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                return onCreateView(null, name, c, attrs);
            }
        });
        List<String> faults = new ArrayList<>();
        // Only this one folder is read, relative to the working directory; qualified folders such
        // as layout-land are not.
        for (String file : new File("src/main/res/layout").list()) {
            // For example, item_row.xml becomes item_row, the name of its R.layout field.
            String name = file.replace(".xml", "");
            try {
                // The frame supplies layout params only; the view is not attached to it.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                // Throwable also catches a missing R.layout field or an error thrown during
                // inflation.
                faults.add(name + ": " + e);
            }
        }
        // Each layout is inflated once here and shared by all of its lines.
        Map<String, View> roots = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/layout-views.txt"), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Each line holds a layout, an id and an optional class, split on single spaces.
                // The -1 limit keeps trailing empty fields, so "a b " gives three parts, and the
                // empty last one skips the class check.
                String[] p = line.split(" ", -1);
                View root = roots.get(p[0]);
                if (root == null) {
                    try {
                        root = inflater.inflate(R.layout.class.getField(p[0]).getInt(null), new FrameLayout(context), false);
                    } catch (Throwable e) {
                        continue; // counted above
                    }
                    roots.put(p[0], root);
                }
                // An id that is not in R.id throws at once and ends the test instead of joining
                // the faults.
                View view = root.findViewById(R.id.class.getField(p[1]).getInt(null));
                if (view == null) {
                    faults.add(p[0] + " has no " + p[1]);
                } else if (p.length > 2 && !p[2].isEmpty() && !Class.forName(p[2]).isInstance(view)) {
                    faults.add(p[0] + ": " + p[1] + " is a " + view.getClass().getName() + ", not a " + p[2]);
                }
            }
        }
        // The failure message lists every fault found.
        assertTrue(faults.toString(), faults.isEmpty());
    }
}
