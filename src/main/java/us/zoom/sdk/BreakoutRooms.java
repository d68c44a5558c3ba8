package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

import java.util.function.Consumer;
import java.util.function.LongFunction;

/**
 * Creates the breakout objects with the handles the engine gives for my role (none while it gives
 * no handle), forwards the engine's events to them and releases them when the session ends or the
 * engine no longer gives a handle for their role.
 */
final class BreakoutRooms extends BOController.SimpleBOUIListener {
	private BOCreatorImpl creator;
	private BOAdminImpl admin;
	private BOAssistantImpl assistant;
	private BOAttendeeImpl attendee;
	private BODataImpl data;

	BreakoutRooms() {
		BOController.getInstance().addListener(this);
	}

	/** The object made while the engine gives a handle for its role, else null (the object released). */
	private static <T> T held(T current, int role, Consumer<T> release) {
		if (current != null && BOController.getInstance().getHandle(role) == 0) {
			release.accept(current);
			return null;
		}
		return current;
	}

	/** Drops each object whose role lost its handle, so no more events reach it. */
	private void dropLost() {
		creator = held(creator, BOController.ROLE_CREATOR, BOCreatorImpl::release);
		admin = held(admin, BOController.ROLE_ADMIN, BOAdminImpl::resetBoHandle);
		assistant = held(assistant, BOController.ROLE_ASSISTANT, BOAssistantImpl::resetBoHandle);
		attendee = held(attendee, BOController.ROLE_ATTENDEE, BOAttendeeImpl::resetBoHandle);
		data = held(data, BOController.ROLE_DATA, BODataImpl::release);
	}

	/** The object made, else a new one once the engine gives a handle for the role. */
	private static <T> T made(T current, int role, LongFunction<T> create) {
		long boHandle = BOController.getInstance().getHandle(role);
		return current == null && boHandle != 0 ? create.apply(boHandle) : current;
	}

	final IBOCreator getCreator() {
		dropLost();
		return creator = made(creator, BOController.ROLE_CREATOR, BOCreatorImpl::new);
	}

	final IBOAdmin getAdmin() {
		dropLost();
		return admin = made(admin, BOController.ROLE_ADMIN, BOAdminImpl::new);
	}

	final IBOAssistant getAssistant() {
		dropLost();
		return assistant = made(assistant, BOController.ROLE_ASSISTANT, BOAssistantImpl::new);
	}

	final IBOAttendee getAttendee() {
		dropLost();
		return attendee = made(attendee, BOController.ROLE_ATTENDEE, BOAttendeeImpl::new);
	}

	final IBOData getData() {
		dropLost();
		return data = made(data, BOController.ROLE_DATA, BODataImpl::new);
	}

	@Override
	public final void onHelpRequestReceived(String attendeeId) {
		dropLost();
		if (admin != null) {
			admin.notifyHelpRequest(attendeeId);
		}
	}

	@Override
	public final void onStartBOError(int error) {
		dropLost();
		if (admin != null) {
			admin.notifyStartBOError(BOControllerError.values()[error]);
		}
	}

	@Override
	public final void onHelpRequestHandleResult(int result) {
		dropLost();
		if (attendee != null) {
			attendee.notifyHelpResult(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT.values()[result]);
		}
	}

	@Override
	public final void onHostJoinedMyBO() {
		dropLost();
		if (attendee != null) {
			attendee.notifyHostJoined();
		}
	}

	@Override
	public final void onHostLeftMyBO() {
		dropLost();
		if (attendee != null) {
			attendee.notifyHostLeft();
		}
	}

	@Override
	public final void onBOInfoUpdated(String boID) {
		dropLost();
		if (data != null) {
			data.notifyBoInfoUpdated(boID);
		}
	}

	@Override
	public final void onUnAssignedUserUpdated() {
		dropLost();
		if (data != null) {
			data.notifyUnassignedUserUpdated();
		}
	}

	@Override
	public final void onBORemoved(String boID) {
		dropLost();
		if (data != null) {
			data.removeBoMeeting(boID);
		}
	}

	/** Objects a caller still holds answer false or null now; the getters make new ones. */
	@Override
	public final void onBOSessionEnded() {
		if (creator != null) {
			creator.release();
		}
		if (admin != null) {
			admin.resetBoHandle();
		}
		if (assistant != null) {
			assistant.resetBoHandle();
		}
		if (attendee != null) {
			attendee.resetBoHandle();
		}
		if (data != null) {
			data.release();
		}
		creator = null;
		admin = null;
		assistant = null;
		attendee = null;
		data = null;
	}
}
