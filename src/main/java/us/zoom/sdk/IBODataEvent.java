/*
 * Notifies when a room's info or the unassigned users change.
 */
package us.zoom.sdk;

public interface IBODataEvent {
	void onBOInfoUpdated(String boID);

	void onUnAssignedUserUpdated();
}
