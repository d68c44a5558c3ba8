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

	/**
	 * The object made while the session lasts and the engine gives a handle for its role, else null
	 * (the object released).
	 */
	private static <T> T held(T current, int role, Consumer<T> release, boolean sessionEnded) {
		if (current != null && (sessionEnded || BOController.getInstance().getHandle(role) == 0)) {
			release.accept(current);
			return null;
		}
		return current;
	}

	/**
	 * Drops each object whose role lost its handle, or all once the session ended, so no more events
	 * reach them. Objects a caller still holds answer false or null then; the getters make new ones.
	 */
	private void drop(boolean sessionEnded) {
		creator = held(creator, BOController.ROLE_CREATOR, BOCreatorImpl::release, sessionEnded);
		admin = held(admin, BOController.ROLE_ADMIN, BOAdminImpl::resetBoHandle, sessionEnded);
		assistant = held(assistant, BOController.ROLE_ASSISTANT, BOAssistantImpl::resetBoHandle, sessionEnded);
		attendee = held(attendee, BOController.ROLE_ATTENDEE, BOAttendeeImpl::resetBoHandle, sessionEnded);
		data = held(data, BOController.ROLE_DATA, BODataImpl::release, sessionEnded);
	}

	/** The object made, else a new one once the engine gives a handle for the role. */
	private static <T> T made(T current, int role, LongFunction<T> create) {
		long boHandle = BOController.getInstance().getHandle(role);
		return current == null && boHandle != 0 ? create.apply(boHandle) : current;
	}

	final IBOCreator getCreator() {
		drop(false);
		return creator = made(creator, BOController.ROLE_CREATOR, BOCreatorImpl::new);
	}

	final IBOAdmin getAdmin() {
		drop(false);
		return admin = made(admin, BOController.ROLE_ADMIN, BOAdminImpl::new);
	}

	final IBOAssistant getAssistant() {
		drop(false);
		return assistant = made(assistant, BOController.ROLE_ASSISTANT, BOAssistantImpl::new);
	}

	final IBOAttendee getAttendee() {
		drop(false);
		return attendee = made(attendee, BOController.ROLE_ATTENDEE, BOAttendeeImpl::new);
	}

	final IBOData getData() {
		drop(false);
		return data = made(data, BOController.ROLE_DATA, BODataImpl::new);
	}

	@Override
	public final void onHelpRequestReceived(String attendeeId) {
		drop(false);
		if (admin != null) {
			admin.notifyHelpRequest(attendeeId);
		}
	}

	@Override
	public final void onStartBOError(int error) {
		drop(false);
		if (admin != null) {
			admin.notifyStartBOError(BOControllerError.values()[error]);
		}
	}

	@Override
	public final void onHelpRequestHandleResult(int result) {
		drop(false);
		if (attendee != null) {
			attendee.notifyHelpResult(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT.values()[result]);
		}
	}

	@Override
	public final void onHostJoinedMyBO() {
		drop(false);
		if (attendee != null) {
			attendee.notifyHostJoined();
		}
	}

	@Override
	public final void onHostLeftMyBO() {
		drop(false);
		if (attendee != null) {
			attendee.notifyHostLeft();
		}
	}

	@Override
	public final void onBOInfoUpdated(String boID) {
		drop(false);
		if (data != null) {
			data.notifyBoInfoUpdated(boID);
		}
	}

	@Override
	public final void onUnAssignedUserUpdated() {
		drop(false);
		if (data != null) {
			data.notifyUnassignedUserUpdated();
		}
	}

	@Override
	public final void onBORemoved(String boID) {
		drop(false);
		if (data != null) {
			data.removeBoMeeting(boID);
		}
	}

	@Override
	public final void onBOSessionEnded() {
		drop(true);
	}
}
