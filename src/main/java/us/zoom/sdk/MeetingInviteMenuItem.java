package us.zoom.sdk;

/**
 * One entry of the meeting's invite dialog.
 */
public final class MeetingInviteMenuItem {
	private final String title;

	public MeetingInviteMenuItem(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}
}
