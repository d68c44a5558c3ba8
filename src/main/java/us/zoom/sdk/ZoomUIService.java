package us.zoom.sdk;

/**
 * Customises the meeting UI: what it hides or shows, the mini meeting window, the scene shown.
 */
public interface ZoomUIService {
	/**
	 * Saved for the webinar registration form; a null value is left as it was.
	 */
	void prePopulateWebinarRegistrationInfo(String email, String screenName);

	void setZoomUIDelegate(ZoomUIDelegate uiDelegate);

	void hideReactionsOnMeetingUI(boolean isHide);

	void hideDisconnectAudio(boolean isHide);

	void hiddenChangeToAttendee(boolean isHide);

	void hiddenPromoToPanelist(boolean isHide);

	/**
	 * Shows the mini meeting window over the meeting screen in front; false when the meeting is not
	 * ready, minimizing is off or no meeting screen is in front.
	 */
	boolean showMiniMeetingWindow();

	void hideMiniMeetingWindow();

	void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize customizedMiniMeetingViewSize);

	void enableMinimizeMeeting(boolean isEnable);

	void disableFreeMeetingNeedAdminUpgradeTips(boolean isDisable);

	void enableJavaScriptForShareWebView(boolean isEnable);

	void switchToNextPage();

	void switchToPreviousPage();

	void switchToActiveSpeaker();

	void switchToDriveScene();

	void switchToVideoWall();
}
