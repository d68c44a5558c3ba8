/*
 * Hosts a search-filter screen that edits one MMSearchFilterParams object and hands it back to the
 * caller as an activity result. launch packs a mode, an optional fixed session id and the starting
 * params into arguments. onActivityCreated reads them, and onResume shows or hides the option rows
 * by mode and draws each label from the params. Tapping a row opens a picker whose answer arrives
 * in onActivityResult and is written into the same params object, while the label methods may
 * rewrite ids they cannot resolve back to the "all" or "anyone" sentinel values. Apply turns a
 * preset date choice into concrete start and end times, sets RESULT_OK with the params and closes;
 * Back closes without setting a result.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.FileTypeFragment;
import com.belrozo.videobox.fragment.WhenFilterFragment;
import com.belrozo.videobox.fragment.SessionSelectFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.AppUtils.FilterSessionHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * One click listener serves every clickable row; onClick tells the rows apart by comparing the
 * clicked view with the stored view fields.
 */
public class SearchFiltersFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Log tag for the start and end times that applyWhenRange prints.
     */
    private final String TAG = "MMSearchFiltersFragment";
    /**
     * Extra key under which applyFilters puts the edited params in the result intent; a receiver
     * reads the params back with the same key.
     */
    public static final String filtersSerializableKey = "filters_serializable";

    /**
     * Modes passed through launch. TYPE_SESSION hides the file type, when and at-me rows.
     * TYPE_FILES locks the file type row to the whiteboard label. TYPE_MY_NOTES locks the sender
     * row to the user's own name. TYPE_DEFAULT leaves every row except at-me open.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MY_NOTES = 1;
    public static final int TYPE_FILES = 2;
    public static final int TYPE_SESSION = 3;
    /**
     * Argument keys written by launch and read back in onActivityCreated.
     */
    private static final String TYPE_ARG = "filtersType";
    private static final String PARAMS_ARG = "filterParams";
    private static final String SESSION_ID_ARG = "filtersSessionId";

    /**
     * Request codes told apart in onActivityResult; each branch there also needs RESULT_OK and a
     * non-null intent before it changes anything.
     */
    private static final int REQUEST_SESSION = 1;
    private static final int REQUEST_BUDDY = 2;
    private static final int REQUEST_SENDER = 3;
    private static final int REQUEST_WHEN = 4;
    private static final int REQUEST_FILE_TYPE = 5;

    /**
     * View references set in onCreateView. Each stays null if the layout lacks its id, so every
     * user checks it first.
     */
    @Nullable
    private View backButton;
    @Nullable
    private TextView titleText;
    @Nullable
    private Button resetButton;
    @Nullable
    private View fileTypePanel;
    @Nullable
    private View fileTypeOption;
    @Nullable
    private TextView fileTypeText;
    @Nullable
    private ImageView fileTypeArrow;
    @Nullable
    private View searchInPanel;
    @Nullable
    private View searchInOption;
    @Nullable
    private TextView searchInText;
    @Nullable
    private View sentByOption;

    @Nullable
    private TextView sentByText;

    @Nullable
    private ImageView sentByArrow;
    @Nullable
    private View whenOption;
    @Nullable
    private TextView whenText;
    /**
     * onResume and updateViews hide this panel in every mode; atMeCheck only mirrors isAtMeOnly
     * through updateAtMeCheck.
     */
    @Nullable
    private View atMePanel;
    @Nullable
    private View atMeLayout;
    @Nullable
    private CheckedTextView atMeCheck;
    @Nullable
    private Button applyButton;

    /**
     * The one params object edited by this screen. It is set from saved state or arguments,
     * created empty in onResume if still null, and returned whole by applyFilters. Every other
     * method returns early while it is null.
     */
    @Nullable
    private MMSearchFilterParams filterParams;
    /**
     * Mode read from the arguments; stays TYPE_DEFAULT when the argument is absent.
     */
    private int filtersType = TYPE_DEFAULT;
    /**
     * Fixed session to search in. When non-empty, the search-in row is hidden and the scope is
     * forced to this id on each refresh. When empty, the user picks the scope.
     */
    private String sessionId;

    /**
     * Reused by applyWhenRange for every preset. Each branch starts with setTime, so an earlier
     * range does not leak into the next one.
     */
    @NonNull
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Does nothing when filterParams is null, so no screen opens. Otherwise it builds the
     * arguments that onActivityCreated reads and opens this fragment through SimpleActivity under
     * the given request code.
     */
    public static void launch(Fragment fragment, int requestCode, int type, String sessionId, MMSearchFilterParams filterParams) {
        if (filterParams == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG, type);
        bundle.putString(SESSION_ID_ARG, sessionId);
        bundle.putSerializable(PARAMS_ARG, filterParams);
        SimpleActivity.show(fragment, SearchFiltersFragment.class.getName(),
                bundle, requestCode, 3, false, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds each view and registers this fragment as its listener; a view missing from the
        // layout stays null and is skipped.
        View root = inflater.inflate(R.layout.zm_mm_search_filter_fragment, container, false);
        backButton = root.findViewById(R.id.btnBack);
        titleText  = root.findViewById(R.id.txtTitle);
        resetButton = root.findViewById(R.id.resetBtn);
        fileTypePanel = root.findViewById(R.id.file_type_panel);
        fileTypeOption = root.findViewById(R.id.optionFileType);
        fileTypeText = root.findViewById(R.id.txtFileType);
        fileTypeArrow = root.findViewById(R.id.imgFileTypeArrow);
        searchInPanel = root.findViewById(R.id.search_in_panel);
        searchInOption = root.findViewById(R.id.optionSearchIn);
        searchInText = root.findViewById(R.id.txtSearchIn);
        sentByOption = root.findViewById(R.id.optionSentBy);
        sentByText = root.findViewById(R.id.txtSentBy);
        sentByArrow = root.findViewById(R.id.imgSentByArrow);
        whenOption = root.findViewById(R.id.optionWhen);
        whenText = root.findViewById(R.id.txtWhen);
        atMePanel = root.findViewById(R.id.atMePanel);
        atMeLayout = root.findViewById(R.id.atMeLayout);
        atMeCheck = root.findViewById(R.id.chkAtMe);
        applyButton = root.findViewById(R.id.btnApply);

        if (backButton != null) backButton.setOnClickListener(this);
        if (resetButton != null) resetButton.setOnClickListener(this);
        if (fileTypeOption != null) fileTypeOption.setOnClickListener(this);
        if (searchInOption != null) searchInOption.setOnClickListener(this);
        if (sentByOption != null) sentByOption.setOnClickListener(this);
        if (whenOption != null) whenOption.setOnClickListener(this);
        if (atMeLayout != null) atMeLayout.setOnClickListener(this);
        if (applyButton != null) applyButton.setOnClickListener(this);

        // Restores the state under the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            filterParams = (MMSearchFilterParams) savedInstanceState.getSerializable("mFilterParams");
            filtersType = savedInstanceState.getInt("mFiltersType");
            sessionId = savedInstanceState.getString("mSessionId");
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the mode, the session id and the current params, including picker choices made
        // since launch, under the keys read in onCreateView.
        super.onSaveInstanceState(outState);
        outState.putInt("mFiltersType", filtersType);
        outState.putString("mSessionId", sessionId);
        outState.putSerializable("mFilterParams", filterParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView. Whenever arguments exist, their type, session id and params
        // replace any values restored from saved state there.
        Bundle args = getArguments();
        if (args != null) {
            filtersType = args.getInt(TYPE_ARG, TYPE_DEFAULT);
            sessionId = args.getString(SESSION_ID_ARG);
            filterParams = (MMSearchFilterParams) args.getSerializable(PARAMS_ARG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips drawing when detached, since the label methods call getString.
        if (!isAdded()) {
            return;
        }
        // Falls back to an empty params object so the label methods and later pickers have
        // something to read and write.
        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        // If any of these views is missing, nothing below runs, so no row visibility or label is
        // updated.
        if (fileTypePanel == null || fileTypeOption == null || atMePanel == null || whenOption == null || searchInPanel == null || sentByOption == null ||
                fileTypeArrow == null || sentByArrow == null) return;
        // Session mode shows at most the search-in and sender rows, and it returns before the file
        // type and date labels are drawn.
        if (filtersType == TYPE_SESSION) {
            fileTypePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.GONE);
            whenOption.setVisibility(View.GONE);
            if (TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                // With a fixed session the row is hidden, and the scope in params is overwritten
                // with that id on every resume.
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            }
            updateSentByText();
            return;
        }

        fileTypePanel.setVisibility(View.VISIBLE);
        atMePanel.setVisibility(View.GONE);

        // In files mode the file type row cannot be opened and its arrow is hidden.
        // updateFileTypeText then shows the whiteboard label whatever code params hold.
        if(filtersType == TYPE_FILES) {
            fileTypeOption.setClickable(false);
            fileTypeArrow.setVisibility(View.GONE);
        } else {
            fileTypeOption.setClickable(true);
            fileTypeArrow.setVisibility(View.VISIBLE);
        }

        // In my-notes mode the sender is fixed to the user, so the sender row is locked and loses
        // its arrow.
        if (filtersType == TYPE_MY_NOTES) {
            sentByOption.setClickable(false);
            sentByArrow.setVisibility(View.GONE);
        } else {
            sentByOption.setClickable(true);
            sentByArrow.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(sessionId)) {
            searchInPanel.setVisibility(View.VISIBLE);
            updateSearchInText();
        } else {
            searchInPanel.setVisibility(View.GONE);
            filterParams.setSearchInSelectedSessionId(sessionId);
        }

        whenOption.setVisibility(View.VISIBLE);

        // Labels are drawn last, after the scope has been set, because updateSearchInText and
        // updateSentByText read the ids from params and may reset ones they cannot resolve.
        updateFileTypeText();
        updateSentByText();
        updateWhenText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only copies picker answers into filterParams; onResume redraws the labels from it. A
        // result that is not RESULT_OK, or that carries no intent, changes nothing.
        if (filterParams == null) {
            return;
        }
        if (requestCode == REQUEST_FILE_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra gives file type 1, the code that updateFileTypeText shows with the
            // all-types label.
            filterParams.setFileType(data.getIntExtra("selectedFileType", 1));
        } else if (requestCode == REQUEST_SESSION && resultCode == Activity.RESULT_OK && data != null) {
            String sessionId = data.getStringExtra("selectedItem");
            // An empty selection stands for the all-chats sentinel.
            if (ZmStringUtils.isEmptyOrNull(sessionId)) {
                sessionId = "filter_selected_type_all_session_id";
            }
            filterParams.setSearchInSelectedSessionId(sessionId);
            // A new scope resets the sender to anyone, so a sender chosen within the previous
            // scope does not carry over.
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        } else if (requestCode == REQUEST_SENDER && resultCode == Activity.RESULT_OK && data != null) {
            String sentById = data.getStringExtra("selectedItem");
            // Sender picked from the scope-wide list; an empty answer means anyone.
            if (ZmStringUtils.isEmptyOrNull(sentById)) {
                sentById = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(sentById);
        } else if (requestCode == REQUEST_BUDDY && resultCode == Activity.RESULT_OK && data != null) {
            // Sender picked from the members of one session. It is read from a different extra key
            // than the other pickers use.
            String buddyJid = data.getStringExtra("memberSelectedBuddyJid");
            if (ZmStringUtils.isEmptyOrNull(buddyJid)) {
                buddyJid = "search_member_selected_type_anyone_jid";
            }
            filterParams.setSentBySelectedJid(buddyJid);
        } else if (requestCode == REQUEST_WHEN && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras give type 0 (anytime) and times of 0. For a preset type,
            // applyWhenRange later replaces these times; for a custom range they are kept as
            // picked.
            int whenType = data.getIntExtra("when_type", 0);
            long startTime = data.getLongExtra("when_start_time", 0);
            long endTime = data.getLongExtra("when_end_time", 0);
            filterParams.setWhenType(whenType);
            filterParams.setStartTime(startTime);
            filterParams.setEndTime(endTime);
        }
    }

    /**
     * Performs the same visibility and label refresh as onResume, without the lifecycle super
     * call.
     */
    private void updateViews() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        if (fileTypePanel == null || fileTypeOption == null || atMePanel == null || whenOption == null || searchInPanel == null || sentByOption == null ||
                fileTypeArrow == null || sentByArrow == null) return;
        if (filtersType == TYPE_SESSION) {
            fileTypePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.GONE);
            whenOption.setVisibility(View.GONE);
            if (TextUtils.isEmpty(sessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(sessionId);
            }
            updateSentByText();
            return;
        }

        fileTypePanel.setVisibility(View.VISIBLE);
        atMePanel.setVisibility(View.GONE);

        if(filtersType == TYPE_FILES) {
            fileTypeOption.setClickable(false);
            fileTypeArrow.setVisibility(View.GONE);
        } else {
            fileTypeOption.setClickable(true);
            fileTypeArrow.setVisibility(View.VISIBLE);
        }

        if (filtersType == TYPE_MY_NOTES) {
            sentByOption.setClickable(false);
            sentByArrow.setVisibility(View.GONE);
        } else {
            sentByOption.setClickable(true);
            sentByArrow.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(sessionId)) {
            searchInPanel.setVisibility(View.VISIBLE);
            updateSearchInText();
        } else {
            searchInPanel.setVisibility(View.GONE);
            filterParams.setSearchInSelectedSessionId(sessionId);
        }

        whenOption.setVisibility(View.VISIBLE);

        updateFileTypeText();
        updateSentByText();
        updateWhenText();
    }

    /**
     * Chooses the file type label. Files mode always shows the whiteboard label, the same label as
     * code 7. Codes 1 to 8 each map to one label; any other code leaves the previous text in
     * place.
     */
    private void updateFileTypeText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (fileTypeText == null) {
            return;
        }
        int type = filterParams.getFileType();
        if (filtersType == TYPE_FILES) {
            fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
            return;
        }
        switch (type) {
            case 1:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_all_type_212356);
                break;
            case 2:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_image_212356);
                break;
            case 3:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_video_212356);
                break;
            case 4:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_document_212356);
                break;
            case 5:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_presentation_212356);
                break;
            case 6:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_spreadsheet_212356);
                break;
            case 7:
                fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
                break;
            case 8:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_other_212356);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the search-in label from the stored scope id. The two sentinel ids map to fixed
     * labels. Any other id is looked up as a session: a one-to-one session id is passed to
     * resolveSenderName as a contact jid, and a group id is looked up for its display name.
     */
    private void updateSearchInText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (searchInText == null) {
            return;
        }
        String text = null;
        String sessionId = filterParams.getSearchInSelectedSessionId();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_all_session_id")) {
            text = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
        } else if (ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_starred_session_id")) {
            text = getString(R.string.zm_mme_starred_message_title_name_65147);
        } else if (zoomMessenger != null && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            ZoomChatSession chatSession = zoomMessenger.getSessionById(sessionId);
            if (chatSession != null) {
                if (!chatSession.isGroup()) {
                    text = resolveSenderName(sessionId);
                } else {
                    ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                    if (group != null) {
                        text = group.getGroupDisplayName(getContext());
                    }
                }
            }
        }
        // Anything that fails to resolve, such as a missing messenger, session or group or an
        // empty name, falls back to all chats. The stored id is rewritten to match, so the label
        // and the params agree.
        if (ZmStringUtils.isEmptyOrNull(text)) {
            text = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        searchInText.setText(text);
    }

    /**
     * Draws the sender label. In my-notes mode the stored jid is never changed: the label shows
     * the user's own name inside the my-notes string, or the plain you label when the user cannot
     * be read.
     */
    private void updateSentByText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (sentByText == null) {
            return;
        }
        String text = null;
        String sentById = filterParams.getSentBySelectedJid();
        if (filtersType == TYPE_MY_NOTES) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy buddy = zoomMessenger.getMyself();
                if (buddy != null) {
                    String displayName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    text = getString(R.string.zm_mm_msg_my_notes_65147, displayName);
                }
            }
            if (ZmStringUtils.isEmptyOrNull(text)) {
                text = getString(R.string.zm_lbl_content_you);
            }
        } else if (ZmStringUtils.isSameStringForNotAllowNull(sentById, "search_member_selected_type_anyone_jid")) {
            text = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
        } else {
            // An id that resolveSenderName cannot name is reset to anyone, keeping params in line
            // with the label.
            text = resolveSenderName(sentById);
            if (ZmStringUtils.isEmptyOrNull(text)) {
                text = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
                filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
            }
        }


        sentByText.setText(text);
    }

    /**
     * Draws the date label. Types 0 to 4 are fixed presets. Any type other than these and
     * TYPE_CUSTOM leaves text null, and setText then clears the label.
     */
    private void updateWhenText() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (whenText == null) {
            return;
        }
        String text = null;
        int whenType = filterParams.getWhenType();
        if (whenType == 0) {
            text = getString(R.string.zm_lbl_filters_when_anytime_212356);
        } else if (whenType == 1) {
            text = getString(R.string.zm_lbl_filters_when_toady_212356);
        } else if (whenType == 2) {
            text = getString(R.string.zm_lbl_filters_when_yesterday_212356);
        } else if (whenType == 3) {
            text = getString(R.string.zm_lbl_filters_when_last_7_days_212356);
        } else if (whenType == 4) {
            text = getString(R.string.zm_lbl_filters_when_last_30_days_212356);
        } else if (whenType == WhenFilterFragment.TYPE_CUSTOM) {
            // A custom range missing either end returns before setText, so the old label stays.
            if (filterParams.getStartTime() == 0 || filterParams.getEndTime() == 0) {
                return;
            }
            // Dates are shown as abbreviated month, day and year in the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", ZmLocaleUtils.getLocalDefault());
            String startTimeStr = simpleDateFormat.format(filterParams.getStartTime());
            String endTimeStr = simpleDateFormat.format(filterParams.getEndTime());
            // When start and end format to the same day, as when a single day is picked, only one
            // date is shown; otherwise both go into the range string.
            if (ZmStringUtils.isSameStringForNotAllowNull(startTimeStr, endTimeStr)) {
                text = startTimeStr;
            } else {
                text = getString(R.string.zm_lbl_filters_when_custom_range_time_212356, startTimeStr, endTimeStr);
            }
        }
        whenText.setText(text);
    }

    /**
     * Sets the check mark from isAtMeOnly; the two reset methods call it after clearing the flag.
     */
    private void updateAtMeCheck() {
        if (!isAdded()) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        if (atMeCheck == null) {
            return;
        }
        atMeCheck.setChecked(filterParams.isAtMeOnly());
    }

    /**
     * Returns a display name for a contact jid, or null when the jid is empty, the messenger is
     * missing or no contact matches. The user's own jid gets the my-notes string around their own
     * display name instead of a plain contact name.
     */
    @Nullable
    private String resolveSenderName(String sentById) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!ZmStringUtils.isEmptyOrNull(sentById) && zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null && ZmStringUtils.isSameString(myself.getJid(), sentById)) {
                String myName = BuddyNameUtil.getMyDisplayName(myself);
                return getString(R.string.zm_mm_msg_my_notes_65147, myName);
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sentById);
            if (buddy != null) {
                return BuddyNameUtil.getBuddyDisplayName(buddy, null);
            }
        }
        return null;
    }

    /**
     * Restores the defaults: file type 7 in files mode and 1 otherwise; the all-chats scope unless
     * a session is fixed; anyone as sender except in my-notes mode; anytime with zero times; and
     * at-me off. Labels are redrawn here because this runs from a click rather than from a resume.
     */
    private void resetFilters() {
        if (filterParams == null) {
            return;
        }
        filterParams.setFileType(filtersType == TYPE_FILES ? 7 : 1);
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        if (filtersType != TYPE_MY_NOTES) {
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        }
        filterParams.setWhenType(0);
        filterParams.setStartTime(0);
        filterParams.setEndTime(0);
        filterParams.setAtMeOnly(false);
        updateFileTypeText();
        updateSearchInText();
        updateSentByText();
        updateWhenText();
        updateAtMeCheck();
    }

    /**
     * Matches the clicked view by identity against the stored fields; a view with no branch here
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            closeFragment();
        } else if (v == resetButton) {
            resetFilters();
        } else if (v == fileTypeOption) {
            openFileTypePicker();
        } else if (v == searchInOption) {
            openSearchInPicker();
        } else if (v == sentByOption) {
            openSentByPicker();
        } else if (v == whenOption) {
            openWhenPicker();
        } else if (v == applyButton) {
            applyFilters();
        }
    }

    /**
     * Closes without setting a result, unlike applyFilters.
     */
    private void closeFragment() {
        dismiss();
    }

    /**
     * Opens the file type picker with the current code preselected.
     */
    private void openFileTypePicker() {
        if (filterParams == null) {
            return;
        }
        FileTypeFragment.show(this, filterParams.getFileType());
    }

    /**
     * Opens the session picker in session mode with the current scope preselected; the choice
     * returns under REQUEST_SESSION.
     */
    private void openSearchInPicker() {
        if (filterParams == null) {
            return;
        }
        // Needs an attached activity; without one, nothing opens.
        if (getActivity() == null) return;
        Bundle args = new Bundle();
        SessionSelectFragment.show(
                this,
                args,
                true,
                false,
                FilterSessionHelper.getSelectFilter(),
                REQUEST_SESSION,
                SessionSelectFragment.MODE_SESSION,
                filterParams.getSearchInSelectedSessionId());
    }

    private void openSentByPicker() {
        if (filterParams == null) {
            return;
        }

        if (getActivity() == null) return;
        String sessionId = filterParams.getSearchInSelectedSessionId();
        // When the scope is all chats or starred, there is no single session whose members can be
        // listed. The sender is picked through SessionSelectFragment in sender mode and comes back
        // under REQUEST_SENDER. Otherwise members of the chosen session are offered, and their
        // result is read in the REQUEST_BUDDY branch.
        if (ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_all_session_id")
                || ZmStringUtils.isSameStringForNotAllowNull(sessionId, "filter_selected_type_starred_session_id")) {
            Bundle args = new Bundle();
            SessionSelectFragment.show(
                    this,
                    args,
                    true,
                    false,
                    FilterSessionHelper.getSelectFilter(),
                    REQUEST_SENDER,
                    SessionSelectFragment.MODE_SENDER,
                    filterParams.getSentBySelectedJid());
        } else {
            MemberSelectFragment.show(
                    this,
                    filterParams.getSearchInSelectedSessionId(),
                    filterParams.getSentBySelectedJid()
            );
        }
    }

    /**
     * Opens the date picker with the stored type, start and end.
     */
    private void openWhenPicker() {
        if (filterParams == null) {
            return;
        }
        WhenFilterFragment.show(this, filterParams.getWhenType(), filterParams.getStartTime(), filterParams.getEndTime());
    }

    /**
     * Turns presets into real times before the params leave this screen, so the receiver gets
     * start and end values computed at the moment of applying. The result is set only when an
     * activity is attached, but the screen closes either way.
     */
    private void applyFilters() {
        if (filterParams == null) {
            return;
        }
        applyWhenRange(filterParams);

        Intent data = new Intent();
        data.putExtra(filtersSerializableKey, filterParams);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
        }

        dismiss();
    }

    /**
     * Routes every close through finishFragment, so closeFragment and applyFilters end the same
     * way.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }


    /**
     * Fills the start and end times for presets 1 to 4 from the current messenger time; the end
     * falls at millisecond 0 of the last second of the range. Type 0 clears both times.
     * TYPE_CUSTOM and any other type keep the times already stored. When getMMNow returns zero or
     * less, nothing is changed and nothing is logged.
     */
    private void applyWhenRange(MMSearchFilterParams filterParams) {
        if (calendar == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        long now = CmmTime.getMMNow();
        if(now <= 0) {
            return;
        }
        Date date = new Date(now);
        int whenType = filterParams.getWhenType();
        if (whenType == 0) {
            filterParams.setStartTime(0);
            filterParams.setEndTime(0);
        } else if (whenType == 1) {
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayEndTime = calendar.getTimeInMillis();
            filterParams.setEndTime(todayEndTime);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayStartTime = calendar.getTimeInMillis();
            filterParams.setStartTime(todayStartTime);
        } else if (whenType == 2) {
            // Yesterday: the start is today's midnight moved back one day. The calendar is then
            // reset from now, and today's midnight minus one second gives the end. For a now of
            // 15:00 on day D, the range runs from D−1 00:00:00 to D−1 23:59:59.
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            long yesterdayStartTime = calendar.getTimeInMillis();
            filterParams.setStartTime(yesterdayStartTime);

            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.SECOND, -1);
            long yesterdayEnd = calendar.getTimeInMillis();
            filterParams.setEndTime(yesterdayEnd);
        } else if (whenType == 3) {
            // Last 7 days includes today: the end is 23:59:59 of day D and the start is 00:00 of
            // D−6, so D−6 through D covers seven calendar days.
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayEndTime = calendar.getTimeInMillis();
            filterParams.setEndTime(todayEndTime);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            long last7DaysStartTime = calendar.getTimeInMillis();
            filterParams.setStartTime(last7DaysStartTime);
        } else if (whenType == 4) {
            // Last 30 days follows the same steps with −29, giving D−29 through D, thirty calendar
            // days.
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayEndTime = calendar.getTimeInMillis();
            filterParams.setEndTime(todayEndTime);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -29);
            long last30DaysStartTime = calendar.getTimeInMillis();
            filterParams.setStartTime(last30DaysStartTime);
        }
        // Logs the final range with millisecond precision; when the times were cleared, this
        // prints time zero.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "mStartTime: " + simpleDateFormat.format(filterParams.getStartTime()));
        ZMLog.d(TAG, "mEndTime: " + simpleDateFormat.format(filterParams.getEndTime()));
    }

    /**
     * Applies the same defaults and redraw as resetFilters, with the body wrapped in a single null
     * check.
     */
    private void clearFilters() {
        if (filterParams != null) {
            filterParams.setFileType(filtersType == TYPE_FILES ? 7 : 1);
            if (ZmStringUtils.isEmptyOrNull(sessionId)) {
                filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
            }
            if (filtersType != TYPE_MY_NOTES) {
                filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
            }
            filterParams.setWhenType(0);
            filterParams.setStartTime(0);
            filterParams.setEndTime(0);
            filterParams.setAtMeOnly(false);
            updateFileTypeText();
            updateSearchInText();
            updateSentByText();
            updateWhenText();
            updateAtMeCheck();
        }
    }
}
