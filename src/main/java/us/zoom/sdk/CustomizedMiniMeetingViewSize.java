package us.zoom.sdk;

/**
 * Where the mini meeting window stands over the meeting screen's content and how large it is, in
 * pixels.
 */
public final class CustomizedMiniMeetingViewSize {
	public final int x;
	public final int y;
	public final int width;
	public final int height;

	public CustomizedMiniMeetingViewSize(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
