/*
 * Lists the eight file-type labels as rows of the shared picker and checks the row whose code came
 * in the arguments. Tapping a row hands that row's code back to the calling fragment through
 * SimpleActivity's result.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.videomeetings.R;

/**
 * Picks the file type of a chat search: codes 1 (all types) to 8 (other), returned as
 * "selectedFileType".
 */
public class FileTypeFragment extends ListPickerFragment {
    /**
     * The request code the caller's onActivityResult sees for this picker's result.
     */
    public static final int REQUEST_CODE = 5;
    private static final String ARG_TYPE = "fileType";

    public static void show(Fragment fragment, int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        SimpleActivity.show(fragment, FileTypeFragment.class.getName(), args, REQUEST_CODE, 0, false, 0);
    }

    @Override
    protected void addItems(@NonNull Bundle args) {
        // Ordered so the label at index type - 1 belongs to code type: code 3 reads labels[2], the
        // video label.
        int[] labels = {R.string.zm_lbl_filters_file_type_all_type_212356, R.string.zm_lbl_filters_file_type_image_212356,
                R.string.zm_lbl_filters_file_type_video_212356, R.string.zm_lbl_filters_file_type_document_212356,
                R.string.zm_lbl_filters_file_type_presentation_212356, R.string.zm_lbl_filters_file_type_spreadsheet_212356,
                R.string.zm_lbl_filters_file_type_whiteboard_212356, R.string.zm_lbl_filters_file_type_other_212356};
        // A bundle without the key gives 0, which matches no code, so no row starts checked.
        int selected = args.getInt(ARG_TYPE);
        for (int type = 1; type <= labels.length; type++) {
            addItem(getString(labels[type - 1]), type == selected, new Intent().putExtra("selectedFileType", type));
        }
    }
}
