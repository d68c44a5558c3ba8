package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Steps of real-name SMS verification: the meeting asks for it, a code was (or was not) sent, the
 * code was checked.
 */
public interface SmsListener extends IListener {
	void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> supportCountryList, String message,
											   IZoomRetrieveSMSVerificationCodeHandler handler);

	void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result,
														 IZoomVerifySMSVerificationCodeHandler handler);

	void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result);
}
