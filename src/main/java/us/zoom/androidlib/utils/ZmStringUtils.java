package us.zoom.androidlib.utils;

/**
 * String checks shared by the app and the SDK.
 */
public final class ZmStringUtils {
    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Two nulls are the same string.
     */
    public static boolean isSameString(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * A null on either side is never the same string.
     */
    public static boolean isSameStringForNotAllowNull(String s1, String s2) {
        return s1 != null && s1.equals(s2);
    }
}
