package us.zoom.sdk;

/**
 * A server certificate the engine could not verify: what it says, and the caller's decision.
 */
public interface SSLCertVerificationHandler {
	String getCertIssuedTo();

	String getCertIssuedBy();

	String getCertSerialNum();

	String getCertFingerprint();

	/**
	 * Connects and trusts this certificate from now on.
	 */
	void trust();

	/**
	 * Refuses the connection.
	 */
	void cancel();
}
