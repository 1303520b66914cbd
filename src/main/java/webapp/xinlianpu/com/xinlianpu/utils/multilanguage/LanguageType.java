/*
 * Integer codes for the app language choice: follow the system setting, English, or Simplified
 * Chinese.
 */
package webapp.xinlianpu.com.xinlianpu.utils.multilanguage;

public class LanguageType {
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    public static final int LANGUAGE_EN = 1;
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
}
