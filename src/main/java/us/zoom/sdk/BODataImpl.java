/*
 * Answers queries about breakout rooms, such as user lists, room ids, user names and statuses, and
 * the current room name, all fetched from BOController with the stored native handle. Room objects
 * from getBOMeetingByID are cached by room id in boMeetings, so repeat lookups return the same
 * BOMeeting until removeBoMeeting destroys it or release clears the cache. Release also zeroes the
 * handle and drops the listener; after that, queries return null, false, "" or the unknown status.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.bo.BOController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BODataImpl implements IBOData {
	private long boHandle;
	/**
	 * Cache keyed by room id; each entry wraps a native meeting handle obtained from BOController.
	 */
	protected Map<String, BOMeeting> boMeetings = new HashMap<String, BOMeeting>();
	IBODataEvent eventListener;
	
	protected BODataImpl(long boHandle) {
		this.boHandle = boHandle;
	}
	
	protected final void release() {
		boHandle = 0;
		eventListener = null;
		boMeetings.clear();
	}
	
	void notifyBoInfoUpdated(String boID) {
		if (eventListener != null) {
			eventListener.onBOInfoUpdated(boID);
		} 
	}
	
	void notifyUnassignedUserUpdated() {
		if (eventListener != null) {
			eventListener.onUnAssignedUserUpdated();
		} 
	}

	@Override
	public final void setEvent(IBODataEvent event) {
		eventListener = event;
	}

	@Override
	public final List<String> getUnassginedUserList() {
		if (boHandle == 0) {
			return null;
		}
		return BOController.getInstance().getUnassginedUserList(boHandle);
	}
	
	@Override
	public final List<String> getBOMeetingIDList() {
		if (boHandle == 0) {
			return null;
		}
		return BOController.getInstance().getBOMeetingIDList(boHandle);
	}
	
	@Override
	public final String getBOUserName(String userID) {
		if (boHandle == 0) {
			return null;
		}
		return BOController.getInstance().getBOUserName(userID,  boHandle);
	}

	@Override
	public final BOCtrlUserStatus getBOUserStatus(String userID) {
		if (boHandle == 0) {
			return BOCtrlUserStatus.BO_CTRL_USER_STATUS_UNKNOWN;
		}
		int status = BOController.getInstance().getBOUserStatus(userID, boHandle);
		// The native status integer is used as the enum ordinal, so 0 maps to the first
		// BOCtrlUserStatus constant.
		return BOCtrlUserStatus.values()[status];
	}
	
	@Override
	public final IBOMeeting getBOMeetingByID(String boID) {
		if (boHandle == 0) {
			return null;
		}
		
		BOMeeting meeting = boMeetings.get(boID);
		if (meeting != null) {
			return meeting;
		}
		
		// Both -1 and 0 mean no such room. Nothing is cached in that case, so a later call asks
		// the controller again.
		long boMeetingHandle = BOController.getInstance().getBOMeetingByID(boID, boHandle);
		if (boMeetingHandle == -1 || boMeetingHandle == 0) {
			return null;
		}		
		meeting = new BOMeeting(boMeetingHandle);
		boMeetings.put(boID, meeting);
		return meeting;
	}

	// Drops the cached meeting for the given id and destroys it.
	protected final void removeBoMeeting(String boID) {
		BOMeeting meeting = boMeetings.remove(boID);
		if (meeting != null) {
			meeting.destroy();
		}
	}
	
	@Override
	public final String getCurrentBoName() {
		if (boHandle == 0) {
			return "";
		}
		
		return BOController.getInstance().getCurrentBoName(boHandle);
	}
	
	@Override
	public final boolean isBOUserMyself(String usrId) {
		// A null or empty id returns false without reaching the controller.
		if (boHandle == 0 || TextUtils.isEmpty(usrId)) {
			return false;
		}
		return BOController.getInstance().isBOUserMyself(boHandle, usrId);
	}
}
