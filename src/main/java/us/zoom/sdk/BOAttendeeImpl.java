/*
 * Provides the attendee side of breakout rooms. Join, leave, name lookup, help requests and
 * host-presence queries go to BOController with the stored handle, and return false or null once
 * resetBoHandle has set it to 0. The notify methods pass help results and host join and leave
 * events to the listener from setEvent, and do nothing when none is set.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

final class BOAttendeeImpl implements IBOAttendee {
	private long boHandle = 0;
	private IBOAttendeeEvent eventListener;
	
	protected final void resetBoHandle() {
		boHandle = 0;
	}
	
	protected BOAttendeeImpl(long boHandle) {
		this.boHandle = boHandle;
	}

	@Override
	public final boolean joinBo() {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().joinBO(boHandle);
	}

	@Override
	public final boolean leaveBo() {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().leaveBO(boHandle);
	}

	@Override
	public final String getBoName() {
		if (boHandle == 0) {
			return null;
		}
		return BOController.getInstance().getBOName(boHandle);
	}

	@Override
	public final void setEvent(IBOAttendeeEvent listener) {
		// Unlike the forwarding calls, this does not check the handle, so a listener can still be
		// set or cleared after resetBoHandle.
		eventListener = listener;
	}

	@Override
	public final boolean requestForHelp() {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().requestForHelp(boHandle);
	}
	
	@Override
	public final boolean isHostInThisBO() {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().isHostInThisBO(boHandle);
	}
	
	protected final void notifyHelpResult(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT result) {
		if (eventListener != null) {
			eventListener.onHelpRequestHandleResultReceived(result);
		} 
	}
	
	protected final void notifyHostJoined() {
		if (eventListener != null) {
			eventListener.onHostJoinedThisBOMeeting();
		} 
	}
	
	protected final void notifyHostLeft() {
		if (eventListener != null) {
			eventListener.onHostLeaveThisBOMeeting();
		} 
	}
}
