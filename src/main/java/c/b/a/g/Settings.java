/*
 * Reads and writes boolean flags in the app's private preferences file named settings; apply
 * updates the in-memory values at once and writes to disk in the background.
 */
package c.b.a.g;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored settings. A key never saved reads false. */
public class Settings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
