/*
 * Setters are package-private, so only code in us.zoom.sdk can change a participant; other code
 * reads through the final getters. The three status objects are made with the info and never
 * replaced, so a caller holding one sees later changes made through its setters. Fields start at
 * Java defaults: ids 0, flags false, name and avatar null, role USERROLE_NONE.
 */
package us.zoom.sdk;

/**
 * One participant as the SDK shows it. MeetingHelper fills it.
 */
public final class InMeetingUserInfo {
	/**
	 * USERROLE_NONE is what an info reports until its role is set.
	 */
	public enum InMeetingUserRole {
		USERROLE_NONE,
		USERROLE_HOST,
		USERROLE_COHOST,
		USERROLE_PANELIST,
		USERROLE_ATTENDEE,
		USERROLE_BREAKOUTROOM_MODERATOR
	}

	/**
	 * Only sending and videoQuality are tracked; both stay false or 0 until set.
	 */
	public static final class VideoStatus {
		private boolean sending;
		private int videoQuality;

		public final boolean isSending() {
			return sending;
		}

		final void setSending(boolean sending) {
			this.sending = sending;
		}

		public final int getVideoQuality() {
			return videoQuality;
		}

		final void setVideoQuality(int videoQuality) {
			this.videoQuality = videoQuality;
		}
	}

	/**
	 * Mute, talking and the audio type number, each at its default until set.
	 */
	public static final class AudioStatus {
		private boolean muted;
		private boolean talking;
		private int audioType;

		public final boolean isMuted() {
			return muted;
		}

		final void setMuted(boolean muted) {
			this.muted = muted;
		}

		public final boolean isTalking() {
			return talking;
		}

		final void setTalking(boolean talking) {
			this.talking = talking;
		}

		public final int getAudioType() {
			return audioType;
		}

		final void setAudioType(int audioType) {
			this.audioType = audioType;
		}
	}

	/**
	 * Carries only whether a webinar attendee may talk.
	 */
	public static final class WebinarAttendeeStatus {
		private boolean allowTalk;

		public final boolean isAllowTalk() {
			return allowTalk;
		}

		final void setAllowTalk(boolean allowTalk) {
			this.allowTalk = allowTalk;
		}
	}

	private long userId;
	private String userName;
	private boolean inWaitingRoom;
	private boolean raisedHand;
	private String avatarPath;
	private boolean h323User;
	private boolean pureCallInUser;
	private long participantID;
	private InMeetingUserRole role = InMeetingUserRole.USERROLE_NONE;
	/**
	 * Final, so getVideoStatus always returns this same live object, never a copy.
	 */
	private final VideoStatus videoStatus = new VideoStatus();
	private final AudioStatus audioStatus = new AudioStatus();
	private final WebinarAttendeeStatus webinarAttendeeStatus = new WebinarAttendeeStatus();

	public final long getUserId() {
		return userId;
	}

	final void setUserId(long userId) {
		this.userId = userId;
	}

	public final String getUserName() {
		return userName;
	}

	final void setUserName(String userName) {
		this.userName = userName;
	}

	public final boolean isInWaitingRoom() {
		return inWaitingRoom;
	}

	final void setInWaitingRoom(boolean inWaitingRoom) {
		this.inWaitingRoom = inWaitingRoom;
	}

	public final boolean isRaisedHand() {
		return raisedHand;
	}

	/**
	 * Its name differs from the field's, but it only stores the raised-hand flag.
	 */
	final void setRaisedHandState(boolean raisedHand) {
		this.raisedHand = raisedHand;
	}

	public final String getAvatarPath() {
		return avatarPath;
	}

	final void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public final boolean isH323User() {
		return h323User;
	}

	final void setH323User(boolean h323User) {
		this.h323User = h323User;
	}

	public final boolean isPureCallInUser() {
		return pureCallInUser;
	}

	final void setPureCallInUser(boolean pureCallInUser) {
		this.pureCallInUser = pureCallInUser;
	}

	public final long getParticipantID() {
		return participantID;
	}

	final void setParticipantID(long participantID) {
		this.participantID = participantID;
	}

	public final InMeetingUserRole getInMeetingUserRole() {
		return role;
	}

	final void setInMeetingUserRole(InMeetingUserRole role) {
		this.role = role;
	}

	public final VideoStatus getVideoStatus() {
		return videoStatus;
	}

	public final AudioStatus getAudioStatus() {
		return audioStatus;
	}

	public final WebinarAttendeeStatus getWebinarAttendeeStatus() {
		return webinarAttendeeStatus;
	}
}
