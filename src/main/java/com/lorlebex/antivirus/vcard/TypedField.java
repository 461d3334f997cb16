package com.lorlebex.antivirus.vcard;

/**
 * One typed value of a contact card (phone number, e-mail, address, URL, IM, relation, event):
 * type is the ContactsContract type of its kind, label the custom label of type 0.
 */
public class TypedField {
    public int type;
    public String value;
    public boolean pref;
    public String label;
    /** IM protocol, IMPP only */
    public String protocol;

    public TypedField(int type, String value, boolean pref, String label) {
        this.type = type;
        this.value = value;
        this.pref = pref;
        this.label = label;
    }

    public TypedField(int type, String value, boolean pref) {
        this(type, value, pref, null);
    }
}
