package com.belrozo.videobox.confapp;

/**
 * Stand-in for the native conference engine's meeting options (a host these machines lack), as
 * the server sets them.
 */
public class CmmConfContext {
    private final SDKConfContext sdkConfContext = new SDKConfContext();
    private boolean webinar;
    private boolean chatOff;
    private boolean privateChatOff;
    private boolean e2eEncMeeting;
    private boolean supportWaitingRoomMsg;

    /**
     * I am in silent mode while I wait in the waiting room.
     */
    public boolean inSilentMode() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.inSilentMode();
    }

    public SDKConfContext getSDKConfContext() {
        return sdkConfContext;
    }

    public boolean isWebinar() {
        return webinar;
    }

    public void setWebinar(boolean webinar) {
        this.webinar = webinar;
    }

    public boolean isChatOff() {
        return chatOff;
    }

    public void setChatOff(boolean chatOff) {
        this.chatOff = chatOff;
    }

    public boolean isPrivateChatOFF() {
        return privateChatOff;
    }

    public void setPrivateChatOff(boolean privateChatOff) {
        this.privateChatOff = privateChatOff;
    }

    public boolean isE2EEncMeeting() {
        return e2eEncMeeting;
    }

    public void setE2EEncMeeting(boolean e2e) {
        e2eEncMeeting = e2e;
    }

    public boolean isMMRSupportWaitingRoomMsg() {
        return supportWaitingRoomMsg;
    }

    public void setMMRSupportWaitingRoomMsg(boolean support) {
        supportWaitingRoomMsg = support;
    }

    private String realNameAuthPrivacyURL = "";

    /**
     * The privacy page the server names for a meeting that needs real-name verification.
     */
    public String getRealNameAuthPrivacyURL() {
        return realNameAuthPrivacyURL;
    }

    public void setRealNameAuthPrivacyURL(String url) {
        realNameAuthPrivacyURL = url;
    }
}
