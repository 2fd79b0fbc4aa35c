/*
 * Static wrapper over android.util.Log with one tag. A message is written only when enabled is
 * true and the message's level constant is at or above the configured level.
 */
package com.priredex.blower.util;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;
    public static int level = 1;
    public static int LEVEL_VERBOSE = 1;
    public static int LEVEL_DEBUG = 2;
    public static int LEVEL_INFO = 3;
    public static int LEVEL_WARN = 4;
    public static int LEVEL_ERROR = 5;
    public static String tag = "QBH";

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String msg) {
        if (!isEnabled()) return;

        // With the default level 1, both debug (2) and info (3) pass; setLevel(3) would suppress
        // debug only.
        if (LEVEL_DEBUG >= level) {
            Log.d(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String msg) {
        if (!isEnabled()) return;

        if (LEVEL_INFO >= level) {
            Log.i(tag, msg);
        }
    }

}
