package com.lorlebex.antivirus.backup;

/**
 * One message of the SMS provider, column by column.
 */
public class StorableSMS extends Storable {
    private String smsAddress;
    private String smsPerson;
    private String smsType;
    private long smsDate;
    private long smsDateSent;
    private int smsProtocol;
    private int smsRead;
    private int smsStatus;
    private int smsReplyPathPresent;
    private String smsSubject;
    private String smsBody;
    private String smsServiceCenter;
    private int smsLocked;
    private int smsErrorCode;
    private int smsSeen;

    public String getSmsAddress() {
        return smsAddress;
    }

    public void setSmsAddress(String smsAddress) {
        this.smsAddress = smsAddress;
    }

    public String getSmsPerson() {
        return smsPerson;
    }

    public void setSmsPerson(String smsPerson) {
        this.smsPerson = smsPerson;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public long getSmsDate() {
        return smsDate;
    }

    public void setSmsDate(long smsDate) {
        this.smsDate = smsDate;
    }

    public long getSmsDateSent() {
        return smsDateSent;
    }

    public void setSmsDateSent(long smsDateSent) {
        this.smsDateSent = smsDateSent;
    }

    public int getSmsProtocol() {
        return smsProtocol;
    }

    public void setSmsProtocol(int smsProtocol) {
        this.smsProtocol = smsProtocol;
    }

    public int getSmsRead() {
        return smsRead;
    }

    public void setSmsRead(int smsRead) {
        this.smsRead = smsRead;
    }

    public int getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public int getSmsReplyPathPresent() {
        return smsReplyPathPresent;
    }

    public void setSmsReplyPathPresent(int smsReplyPathPresent) {
        this.smsReplyPathPresent = smsReplyPathPresent;
    }

    public String getSmsSubject() {
        return smsSubject;
    }

    public void setSmsSubject(String smsSubject) {
        this.smsSubject = smsSubject;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getSmsServiceCenter() {
        return smsServiceCenter;
    }

    public void setSmsServiceCenter(String smsServiceCenter) {
        this.smsServiceCenter = smsServiceCenter;
    }

    public int getSmsLocked() {
        return smsLocked;
    }

    public void setSmsLocked(int smsLocked) {
        this.smsLocked = smsLocked;
    }

    public int getSmsErrorCode() {
        return smsErrorCode;
    }

    public void setSmsErrorCode(int smsErrorCode) {
        this.smsErrorCode = smsErrorCode;
    }

    public int getSmsSeen() {
        return smsSeen;
    }

    public void setSmsSeen(int smsSeen) {
        this.smsSeen = smsSeen;
    }
}
