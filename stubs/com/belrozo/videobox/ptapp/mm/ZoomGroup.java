package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a group chat of the messenger engine (a host these machines lack): its id, the name
 * the server gives it and its members' jids.
 */
public class ZoomGroup {
    private final String groupId;
    private final String groupName;
    private final List<String> memberJids;

    public ZoomGroup(String groupId, String groupName, List<String> memberJids) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.memberJids = new ArrayList<>(memberJids);
    }

    public String getGroupID() {
        return groupId;
    }

    /**
     * The name the server gave the group.
     */
    public String getGroupDisplayName(Context context) {
        return groupName;
    }

    public List<String> getMemberJids() {
        return new ArrayList<>(memberJids);
    }
}
