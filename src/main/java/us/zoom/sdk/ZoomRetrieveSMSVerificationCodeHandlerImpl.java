/*
 * Adapts the engine's retrieve handler to the public interface: retrieve passes the country code
 * and phone number through unchanged and returns the engine's boolean as it is.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;

/**
 * Hands the request for a code to the engine's handler.
 */
final class ZoomRetrieveSMSVerificationCodeHandlerImpl implements IZoomRetrieveSMSVerificationCodeHandler {
	private final RTCRetrieveSMSVerificationCodeHandler handler;

	ZoomRetrieveSMSVerificationCodeHandlerImpl(RTCRetrieveSMSVerificationCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean retrieve(String countryCode, String phoneNumber) {
		return handler.retrieve(countryCode, phoneNumber);
	}
}
