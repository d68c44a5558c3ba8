/*
 * Passes debug and info messages, with their tag, straight to android.util.Log.
 */
package us.zoom.androidlib.util;

import android.util.Log;

public final class ZMLog {
    private ZMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
