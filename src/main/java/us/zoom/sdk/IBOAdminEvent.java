/*
 * Admin callbacks: an attendee asked for help, or starting rooms failed.
 */
package us.zoom.sdk;

public interface IBOAdminEvent {
	void onHelpRequestReceived(String attendeeId);

	void onStartBOError(BOControllerError error);
}
