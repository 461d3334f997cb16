/*
 * Turns one vCard address property into a typed entry on the shared ContactCard, choosing the type
 * code from the property's parameters.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class AddressHandler implements PropertyHandler{
    final ContactCard card;
    AddressHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String n) {
        // Each parameter overwrites the type, so the last one decides it, and an unknown parameter
        // resets it to 3. For example, [HOME, FOO] ends as 3, while [X-Foo, HOME] ends as 1 but
        // keeps the label "Foo".
        int type = 3;
        String label=null;

        for (String m : meta){
            if (m.equalsIgnoreCase("HOME")){
                type = 1;
            }
            else if (m.equalsIgnoreCase("WORK")){
                type = 2;
            }
            else if (m.equalsIgnoreCase("CELL")){
                type = 4;
            }
            else if (m.startsWith("X-")){
                label = m.substring("X-".length());
                type = 0;
            }
            else
                type = 3;
        }

        card.addresses.add(new TypedField(type, n, false, label));
    }
}
