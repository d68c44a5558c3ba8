package us.zoom.sdk;

import android.content.Context;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The SDK's way in: one process-wide instance. initialize creates each service once; their getters
 * hand them out (null before initialize). The breakout getters need no initialize: they answer null
 * while my role has no breakout handle, and a new object once it has one again.
 */
public final class MeetingSdk {
	private static final MeetingSdk instance = new MeetingSdk();
	private final BreakoutRooms breakoutRooms = new BreakoutRooms();
	private InMeetingChatController chatController;
	private SmsService smsService;
	private ZoomUIService uiService;

	private MeetingSdk() {
	}

	public static MeetingSdk getInstance() {
		return instance;
	}

	/**
	 * Call once with the app's Context; the preferences the SDK saves go to its default shared
	 * preferences.
	 */
	public final synchronized void initialize(Context context) {
		PreferenceUtil.init(context.getApplicationContext());
		if (chatController == null) {
			chatController = new InMeetingChatControllerImpl();
			smsService = new SmsServiceImpl();
			uiService = new ZoomUIServiceImpl();
		}
	}

	public final InMeetingChatController getInMeetingChatController() {
		return chatController;
	}

	/**
	 * A conference user with this id, else the webinar QA buddy with this node id, else null.
	 */
	public final InMeetingUserInfo getUserInfoById(long userId) {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmUser user = confMgr.getUserById(userId);
		if (user != null) {
			return MeetingHelper.createUserInfo(user);
		}
		ZoomQAComponent qaComponent = confMgr.getQAComponent();
		ZoomQABuddy buddy = qaComponent == null ? null : qaComponent.getBuddyByNodeID(userId);
		return buddy == null ? null : MeetingHelper.createQABuddyUserInfo(buddy);
	}

	public final IBOCreator getBOCreator() {
		return breakoutRooms.getCreator();
	}

	public final IBOAdmin getBOAdmin() {
		return breakoutRooms.getAdmin();
	}

	public final IBOAssistant getBOAssistant() {
		return breakoutRooms.getAssistant();
	}

	public final IBOAttendee getBOAttendee() {
		return breakoutRooms.getAttendee();
	}

	public final IBOData getBOData() {
		return breakoutRooms.getData();
	}

	public final SmsService getSmsService() {
		return smsService;
	}

	/**
	 * The listener receives each server certificate the engine can't verify; null stops it.
	 */
	public final void setSSLCertVerificationListener(final SSLCertVerificationListener listener) {
		PTApp.getInstance().setVerifyCertListener(listener == null ? null
				: event -> listener.onSSLCertVerify(new VerifyCertHandlerImpl(event)));
	}

	public final ZoomUIService getZoomUIService() {
		return uiService;
	}
}
