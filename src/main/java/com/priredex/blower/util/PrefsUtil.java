/*
 * Static access to one private SharedPreferences file opened by init, which must run before any
 * put or get. put picks the editor method from the value's runtime type and saves asynchronously
 * with apply(). A value of any other type, or null, still triggers apply but stores nothing.
 */
package com.priredex.blower.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 存取数据的工具类
 */
@SuppressWarnings("unchecked")
public class PrefsUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("bluetoothlight", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object obj) {
        SharedPreferences.Editor editor = preferences.edit();
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        }
        if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        }
        if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        }
        if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        }
        if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        }
        // Any Set is written as a string set; the unchecked cast does not check the element type.
        if (obj instanceof Set) {
            editor.putStringSet(key, (Set<String>) obj);
        }
        editor.apply();
    }

    /**
     * The second argument of each getter is the default returned when the key is absent.
     */
    public static int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    public static boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public static String getString(String key, String value) {
        return preferences.getString(key, value);
    }


}
