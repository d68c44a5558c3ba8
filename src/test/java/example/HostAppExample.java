/*
 * Runs six host-app scenarios that print what they saw: contact sorting, in-meeting chat, breakout
 * rooms, a pinned message bar, SMS verification and meeting screen scenes. Most scenarios first
 * reset the engine singletons they use (ConfMgr, BOController or SMSHelper) and set the meeting
 * state directly. They then reach the library through MeetingSdk after initialize.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOController;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.ContactNameComparator;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.TopPinBarController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.*;

/**
 * A host app's part, run under Robolectric: it uses the library as an app would and prints what
 * it did. The README's example command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() {
        List<IMAddrBookItem> contacts = new ArrayList<>();
        for (String name : new String[] {"Émile", "bob", "Alice", "Ángel"}) {
            IMAddrBookItem item = new IMAddrBookItem();
            item.setSortKey(name);
            contacts.add(item);
        }
        // The comparator ignores case and accents, so Ángel sorts next to Alice and after her,
        // because l comes before n.
        contacts.sort(new ContactNameComparator(Locale.FRENCH));
        StringBuilder order = new StringBuilder();
        for (IMAddrBookItem item : contacts) {
            // Adds a separator only once something has been appended, so the list has no leading
            // comma.
            order.append(order.length() == 0 ? "" : ", ").append(item.getSortKey());
        }
        System.out.println("Contacts in order: " + order);
    }

    @Test
    public void chat() throws InterruptedException {
        ConfMgr.reset(); // a new meeting: me (host) and Ann
        // Flags the conference app as created before MeetingSdk is initialized.
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        ConfMgr conf = ConfMgr.getInstance();
        conf.setConfConnected(true);
        CmmUser me = new CmmUser(1, "Me");
        me.setHost(true);
        conf.addUser(me);
        // Node id 1 makes Me, the host, this client's own user.
        conf.setMyNodeId(1);
        conf.addUser(new CmmUser(2, "Ann"));
        MeetingSdk sdk = MeetingSdk.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication());
        var chat = sdk.getInMeetingChatController();
        System.out.println("Chat to all: "
                + chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Welcome"));
        Thread.sleep(110); // one send per 100 ms
        // getUserInfoById(2) resolves Ann. The engine's count of sent messages shows how many of
        // the two sends reached it.
        System.out.println("Chat to " + sdk.getUserInfoById(2).getUserName() + ": "
                + chat.sendChatToUser(2, "Hi") + "; engine took " + conf.getSentMessages().size());
    }

    @Test
    public void breakoutRooms() {
        BOController.reset();
        ConfMgr.reset(); // a new meeting: me (host), Ann and Bob
        ConfMgr conf = ConfMgr.getInstance();
        conf.setConfConnected(true);
        conf.addUser(new CmmUser(1, "Me"));
        conf.addUser(new CmmUser(2, "Ann"));
        conf.addUser(new CmmUser(3, "Bob"));
        conf.setMyNodeId(1);
        conf.getMyself().setHost(true);
        MeetingSdk sdk = MeetingSdk.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication());
        IBOCreator creator = sdk.getBOCreator();
        // createBO returns the new room's id, which is then used to assign Ann by her user id as a
        // string.
        String red = creator.createBO("Red");
        creator.createBO("Blue");
        // The unassigned list is read after Ann's assignment.
        System.out.println("Rooms: " + sdk.getBOData().getBOMeetingIDList() + "; Ann to Red: "
                + creator.assignUserToBO(red, "2") + "; unassigned: " + sdk.getBOData().getUnassginedUserList());
    }

    @Test
    public void pinnedMessage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MMMessageItem item = new MMMessageItem();
        item.messageText = "Stand-up moved to 10:00";
        item.messageGuid = "guid-1";
        // The bar is added under the content frame and appears once the main looper idles.
        new TopPinBarController(activity).showPinBar(content, item);
        shadowOf(activity.getMainLooper()).idle();
        // Searched by id anywhere under content, because the controller's bar view is not kept
        // here.
        TextView bar = content.findViewById(us.zoom.videomeetings.R.id.snackbar_message);
        System.out.println("Pinned bar shows: " + bar.getText());
    }

    @Test
    public void sms() {
        // Resets SMSHelper before the flow starts.
        SMSHelper.reset();
        MeetingSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        SmsService sms = MeetingSdk.getInstance().getSmsService();
        // The listener drives the whole flow. The real-name notice asks for a code to be sent, the
        // send result triggers verification with the code SMSHelper recorded, and the last
        // callback prints the verdict.
        SmsListener l = new SmsListener() {
            public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> c, String msg,
                    IZoomRetrieveSMSVerificationCodeHandler h) {
                h.retrieve("+1", "555");
            }
            public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError r,
                    IZoomVerifySMSVerificationCodeHandler h) {
                h.verify("+1", "555", SMSHelper.getInstance().getSentCode("+1", "555"));
            }
            public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError r) {
                System.out.println("SMS code sent and checked: " + r);
            }
        };
        sms.addListener(l);
        // Real-name auth sets off the callback chain. The listener is removed after this call
        // because MeetingSdk is one shared instance across scenarios.
        SMSHelper.getInstance().requireRealNameAuth("verify");
        sms.removeListener(l);
    }

    @Test
    public void meetingScreen() {
        ConfMgr.reset(); // a meeting of six
        for (int i = 1; i <= 6; i++) {
            ConfMgr.getInstance().addUser(new CmmUser(i, "User " + i));
        }
        MeetingSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        ZoomUIService ui = MeetingSdk.getInstance().getZoomUIService();
        // Builds ConfActivityNormal through its full setup lifecycle before the scene label is
        // read.
        var screen = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        TextView scene = screen.get().findViewById(us.zoom.videomeetings.R.id.confSceneText);
        System.out.println("Meeting screen opens on: " + scene.getText());
        // Scene switches go through ZoomUIService, and the open activity's label shows the result.
        ui.switchToVideoWall();
        ui.switchToNextPage();
        System.out.println("Video wall, next page: " + scene.getText());
        ui.switchToDriveScene();
        System.out.println("Drive scene: " + scene.getText());
        // Takes the activity down through pause, stop and destroy so it does not outlive this
        // scenario.
        screen.pause().stop().destroy();
    }
}
