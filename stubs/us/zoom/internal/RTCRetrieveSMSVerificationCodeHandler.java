package us.zoom.internal;

import com.belrozo.videobox.ptapp.SMSHelper;

import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;

/**
 * Stand-in for the SMS engine's handler that asks for a code (a host these machines lack): it
 * hands the request to the SMSHelper stand-in that made it.
 */
public class RTCRetrieveSMSVerificationCodeHandler implements IZoomRetrieveSMSVerificationCodeHandler {
    private final SMSHelper helper;

    public RTCRetrieveSMSVerificationCodeHandler(SMSHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean retrieve(String countryCode, String phoneNumber) {
        return helper.sendCode(countryCode, phoneNumber);
    }
}
