package us.zoom.sdk;

/**
 * Checks the SMS code sent to a phone number; the result comes to
 * SmsListener.onVerifySMSVerificationCodeResultNotification.
 */
public interface IZoomVerifySMSVerificationCodeHandler {
	boolean verify(String countryCode, String phoneNumber, String verificationCode);
}
