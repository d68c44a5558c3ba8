/*
 * Attendee callbacks: how a help request was handled, and the host entering or leaving this room.
 */
package us.zoom.sdk;

public interface IBOAttendeeEvent {
	/** Ordinals are the engine's result codes. */
	enum ATTENDEE_REQUEST_FOR_HELP_RESULT {
		RESULT_IDLE,
		RESULT_BUSY,
		RESULT_IGNORE,
		RESULT_HOST_ALREADY_IN_BO
	}

	/**
	 * Delivers one of the four result values above.
	 */
	void onHelpRequestHandleResultReceived(ATTENDEE_REQUEST_FOR_HELP_RESULT result);

	void onHostJoinedThisBOMeeting();

	void onHostLeaveThisBOMeeting();
}
