/*
 * Builds the invite dialog's rows from SdkConfManager each time the dialog is created, so a
 * recreated dialog reads the items set at that moment.
 */
package com.belrozo.videobox.utils.meeting;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.sdk.SdkConfManager;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.videomeetings.R;

/**
 * Meeting screen helpers.
 */
public final class MeetingUtils {
    private MeetingUtils() {
    }

    /**
     * Shows the invite dialog over the activity, listing the invite menu items set on
     * SdkConfManager.
     */
    public static void showInviteDialog(ZMActivity activity) {
        // Tagged with the dialog's class name in the activity's fragment manager.
        new InviteDialog().show(activity.getSupportFragmentManager(), InviteDialog.class.getName());
    }

    public static class InviteDialog extends ZMDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<MeetingInviteMenuItem> items = SdkConfManager.getInstance().getInviteMenuItems();
            // With no items, whether null or empty, the dialog has a title and no rows.
            String[] titles = new String[items == null ? 0 : items.size()];
            for (int i = 0; i < titles.length; i++) {
                // The rows keep the items' order.
                titles[i] = items.get(i).getTitle();
            }
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.meeting_invite_title)
                    .setItems(titles, null)
                    .create();
        }
    }
}
