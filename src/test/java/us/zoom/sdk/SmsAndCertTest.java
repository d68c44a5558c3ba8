/*
 * Tests the SMS real-name verification flow and the SSL certificate prompt. A listener registered
 * with the SmsService turns each notification into a short string ("message:countryCount",
 * "sent:result", "verified:result") and keeps the handlers passed to it. Tests then answer through
 * those handlers, or through handlers taken directly from the service, and SMSHelper both triggers
 * events and shows what it stored or sent. The certificate tests give PTApp.meetCert a CertItem
 * and check that the answer given through the handler decides whether PTApp asks again.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.MobileRTCSMSVerificationError.*;

import android.preference.PreferenceManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCode;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.CountryCodes;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.ptapp.VerifyCertEvent.CertItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsAndCertTest {
    private final List<String> events = new ArrayList<>();
    private IZoomRetrieveSMSVerificationCodeHandler retrieve;
    private IZoomVerifySMSVerificationCodeHandler verify;
    private SmsService sms;
    private SMSHelper engine;

    private final SmsListener listener = new SmsListener() {
        @Override
        public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countries, String message,
                                                          IZoomRetrieveSMSVerificationCodeHandler handler) {
            events.add(message + ":" + countries.size());
            // The retrieve handler is kept so the test can answer the auth request as a UI would.
            retrieve = handler;
        }

        @Override
        public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result,
                                                                    IZoomVerifySMSVerificationCodeHandler handler) {
            events.add("sent:" + result);
            // The verify handler given with each send result is kept, so later verify calls check
            // the code from the newest send.
            verify = handler;
        }

        @Override
        public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result) {
            events.add("verified:" + result);
        }
    };

    @Before
    public void setUp() {
        ConfMgr.reset();
        SMSHelper.reset();
        PTApp.reset();
        MeetingSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        sms = MeetingSdk.getInstance().getSmsService();
        sms.addListener(listener);
        engine = SMSHelper.getInstance();
    }

    @After
    public void tearDown() {
        sms.removeListener(listener);
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void smsVerificationEndToEnd() {
        List<CountryCode> countries = List.of(new CountryCode("de", "Germany", "DE", "+49"));
        engine.setSupportPhoneNumberCountryList(new CountryCodes(countries));
        ConfMgr.getInstance().getConfContext().setRealNameAuthPrivacyURL("https://example.org/privacy");
        assertEquals("https://example.org/privacy", sms.getRealNameAuthPrivacyURL());
        // The service maps the fourth CountryCode field to getNumber.
        assertEquals("+49", sms.getSupportPhoneNumberCountryList().get(0).getNumber());
        assertTrue(sms.enableZoomAuthRealNameMeetingUIShown(true));
        assertTrue(engine.isRealNameMeetingUIShown());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("sdk_enable_zoomauthrealname_meetingui_shown", false));
        assertTrue(sms.setDefaultCellPhoneInfo("+49", "1701234"));
        // The engine joins the country code and number with one space.
        assertEquals("+49 1701234", engine.getDefaultCellPhone());

        engine.requireRealNameAuth("verify your phone");
        assertEquals("verify your phone:1", last());
        assertTrue(retrieve.retrieve("+49", "1701234"));
        assertEquals("sent:" + SMSVerificationCodeErr_Success, last());
        // The resend handler comes straight from the service, with no callback needed first, and
        // it also raises a "sent" event.
        assertTrue(sms.getResendSMSVerificationCodeHandler().retrieve("+49", "1701234"));
        assertTrue(verify.verify("+49", "1701234", engine.getSentCode("+49", "1701234")));
        assertEquals("verified:" + SMSVerificationCodeErr_Success, last());
        // verify returns true because the call was accepted; the wrong code shows only in the
        // WrongCode result.
        assertTrue(sms.getReVerifySMSVerificationCodeHandler().verify("+49", "1701234", "1"));
        assertEquals("verified:" + SMSVerificationCodeErr_WrongCode, last());

        sms.removeListener(listener);
        engine.requireRealNameAuth("again");
        // Five events came before removal (the request, two sends and two verifies), and the count
        // stays 5 once the listener is gone.
        assertEquals(5, events.size());
    }

    @Test
    public void engineErrorsMapByOrdinal() {
        // An engine error of 1 maps to the enum constant with ordinal 1, SendFailed.
        engine.setSendError(1);
        sms.getResendSMSVerificationCodeHandler().retrieve("+49", "1701234");
        assertEquals("sent:" + SMSVerificationCodeErr_SendFailed, last());
        // values().length is one past the last ordinal, so the out-of-range error falls back to
        // Unknown.
        engine.setSendError(MobileRTCSMSVerificationError.values().length);
        sms.getResendSMSVerificationCodeHandler().retrieve("+49", "1701234");
        assertEquals("sent:" + SMSVerificationCodeErr_Unknown, last());
        // A failed send leaves no code recorded for the number.
        assertNull(engine.getSentCode("+49", "1701234"));
    }

    @Test
    public void nullCountryListIsEmptyForListenersAndNullFromService() {
        // No country list was set, so listeners get an empty list while the service getter returns
        // null.
        engine.requireRealNameAuth("verify");
        assertEquals("verify:0", last());
        assertNull(sms.getSupportPhoneNumberCountryList());
    }

    @Test
    public void wrongCodeIsRefused() {
        // The resend raises a result callback, and that callback fills in verify before it is used
        // below.
        sms.getResendSMSVerificationCodeHandler().retrieve("+49", "1701234");
        String code = engine.getSentCode("+49", "1701234");
        // Picks whichever six-digit code is certain to differ from the real one.
        String wrong = code.equals("000000") ? "000001" : "000000";
        verify.verify("+49", "1701234", wrong);
        assertEquals("verified:" + SMSVerificationCodeErr_WrongCode, last());
        verify.verify("+49", "1701234", code);
        assertEquals("verified:" + SMSVerificationCodeErr_Success, last());
    }

    private final List<SSLCertVerificationHandler> asked = new ArrayList<>();
    private final CertItem cert = new CertItem("meet.example.org", "Example CA", "0A1B", "AB:CD:EF");

    @Test
    public void trustedCertificateIsNotAskedAgain() {
        MeetingSdk.getInstance().setSSLCertVerificationListener(asked::add);
        // The first sight of a certificate is refused while the listener is asked.
        assertFalse(PTApp.getInstance().meetCert(cert));
        SSLCertVerificationHandler handler = asked.get(0);
        assertEquals("meet.example.org/Example CA/0A1B/AB:CD:EF", handler.getCertIssuedTo() + "/"
                + handler.getCertIssuedBy() + "/" + handler.getCertSerialNum() + "/" + handler.getCertFingerprint());
        handler.trust();
        assertTrue(PTApp.getInstance().getLastCertAnswer());
        // After trust, the same certificate passes at once and the listener is not asked again.
        assertTrue(PTApp.getInstance().meetCert(cert));
        assertEquals(1, asked.size());
    }

    @Test
    public void cancelledCertificateIsRefusedAndAskedAgain() {
        MeetingSdk.getInstance().setSSLCertVerificationListener(asked::add);
        PTApp.getInstance().meetCert(cert);
        asked.get(0).cancel();
        assertFalse(PTApp.getInstance().getLastCertAnswer());
        // After cancel, the certificate is refused again and the listener is asked a second time.
        assertFalse(PTApp.getInstance().meetCert(cert));
        assertEquals(2, asked.size());
    }
}
