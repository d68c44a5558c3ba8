package com.belrozo.videobox.ptapp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

/**
 * Stand-in for the engine's real-name SMS verification (a host these machines lack): the
 * countries the server serves, the default phone, the codes it sent; it tells the registered
 * listeners each step. Result codes: 0 success, 1 the SMS could not be sent, 2 wrong code.
 */
public class SMSHelper {
    public interface IRealNameAuthEventListener {
        void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.CountryCodes countryList, String msg,
                                                   RTCRetrieveSMSVerificationCodeHandler cbHandler);

        void onRetrieveSMSVerificationCodeResultNotification(int err, RTCVerifySMSVerificationCodeHandler cbHandler);

        void onVerifySMSVerificationCodeResultNotification(int err);
    }

    public static final int ERR_SUCCESS = 0;
    public static final int ERR_WRONG_CODE = 2;

    private static SMSHelper instance = new SMSHelper();
    /**
     * Registered once for the process's life, so reset() keeps them.
     */
    private static final List<IRealNameAuthEventListener> listeners = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sentCodes = new HashMap<>();
    private MeetingInfoProtos.CountryCodes countryList;
    private String defaultCountryCode;
    private String defaultPhoneNumber;
    private boolean meetingUIShown;
    private int sendError = ERR_SUCCESS;

    public static SMSHelper getInstance() {
        return instance;
    }

    /**
     * Drops the server state.
     */
    public static void reset() {
        instance = new SMSHelper();
    }

    public void addIRealNameAuthEventListener(IRealNameAuthEventListener listener) {
        listeners.add(listener);
    }

    /**
     * The server asks for real-name verification before it lets me into the meeting.
     */
    public void requireRealNameAuth(String msg) {
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onNeedRealNameAuthMeetingNotification(countryList, msg,
                    new RTCRetrieveSMSVerificationCodeHandler(this));
        }
    }

    /**
     * Sends a new random six-digit code to the number, unless the server answers with an error
     * (setSendError); the listeners get the result.
     */
    public boolean sendCode(String countryCode, String phoneNumber) {
        int err = sendError;
        if (err == ERR_SUCCESS) {
            sentCodes.put(key(countryCode, phoneNumber), String.format("%06d", random.nextInt(1000000)));
        }
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onRetrieveSMSVerificationCodeResultNotification(err, new RTCVerifySMSVerificationCodeHandler(this));
        }
        return true;
    }

    /**
     * Compares the code with the one last sent to the number (used up on a match); the listeners
     * get success or ERR_WRONG_CODE.
     */
    public boolean checkCode(String countryCode, String phoneNumber, String code) {
        String key = key(countryCode, phoneNumber);
        int err = code != null && code.equals(sentCodes.get(key)) ? ERR_SUCCESS : ERR_WRONG_CODE;
        if (err == ERR_SUCCESS) {
            sentCodes.remove(key);
        }
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onVerifySMSVerificationCodeResultNotification(err);
        }
        return true;
    }

    /**
     * The code the SMS carried, as the phone shows it; null when none was sent.
     */
    public String getSentCode(String countryCode, String phoneNumber) {
        return sentCodes.get(key(countryCode, phoneNumber));
    }

    private static String key(String countryCode, String phoneNumber) {
        return countryCode + " " + phoneNumber;
    }

    /**
     * The server answers each request for a code with this result (ERR_SUCCESS sends the SMS).
     */
    public void setSendError(int err) {
        sendError = err;
    }

    public MeetingInfoProtos.CountryCodes getSupportPhoneNumberCountryList() {
        return countryList;
    }

    public void setSupportPhoneNumberCountryList(MeetingInfoProtos.CountryCodes countryList) {
        this.countryList = countryList;
    }

    public boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
        meetingUIShown = enable;
        return true;
    }

    public boolean isRealNameMeetingUIShown() {
        return meetingUIShown;
    }

    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        defaultCountryCode = countryCode;
        defaultPhoneNumber = phoneNumber;
        return true;
    }

    public String getDefaultCellPhone() {
        return defaultCountryCode + " " + defaultPhoneNumber;
    }

    public RTCRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        return new RTCRetrieveSMSVerificationCodeHandler(this);
    }

    public RTCVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        return new RTCVerifySMSVerificationCodeHandler(this);
    }
}
