/*
 * Tests the UI service against the SDK's shared managers. Settings passed through it are read back
 * from default SharedPreferences and from SdkConfManager. Scene and page switching is checked on
 * the text of a ConfActivityNormal that Robolectric builds, and the tests check when the mini
 * meeting window is shown, sized, hidden or refused, and that the invite dialog lists the menu
 * items. An SdkVideoRenderer bound to a ZPGLSurfaceView is driven by hand through GL callbacks to
 * check which frames are drawn and how the bridge's GL task count rises and falls. setUp resets
 * the singletons and initializes the SDK again, and tearDown destroys any activity that open()
 * started.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sdk.SdkConfManager;
import com.belrozo.videobox.sdk.SdkVideoRenderer;
import com.belrozo.videobox.view.video.ZPGLSurfaceView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MeetingUiTest {
    private ZoomUIService ui;
    private ActivityController<ConfActivityNormal> screen;
    /**
     * JUnit creates a new test object for each test, so every test gets a new surface view and
     * renderer.
     */
    private final ZPGLSurfaceView view = new ZPGLSurfaceView();
    private final SdkVideoRenderer renderer = new SdkVideoRenderer(view, 1);

    @Before
    public void setUp() {
        Mainboard.reset();
        ConfMgr.reset();
        ConfUI.reset();
        SdkConfUIBridge.reset();
        MeetingSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        ui = MeetingSdk.getInstance().getZoomUIService();
    }

    @After
    public void tearDown() {
        // Not every test opens a screen; clearing the field also lets a test call tearDown itself,
        // without JUnit's later call destroying the activity twice.
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    private ConfActivityNormal open() {
        // setup() takes the activity through create, start and resume, so it is visible and in
        // front as the meeting screen; the controller is kept so tearDown can destroy it.
        screen = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        return screen.get();
    }

    private String scene() {
        return ((TextView) screen.get().findViewById(R.id.confSceneText)).getText().toString();
    }

    @Test
    public void settingsReachPreferencesAndFlags() {
        ui.prePopulateWebinarRegistrationInfo("a@b.c", "Ann");
        var prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("Ann/a@b.c", prefs.getString("screen_name", "") + "/" + prefs.getString("email", ""));
        ZoomUIDelegate delegate = new ZoomUIDelegate() { };
        ui.setZoomUIDelegate(delegate);
        SdkConfManager m = SdkConfManager.getInstance();
        assertEquals(delegate, m.getZoomUIDelegate());
        // Each setter gets the opposite value from its neighbour, and each pass checks both
        // values, so a setter that changed the wrong flag would show up as a mismatch.
        for (boolean on : new boolean[] {true, false}) {
            ui.hideReactionsOnMeetingUI(on);
            ui.hideDisconnectAudio(!on);
            ui.hiddenChangeToAttendee(on);
            ui.hiddenPromoToPanelist(!on);
            ui.enableMinimizeMeeting(on);
            ui.disableFreeMeetingNeedAdminUpgradeTips(!on);
            ui.enableJavaScriptForShareWebView(on);
            assertEquals(List.of(on, !on, on, !on, on, !on, on), List.of(m.isHideReactions(), m.isHideDisconnectAudio(),
                    m.isHideChangeToAttendee(), m.isHidePromoteToPanelist(), m.isMinimizeMeetingEnabled(), m.isFreeMeetingUpgradeTipsDisabled(),
                    m.isJavaScriptForShareWebViewEnabled()));
        }
    }

    @Test
    public void scenesSwitchOnOpenMeetingScreen() {
        // With five users the video wall spans two pages, while the active speaker and drive
        // scenes have one.
        for (int i = 1; i <= 5; i++) {
            ConfMgr.getInstance().addUser(new CmmUser(i, "U" + i));
        }
        open();
        ui.switchToNextPage();
        // Asking for the next page on the last page leaves the page unchanged rather than wrapping
        // round.
        assertEquals("Active speaker · page 1 of 1", scene());
        ui.switchToVideoWall();
        ui.switchToNextPage();
        ui.switchToNextPage();
        // Two steps forward from page 1 stop at page 2 of 2, and two steps back below stop at page
        // 1.
        assertEquals("Video wall · page 2 of 2", scene());
        ui.switchToPreviousPage();
        ui.switchToPreviousPage();
        assertEquals("Video wall · page 1 of 2", scene());
        ui.switchToNextPage();
        ui.switchToDriveScene();
        assertEquals("Drive mode · page 1 of 1", scene());
        ui.switchToVideoWall();
        // The wall was left on page 2 before the switch to drive mode, so coming back on page 1
        // shows that changing scene resets the page.
        assertEquals("Video wall · page 1 of 2", scene());
        // After the screen is destroyed and no activity is attached, the call below must return
        // without throwing.
        tearDown();
        SdkConfManager.getInstance().setActivity(null); // none attached
        ui.switchToVideoWall(); // reaches no screen
    }

    @Test
    public void miniWindowShowsSizesAndHides() {
        // Both the conf-app flag and the minimize setting are needed; miniWindowRefusals checks
        // each refusal.
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        ui.enableMinimizeMeeting(true);
        ConfActivityNormal activity = open();
        // A null size is accepted and the window still shows.
        ui.setMiniMeetingViewSize(null);
        assertTrue(ui.showMiniMeetingWindow());
        View window = activity.findViewById(R.id.miniMeetingWindow);
        // A size given while the window is showing is applied to its layout params as left margin
        // 10, top margin 20, width 300 and height 200.
        ui.setMiniMeetingViewSize(new CustomizedMiniMeetingViewSize(10, 20, 300, 200));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) window.getLayoutParams();
        assertEquals(List.of(10, 20, 300, 200), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        ui.hideMiniMeetingWindow();
        assertNull(activity.findViewById(R.id.miniMeetingWindow));
        // screen now refers to the second activity, so tearDown destroys the second one and the
        // first is destroyed here by hand.
        ActivityController<ConfActivityNormal> first = screen;
        ConfActivityNormal second = open();
        assertTrue(ui.showMiniMeetingWindow());
        first.pause().stop().destroy();
        ui.switchToDriveScene();
        assertEquals("Drive mode · page 1 of 1", scene());
        // After the first screen is gone, scene switches reach the second one, and its mini window
        // stays in place.
        assertNotNull(second.findViewById(R.id.miniMeetingWindow));
    }

    @Test
    public void miniWindowRefusals() {
        ui.enableMinimizeMeeting(true);
        ConfActivityNormal activity = open();
        // Minimize is on and a screen is open, so only the missing conf-app flag causes this
        // refusal.
        assertFalse(ui.showMiniMeetingWindow()); // conf app not created
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        ui.enableMinimizeMeeting(false);
        assertFalse(ui.showMiniMeetingWindow());
        ui.enableMinimizeMeeting(true);
        // Pausing leaves the activity built but not in front, which is the third refusal case.
        screen.pause(); // no meeting screen in front
        assertFalse(ui.showMiniMeetingWindow());
        assertNull(activity.findViewById(R.id.miniMeetingWindow));
    }

    @Test
    public void inviteDialogListsTheMenuItems() {
        open();
        SdkConfManager.getInstance().setInviteMenuItems(
                List.of(new MeetingInviteMenuItem("Email"), new MeetingInviteMenuItem("Copy link")));
        SdkConfManager.getInstance().showInviteDialog();
        // Any work posted to show the dialog runs before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Items appear in the order given, labelled by their text.
        assertEquals("Copy link", list.getAdapter().getItem(1));
    }

    @Test
    public void glCallbacksReachBaseOnlyWhileConfAppIsUp() {
        // Before the conf app exists, surface creation leaves render mode 0 and the renderer not
        // running.
        renderer.onSurfaceCreated(null, null);
        assertEquals(0, view.getRenderMode());
        assertFalse(renderer.isRunning());
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 360);
        renderer.onDrawFrame(null);
        // Once the conf app is up, one draw is counted.
        assertEquals(1, renderer.getDrawnFrames());
        ConfUI.getInstance().setSDKCleanUpconfing(true);
        renderer.onSurfaceChanged(null, 320, 180);
        renderer.onDrawFrame(null);
        // During SDK cleanup draws are not counted, but the new surface size is still recorded.
        assertEquals(1, renderer.getDrawnFrames());
        assertEquals(320, renderer.getWidth());
    }

    @Test
    public void stopRaisesTaskCountOnceNextCallbackLowersIt() {
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        renderer.onSurfaceCreated(null, null);
        renderer.requestStop();
        // A second stop changes nothing: there is still one render request and the task count is
        // 1.
        renderer.requestStop();
        assertFalse(renderer.isRunning());
        assertEquals(1, view.getRenderRequests());
        assertEquals(1, SdkConfUIBridge.getGLRunTaskCount());
        ConfUI.getInstance().setSDKCleanUpconfing(true);
        renderer.onDrawFrame(null);
        // A draw during cleanup leaves the count raised.
        assertEquals(1, SdkConfUIBridge.getGLRunTaskCount());
        ConfUI.getInstance().setSDKCleanUpconfing(false);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // The first draw after cleanup lowers the count to 0, and the second draw does not take it
        // below 0.
        assertEquals(0, SdkConfUIBridge.getGLRunTaskCount());

        renderer.onSurfaceCreated(null, null);
        renderer.requestStop();
        // If the GL context is destroyed before any draw, that callback also returns the count to
        // 0.
        renderer.beforeGLContextDestroyed();
        assertEquals(0, SdkConfUIBridge.getGLRunTaskCount());
    }
}
