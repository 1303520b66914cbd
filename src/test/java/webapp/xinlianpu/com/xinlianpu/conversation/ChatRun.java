/*
 * Test helpers for the chat area that do by hand what Android would otherwise do. runServices
 * drains the service intents the app queued and runs each one in place, and waitFor runs those
 * services before every check. startNext and startIntentResolved build the next started activity,
 * resolving implicit intents through the package manager. The view helpers search a view tree
 * depth-first in child order and tap the nearest clickable ancestor of a found text. Their state
 * lives in Robolectric's shadow application queues, and each call consumes the intents it reads.
 */
package webapp.xinlianpu.com.xinlianpu.conversation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import webapp.xinlianpu.com.xinlianpu.AppRun;

/** Test-side steps of the chat area: runs the services the app started, opens chats, finds views. */
public final class ChatRun {

    private ChatRun() {
    }

    /** Runs every service the app has started since the last call, as Android would (IntentService: its onHandleIntent). */
    @SuppressWarnings("unchecked")
    public static List<Service> runServices() throws Exception {
        List<Service> ran = new ArrayList<>();
        Intent intent;
        // Loops until the queue is empty, so services started by another service run within the
        // same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            if (service instanceof IntentService) {
                // onHandleIntent is protected, so it is reached by reflection and runs
                // synchronously on the calling thread rather than on the IntentService worker
                // thread.
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } else {
                // Any other service gets one start command with no flags and start id 1.
                service.onStartCommand(intent, 0, 1);
            }
            ran.add(service);
            // Idling the main looper after each service lets the work it posted run before the
            // next intent is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return ran;
    }

    /** Like AppRun.waitFor, running the services the app starts meanwhile (e.g. user name look-ups). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Services run before each check, so a condition that depends on a service's result can
        // become true.
        AppRun.waitFor(() -> {
            runServices();
            return condition.call();
        });
    }

    /** Logs in and connects the IM as the app does after login. */
    public static Activity login(String name, String password) throws Exception {
        Activity main = AppRun.loginAs(name, password);
        runServices();
        // The IM counts as ready only once the client reports a current user id.
        AppRun.waitFor(() -> RongIM.getInstance() != null && io.rong.imlib.RongIMClient.getInstance().getCurrentUserId() != null);
        return main;
    }

    /** Opens a chat through the IM kit (as the contact screens do) and builds the chat screen. */
    public static Activity openChat(Activity from, Conversation.ConversationType type, String targetId, String title) throws Exception {
        RongIM.getInstance().startConversation(from, type, targetId, title);
        Activity chat = startNext();
        // An always-true condition, so this only gives AppRun.waitFor its turn after the chat is
        // built.
        AppRun.waitFor(() -> true);
        return chat;
    }

    /** Builds the activity the app started last; an implicit intent (rong://...) is resolved as Android would. */
    public static Activity startNext() {
        // getNextStartedActivity removes the intent from the queue, so each call builds the next
        // activity in line.
        return startIntentResolved(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds the activity of an intent; an implicit one (rong://...) is resolved as Android would. */
    public static Activity startIntentResolved(Intent next) {
        // An implicit intent has no component. The package manager resolves it to a declared
        // activity, and that class name is set on the intent before it is built.
        if (next.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return AppRun.startIntent(next);
    }

    /** The first view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // Matches by containment in pre-order: a TextView is tested before its children, and the
        // first child subtree with a hit wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent that reacts to a tap (e.g. a row around a text). */
    public static View clickable(View view) {
        View at = view;
        // Walks up the parents until a view has a click listener; the walk stops at the top, where
        // the parent is not a View.
        while (at != null && !at.hasOnClickListeners()) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at;
    }

    /** Taps the nearest tappable view around the first text under root that contains text. */
    public static void tap(View root, String text) throws Exception {
        TextView found = findText(root, text);
        if (found == null) {
            // A missing text fails the test and names the text it looked for.
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        clickable(found).performClick();
        AppRun.waitFor(() -> true);
    }

    /** The rows a list shows, laid out (getView of each adapter position). */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView asks the adapter for a fresh row at each position, so these are
            // newly built views rather than the children the list has on screen.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }
}
