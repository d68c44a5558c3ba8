package us.zoom.sdk;

import java.util.List;

/**
 * Real-name SMS verification for meetings that require it.
 */
public interface SmsService {
	void addListener(SmsListener listener);

	void removeListener(SmsListener listener);

	String getRealNameAuthPrivacyURL();

	/**
	 * Whether the meeting UI shows the real-name verification screens itself.
	 */
	boolean enableZoomAuthRealNameMeetingUIShown(boolean enable);

	boolean setDefaultCellPhoneInfo(String defaultCellCountryCode, String defaultCellPhoneNumber);

	IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler();

	IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler();

	/**
	 * Null when the engine has no country list.
	 */
	List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList();
}
