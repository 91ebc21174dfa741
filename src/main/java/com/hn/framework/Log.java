/*
 * Wraps android.util.Log so the verbose, debug, info and error calls write only while the static
 * sLogged flag is true. The flag starts true and isLogged lets callers read it.
 */
package com.hn.framework;

/**
 * The game's log: writes to android.util.Log while logging is on.
 */
public class Log {
    private static boolean sLogged = true;

    public static boolean isLogged() {
        return sLogged;
    }

    public static void v(String tag, String message) {
        if (sLogged) android.util.Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        if (sLogged) android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (sLogged) android.util.Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        if (sLogged) android.util.Log.e(tag, message);
    }
}
