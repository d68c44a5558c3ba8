package us.zoom.sdk;

/**
 * Who a group chat message goes to: everyone, the panelists, or the users in the waiting room.
 */
public enum MobileRTCChatGroup {
	MobileRTCChatGroup_All,
	MobileRTCChatGroup_Panelists,
	MobileRTCChatGroup_SilentModeUsers
}
