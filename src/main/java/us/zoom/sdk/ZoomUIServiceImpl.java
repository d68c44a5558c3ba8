/*
 * Applies SDK settings for the meeting user interface. Most setters forward a flag or object to
 * SdkConfManager, the mini-window calls go to MiniMeetingWindowHelper, and webinar registration
 * details are saved as preferences. The page and scene switches each send an action constant from
 * ConfActivityNormal through sendSceneCommand to SdkConfManager.dispatchUiAction.
 * showMiniMeetingWindow shows nothing unless enableMinimizeMeeting has turned minimizing on first.
 */
package us.zoom.sdk;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.sdk.SdkConfAppState;
import com.belrozo.videobox.sdk.SdkConfManager;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;

final class ZoomUIServiceImpl implements ZoomUIService{
	
	protected ZoomUIServiceImpl() {}

	@Override
	public void prePopulateWebinarRegistrationInfo(String email, String screenName) {
		// Null values are skipped so that a previously saved screen name or email is kept. An
		// empty string is still saved.
		if (screenName != null) {
			PreferenceUtil.saveStringValue("screen_name", screenName);
		}
		if (email != null) {
			PreferenceUtil.saveStringValue("email", email);
		}
	}

	@Override
	public void setZoomUIDelegate(us.zoom.sdk.ZoomUIDelegate uiDelegate) {
		SdkConfManager.getInstance().setZoomUIDelegate(uiDelegate);
	}

	@Override
	public void hideReactionsOnMeetingUI(boolean isHide) {
		SdkConfManager.getInstance().setHideReactions(isHide);
	}

	@Override
	public void hideDisconnectAudio(boolean isHide) {
		SdkConfManager.getInstance().setHideDisconnectAudio(isHide);
	}

	@Override
	public void hiddenChangeToAttendee(boolean isHide) {
		SdkConfManager.getInstance().setHideChangeToAttendee(isHide);
	}

	@Override
	public void hiddenPromoToPanelist(boolean isHide) {
		SdkConfManager.getInstance().setHidePromoteToPanelist(isHide);
	}

	@Override
	public boolean showMiniMeetingWindow() {
		// The mini window is shown only when the conf app is ready, minimizing has been enabled
		// with enableMinimizeMeeting, and the front activity is a ConfActivityNormal.
		if (!SdkConfAppState.isConfAppReady()) {
			return false;
		}

		if (!SdkConfManager.getInstance().isMinimizeMeetingEnabled()) {
			return false;
		}
		
		if (ZMActivity.getFrontActivity() != null && ZMActivity.getFrontActivity() instanceof ConfActivityNormal) {
			// getFrontActivity is called again here, so the window is shown on whichever activity
			// is in front at that moment.
			MiniMeetingWindowHelper.getInstance().show(ZMActivity.getFrontActivity());
			return true;
		}

		return false;
	}

	@Override
	public void hideMiniMeetingWindow() {
		// Hiding does not check conference state or the minimize setting.
		MiniMeetingWindowHelper.getInstance().hide();
	}

	@Override
	public void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize customizedMiniMeetingViewSize) {
		MiniMeetingWindowHelper.getInstance().setViewSize(customizedMiniMeetingViewSize);
	}

	@Override
	public void enableMinimizeMeeting(boolean isEnable) {
		SdkConfManager.getInstance().setMinimizeMeetingEnabled(isEnable);
	}

	@Override
	public void disableFreeMeetingNeedAdminUpgradeTips(boolean isDisable) {
		SdkConfManager.getInstance().setFreeMeetingUpgradeTipsDisabled(isDisable);
	}

	@Override
	public void enableJavaScriptForShareWebView(boolean isEnable) {
		SdkConfManager.getInstance().setJavaScriptForShareWebViewEnabled(isEnable);
	}

	@Override
	public void switchToNextPage() {
		sendSceneCommand(ConfActivityNormal.ACTION_NEXT_PAGE);
	}

	@Override
	public void switchToPreviousPage() {
		sendSceneCommand(ConfActivityNormal.ACTION_PREVIOUS_PAGE);
	}

	@Override
	public void switchToActiveSpeaker() {
		sendSceneCommand(ConfActivityNormal.SCENE_ACTIVE_SPEAKER);
	}

	@Override
	public void switchToDriveScene() {
		sendSceneCommand(ConfActivityNormal.SCENE_DRIVE);
	}

	@Override
	public void switchToVideoWall() {
		sendSceneCommand(ConfActivityNormal.SCENE_VIDEO_WALL);
	}

	/**
	 * All navigation and scene actions go through this path, and the integer command is passed on
	 * unchanged.
	 */
	private static void sendSceneCommand(final int cmd) {
		SdkConfManager.getInstance().dispatchUiAction(cmd);
	}
}
