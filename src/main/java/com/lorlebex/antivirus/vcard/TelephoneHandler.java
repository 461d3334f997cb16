/*
 * Turns one vCard telephone property into a PhoneNumber and appends it to the card's telephones
 * list. The parameters are read in order, and each one updates a numeric phone type, so later
 * parameters can override earlier ones. The card formats the value before it is stored, and the
 * preferred flag and the optional label go in alongside the type.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class TelephoneHandler implements PropertyHandler {
    final VCard card;

    TelephoneHandler(final VCard v) {
        card = v;
    }

    @Override
	public void handle(String s, Vector<String> paramList, String value) {
        // Type 7 stays in place when the parameter list is empty.
        int phoneType = 7;
        String extraLabel = null;
        boolean prefFlag = false;

        for (String name : paramList) {
            if (name.equalsIgnoreCase("HOME") || name.equalsIgnoreCase("VOICE")) {
                // HOME or VOICE that comes after FAX keeps type 5.
                if (phoneType != 5) {
                    phoneType = 1;
                }
            } else if (name.equalsIgnoreCase("WORK")) {
                // WORK and FAX end at type 4 in either order: WORK then FAX goes from 3 to 4, and
                // FAX then WORK goes from 5 to 4.
                if (phoneType == 5) {
                    phoneType = 4;
                } else {
                    phoneType = 3;
                }
            } else if (name.equalsIgnoreCase("CELL")) {
                phoneType = 2;
            } else if (name.equalsIgnoreCase("FAX")) {
                if (phoneType == 3) {
                    phoneType = 4;
                } else {
                    phoneType = 5;
                }
            } else if (name.equalsIgnoreCase("PAGER")) {
                phoneType = 6;
            } else if (name.equalsIgnoreCase("PREF")) {
                // PREF sets type 12 and the preferred flag. A later parameter can change the type,
                // but the flag stays true.
                phoneType = 12;
                prefFlag = true;
            } else {
                // Any other parameter becomes the label, with an "X-" prefix removed, so "X-ISDN"
                // gives "ISDN".
                extraLabel = name.regionMatches(true, 0, "X-", 0, "X-".length())
                        ? name.substring("X-".length()) : name;
                // When several parameters are unrecognized, the last one supplies the label.
                phoneType = 0;
            }
        }
        card.telephones.add(new PhoneNumber(phoneType, card.formatPhoneNumber(value), prefFlag, extraLabel));
    }
}
