/*
 * Wraps a native breakout-room handle and forwards host-side breakout operations to the
 * BOController singleton, passing the handle with each call. These operations are starting and
 * stopping rooms, assigning users, answering help requests and broadcasting. Each forwarding
 * method first checks the handle and returns false once it is 0, which happens after
 * resetBoHandle. Help-request and start-error notifications arrive through the notify methods and
 * are passed to the listener set by setEvent, if there is one.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

final class BOAdminImpl implements IBOAdmin {
	/**
	 * Zero means no usable handle. It holds whatever the constructor receives until resetBoHandle
	 * zeroes it.
	 */
	private long boHandle = 0;
	private IBOAdminEvent eventListener;
	
	protected BOAdminImpl(long boHandle) {
		this.boHandle = boHandle;
	}
	
	protected final void resetBoHandle() {
		boHandle = 0;
	}
	
	/**
	 * Called from outside with an incoming help request. Nothing happens when no listener is set.
	 */
	protected final void notifyHelpRequest(String attendeeId) {
		if (eventListener != null) {
			eventListener.onHelpRequestReceived(attendeeId);
		} 
	}

	protected final void notifyStartBOError(BOControllerError error) {
		if (this.eventListener != null) {
			eventListener.onStartBOError(error);
		}
	}
	
	@Override
	public final boolean startBO() {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().startBO(boHandle);
	}

	@Override
	public final boolean stopBO() {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().stopBO(boHandle);
	}
	
	@Override
	public final boolean canStartBO() {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().canStartBO(boHandle);
	}

	@Override
	public final boolean assignNewUserToRunningBO(String userID, String assigntoBoID) {
		if (boHandle == 0) {
			return false;
		}

		return BOController.getInstance().assignNewUserToRunningBO(userID, assigntoBoID, boHandle);
	}

	@Override
	public final boolean switchAssignedUserToRunningBO(String userID, String assigntoBoID) {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().switchAssignedUserToRunningBO(userID, assigntoBoID, boHandle);
	}

	@Override
	public final void setEvent(IBOAdminEvent listener) {
		// The listener is stored only while the handle is nonzero. After resetBoHandle a new
		// listener is ignored and the previous one stays in place.
		if (boHandle == 0) {
			return;
		}
		
		this.eventListener = listener;
	}
	
	@Override
	public final boolean joinBOByUserRequest(String attendeeId) {
		if (boHandle == 0) {
			return false;
		}
		// Unlike the assign calls above, the handle goes first in this call and in the help and
		// broadcast calls below.
		return BOController.getInstance().joinBOByUserRequest(boHandle, attendeeId);
	}

	@Override
	public final boolean ignoreUserHelpRequest(String attendeeId) {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().ignoreUserHelpRequest(boHandle, attendeeId);
	}

	@Override
	public final boolean broadcastMessage(String msg) {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().broadcastMessage(boHandle, msg);
	}
}
