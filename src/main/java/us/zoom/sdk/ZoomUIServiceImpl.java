package us.zoom.sdk;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.sdk.SdkConfAppState;
import com.belrozo.videobox.sdk.SdkConfManager;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Hands UI customisation calls to SdkConfManager and MiniMeetingWindowHelper.
 */
final class ZoomUIServiceImpl implements ZoomUIService{
	
	protected ZoomUIServiceImpl() {}

	@Override
	public void prePopulateWebinarRegistrationInfo(String email, String screenName) {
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
		// The setter each of these calls reaches on SdkConfManager differs from the public
		// method's name. Keep these pairings exactly as they are.
		SdkConfManager.getInstance().setInSdkMode(isHide);
	}

	@Override
	public void hideDisconnectAudio(boolean isHide) {
		SdkConfManager.getInstance().setNeedsRefresh(isHide);
	}

	@Override
	public void hiddenChangeToAttendee(boolean isHide) {
		SdkConfManager.getInstance().setShowTopBar(isHide);
	}

	@Override
	public void hiddenPromoToPanelist(boolean isHide) {
		SdkConfManager.getInstance().setHideSelfView(isHide);
	}

	@Override
	public boolean showMiniMeetingWindow() {
		// The mini window is shown only when the conf app is ready, minimizing has been enabled
		// with enableMinimizeMeeting (which sets the keep-screen-on flag), and the front activity
		// is a ConfActivityNormal.
		if (!SdkConfAppState.isConfAppReady()) {
			return false;
		}

		if (!SdkConfManager.getInstance().isKeepScreenOn()) {
			return false;
		}
		
		if (ZMActivity.getFrontActivity() != null && ZMActivity.getFrontActivity() instanceof ConfActivityNormal) {
			MiniMeetingWindowHelper.getInstance().show(ZMActivity.getFrontActivity());
			return true;
		}

		return false;
	}

	@Override
	public void hideMiniMeetingWindow() {
		MiniMeetingWindowHelper.getInstance().hide();
	}

	@Override
	public void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize customizedMiniMeetingViewSize) {
		MiniMeetingWindowHelper.getInstance().setViewSize(customizedMiniMeetingViewSize);
	}

	@Override
	public void enableMinimizeMeeting(boolean isEnable) {
		SdkConfManager.getInstance().setKeepScreenOn(isEnable);
	}

	@Override
	public void disableFreeMeetingNeedAdminUpgradeTips(boolean isDisable) {
		SdkConfManager.getInstance().setAutoStartVideo(isDisable);
	}

	@Override
	public void enableJavaScriptForShareWebView(boolean isEnable) {
		SdkConfManager.getInstance().setShowWaitingRoom(isEnable);
	}

	@Override
	public void switchToNextPage() {
		// Scene command codes: 0 next page, 1 previous page, 2 active speaker, 3 drive scene, 4
		// video wall.
		sendSceneCommand(0);
	}

	@Override
	public void switchToPreviousPage() {
		sendSceneCommand(1);
	}

	@Override
	public void switchToActiveSpeaker() {
		sendSceneCommand(2);
	}

	@Override
	public void switchToDriveScene() {
		sendSceneCommand(3);
	}

	@Override
	public void switchToVideoWall() {
		sendSceneCommand(4);
	}

	private static void sendSceneCommand(final int cmd) {
		SdkConfManager.getInstance().dispatchUiAction(cmd);
	}
}
