/*
 * Exercises SearchFiltersFragment end to end under Robolectric. A host activity calls launch, the
 * started filters screen is built from that intent, and each option opens a picker activity whose
 * result is fed back by hand through back. setUp fills the messenger with myself Mia, buddy Bo,
 * group Team, and sessions for bo, g1 and gone, the last matching no buddy or group. Labels are
 * read from the four summary rows joined by a bar, and apply returns the params the screen sends
 * back. Further tests cover reset per mode, time ranges across a daylight-saving change, and
 * IMSearchPagerAdapter pages.
 */
package com.belrozo.videobox.view.mm;

import static com.belrozo.videobox.view.mm.SearchFiltersFragment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.IMSearchTabFragment.TABTYPE;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class SearchFiltersFragmentTest {
    /**
     * The session id the filters use for all chats, as apply reports it after reset or fallback.
     */
    private static final String ALL = "filter_selected_type_all_session_id";
    /**
     * The sender id the filters use for anyone.
     */
    private static final String ANY = "search_member_selected_type_anyone_jid";
    /**
     * The labels for file type, search in, sent by and when in their default state.
     */
    private static final String DEFAULTS = "All types|All chats|Anyone|Anytime";
    private ActivityController<SimpleActivity> screen;
    private SimpleActivity picker;
    private Intent started;

    @Before
    public void setUp() {
        PTApp.reset();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        messenger.setMyself(new ZoomBuddy("me", "Mia"));
        messenger.addBuddy(new ZoomBuddy("bo", "Bo"));
        messenger.addGroup(new ZoomGroup("g1", "Team", Arrays.asList("me", "bo")));
        // Only g1 is a group session. The session gone has no matching buddy or group, which the
        // fallback test relies on.
        for (String id : new String[] {"bo", "g1", "gone"}) {
            messenger.addSession(new ZoomChatSession(id, id.equals("g1")));
        }
    }

    private static SimpleActivity start(Intent intent) {
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    private static SimpleActivity host() {
        return start(new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", Fragment.class.getName()));
    }

    private void open(int type, String sessionId, MMSearchFilterParams params) {
        SimpleActivity host = host();
        // launch starts the filters activity from the host's plain fragment with request code 9.
        // The started intent is then built into the screen under test.
        launch(host.getSupportFragmentManager().getFragments().get(0), 9, type, sessionId, params);
        screen = Robolectric.buildActivity(SimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private void open() {
        open(TYPE_DEFAULT, null, new MMSearchFilterParams());
    }

    private static MMSearchFilterParams params(int fileType, String sessionId, String jid, int when) {
        MMSearchFilterParams p = new MMSearchFilterParams();
        p.setFileType(fileType);
        p.setSearchInSelectedSessionId(sessionId);
        p.setSentBySelectedJid(jid);
        p.setWhenType(when);
        return p;
    }

    private View view(int id) {
        // Finds views on the filters screen; valid only after open.
        return screen.get().findViewById(id);
    }

    private String labels() {
        List<CharSequence> s = new ArrayList<>();
        for (int id : new int[] {R.id.txtFileType, R.id.txtSearchIn, R.id.txtSentBy, R.id.txtWhen}) {
            s.add(((TextView) view(id)).getText());
        }
        return String.join("|", s);
    }

    private View tap(int option) {
        view(option).performClick();
        // Keeps the picker's intent, because back needs it to deliver the result.
        started = shadowOf(screen.get()).getNextStartedActivity();
        picker = start(started);
        // Returns the root view of the picker's only fragment.
        return picker.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private void back() {
        assertTrue(picker.isFinishing());
        // The screen is paused before the result arrives and resumed after it, the order in which
        // the platform delivers a result when a started activity returns.
        screen.pause();
        shadowOf(screen.get()).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
    }

    /** Picks a row of a list picker; returns its rows, the checked one marked with "*". */
    private String pick(int option, int row) {
        ListView list = (ListView) tap(option);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Marks the checked row with *, so the returned string shows which choice was selected
            // before the click.
            rows.add((list.isItemChecked(i) ? "*" : "") + list.getItemAtPosition(i));
        }
        list.performItemClick(null, row, row);
        back();
        return String.join(",", rows);
    }

    private MMSearchFilterParams apply() {
        view(R.id.btnApply).performClick();
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // apply must both finish the screen and set RESULT_OK. The params are read from the result
        // under filtersSerializableKey.
        return (MMSearchFilterParams) shadowOf(screen.get()).getResultIntent().getSerializableExtra(filtersSerializableKey);
    }

    private static String who(MMSearchFilterParams p) {
        // The search-in session id and the sender id, separated by a space.
        return p.getSearchInSelectedSessionId() + " " + p.getSentBySelectedJid();
    }

    @Test
    public void opensForEachType() {
        open();
        assertEquals(DEFAULTS, labels());
        open(TYPE_MY_NOTES, null, params(2, "g1", "bo", 3));
        // In my-notes mode the sender shows as myself with (My notes) even though bo was passed,
        // and the sent-by row cannot be clicked. Here file type 2 shows Images and when type 3
        // shows Last 7 days.
        assertEquals("Images|Team|Mia (My notes)|Last 7 days", labels());
        assertFalse(view(R.id.optionSentBy).isClickable());
        open(TYPE_FILES, "bo", params(3, "g1", "bo", 1));
        // File type 3 shows Whiteboards, which is row 6 of the picker, so stored file types are
        // not row positions. The search-in label stays empty in files mode.
        assertEquals("Whiteboards||Bo|Today", labels());
        assertFalse(view(R.id.optionFileType).isClickable());
        open(TYPE_SESSION, null, params(3, "bo", "me", 1));
        // In session mode without a session id, the file type and when labels are empty, and
        // sender me reads Mia (My notes).
        assertEquals("|Bo|Mia (My notes)|", labels());
        // GONE is 8 and VISIBLE is 0, so the bitwise AND equals GONE only when both views are
        // GONE.
        assertEquals(View.GONE, view(R.id.file_type_panel).getVisibility() & view(R.id.optionWhen).getVisibility());
        open(TYPE_SESSION, "g1", params(3, "bo", "me", 1));
        // With a session id, the search-in panel is hidden as well.
        assertEquals(View.GONE, view(R.id.search_in_panel).getVisibility());
    }

    @Test
    public void fileTypePicker() {
        open();
        assertEquals("*All types,Images,Videos,Documents,Presentations,Spreadsheets,Whiteboards,Other",
                pick(R.id.optionFileType, 1));
        // Picking row 1 changes only the file type label.
        assertEquals("Images|All chats|Anyone|Anytime", labels());
    }

    @Test
    public void searchInPickerResetsSender() {
        open(TYPE_DEFAULT, null, params(1, ALL, "bo", 0));
        // Starred sits between All chats and the sessions. Choosing a chat resets the sender bo to
        // Anyone.
        assertEquals("*All chats,Starred,Bo,Team", pick(R.id.optionSearchIn, 3));
        assertEquals("All types|Team|Anyone|Anytime", labels());
        // The second pick shows Team checked, which confirms the first choice was kept.
        assertEquals("All chats,Starred,Bo,*Team", pick(R.id.optionSearchIn, 2));
        assertEquals("All types|Bo|Anyone|Anytime", labels());
    }

    @Test
    public void sentByPickerListsBuddiesOrMembers() {
        open();
        // Across all chats the sender list holds Anyone and buddy Bo, without myself.
        assertEquals("*Anyone,Bo", pick(R.id.optionSentBy, 1));
        assertEquals("All types|All chats|Bo|Anytime", labels());
        open(TYPE_DEFAULT, null, params(1, "g1", ANY, 0));
        // Inside group Team the list is Anyone followed by the members, myself first.
        assertEquals("*Anyone,Mia,Bo", pick(R.id.optionSentBy, 1));
        assertEquals("All types|Team|Mia (My notes)|Anytime", labels());
        open(TYPE_SESSION, "me", new MMSearchFilterParams());
        // A session on id me lists only Anyone and myself.
        assertEquals("*Anyone,Mia", pick(R.id.optionSentBy, 0));
    }

    /**
     * Opens the when picker and clicks the radio button at the given index of its first child, the
     * RadioGroup. Returns the picker's root for further clicks.
     */
    private ViewGroup when(int type) {
        ViewGroup root = (ViewGroup) tap(R.id.optionWhen);
        ((RadioGroup) root.getChildAt(0)).getChildAt(type).performClick();
        return root;
    }

    private static long at(int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, milliseconds included, before the date is set in the default
        // time zone, so the result is exactly the second requested.
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    @Test
    public void whenPicker() {
        open();
        // Child 3 of the picker root confirms the choice; index 2 of the radio group selects
        // Yesterday.
        when(2).getChildAt(3).performClick();
        back();
        assertEquals("All types|All chats|Anyone|Yesterday", labels());
        // Index 5 gives a custom range whose start and end dates come from the DatePickers at
        // children 1 and 2.
        ViewGroup root = when(5);
        ((DatePicker) root.getChildAt(1)).updateDate(2024, Calendar.MARCH, 1);
        ((DatePicker) root.getChildAt(2)).updateDate(2024, Calendar.MARCH, 3);
        root.getChildAt(3).performClick();
        back();
        assertEquals("All types|All chats|Anyone|Mar 01, 2024 - Mar 03, 2024", labels());
        MMSearchFilterParams p = apply();
        // The custom range runs from midnight of the start day to the last second of the end day,
        // 23:59:59.
        assertEquals(at(1, 0, 0, 0) + " " + at(3, 23, 59, 59), p.getStartTime() + " " + p.getEndTime());
    }

    @Test
    public void resetPerTypeApplyAndBack() {
        int[] types = {TYPE_DEFAULT, TYPE_FILES, TYPE_MY_NOTES, TYPE_SESSION};
        // Expected file type, session and sender after reset, per mode. Files mode resets to file
        // type 7 rather than 1, my-notes mode keeps the sender bo, and session mode keeps its own
        // session g1.
        String[] kept = {"1 " + ALL + " " + ANY, "7 " + ALL + " " + ANY, "1 " + ALL + " bo", "1 g1 " + ANY};
        for (int i = 0; i < 4; i++) {
            open(types[i], i == 3 ? "g1" : null, params(3, "g1", "bo", 2));
            view(R.id.resetBtn).performClick();
            MMSearchFilterParams p = apply();
            // In all four modes, reset also sets the when type and end time to 0.
            assertEquals(kept[i] + " 0 0", p.getFileType() + " " + who(p) + " " + p.getWhenType() + " " + p.getEndTime());
        }
        open();
        view(R.id.btnBack).performClick();
        assertTrue(screen.get().isFinishing());
        // Back finishes the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
    }

    @Test
    public void unknownChatOrSenderFallsBack() {
        for (String id : new String[] {"gone", "nosuch"}) {
            open(TYPE_DEFAULT, null, params(1, id, "nobody", 0));
            // Both the session that matches nothing and the unknown id show the defaults. apply
            // then reports all chats and anyone instead of the stale ids.
            assertEquals(DEFAULTS, labels());
            assertEquals(ALL + " " + ANY, who(apply()));
        }
    }

    @Test
    public void whenRangesAroundMidnight() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 10 March 2024 is 23 hours long there.
            for (long now : new long[] {at(10, 0, 0, 1), at(10, 23, 59, 58)}) {
                // Shifts the messenger's server time so that the screen's now is the chosen
                // instant: one second after midnight, or two seconds before the next midnight.
                PTApp.getInstance().getZoomMessenger().setServerTimeOffset(now - System.currentTimeMillis());
                for (int type = 1; type <= 4; type++) {
                    open(TYPE_DEFAULT, null, params(1, "bo", "bo", type));
                    MMSearchFilterParams p = apply();
                    // Expected start days for when types 1 to 4. The value -19 relies on
                    // Calendar's leniency and rolls back through 29 February 2024 to 10 February.
                    assertEquals(at(new int[] {10, 9, 4, -19}[type - 1], 0, 0, 0), p.getStartTime());
                    // Only type 2 ends on the 9th; the others end on the 10th. An end computed as
                    // midnight plus 24 hours would give 11 March 00:59:59 here, because this day
                    // is one hour short.
                    assertEquals(at(type == 2 ? 9 : 10, 23, 59, 59), p.getEndTime());
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pagerMakesOnePagePerType() {
        SimpleActivity activity = host();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id, since fragment pages are attached to their container by id.
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        IMSearchPagerAdapter adapter = new IMSearchPagerAdapter(activity.getSupportFragmentManager(), new ArrayList<>(
                Arrays.asList(TABTYPE.FILES, TABTYPE.ALL, TABTYPE.CHANNELS, TABTYPE.CONTACTS, TABTYPE.MESSAGES)), "k");
        pager.setAdapter(adapter);
        // Runs the pending fragment transactions so that the first page is added.
        shadowOf(activity.getMainLooper()).idle();
        String pages = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            // Records each page's class and arguments. Bundle's toString gives the Bundle[{...}]
            // form seen in the expected string.
            pages += adapter.getItem(i).getClass().getSimpleName() + adapter.getItem(i).getArguments() + ",";
        }
        // Files and Messages get the search key, All and Contacts get jumpChats=true, and Channels
        // has no arguments.
        assertEquals("FilesSearchFragmentBundle[{searchKey=k}],AllSearchFragmentBundle[{jumpChats=true}],ChannelsSearchFragmentnull,"
                + "ContactsSearchFragmentBundle[{jumpChats=true}],MessagesSearchFragmentBundle[{searchKey=k}],", pages);
        // After idling, the first page has been added to the fragment manager.
        assertTrue(adapter.getItem(0).isAdded());
    }
}
