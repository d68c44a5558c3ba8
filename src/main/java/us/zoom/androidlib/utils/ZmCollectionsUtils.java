/*
 * Treats a null collection as empty, so callers need no separate null test.
 */
package us.zoom.androidlib.utils;

import java.util.Collection;

public final class ZmCollectionsUtils {
    private ZmCollectionsUtils() {
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
