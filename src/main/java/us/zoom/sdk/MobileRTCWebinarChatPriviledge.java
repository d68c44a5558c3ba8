package us.zoom.sdk;

/**
 * Whom webinar attendees may chat with.
 */
public enum MobileRTCWebinarChatPriviledge {
	No_One,
	All_Panelists,
	All_Panelists_And_Attendees
}
