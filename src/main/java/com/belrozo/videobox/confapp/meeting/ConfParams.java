package com.belrozo.videobox.confapp.meeting;

/**
 * The options a meeting was started with; SdkConfManager holds them for the SDK.
 */
public class ConfParams {
}
