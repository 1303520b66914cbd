package webapp.xinlianpu.com.xinlianpu.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SaveDataService extends IntentService {

    private static final String ACTION_SAVE_CONVERSATION = "webapp.xinlianpu.com.xinlianpu.services.action.SAVE_CONVERSATION";
    private static final String ACTION_BAZ = "webapp.xinlianpu.com.xinlianpu.services.action.BAZ";

    private static final String EXTRA_PARAM_SAVECONVERSATION = "webapp.xinlianpu.com.xinlianpu.services.extra.SAVE_CONVERSAION";
    private static final String EXTRA_PARAM2 = "webapp.xinlianpu.com.xinlianpu.services.extra.PARAM2";

    public SaveDataService() {
        super("SaveDataService");
    }

    /**
     * Starts this service to perform action Foo with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionFoo(Context context, ArrayList<ChatRoom> param1) {
        Intent intent = new Intent(context, SaveDataService.class);
        intent.setAction(ACTION_SAVE_CONVERSATION);
        intent.putParcelableArrayListExtra(EXTRA_PARAM_SAVECONVERSATION, param1);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionBaz(Context context, String param1, String param2) {
        Intent intent = new Intent(context, SaveDataService.class);
        intent.setAction(ACTION_BAZ);
        // Reuses the conversation extra key for a string; the action decides which type is read
        // back.
        intent.putExtra(EXTRA_PARAM_SAVECONVERSATION, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SAVE_CONVERSATION.equals(action)) {
                final ArrayList<ChatRoom> param1 = intent.getParcelableArrayListExtra(EXTRA_PARAM_SAVECONVERSATION);
                handleActionFoo(param1);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM_SAVECONVERSATION);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionBaz(param1, param2);
            }
        }
    }

    /**
     * Handle action Foo in the provided background thread with the provided
     * parameters.
     */
    private void handleActionFoo(ArrayList<ChatRoom> param1) {
        // Clears the whole ChatRoom table before saving, so the stored list is replaced, not
        // merged.
        LitePal.deleteAll(ChatRoom.class,"");
        ArrayList<ChatRoom> list=new ArrayList<>();
        // Copies the list so removing the first entry does not touch the caller's list; a null
        // list throws here.
        list.addAll(param1);
        // The first entry is always left out of the saved rows; an empty list throws
        // IndexOutOfBoundsException.
        list.remove(0);
        String userId = SPUtils.share().getString("userId");
        // Each saved room is tagged with the current user id.
        for (ChatRoom room : list) {
            room.setUserId(userId);
        }
        LitePal.saveAll(list);
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleActionBaz(String param1, String param2) {
        // Any ACTION_BAZ intent ends in this exception on the worker thread.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
