/*
 * Lays out breakout rooms: create, rename and remove them, and put users in or take them out.
 */
package us.zoom.sdk;

public interface IBOCreator {
	void setEvent(IBOCreatorEvent listener);

	String createBO(String boName);

	boolean updateBOName(String boID, String newName);

	boolean removeBO(String boID);

	boolean assignUserToBO(String boID, String userID);

	boolean removeUserFromBO(String userID, String boID);
}
