/*
 * Helpers for the contacts tests. contactsTab puts ContactsFragment over the main activity's
 * content. connectIm runs queued ConnectRongService starts through reflection and waits until the
 * IM client has a user. open and tap find shown text, climb to a clickable view and click it; open
 * also builds the screen that the click starts. as() acts as another user over HTTP: it logs in,
 * keeps the session cookie and posts one form with it. The find helpers search only visible views,
 * depth first, and return the first match.
 */
package webapp.xinlianpu.com.xinlianpu.contacts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.contacts.ui.ContactsFragment;
import webapp.xinlianpu.com.xinlianpu.services.ConnectRongService;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

/** Test-side steps of the contacts area: the contacts tab, another user's calls, finding and tapping views. */
final class ContactsRun {

    private ContactsRun() {
    }

    /** The contacts tab (nothing in the app hosts it): ContactsFragment shown over the main screen. */
    static ContactsFragment contactsTab(FragmentActivity main) throws Exception {
        ContactsFragment tab = ContactsFragment.newInstance();
        // commitNow attaches the fragment right away, so its views exist when this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRun.waitFor(() -> true);
        return tab;
    }

    /** Runs the IM connection the app started at login (its other services are not needed here). */
    static void connectIm() throws Exception {
        Intent intent;
        // Every queued service start is drained; only ConnectRongService intents are run, and the
        // rest are discarded.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ConnectRongService.class.getName().equals(intent.getComponent().getClassName())) {
                ConnectRongService service = Robolectric.buildService(ConnectRongService.class, intent).create().get();
                // onHandleIntent is not public, so it is called through reflection on the test
                // thread with the intent the app started.
                Method handle = ConnectRongService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            }
        }
        // A current user id shows that the IM connection has finished.
        AppRun.waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    /** Taps a view and builds the screen it starts (screens started earlier and left unbuilt are dropped). */
    static Activity open(View view) throws Exception {
        // Draining starts that were left unbuilt means the start awaited below can only be the one
        // this tap causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // an earlier start nobody looked at
        }
        // performClick returns true only when a click listener ran, so a view that does nothing on
        // tap fails here.
        assertTrue(view.performClick());
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRun.startNext();
        AppRun.waitFor(() -> true);
        return next;
    }

    /** Another user, on their own device: logs in at the server and posts one form, returning the answer. */
    static JsonObject as(AppRun run, String login, String password, String path, String... form) throws Exception {
        // The password is sent as the MD5 hex of login + "#" + password; for login "bob" with
        // password "x", "bob#x" is hashed. The session cookie from this answer is sent with the
        // form post.
        String cookie = post(run, null, "u/submitLogin", "loginName", login, "loginPass", md5(login + "#" + password)).cookie;
        Answer answer = post(run, cookie, path, form);
        return answer.json;
    }

    /**
     * The result of one post: the cookie to send next time and the parsed JSON body.
     */
    private static final class Answer {
        String cookie;
        JsonObject json;
    }

    private static Answer post(AppRun run, String cookie, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // The form alternates names and values, which must come in pairs. ("a","1","b","x y")
        // becomes a=1&b=x+y; only the values are URL-encoded.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(run.server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a rejected call fails the test instead
        // of returning a body.
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Answer answer = new Answer();
        String setCookie = http.getHeaderField("Set-Cookie");
        // Keeps only the part of Set-Cookie before the first ";", so "SID=abc; Path=/" becomes
        // "SID=abc". With no new cookie, the one that was sent is kept.
        answer.cookie = setCookie == null ? cookie : setCookie.split(";")[0];
        // The body must be a JSON object; any other answer throws here.
        answer.json = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        return answer;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff keeps each byte positive, so 0xAB prints as "ab" and not as a sign-extended
            // value; every byte gives exactly two lowercase digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown TextView under the view whose text is (or, with a trailing "*", starts with) the text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // A trailing "*" makes this a prefix match: "Site*" matches "Site visit". Any other
            // text must match exactly.
            if (text.endsWith("*") ? shown.startsWith(text.substring(0, text.length() - 1)) : shown.equals(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the shown text, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text + " in " + texts(root), view);
        // Climbs until it reaches a view with a click listener or the top of the tree, then clicks
        // that view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** Taps the shown text (or the clickable view around it) and builds the screen it starts. */
    static Activity open(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("not shown: " + text + " in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Same lookup as tap, but the click goes through open(View), which drains earlier starts
        // and builds the new screen.
        return open(view);
    }

    /** Taps the right-hand text button of a title bar. */
    static void tapTitleRight(ZQTitleView title) throws Exception {
        titleButton(title, "mTextRight").performClick();
    }

    static TextView titleButton(ZQTitleView title, String name) throws Exception {
        // The named field of ZQTitleView is read through reflection; an unknown name throws
        // NoSuchFieldException and a field that is not a TextView throws ClassCastException.
        Field field = ZQTitleView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (TextView) field.get(title);
    }
}
