package us.zoom.sdk;

/**
 * Asks for an SMS code to be sent to a phone number; the result comes to
 * SmsListener.onRetrieveSMSVerificationCodeResultNotification.
 */
public interface IZoomRetrieveSMSVerificationCodeHandler {
	boolean retrieve(String countryCode, String phoneNumber);
}
