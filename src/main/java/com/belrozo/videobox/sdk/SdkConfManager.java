/*
 * Holds one process-wide set of meeting UI options (what to hide, view mode, full screen,
 * minimize, invite items, conference parameters, feature bits) that callers set and read through
 * plain accessors. It also keeps a soft link to the current conference activity, so UI actions and
 * the invite dialog can be routed to that activity while it is alive. Callers must attach an
 * activity with setActivity before dispatchUiAction or showInviteDialog have any effect; until
 * then, or once the activity is collected, both return quietly.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.ref.SoftReference;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.sdk.ZoomUIDelegate;

public class SdkConfManager {

    /**
     * Created lazily by getInstance and never reset, so settings persist for the life of the
     * process.
     */
    private static SdkConfManager instance;

    private boolean hideReactions = false;
    private boolean hideDisconnectAudio = false;
    private boolean hidePromoteToPanelist = false;
    private boolean hideChangeToAttendee = false;
    private boolean minimizeMeetingEnabled = false;
    private boolean freeMeetingUpgradeTipsDisabled = false;
    private boolean showInviteButton = true;
    /**
     * Starts at 3 and changes only through setViewMode; no range is checked here.
     */
    private int viewMode = 3;
    private boolean fullScreen = false;
    private boolean minimized = false;
    /**
     * A soft reference lets the activity be reclaimed under memory pressure, after which get()
     * yields null and the dispatch methods do nothing.
     */
    private SoftReference<ConfActivityNormal> activityRef;
    private ZoomUIDelegate zoomUIDelegate;
    /**
     * Bit set read by isFeature40Enabled; setFeatureFlags replaces all bits at once rather than
     * merging them.
     */
    private int featureFlags;
    private ConfParams confParams;
    /**
     * Stored exactly as passed, with no copy here, so later changes to the caller's list show
     * through getInviteMenuItems.
     */
    private List<MeetingInviteMenuItem> inviteMenuItems;
    private boolean javaScriptForShareWebViewEnabled = true;

    private boolean closeOnExit = false;

    /**
     * The null check is repeated inside the class lock, so two threads arriving together before
     * first use still create a single instance.
     */
    public static SdkConfManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfManager.class) {
                if (instance == null) {
                    instance = new SdkConfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null detaches the activity; with none attached it does nothing.
     */
    public final void setActivity(ConfActivityNormal activity) {
        if (activity != null) {
            // A new activity replaces the old reference without clearing it first.
            activityRef = new SoftReference<>(activity);
        } else if (activityRef != null) {
            // Clearing drops the referent before the field is nulled, so no holder of the old
            // reference can reach the activity.
            activityRef.clear();
            activityRef = null;
        }
    }

    public final void dispatchUiAction(int iUIAction) {
        // Returns silently when no activity was attached or it has been collected.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        activityRef.get().handleZoomUIAction(iUIAction);
    }

    public final void showInviteDialog() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // The activity is passed to the invite helper as a ZMActivity.
        MeetingUtils.showInviteDialog((ZMActivity) activityRef.get());
    }

    public final void setZoomUIDelegate(ZoomUIDelegate zoomUIDelegate) {
        this.zoomUIDelegate = zoomUIDelegate;
    }

    public final ZoomUIDelegate getZoomUIDelegate() {
        return zoomUIDelegate;
    }

    public final boolean isHideReactions() {
        return hideReactions;
    }

    public final void setHideReactions(boolean hideReactions) {
        this.hideReactions = hideReactions;
    }

    public final boolean isHideDisconnectAudio() {
        return hideDisconnectAudio;
    }

    public final void setHideDisconnectAudio(boolean hideDisconnectAudio) {
        this.hideDisconnectAudio = hideDisconnectAudio;
    }

    public final boolean isHidePromoteToPanelist() {
        return hidePromoteToPanelist;
    }

    public final void setHidePromoteToPanelist(boolean hidePromoteToPanelist) {
        this.hidePromoteToPanelist = hidePromoteToPanelist;
    }

    public final boolean isHideChangeToAttendee() {
        return hideChangeToAttendee;
    }

    public final void setHideChangeToAttendee(boolean hideChangeToAttendee) {
        this.hideChangeToAttendee = hideChangeToAttendee;
    }

    public final boolean isMinimizeMeetingEnabled() {
        return minimizeMeetingEnabled;
    }

    public final void setMinimizeMeetingEnabled(boolean minimizeMeetingEnabled) {
        this.minimizeMeetingEnabled = minimizeMeetingEnabled;
    }

    public final void setFreeMeetingUpgradeTipsDisabled(boolean freeMeetingUpgradeTipsDisabled) {
        this.freeMeetingUpgradeTipsDisabled = freeMeetingUpgradeTipsDisabled;
    }

    public final boolean isFreeMeetingUpgradeTipsDisabled() {
        return freeMeetingUpgradeTipsDisabled;
    }

    public final void setShowInviteButton(boolean showInviteButton) {
        this.showInviteButton = showInviteButton;
    }

    public final boolean isShowInviteButton() {
        return showInviteButton;
    }

    public final int getViewMode() {
        return viewMode;
    }

    public final void setViewMode(int mode) {
        viewMode = mode;
    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final boolean isMinimized() {
        return minimized;
    }

    public final void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    private int getFeatureFlags() {
        return featureFlags;
    }

    public final void setFeatureFlags(int flags) {
        this.featureFlags = flags;
    }

    public final boolean isFeature40Enabled() {
        // Tests only bit 0x40; for example flags 0x41 gives 0x40, so true, while 0x01 gives 0, so
        // false.
        return ((this.featureFlags & 0x40) != 0);
    }

    public final ConfParams getConfParams() {
        return confParams;
    }

    public final void setConfParams(ConfParams confParams) {
        this.confParams = confParams;
    }

    public final List<MeetingInviteMenuItem> getInviteMenuItems() {
        return inviteMenuItems;
    }

    public final void setInviteMenuItems(List<MeetingInviteMenuItem> inviteMenuItems) {
        this.inviteMenuItems = inviteMenuItems;
    }

    public final boolean isJavaScriptForShareWebViewEnabled() {
        return javaScriptForShareWebViewEnabled;
    }

    public final void setJavaScriptForShareWebViewEnabled(boolean javaScriptForShareWebViewEnabled) {
        this.javaScriptForShareWebViewEnabled = javaScriptForShareWebViewEnabled;
    }

    public final boolean isCloseOnExit() {
        return closeOnExit;
    }

    public final void setCloseOnExit(boolean closeOnExit) {
        this.closeOnExit = closeOnExit;
    }
}
