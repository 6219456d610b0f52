/*
 * Builds once, at class load, a map from display language names to two-letter codes, taken from
 * two string-array resources of the application.
 */
package app.scan;

import android.content.Context;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;

import java.util.HashMap;
import java.util.Map;

public class LanguageMap {
    public static final Map<String, String> LANGUAGE_CODES;

    static {
        // The static initializer needs the application instance to be set before this class is
        // first touched.
        Context instance = CymeriaApplication.instance;
        String[] languageNames = instance.getResources().getStringArray(R.array.url_language_name_list);
        String[] languageCodes = instance.getResources().getStringArray(R.array.url_language_2_letter_list);

        LANGUAGE_CODES = new HashMap<>();

        // Pairs entries by index up to the shorter array; a repeated name keeps the last code.
        for (int i = 0; i < Math.min(languageNames.length, languageCodes.length); i++) {
            LANGUAGE_CODES.put(languageNames[i], languageCodes[i]);
        }
    }
}
