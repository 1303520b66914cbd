/*
 * Wraps one private preferences file behind a lazily built singleton, so every class reads and
 * writes the same keys through typed put and get pairs. Every write goes through apply, so the new
 * value can be read from memory at once while the disk write finishes later, and no caller waits
 * on I/O.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and session values, kept in one SharedPreferences file. share() gives the
 * single instance (Utils.init must have run). Missing values read as "", false, the given
 * default, or an empty set.
 */
public class SPUtils {

    private static final String FILE_NAME = "app_config";
    /**
     * Created on the first share() call and never replaced, so it keeps the context that
     * Utils.init had stored at that moment.
     */
    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it first at the same time still build only one
     * instance over the one file.
     */
    public static synchronized SPUtils share() {
        if (instance == null) {
            instance = new SPUtils(Utils.getContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * The stored set (a HashSet), or an empty HashSet when there is none.
     */
    public Set<String> getStringSet(String key) {
        // A new HashSet on each call, so the default handed to one caller is never shared with
        // another.
        return getStringSet(key, new HashSet<String>());
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sp.getStringSet(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
