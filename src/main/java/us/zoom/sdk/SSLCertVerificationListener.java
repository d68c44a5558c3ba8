package us.zoom.sdk;

/**
 * Receives each certificate the engine asks about; set it with
 * MeetingSdk.setSSLCertVerificationListener.
 */
public interface SSLCertVerificationListener {
	void onSSLCertVerify(SSLCertVerificationHandler handler);
}
