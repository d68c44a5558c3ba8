/*
 * Exposes the fields of a pending certificate-verification event and answers it through PTApp. The
 * fields are the issued-to name, the issuer, the serial number and the fingerprint. trust accepts
 * the certificate and cancel rejects it. Each getter returns an empty string when the event or its
 * certificate item is missing.
 */
package us.zoom.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

final class VerifyCertHandlerImpl implements SSLCertVerificationHandler {
	private VerifyCertEvent certEvent;
	
	public VerifyCertHandlerImpl(VerifyCertEvent certEvent) {
		this.certEvent = certEvent;
	}
	
	@Override
	public final String getCertIssuedTo() {
		if (certEvent == null || certEvent.cert_item_ == null) return "";
	    
		return certEvent.cert_item_.dns_name_;
	}

	@Override
	public final String getCertIssuedBy() {
		if (certEvent == null || certEvent.cert_item_ == null) return "";

		return certEvent.cert_item_.issuer_;
	}

	@Override
	public final String getCertSerialNum() {
		if (certEvent == null || certEvent.cert_item_ == null) return "";

		return certEvent.cert_item_.serial_number_;
	}

	@Override
	public final String getCertFingerprint() {
		if (certEvent == null || certEvent.cert_item_ == null) return "";

		return certEvent.cert_item_.finger_print_;
	}

	@Override
	public final void trust() {
		// The event object given to the constructor is handed back to PTApp, which ties the answer
		// to that request.
		PTApp.getInstance().VTLSConfirmAcceptCertItem(certEvent, true, true);
	}

	@Override
	public final void cancel() {
		PTApp.getInstance().VTLSConfirmAcceptCertItem(certEvent, false, false);
	}
}
