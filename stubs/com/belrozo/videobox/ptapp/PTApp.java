package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's native engine entry (a host these machines lack): it holds in memory the
 * state the real engine gets from its server.
 */
public class PTApp {
    private static PTApp instance = new PTApp();

    public static PTApp getInstance() {
        return instance;
    }

    /**
     * Drops all state, as a new engine session would.
     */
    public static void reset() {
        instance = new PTApp();
    }

    private final ZoomMessenger zoomMessenger = new ZoomMessenger();

    /**
     * The messenger of the signed-in user.
     */
    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    private final MMFileContentMgr zoomFileContentMgr = new MMFileContentMgr();

    /**
     * The messenger's store of the files the server sent.
     */
    public MMFileContentMgr getZoomFileContentMgr() {
        return zoomFileContentMgr;
    }

    /**
     * Receives each certificate event the engine raises.
     */
    public interface IVerifyCertListener {
        void onVerifyCertEvent(VerifyCertEvent event);
    }

    private final Set<String> trustedCertFingerprints = new HashSet<>();
    private IVerifyCertListener verifyCertListener;
    private Boolean lastCertAnswer;

    public void setVerifyCertListener(IVerifyCertListener listener) {
        verifyCertListener = listener;
    }

    /**
     * A connection meets a server certificate the engine can't verify: a trusted one (by
     * fingerprint) passes; any other raises the certificate event and the connection waits for
     * VTLSConfirmAcceptCertItem. Returns whether it passed.
     */
    public boolean meetCert(VerifyCertEvent.CertItem certItem) {
        if (trustedCertFingerprints.contains(certItem.finger_print_)) {
            return true;
        }
        lastCertAnswer = null;
        if (verifyCertListener != null) {
            verifyCertListener.onVerifyCertEvent(new VerifyCertEvent(certItem));
        }
        return false;
    }

    /**
     * The answer to a certificate event: accept connects, and with remember the certificate is
     * trusted from now on; otherwise the connection is refused.
     */
    public void VTLSConfirmAcceptCertItem(VerifyCertEvent event, boolean accept, boolean remember) {
        lastCertAnswer = accept;
        if (accept && remember) {
            trustedCertFingerprints.add(event.cert_item_.finger_print_);
        }
    }

    /**
     * Whether the waiting connection was accepted; null while no answer came.
     */
    public Boolean getLastCertAnswer() {
        return lastCertAnswer;
    }
}
