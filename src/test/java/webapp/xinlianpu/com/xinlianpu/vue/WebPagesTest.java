/*
 * Checks how screens reach the bundled web app. The first test clicks the me tab's collection
 * entry and compares the URL loaded in WebViewActivity, then checks that index.html declares a
 * data-route for every route constant. The second test hosts ContactMatrixFragment in a bare
 * activity and fetches the AndroidXLP object its WebView registered. It invokes that object's
 * methods by reflection and checks the started activity, the clipboard and the reload after a
 * broadcast.
 */
package webapp.xinlianpu.com.xinlianpu.vue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.ui.WebViewActivity;
import webapp.xinlianpu.com.xinlianpu.http.HttpConstant;
import webapp.xinlianpu.com.xinlianpu.me.ui.AboutMeFragment;

/**
 * The local web pages (src/main/assets): a route of index.html opened from the me tab, and the
 * hybrid matrix page's calls into the Java side (window.AndroidXLP). A WebView runs no script
 * here: the tests check the address each screen loads and the bridge methods as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Routes follow the hash, so every address these screens load begins with this string.
     */
    private static final String INDEX = "file:///android_asset/index.html#/";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // asset as one token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void aRouteOfTheWebAppOpensFromTheMeTab() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        // Only the AboutMeFragment among the fragments gets its linearCollection clicked; the
        // others are passed over.
        main.findViewById(R.id.main_tab_me).performClick();
        AppRun.waitFor(() -> true);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeFragment) {
                fragment.getView().findViewById(R.id.linearCollection).performClick();
            }
        }
        Activity page = AppRun.startNext();
        assertTrue(page instanceof WebViewActivity);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The route carries name, psd and language as query parameters, with the same values used
        // to log in.
        assertEquals(INDEX + "jing/collection?name=alice&psd=alice123&language=zh", loaded);

        // index.html has a page for that route and for every other route the code opens
        String index = asset("index.html");
        // Every public String field of HttpConstant except URLVUEBASE and URL_TASK_TREE must
        // appear as a data-route. field.get(null) reads each value, which works only for static
        // fields.
        for (Field field : HttpConstant.class.getFields()) {
            if (field.getType() == String.class && !field.getName().equals("URLVUEBASE") && !field.getName().equals("URL_TASK_TREE")) {
                assertTrue(field.getName(), index.contains("data-route=\"" + field.get(null) + "\""));
            }
        }
        // These two routes are used by name rather than through a constant, so they are checked
        // separately.
        for (String route : new String[]{"dialogue", "jing/supplychain/communicateMatrix"}) {
            assertTrue(route, index.contains("data-route=\"" + route + "\""));
        }
        assertTrue(asset("agreement.html").contains("<h1>User agreement</h1>"));
    }

    /** Calls a method of the page's bridge object as the page's script does. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // Every parameter type is String, so only a bridge method taking exactly that many Strings
        // is found, and getMethod sees public methods only.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        AppRun.waitFor(() -> true);
    }

    @Test
    public void theMatrixPagesBridgeCallsReachTheJavaSide() throws Exception {
        AppRun.loginAs("alice", "alice123");
        // the hybrid matrix page has no screen of the app to live in: it is shown in a plain one here
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactMatrixFragment matrix = ContactMatrixFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, matrix).commitNow();
        WebView web = matrix.getView().findViewById(R.id.webView);
        WebView login = matrix.getView().findViewById(R.id.loginWebView);
        // The fragment loads two pages: the login route with the user's name and psd in its own
        // WebView, and the matrix route in webView.
        assertEquals(INDEX + "login?loginName=alice&psd=alice123", shadowOf(login).getLastLoadedUrl());
        assertEquals(INDEX + "communicateMatrix", shadowOf(web).getLastLoadedUrl());
        // The same object the fragment registered under the name the page's script uses.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidXLP");

        // "Open task" on the page opens the task's page of the web app
        call(bridge, "sendTaskId", "t42");
        // sendTaskId starts WebViewActivity with the task's route, relative to the web app, in
        // WEB_URL.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("jing/taskDetail?taskId=t42", task.getStringExtra(WebViewActivity.WEB_URL));

        // "Copy link" puts the invitation link on the clipboard
        call(bridge, "copyAddress", INDEX + "jing/yaoqing?userId=u1001");
        // Reads the system clipboard back as text.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(INDEX + "jing/yaoqing?userId=u1001", clipboard.getText().toString());

        // a chat notice for the matrix page switches it to the dialogue page
        shadowOf(web).getWebViewClient().onPageFinished(web, INDEX + "communicateMatrix");
        // onPageFinished is called by hand just before this line because a WebView here loads
        // nothing by itself; it stands in for the matrix page finishing its load. The broadcast's
        // flag "dialogue" names the page to switch to, and the wait ends once that route is the
        // web view's last loaded address.
        host.sendBroadcast(new Intent("com.dtma.xinlianpu.vue.msg.notify").putExtra("flag", "dialogue"));
        AppRun.waitFor(() -> (INDEX + "dialogue").equals(shadowOf(web).getLastLoadedUrl()));
    }
}
