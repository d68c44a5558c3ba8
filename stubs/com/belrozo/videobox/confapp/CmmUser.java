package com.belrozo.videobox.confapp;

/**
 * Stand-in for a user of the native conference engine (a host these machines lack), as the
 * server describes them.
 */
public class CmmUser {
    private final long nodeId;
    private final String screenName;
    private boolean host;
    private boolean coHost;
    private boolean boModerator;
    private boolean viewOnlyUser;
    private boolean viewOnlyUserCanTalk;
    private boolean h323User;
    private boolean pureCallInUser;
    private boolean silentMode;
    private boolean raiseHand;
    private String smallPicPath;
    private long participantID;
    private ConfAppProtos.CmmVideoStatus videoStatus;
    private ConfAppProtos.CmmAudioStatus audioStatus;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isHostCoHost() {
        return host || coHost;
    }

    public boolean isBOModerator() {
        return boModerator;
    }

    public void setBOModerator(boolean boModerator) {
        this.boModerator = boModerator;
    }

    public boolean isViewOnlyUser() {
        return viewOnlyUser;
    }

    public void setViewOnlyUser(boolean viewOnlyUser) {
        this.viewOnlyUser = viewOnlyUser;
    }

    public boolean isViewOnlyUserCanTalk() {
        return viewOnlyUserCanTalk;
    }

    public void setViewOnlyUserCanTalk(boolean canTalk) {
        viewOnlyUserCanTalk = canTalk;
    }

    public boolean isH323User() {
        return h323User;
    }

    public void setH323User(boolean h323User) {
        this.h323User = h323User;
    }

    public boolean isPureCallInUser() {
        return pureCallInUser;
    }

    public void setPureCallInUser(boolean pureCallInUser) {
        this.pureCallInUser = pureCallInUser;
    }

    /**
     * Silent mode: the user waits in the waiting room.
     */
    public boolean inSilentMode() {
        return silentMode;
    }

    public void setInSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public boolean getRaiseHandState() {
        return raiseHand;
    }

    public void setRaiseHandState(boolean raiseHand) {
        this.raiseHand = raiseHand;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public long getParticipantID() {
        return participantID;
    }

    public void setParticipantID(long participantID) {
        this.participantID = participantID;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return videoStatus;
    }

    public void setVideoStatus(ConfAppProtos.CmmVideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }

    public void setAudioStatus(ConfAppProtos.CmmAudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }
}
