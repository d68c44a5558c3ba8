package us.zoom.sdk;

/** Why the breakout rooms could not start; ordinals are the engine's error codes. */
public enum BOControllerError {
	BO_ERROR_NO_ROOMS,
	BO_ERROR_ALREADY_STARTED
}
