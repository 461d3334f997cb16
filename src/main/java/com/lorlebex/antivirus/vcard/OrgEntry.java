package com.lorlebex.antivirus.vcard;

/**
 * Company and job title of a contact card, joined by label (TITLE and ORG come as two lines).
 */
class OrgEntry {
    int type;
    String title;
    String org;
    String label;

    OrgEntry(int type, String title, String org, String label) {
        this.type = type;
        this.title = title;
        this.org = org;
        this.label = label;
    }
}
