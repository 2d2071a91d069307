/*
 * Static wrapper around one private SharedPreferences file, cic_prefs, of the current CicApp. The
 * default passed to get picks the typed getter, so a key must be read with a default of the type
 * it was written with, or SharedPreferences throws ClassCastException. Writes go through apply:
 * visible to reads at once, saved to disk in the background.
 */
package common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import apps.dual.multi.accounts.CicApp;

/**
 * The app's key-value store on SharedPreferences. get returns the type of its default; put keeps
 * booleans, numbers and strings as they are and any other value (a List, say) as JSON.
 */
public class Preferences {

    private static SharedPreferences prefs() {
        return CicApp.getInstance().getSharedPreferences("cic_prefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences p = prefs();
        // A missing key returns the default without any typed getter, so even a null default is
        // fine here.
        if (!p.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Boolean) {
            value = p.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = p.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = p.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = p.getFloat(key, (Float) defaultValue);
        } else {
            value = p.getString(key, (String) defaultValue);
        }
        // Unchecked cast: T follows the default, so get("reward_counts", 0) gives an Integer.
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Anything else becomes Gson JSON text and comes back only as a string; a null value
            // is stored as the text null.
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
