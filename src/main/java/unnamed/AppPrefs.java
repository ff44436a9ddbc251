/*
 * A static wrapper over one SharedPreferences that the application assigns at startup. The getters
 * use fixed defaults (false, null, 0) unless a default is passed, and the writers commit with
 * apply. Every method reads prefs, so none of them can be used before it is set.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's preferences, opened by BaseApplication.
 */
public final class AppPrefs {
    public static SharedPreferences prefs;

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The value comes first and the key second, as the callers pass them. */
    public static void putInt(int value, String key) {
        // For example, putInt(3, "k") stores 3 under k.
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
