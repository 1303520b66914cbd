/* Stand-in for the IndexableRecyclerView library (not served): Chinese text to pinyin, through
   Android's ICU "Han-Latin" transliteration. */
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;

public class PinyinUtil {

    private static Transliterator sHanLatin;

    /**
     * The text with every Chinese character replaced by its pinyin (no tone marks, no separators),
     * in lower case; other characters are kept. Null gives "".
     */
    public static synchronized String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(inputString.length() * 3);
        for (int i = 0; i < inputString.length(); ) {
            int cp = inputString.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                if (sHanLatin == null) {
                    sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                out.append(sHanLatin.transliterate(ch).replace(" ", ""));
            } else {
                out.append(ch);
            }
            i += Character.charCount(cp);
        }
        return out.toString().toLowerCase();
    }
}
