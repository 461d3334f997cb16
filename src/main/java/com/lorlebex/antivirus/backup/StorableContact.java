package com.lorlebex.antivirus.backup;

import java.util.List;

/**
 * A contact kept as its vCard text, with the raw contact it came from.
 */
public class StorableContact extends Storable {
    private String lookupId;
    private String vCard;
    private int isVisible;
    private List<RawContactData> rawContactDataList;

    public String getLookupId() {
        return lookupId;
    }

    public void setLookupId(String lookupId) {
        this.lookupId = lookupId;
    }

    public String getvCard() {
        return vCard;
    }

    public void setvCard(String vCard) {
        this.vCard = vCard;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public List<RawContactData> getRawContactData() {
        return rawContactDataList;
    }

    public void setRawContactData(List<RawContactData> rawContactDataList) {
        this.rawContactDataList = rawContactDataList;
    }
}
