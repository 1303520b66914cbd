/*
 * Holds one int language code given at construction, in a public mutable field.
 */
package webapp.xinlianpu.com.xinlianpu.utils.multilanguage;

public class OnChangeLanguageEvent {
    public int languageType;

    public OnChangeLanguageEvent(int languageType){
        this.languageType = languageType;
    }

}
