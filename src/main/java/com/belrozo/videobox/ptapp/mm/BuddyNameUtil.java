package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The names the chat screens show for buddies.
 */
public final class BuddyNameUtil {
    private BuddyNameUtil() {
    }

    /**
     * The buddy's screen name; without one, the fallback name, else the jid. A null buddy gives
     * the fallback name.
     */
    @Nullable
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable String fallbackName) {
        if (buddy == null) {
            return fallbackName;
        }
        if (!ZmStringUtils.isEmptyOrNull(buddy.getScreenName())) {
            return buddy.getScreenName();
        }
        return ZmStringUtils.isEmptyOrNull(fallbackName) ? buddy.getJid() : fallbackName;
    }

    @Nullable
    public static String getMyDisplayName(@Nullable ZoomBuddy myself) {
        return getBuddyDisplayName(myself, null);
    }
}
