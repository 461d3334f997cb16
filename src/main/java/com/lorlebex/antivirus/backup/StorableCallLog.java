package com.lorlebex.antivirus.backup;

/**
 * One call of the call log, column by column.
 */
public class StorableCallLog extends Storable {
    private String callNumber;
    private String callNumberPresentation;
    private long callDate;
    private long callDuration;
    private String callType;
    private int callNew;
    private String callVoiceMailUri;
    private int callIsRead;
    private String callCachedName;
    private String callCachedNumberLabel;
    private int callCachedNumberType;
    private String callCountryISO;
    private String callGeocodedLocation;
    private String callCachedLookupUri;
    private String callCachedMatchedNumber;
    private String callCachedNormalizedNumber;
    private int photoId;
    private String callCachedFormatedNumber;

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallNumberPresentation() {
        return callNumberPresentation;
    }

    public void setCallNumberPresentation(String callNumberPresentation) {
        this.callNumberPresentation = callNumberPresentation;
    }

    public long getCallDate() {
        return callDate;
    }

    public void setCallDate(long callDate) {
        this.callDate = callDate;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public int getCallNew() {
        return callNew;
    }

    public void setCallNew(int callNew) {
        this.callNew = callNew;
    }

    public String getCallVoiceMailUri() {
        return callVoiceMailUri;
    }

    public void setCallVoiceMailUri(String callVoiceMailUri) {
        this.callVoiceMailUri = callVoiceMailUri;
    }

    public int getCallIsRead() {
        return callIsRead;
    }

    public void setCallIsRead(int callIsRead) {
        this.callIsRead = callIsRead;
    }

    public String getCallCachedName() {
        return callCachedName;
    }

    public void setCallCachedName(String callCachedName) {
        this.callCachedName = callCachedName;
    }

    public String getCallCachedNumberLabel() {
        return callCachedNumberLabel;
    }

    public void setCallCachedNumberLabel(String callCachedNumberLabel) {
        this.callCachedNumberLabel = callCachedNumberLabel;
    }

    public int getCallCachedNumberType() {
        return callCachedNumberType;
    }

    public void setCallCachedNumberType(int callCachedNumberType) {
        this.callCachedNumberType = callCachedNumberType;
    }

    public String getCallCountryISO() {
        return callCountryISO;
    }

    public void setCallCountryISO(String callCountryISO) {
        this.callCountryISO = callCountryISO;
    }

    public String getCallGeocodedLocation() {
        return callGeocodedLocation;
    }

    public void setCallGeocodedLocation(String callGeocodedLocation) {
        this.callGeocodedLocation = callGeocodedLocation;
    }

    public String getCallCachedLookupUri() {
        return callCachedLookupUri;
    }

    public void setCallCachedLookupUri(String callCachedLookupUri) {
        this.callCachedLookupUri = callCachedLookupUri;
    }

    public String getCallCachedMatchedNumber() {
        return callCachedMatchedNumber;
    }

    public void setCallCachedMatchedNumber(String callCachedMatchedNumber) {
        this.callCachedMatchedNumber = callCachedMatchedNumber;
    }

    public String getCallCachedNormalizedNumber() {
        return callCachedNormalizedNumber;
    }

    public void setCallCachedNormalizedNumber(String callCachedNormalizedNumber) {
        this.callCachedNormalizedNumber = callCachedNormalizedNumber;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getCallCachedFormatedNumber() {
        return callCachedFormatedNumber;
    }

    public void setCallCachedFormatedNumber(String callCachedFormatedNumber) {
        this.callCachedFormatedNumber = callCachedFormatedNumber;
    }
}
