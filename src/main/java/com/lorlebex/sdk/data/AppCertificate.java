package com.lorlebex.sdk.data;

import java.io.Serializable;

/** One signing certificate of an app (X.509 issuer, serial in hex, validity in epoch seconds). */
public class AppCertificate implements Serializable {
    private String pemIssuer;
    private String pemSerialNumber;
    private long pemStartDate;
    private long pemExpiredDate;

    public String getPemIssuer() { return pemIssuer; }
    public void setPemIssuer(String pemIssuer) { this.pemIssuer = pemIssuer; }
    public String getPemSerialNumber() { return pemSerialNumber; }
    public void setPemSerialNumber(String pemSerialNumber) { this.pemSerialNumber = pemSerialNumber; }
    public long getPemStartDate() { return pemStartDate; }
    public void setPemStartDate(long pemStartDate) { this.pemStartDate = pemStartDate; }
    public long getPemExpiredDate() { return pemExpiredDate; }
    public void setPemExpiredDate(long pemExpiredDate) { this.pemExpiredDate = pemExpiredDate; }

    @Override
    public String toString() {
        return "[issuer=" + pemIssuer + ", serial=" + pemSerialNumber + ", start=" + pemStartDate
                + ", expire=" + pemExpiredDate + "]";
    }
}
