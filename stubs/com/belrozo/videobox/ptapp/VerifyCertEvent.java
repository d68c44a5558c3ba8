package com.belrozo.videobox.ptapp;

/**
 * Stand-in for the engine's certificate event (a host these machines lack): a server certificate
 * it could not verify.
 */
public class VerifyCertEvent {
    public static class CertItem {
        public String dns_name_;
        public String issuer_;
        public String serial_number_;
        public String finger_print_;

        public CertItem(String dnsName, String issuer, String serialNumber, String fingerPrint) {
            dns_name_ = dnsName;
            issuer_ = issuer;
            serial_number_ = serialNumber;
            finger_print_ = fingerPrint;
        }
    }

    public CertItem cert_item_;

    public VerifyCertEvent(CertItem certItem) {
        cert_item_ = certItem;
    }
}
