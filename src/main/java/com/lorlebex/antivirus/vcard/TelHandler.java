/*
 * Adds one vCard telephone property to the shared ContactCard, folding its parameters into a
 * single type code and unescaping the number through the card.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class TelHandler implements PropertyHandler{
    final ContactCard card;
    TelHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String body){
        String label=null;
        
        // Codes depend on parameter order: 7 by default, 1 for HOME or VOICE, 2 for CELL, 3 for
        // WORK, 5 for FAX, 4 for WORK with FAX in either order, 6 for PAGER, 12 for PREF, and 0
        // for custom. For example, [FAX, WORK] goes 5 then 4, while [FAX, HOME] stays 5.
        int type = 7;
        boolean pref = false;

        for (String m : meta){            
            if (m.equalsIgnoreCase("HOME") || m.equalsIgnoreCase("VOICE")){
                if (type!= 5) type = 1;                    
            }
            else if (m.equalsIgnoreCase("WORK")){
                if (type!= 5) type = 3;
                else type = 4;
            }
            else if (m.equalsIgnoreCase("CELL")){
                type =  2;
            }
            else if (m.equalsIgnoreCase("FAX")){                
                if (type == 3) type = 4;
                else type =  5;
            }
            else if (m.equalsIgnoreCase("PAGER")){
                type =  6;
            }
            else if (m.equalsIgnoreCase("PREF")){
                // PREF overwrites any type chosen so far with 12, and a later parameter can
                // overwrite it again. The pref flag stays true either way.
                type =  12;
                pref = true;
            }
            else {
                // any other parameter is taken as a custom label
                label = m.regionMatches(true, 0, "X-", 0, "X-".length()) ? m.substring("X-".length()) : m;       
                type = 0;
            }
        }

        card.telephones.add(new TypedField(type, card.unescape(body), pref, label));
    }
}
