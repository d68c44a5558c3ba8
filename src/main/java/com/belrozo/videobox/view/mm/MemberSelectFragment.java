/*
 * Builds the sender list for one chat search: the "anyone" marker first, then the chat's members.
 * The session id and current selection travel from show through the fragment arguments to
 * addItems. Each row is labelled with a display name and carries its jid in the result Intent.
 */
package com.belrozo.videobox.view.mm;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.ListPickerFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.LinkedHashSet;
import java.util.Set;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Picks who sent the messages within one chat: anyone or one of the chat's members (a group's
 * members; in a one-to-one chat, me and the buddy), each once. The jid comes back as
 * "memberSelectedBuddyJid".
 */
public class MemberSelectFragment extends ListPickerFragment {
    public static final int REQUEST_CODE = 2;
    private static final String ARG_SESSION_ID = "sessionId";
    private static final String ARG_SELECTED_JID = "selectedJid";
    /**
     * Must match MMSearchFilterParams' default sentBySelectedJid, or a fresh filter would check no
     * row.
     */
    private static final String ANYONE_JID = "search_member_selected_type_anyone_jid";

    /**
     * Packs the chat id and the current choice into the arguments that addItems reads back.
     */
    public static void show(Fragment fragment, String sessionId, String selectedJid) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_SELECTED_JID, selectedJid);
        SimpleActivity.show(fragment, MemberSelectFragment.class.getName(), args, REQUEST_CODE, 0, false, 0);
    }

    @Override
    protected void addItems(@NonNull Bundle args) {
        String sessionId = args.getString(ARG_SESSION_ID);
        String selected = args.getString(ARG_SELECTED_JID);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        Set<String> jids = new LinkedHashSet<>(); // once each: in my own chat the buddy is me
        jids.add(ANYONE_JID);
        // A null group means a one-to-one chat. The session id is then used as the other buddy's
        // jid.
        ZoomGroup group = messenger.getGroupById(sessionId);
        if (group != null) {
            jids.addAll(group.getMemberJids());
        } else {
            ZoomBuddy myself = messenger.getMyself();
            // With no myself object, the list holds only "anyone" and the buddy. In my own chat,
            // my jid equals the session id, so the set keeps one entry: anyone, me.
            if (myself != null) {
                jids.add(myself.getJid());
            }
            jids.add(sessionId);
        }
        for (String jid : jids) {
            // The marker gets a fixed localized label. Other jids get a display name looked up
            // from the buddy, with the jid passed alongside.
            String label = ANYONE_JID.equals(jid) ? getString(R.string.zm_lbl_filters_sent_by_anyone_212356)
                    : BuddyNameUtil.getBuddyDisplayName(messenger.getBuddyWithJID(jid), jid);
            // Checks the row whose jid equals the passed selection by isSameString, so only one
            // row can match a given jid.
            addItem(label, ZmStringUtils.isSameString(jid, selected), new Intent().putExtra("memberSelectedBuddyJid", jid));
        }
    }
}
