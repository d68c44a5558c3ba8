package us.zoom.internal;

import com.belrozo.videobox.ptapp.SMSHelper;

import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;

/**
 * Stand-in for the SMS engine's handler that checks a code (a host these machines lack): it hands
 * the code to the SMSHelper stand-in that made it.
 */
public class RTCVerifySMSVerificationCodeHandler implements IZoomVerifySMSVerificationCodeHandler {
    private final SMSHelper helper;

    public RTCVerifySMSVerificationCodeHandler(SMSHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean verify(String countryCode, String phoneNumber, String verificationCode) {
        return helper.checkCode(countryCode, phoneNumber, verificationCode);
    }
}
