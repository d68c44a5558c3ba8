package us.zoom.sdk;

/** A breakout room's meeting by its engine handle; destroy drops the handle. */
final class BOMeeting implements IBOMeeting {
	private long handle;

	BOMeeting(long handle) {
		this.handle = handle;
	}

	final void destroy() {
		handle = 0;
	}
}
