/*
 * Fills the shared picker from the messenger held by PTApp. In sender mode it lists an anyone row
 * and then every buddy. In any other mode it lists all chats, starred, and each session the filter
 * passes, named by its group or its buddy. Each row returns its id, and the row whose id equals
 * the passed selection starts checked.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.AppUtils.FilterSessionHelper;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Picks, in mode 1, where a chat search looks: all chats, starred, or one of the messenger's chats
 * the filter accepts; in mode 2, who sent the messages: anyone or one of the buddies. The choice
 * (a session id or a jid) comes back as "selectedItem".
 */
public class SessionSelectFragment extends ListPickerFragment {
    /**
     * Any mode but MODE_SENDER gives the session list.
     */
    public static final int MODE_SESSION = 1;
    public static final int MODE_SENDER = 2;
    private static final String ARG_FILTER = "sessionFilter";
    private static final String ARG_MODE = "selectMode";
    private static final String ARG_SELECTED = "selectedItem";

    /**
     * The two flags are the window options SimpleActivity takes.
     */
    public static void show(Fragment fragment, Bundle args, boolean fullScreen, boolean animated,
                            FilterSessionHelper.SelectFilter filter, int requestCode, int mode, String selectedItem) {
        // Written into the caller's own bundle, which then becomes the picker's arguments.
        args.putSerializable(ARG_FILTER, filter);
        args.putInt(ARG_MODE, mode);
        args.putString(ARG_SELECTED, selectedItem);
        SimpleActivity.show(fragment, SessionSelectFragment.class.getName(), args, requestCode,
                animated ? 1 : 0, fullScreen, 0);
    }

    @Override
    protected void addItems(@NonNull Bundle args) {
        String selected = args.getString(ARG_SELECTED);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (args.getInt(ARG_MODE) == MODE_SENDER) {
            // A fixed id stands for anyone, so a caller can tell it apart from a buddy's jid.
            add(getString(R.string.zm_lbl_filters_sent_by_anyone_212356), "search_member_selected_type_anyone_jid", selected);
            for (ZoomBuddy buddy : messenger.getBuddies()) {
                add(BuddyNameUtil.getBuddyDisplayName(buddy, null), buddy.getJid(), selected);
            }
            return;
        }
        // These two fixed ids stand for all chats and for starred messages; neither comes from a
        // session.
        add(getString(R.string.zm_lbl_filters_search_in_all_chats_212356), "filter_selected_type_all_session_id", selected);
        add(getString(R.string.zm_mme_starred_message_title_name_65147), "filter_selected_type_starred_session_id", selected);
        FilterSessionHelper.SelectFilter filter = (FilterSessionHelper.SelectFilter) args.getSerializable(ARG_FILTER);
        for (ZoomChatSession session : messenger.getSessions()) {
            // A null filter lets every session through.
            if (filter != null && !filter.accept(session)) {
                continue;
            }
            String id = session.getSessionId();
            // A one-to-one session, or a group the messenger does not know, gets a buddy name with
            // the session id as fallback. With no buddy for that jid, or a buddy without a screen
            // name, the row shows the id itself.
            ZoomGroup group = session.isGroup() ? messenger.getGroupById(id) : null;
            add(group != null ? group.getGroupDisplayName(getContext())
                    : BuddyNameUtil.getBuddyDisplayName(messenger.getBuddyWithJID(id), id), id, selected);
        }
    }

    private void add(String label, String id, String selected) {
        // The row is checked when its id equals the selection, as ZmStringUtils.isSameString
        // compares them.
        addItem(label, ZmStringUtils.isSameString(id, selected), new Intent().putExtra("selectedItem", id));
    }
}
