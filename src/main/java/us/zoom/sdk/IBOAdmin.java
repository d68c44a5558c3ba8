/*
 * Admin actions on breakout rooms: start and stop them, move users into running rooms, answer help
 * requests and broadcast. All but setEvent return a boolean.
 */
package us.zoom.sdk;

public interface IBOAdmin {
	boolean canStartBO();

	boolean startBO();

	boolean stopBO();

	boolean assignNewUserToRunningBO(String userID, String assigntoBoID);

	boolean switchAssignedUserToRunningBO(String userID, String assigntoBoID);

	void setEvent(IBOAdminEvent listener);

	boolean joinBOByUserRequest(String attendeeId);

	boolean ignoreUserHelpRequest(String attendeeId);

	boolean broadcastMessage(String msg);
}
