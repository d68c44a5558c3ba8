package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for a messenger contact of the messenger engine (a host these machines lack): the jid
 * and screen name the server gives.
 */
public class ZoomBuddy {
    private final String jid;
    private final String screenName;

    public ZoomBuddy(String jid, String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }

    public String getJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }
}
