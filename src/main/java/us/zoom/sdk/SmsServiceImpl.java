/*
 * Passes real-name SMS verification events from SMSHelper on to SDK SmsListener objects and
 * exposes SMS-related settings and lookups. The constructor registers one internal listener with
 * SMSHelper. Each of its callbacks converts native data, such as country code messages, integer
 * error codes and native handlers, into SDK types, then calls the matching method on every
 * registered SmsListener. Listeners are kept in a ListenerList and its getAll snapshot is
 * iterated; the other methods forward directly to SMSHelper, ConfMgr or PreferenceUtil.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

final class SmsServiceImpl implements SmsService {
	/**
	 * Holds SmsListener instances. The callbacks cast each entry to SmsListener, so only that type
	 * should be added.
	 */
	private ListenerList listeners = new ListenerList();
	private SMSHelper.IRealNameAuthEventListener realNameAuthListener = new SMSHelper.IRealNameAuthEventListener() {

		@Override
		public final void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.CountryCodes countryList,
																String msg,
																RTCRetrieveSMSVerificationCodeHandler cbHandler) {
			// The listener snapshot is taken first. The country list and handler wrapper are then
			// built once, and the same objects go to every listener.
			IListener[] allListeners = listeners.getAll();
			List<ZoomSDKCountryCode> sdkCountryList = new ArrayList<ZoomSDKCountryCode>();
			// A null country list gives listeners an empty list rather than null.
			if (countryList != null) {
				for (MeetingInfoProtos.CountryCode countryCode : countryList.getCountryCodesList()) {
					ZoomSDKCountryCode zoomSDKCountryCode = new ZoomSDKCountryCode(countryCode.getId(), countryCode.getName(), countryCode.getCode(), countryCode.getNumber());
					sdkCountryList.add(zoomSDKCountryCode);
				}
			}
			// Wraps the native callback handler so listeners can request a code through the SDK
			// interface.
			IZoomRetrieveSMSVerificationCodeHandler handler = new ZoomRetrieveSMSVerificationCodeHandlerImpl(cbHandler);
			if (allListeners != null) {
				for (IListener listener : allListeners) {
					((SmsListener)listener).onNeedRealNameAuthMeetingNotification(sdkCountryList, msg, handler);
				}
			}
		}

		@Override
		public final void onRetrieveSMSVerificationCodeResultNotification(int err,
																		  RTCVerifySMSVerificationCodeHandler cbHandler) {
			IListener[] allListeners = listeners.getAll();
			MobileRTCSMSVerificationError smsErr = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
			// The integer error is used as an enum ordinal only when it is below the number of
			// constants. With N constants, any err of N or more becomes
			// SMSVerificationCodeErr_Unknown.
			if (err < MobileRTCSMSVerificationError.values().length) {
				smsErr = MobileRTCSMSVerificationError.values()[err];
			}
			IZoomVerifySMSVerificationCodeHandler handler = new ZoomVerifySMSVerificationCodeHandlerImpl(cbHandler);
			if (allListeners != null) {
				for (IListener listener : allListeners) {
					((SmsListener)listener).onRetrieveSMSVerificationCodeResultNotification(smsErr, handler);
				}
			}
		}

		@Override
		public final void onVerifySMSVerificationCodeResultNotification(int err) {
			IListener[] allListeners = listeners.getAll();
			MobileRTCSMSVerificationError smsErr = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
			// Same ordinal mapping as the retrieve-result callback, with no handler passed on.
			if (err < MobileRTCSMSVerificationError.values().length) {
				smsErr = MobileRTCSMSVerificationError.values()[err];
			}
			if (allListeners != null) {
				for (IListener listener : allListeners) {
					((SmsListener)listener).onVerifySMSVerificationCodeResultNotification(smsErr);
				}
			}
		}
	};

	public SmsServiceImpl() {
		// Registration happens once per instance, at construction, so events are forwarded from
		// then on.
		SMSHelper.getInstance().addIRealNameAuthEventListener(realNameAuthListener);
	}

	@Override
	final public void addListener(SmsListener listener) {
		listeners.add(listener);
	}

	@Override
	final public void removeListener(SmsListener listener) {
		listeners.remove(listener);
	}

	@Override
	final public String getRealNameAuthPrivacyURL() {
		ConfMgr confMgr = ConfMgr.getInstance();
		// Returns an empty string instead of a URL when no conference context exists.
		if (confMgr == null || confMgr.getConfContext() == null) {
			return "";
		}
		return confMgr.getConfContext().getRealNameAuthPrivacyURL();
	}

	@Override
	final public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
		// The choice is saved in preferences before it is passed to SMSHelper, and the return
		// value comes only from the SMSHelper call.
		PreferenceUtil.saveBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", enable);
		return SMSHelper.getInstance().enableZoomAuthRealNameMeetingUIShown(enable);
	}

	@Override
	final public boolean setDefaultCellPhoneInfo(String defaultCellCountryCode, String defaultCellPhoneNumber) {
		return SMSHelper.getInstance().setDefaultCellPhoneInfo(defaultCellCountryCode, defaultCellPhoneNumber);
	}

	@Override
	final public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
		return SMSHelper.getInstance().getResendSMSVerificationCodeHandler();
	}

	@Override
	final public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
		return SMSHelper.getInstance().getReVerifySMSVerificationCodeHandler();
	}

	@Override
	final public List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList() {
		MeetingInfoProtos.CountryCodes countryCodes = SMSHelper.getInstance().getSupportPhoneNumberCountryList();
		// Converts each country message to ZoomSDKCountryCode in order. A null result from
		// SMSHelper returns null here, while the callback path gives listeners an empty list.
		if (countryCodes != null) {
			List<ZoomSDKCountryCode> sdkCountryList = new ArrayList<ZoomSDKCountryCode>(countryCodes.getCountryCodesList().size());
			for (MeetingInfoProtos.CountryCode country : countryCodes.getCountryCodesList()) {
				ZoomSDKCountryCode zoomSDKCountryCode = new ZoomSDKCountryCode(country.getId(), country.getName(), country.getCode(), country.getNumber());
				sdkCountryList.add(zoomSDKCountryCode);
			}
			return sdkCountryList;
		}
		return null;
	}
}
