package com.lorlebex.antivirus.backup;

import com.lorlebex.antivirus.vcard.TypedField;

import java.util.List;

/**
 * The raw contact behind a backed-up contact: its account and names, and its phone numbers.
 */
public class RawContactData {
    private int id;
    private String accountName;
    private String accountType;
    private String displayName;
    private String phoneticName;
    private List<TypedField> phoneNumberList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public List<TypedField> getPhoneNumberList() {
        return phoneNumberList;
    }

    public void setPhoneNumberList(List<TypedField> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }
}
