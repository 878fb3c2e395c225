/*
 * Reads and writes string values in one private SharedPreferences file that every caller shares,
 * keyed by names from Constants.
 */
package com.app.submitmyappidea.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private static final String PREF_FILE = "submit_my_app_idea";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        // apply writes to disk in the background, but a getValue made right afterwards already
        // sees the new value in memory.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void removeValue(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including keys that Constants does not name.
     */
    public static void clearAll(Context context) {
        getPrefs(context).edit().clear().apply();
    }
}
