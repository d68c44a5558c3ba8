/*
 * Builds its screen in code: a radio group of six ranges above two date pickers, which show only
 * for the custom range. The radio buttons are added in type order, so a button's index in the
 * group is its type code. That index is used when the starting type is read from the arguments and
 * again when Done builds the result. Done sets the result on the hosting SimpleActivity and
 * finishes. Only a custom range adds its bounds, as epoch milliseconds.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;

import java.util.Calendar;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks when the searched messages were sent: anytime (0), today (1), yesterday (2), the last 7
 * (3) or 30 days (4), or a custom range (5) from the start of one day to the end of another. Done
 * returns "when_type", and for a custom range "when_start_time" and "when_end_time".
 */
public class WhenFilterFragment extends ZMDialogFragment {
    public static final int REQUEST_CODE = 4;
    /**
     * Also the index of the last radio button, the custom range.
     */
    public static final int TYPE_CUSTOM = 5;
    private static final String ARG_TYPE = "whenType";
    private static final String ARG_START = "startTime";
    private static final String ARG_END = "endTime";

    public static void show(Fragment fragment, int type, long startTime, long endTime) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_START, startTime);
        args.putLong(ARG_END, endTime);
        SimpleActivity.show(fragment, WhenFilterFragment.class.getName(), args, REQUEST_CODE, 0, false, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup types = new RadioGroup(inflater.getContext());
        int[] labels = {R.string.zm_lbl_filters_when_anytime_212356, R.string.zm_lbl_filters_when_toady_212356,
                R.string.zm_lbl_filters_when_yesterday_212356, R.string.zm_lbl_filters_when_last_7_days_212356,
                R.string.zm_lbl_filters_when_last_30_days_212356, R.string.search_filters_custom_range};
        for (int label : labels) {
            RadioButton button = new RadioButton(inflater.getContext());
            // RadioGroup checks and reports buttons by id, so each button needs its own.
            button.setId(View.generateViewId());
            button.setText(label);
            types.addView(button);
        }
        // Built before the listener below, which captures them. Each picker adds itself to root,
        // so both end up below the radio group, which is inserted at index 0.
        DatePicker start = datePicker(root, args.getLong(ARG_START));
        DatePicker end = datePicker(root, args.getLong(ARG_END));
        // Set before the first check, so that check already shows or hides the pickers: type 5
        // shows them, types 0 to 4 hide them.
        types.setOnCheckedChangeListener((group, checkedId) -> {
            int visibility = group.indexOfChild(group.findViewById(checkedId)) == TYPE_CUSTOM ? View.VISIBLE : View.GONE;
            start.setVisibility(visibility);
            end.setVisibility(visibility);
        });
        // The type code is used as the child index, so type 3 checks the last 7 days button.
        types.check(types.getChildAt(args.getInt(ARG_TYPE)).getId());
        root.addView(types, 0);
        Button done = new Button(inflater.getContext());
        done.setText(R.string.search_filters_done);
        done.setOnClickListener(v -> {
            // Maps the checked button's id back to its index, which is the type code.
            int type = types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId()));
            Intent data = new Intent().putExtra("when_type", type);
            if (type == TYPE_CUSTOM) {
                // Covers the start of the start day to the last second of the end day. Picking the
                // same day for both gives 00:00:00 to 23:59:59 in the device's time zone.
                data.putExtra("when_start_time", timeOfDay(start, 0, 0, 0));
                data.putExtra("when_end_time", timeOfDay(end, 23, 59, 59));
            }
            requireActivity().setResult(Activity.RESULT_OK, data);
            finishFragment(true);
        });
        root.addView(done);
        return root;
    }

    /**
     * A date picker on the day of the given time, or of today when the time is not set.
     */
    private static DatePicker datePicker(LinearLayout root, long time) {
        Calendar calendar = Calendar.getInstance();
        // A time of zero or below counts as not set, and the picker shows today from
        // CmmTime.getMMNow.
        calendar.setTimeInMillis(time > 0 ? time : CmmTime.getMMNow());
        DatePicker picker = new DatePicker(root.getContext());
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);
        return picker;
    }

    private static long timeOfDay(DatePicker picker, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time's milliseconds and other fields, so the result is
        // exactly the second asked for.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
