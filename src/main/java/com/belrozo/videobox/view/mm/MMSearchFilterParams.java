/*
 * Holds one set of chat search filters as plain fields behind getters and setters. It is
 * Serializable, so the whole filter set can be written out and read back as one object. The fixed
 * serialVersionUID keeps stored forms readable while the fields stay compatible.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * The chat search filters. A new instance holds the defaults the filters screen resets to: all
 * file types, all chats, sent by anyone, any time, not only messages that mention me.
 */
public class MMSearchFilterParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private int fileType = 1;
    /**
     * A marker for "all chats", not a real session id; code that reads this field must treat it as
     * no chat restriction.
     */
    private String searchInSelectedSessionId = "filter_selected_type_all_session_id";
    /**
     * Must equal MemberSelectFragment's ANYONE_JID, so the picker checks its "anyone" row for a
     * fresh filter set.
     */
    private String sentBySelectedJid = "search_member_selected_type_anyone_jid";
    /**
     * Starts at 0, as do both times below. The setters store values as given, and nothing here
     * ties whenType to startTime or endTime.
     */
    private int whenType;
    private long startTime;
    private long endTime;
    private boolean atMeOnly;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public void setSearchInSelectedSessionId(String searchInSelectedSessionId) {
        this.searchInSelectedSessionId = searchInSelectedSessionId;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public void setSentBySelectedJid(String sentBySelectedJid) {
        this.sentBySelectedJid = sentBySelectedJid;
    }

    public int getWhenType() {
        return whenType;
    }

    public void setWhenType(int whenType) {
        this.whenType = whenType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAtMeOnly() {
        return atMeOnly;
    }

    public void setAtMeOnly(boolean atMeOnly) {
        this.atMeOnly = atMeOnly;
    }
}
