/*
 * Read access to breakout state: unassigned users, room ids and meetings, user names and statuses,
 * and my current room, with updates through setEvent.
 */
package us.zoom.sdk;

import java.util.List;

public interface IBOData {
	void setEvent(IBODataEvent event);

	List<String> getUnassginedUserList();

	List<String> getBOMeetingIDList();

	String getBOUserName(String userID);

	BOCtrlUserStatus getBOUserStatus(String userID);

	IBOMeeting getBOMeetingByID(String boID);

	String getCurrentBoName();

	boolean isBOUserMyself(String usrId);
}
