/*
 * Adapts the engine's verify handler to the public interface: verify forwards the country code,
 * phone number and code unchanged and returns the engine's boolean answer as it is.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

/**
 * Hands the code to check to the engine's handler.
 */
final class ZoomVerifySMSVerificationCodeHandlerImpl implements IZoomVerifySMSVerificationCodeHandler {
	private final RTCVerifySMSVerificationCodeHandler handler;

	ZoomVerifySMSVerificationCodeHandlerImpl(RTCVerifySMSVerificationCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean verify(String countryCode, String phoneNumber, String verificationCode) {
		return handler.verify(countryCode, phoneNumber, verificationCode);
	}
}
