/*
 * Drives TopPinBarController and ZmSnackbar under Robolectric and reads back the views they add to
 * the activity's content frame. setUp resets the PTApp singleton and registers session s, the
 * session every item here names, so message and file lookups resolve. Bars are shown through show,
 * which idles the main looper and then takes the newest child. The listener records clicks and
 * closes into events. Other tests cover the snackbar's own parts, its duration under accessibility
 * timeouts, and DialogHost built from DialogParams.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.view.accessibility.AccessibilityManager;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.*;
import com.belrozo.videobox.util.LocalImageSpan;

import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class PinBarTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, content
     * frame and controller.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    private final TopPinBarController controller = new TopPinBarController(activity);
    private final ZoomChatSession session = new ZoomChatSession("s", false);
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The reset must come first, because the session is added to the messenger of the fresh
        // PTApp instance.
        PTApp.reset();
        PTApp.getInstance().getZoomMessenger().addSession(session);
        controller.setOnTopPinClickListener(new TopPinBarController.OnTopPinActionListener() {
            public void onPinClicked(MMMessageItem item) {
                events.add("clicked " + item.messageText);
            }

            public void onPinClose(MMMessageItem item) {
                events.add("close " + item.messageText);
            }
        });
    }

    private static MMMessageItem item(int type, CharSequence text) {
        MMMessageItem item = new MMMessageItem();
        item.messageType = type;
        item.messageText = text;
        item.messageGuid = "g";
        item.sessionId = "s";
        item.messageId = "m";
        return item;
    }

    /**
     * Advances the paused main looper by one second and runs any tasks due within it. Without
     * this, a bar may not yet be attached or removed when the test looks.
     */
    private void idle() {
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View show(MMMessageItem item) {
        controller.showPinBar(content, item);
        idle();
        // Relies on a new bar being appended as the last child. When a duplicate is detected, the
        // last child is the bar already shown.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static String text(View bar, int id) {
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    private String label(MMMessageItem item) {
        return text(show(item), R.id.snackbar_message);
    }

    /**
     * Reduces the image view's drawable to something comparable. A LocalImageSpan is returned as
     * it is; any other drawable becomes the resource id Robolectric recorded it was created from.
     */
    private static Object image(View bar) {
        Object d = ((ImageView) bar.findViewById(R.id.snackbar_message_image)).getDrawable();
        return d instanceof LocalImageSpan ? d : shadowOf((Drawable) d).getCreatedFromResId();
    }

    /**
     * Writes the text, in the platform charset, to a new temp file with the given suffix. Returns
     * the file's path for use as a file or preview path.
     */
    private static String file(String suffix, String text) throws Exception {
        return Files.write(Files.createTempFile("pin", suffix), text.getBytes()).toString();
    }

    @Test
    public void textCallAndNoticeBars() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is offset by five and a half hours. If the 75-second length were formatted
        // as a time of day rather than as a duration, the minutes would come out wrong.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MMMessageItem voice = item(56, "v");
        voice.voiceLength = 75;
        String length = label(voice);
        // The default zone is restored before asserting, so a failed assertion cannot leave it
        // changed for later tests.
        TimeZone.setDefault(zone);
        // 75 seconds is one minute and 15 seconds, hence 1:15.
        assertEquals("Voice message 1:15", length);
        // Each row holds a message type, its text and the expected label. Some types show their
        // text, others a fixed label, and 99 falls back to the default pinned text.
        Object[][] cases = {{0, "hi", "hi"}, {34, "pin", "pin"}, {21, "x", "Missed call"}, {44, "x", "x"},
                {48, "x", "This message was deleted"}, {50, "x", "This message cannot be shown"}, {99, "x", "Pinned message"}};
        for (Object[] c : cases) {
            assertEquals(c[2], label(item((Integer) c[0], (String) c[1])));
        }
        MMMessageItem disabled = item(52, "x");
        disabled.fileTransferDisabledText = "a.pdf";
        // The file name in fileTransferDisabledText gets the disabled suffix and is shown in place
        // of the message text.
        assertEquals("a.pdf (file transfer is disabled)", label(disabled));
        Spanned hey = (Spanned) ((TextView) show(item(1, "hey")).findViewById(R.id.snackbar_message)).getText();
        // The first three characters, the whole word hey, must carry a foreground span in the
        // primary text colour, so the label is styled rather than plain text.
        assertEquals(activity.getColor(R.color.zm_v2_txt_primary), hey.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void fileBars() throws Exception {
        ZoomMessage message = new ZoomMessage("m");
        // The first line holds only a space. The snippet assertion below shows that line skipped,
        // with the first real line shown and an ellipsis added.
        message.addFile(new ZoomMessage.FileInfo("Main.java"),
                file(".java", " \nList<String> names = load();\nif (a < b && c > d) { run(); }\nreturn names;\n"));
        // Registered as message m in session s, the ids every item carries, so the bars below can
        // find the file.
        session.addMessage(message);
        View bar = show(item(37, ""));
        // The title drops the .java extension, and the first line keeps its angle brackets as
        // written.
        assertEquals("Main List<String> names = load();...", text(bar, R.id.code_snippet_title) + " " + text(bar, R.id.code_snippet_first_line));
        bar = show(item(10, ""));
        // With empty text, this bar is labelled with the file name and shows the generic file
        // icon.
        assertEquals("Main.java " + R.drawable.file_icon_other, text(bar, R.id.snackbar_message) + " " + image(bar));
        MMMessageItem picture = item(4, "");
        picture.fileName = "p.png";
        picture.picturePreviewPath = file(".png", "image");
        // With a preview path set, the picture itself is shown as a LocalImageSpan rather than a
        // resource icon.
        assertTrue(image(show(picture)) instanceof LocalImageSpan);
        picture.sharedFile = new ZoomFile("w0", "a.zip", 2);
        picture.messageType = 45;
        // The archive icon is shown for a.zip even though the preview path is still set.
        assertEquals(R.drawable.file_icon_archive, image(show(picture)));
        MMFileContentMgr store = PTApp.getInstance().getZoomFileContentMgr();
        store.addFile(new ZoomFile("w1", "cam.jpg", 1));
        store.addFile(new ZoomFile("w2", "b.doc", 3));
        MMMessageItem files = item(59, "see");
        files.fileIds = Arrays.asList(new ZoomMessage.FileID("w1"), new ZoomMessage.FileID("w2"));
        // When message text is present, the text wins over the attached file ids.
        assertEquals("see", label(files));
        files.messageText = null;
        bar = show(files);
        // With no text, the label names b.doc rather than cam.jpg from the first id, adds "and
        // others", and takes the document icon.
        assertEquals("b.doc and others " + R.drawable.file_icon_document, text(bar, R.id.snackbar_message) + " " + image(bar));
    }

    @Test
    public void barsFallBackToDefault() {
        for (int type : new int[] {0, 2, 4, 11, 21, 38, 46, 52, 60}) {
            // Null text makes every listed type fall back to the default label. The assertion
            // message names the type that failed.
            assertEquals("type " + type, "Pinned message", label(item(type, null)));
        }
    }

    @Test
    public void actionsDuplicateDismissClear() {
        View bar = show(item(0, "hi"));
        bar.findViewById(R.id.snackbar_action_btn).performClick();
        bar.findViewById(R.id.zm_snackbar_view).performClick();
        // Each click reaches the listener once, in click order, carrying the item's text.
        assertEquals(Arrays.asList("clicked hi", "close hi"), events);
        MMMessageItem again = item(0, "hi");
        again.checkDuplicate = true;
        // An equal item with checkDuplicate set leaves the shown bar in place, and show returns
        // that same view.
        assertSame(bar, show(again));
        again.messageText = "edited";
        // Changing the text defeats the duplicate check, so a new bar is shown.
        View edited = show(again);
        assertNotSame(bar, edited);
        controller.dismiss();
        idle();
        // dismiss takes effect only after the looper runs, at which point the bar is detached from
        // its parent.
        assertNull(edited.getParent());
        controller.clear();
        // After clear, even an identical duplicate-checked item gets a new bar.
        assertNotSame(edited, show(again));
    }

    @Test
    public void snackbarParts() {
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        content.addView(parent);
        ZmSnackbar bar = ZmSnackbar.make(parent, "msg", 3000);
        View view = bar.getView();
        // The accessibility text is the message prefixed with "Notice: ".
        assertEquals("Notice: msg", view.findViewById(R.id.snackbar_message).getContentDescription());
        ColorDrawable drawable = new ColorDrawable();
        ImageView image = view.findViewById(R.id.snackbar_message_image);
        bar.setImage(drawable).setImagePadding();
        assertSame(drawable, image.getDrawable());
        // setImagePadding gives the image view a top padding above zero.
        assertTrue(image.getPaddingTop() > 0);
        image.setBackground(drawable);
        bar.setImage(R.drawable.zm_chatfrom_voice).clearImage();
        assertEquals(R.drawable.zm_chatfrom_voice, image(view));
        // clearImage removes the background set just before, while the resource image stays.
        assertNull(image.getBackground());
        bar.setCodeSnippet("t", "");
        assertEquals("Notice: t", view.findViewById(R.id.panel_for_code_snippet).getContentDescription());
        // An empty first line hides its view as GONE, and the panel's description is built from
        // the title.
        assertEquals(View.GONE, view.findViewById(R.id.code_snippet_first_line).getVisibility());
        // These two bars compare as equal in priority even though their texts and durations
        // differ.
        assertEquals(0, new ZmSnackbar.PriorityComparator().compare(bar, ZmSnackbar.make(parent, "b", 0)));
        bar.show();
        idle();
        // show attaches the bar to the CoordinatorLayout it was made from.
        assertSame(parent, view.getParent());
        // A bare View, which cannot hold children, is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ZmSnackbar.make(new View(activity), "x", 0));
    }

    @Test
    public void durationWithA11yTimeouts() {
        AccessibilityManager a11y = activity.getSystemService(AccessibilityManager.class);
        shadowOf(a11y).setNonInteractiveUiTimeout(5000);
        shadowOf(a11y).setInteractiveUiTimeout(9000);
        // With no action, the non-interactive timeout applies: the requested 3000 becomes 5000.
        assertEquals(5000, ZmSnackbar.make(content, "x", 3000).getDuration());
        // Setting an action switches to the interactive timeout, 9000.
        assertEquals(9000, ZmSnackbar.make(content, "x", 3000).setAction(v -> { }).getDuration());
        // A duration of -2 is returned unchanged and is not replaced by either timeout.
        assertEquals(-2, ZmSnackbar.make(content, "x", -2).getDuration());
    }

    @Test
    public void dialogHostFromParams() {
        DialogParams params = new DialogParams(activity);
        params.configure(1, 2, 3, 4, new DialogHost.ItemClickListener() { });
        DialogHost dialog = new DialogHost(params);
        // Constructing a DialogHost stores it back into the params it was built from.
        assertSame(dialog, params.getDialog());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(R.style.ZMDialog_Material_Transparent, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
    }
}
