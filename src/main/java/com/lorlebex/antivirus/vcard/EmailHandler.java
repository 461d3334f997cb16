/*
 * Adds one vCard email property to the shared ContactCard as a typed entry, taking its type,
 * preferred flag and label from the parameters.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class EmailHandler implements PropertyHandler{
    final ContactCard card;
    EmailHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String n) {
        // The default type is 3: WORK gives 2, HOME gives 1, and an "X-" parameter gives 0 with
        // the rest of the parameter as the label. Unknown parameters leave the type unchanged, so
        // [WORK, FOO] stays 2, and PREF only sets the flag.
        int type = 3;
        String label=null;

        boolean pref = false;
        for (String m : meta){
            if (m.equalsIgnoreCase("WORK")){
                type = 2;
            }
            else if (m.equalsIgnoreCase("HOME")){
                type = 1;
            }
            else if (m.equalsIgnoreCase("PREF")){
                pref = true;
            }
            else if (m.startsWith("X-")){
                label = m.substring("X-".length());
                type = 0;
            }
        }

        card.emails.add(new TypedField(type, n, pref, label));
    }
}
