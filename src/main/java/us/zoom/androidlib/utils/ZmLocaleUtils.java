/*
 * Reads the JVM's current default locale on each call, without caching it.
 */
package us.zoom.androidlib.utils;

import java.util.Locale;

public final class ZmLocaleUtils {
    private ZmLocaleUtils() {
    }

    public static Locale getLocalDefault() {
        return Locale.getDefault();
    }
}
