/*
 * Attendee actions: join or leave the room, ask for help, check the host.
 */
package us.zoom.sdk;

public interface IBOAttendee {
	boolean joinBo();

	boolean leaveBo();

	String getBoName();

	void setEvent(IBOAttendeeEvent listener);

	boolean requestForHelp();

	boolean isHostInThisBO();
}
