/*
 * Maps the saved LanguageType to a Locale and applies it in two places. One is the application's
 * shared Resources and the default Locale, set by setConfiguration, which init and updateLanguage
 * run. The other is the context of each new screen, through attachBaseContext. The setting itself
 * is kept in SPUtils, so Utils.init must run before init here. getLanguageLocale is the only
 * mapping, and an unset or unknown value follows the device language read from the system
 * resources.
 */
package webapp.xinlianpu.com.xinlianpu.utils.multilanguage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

/**
 * The app language chosen in settings (a LanguageType value kept in SPUtils under
 * "app_language", the key ChooseLanguageActivity writes) and its application to the
 * configuration: the application's resources at start and on change, and each screen's context
 * through attachBaseContext.
 */
public class MultiLanguageUtil {

    private static final String SAVE_LANGUAGE = "app_language";
    private static MultiLanguageUtil instance;

    /**
     * The application context, so the singleton never holds a screen.
     */
    private final Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil(context);
                }
            }
        }
        // Runs on every call, so calling init again builds nothing new but applies the saved
        // locale again.
        instance.setConfiguration();
    }

    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MultiLanguageUtil.init must be called first");
        }
        return instance;
    }

    /**
     * The context with the chosen language applied, for Activity.attachBaseContext.
     */
    public static Context attachBaseContext(Context base) {
        // Before init, the base context is returned unchanged, so the device language applies.
        if (instance == null) {
            return base;
        }
        // A copy of the configuration, so the base context's own configuration stays unchanged.
        // Screens attached before a later updateLanguage keep the locale they got here.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(instance.getLanguageLocale());
        return base.createConfigurationContext(configuration);
    }

    /**
     * Saves a new LanguageType and applies it to the application's resources.
     */
    public void updateLanguage(int languageType) {
        SPUtils.share().put(SAVE_LANGUAGE, languageType);
        setConfiguration();
    }

    public int getLanguageType() {
        // LANGUAGE_FOLLOW_SYSTEM when nothing has been saved yet.
        return SPUtils.share().getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
    }

    /**
     * The name of the chosen setting, each language in its own script.
     */
    public String getLanguageName() {
        switch (getLanguageType()) {
            case LanguageType.LANGUAGE_EN:
                return "English";
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return "简体中文";
            default:
                // Covers LANGUAGE_FOLLOW_SYSTEM and any stored value not listed above.
                return "Follow system";
        }
    }

    /**
     * The device's own language, whatever the app setting.
     */
    public Locale getSysLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 this is the first entry of the system locale list; earlier versions have
            // only the single locale field.
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // setConfiguration never touches Resources.getSystem, so this still gives the device
        // language after the app has switched.
        return Resources.getSystem().getConfiguration().locale;
    }

    private Locale getLanguageLocale() {
        switch (getLanguageType()) {
            case LanguageType.LANGUAGE_EN:
                return Locale.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            default:
                return getSysLocale();
        }
    }

    private void setConfiguration() {
        Locale locale = getLanguageLocale();
        // Locale.setDefault also changes the locale that formatters such as the SimpleDateFormat
        // in Utils pick up.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The application's configuration object is changed in place and then applied with
        // updateConfiguration.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
