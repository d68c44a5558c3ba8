package us.zoom.sdk;

/**
 * Result of asking for or checking an SMS code. The ordinals before SMSVerificationCodeErr_Unknown
 * are the engine's codes; any other code is SMSVerificationCodeErr_Unknown.
 */
public enum MobileRTCSMSVerificationError {
	SMSVerificationCodeErr_Success,
	SMSVerificationCodeErr_SendFailed,
	SMSVerificationCodeErr_WrongCode,
	SMSVerificationCodeErr_Unknown
}
