/*
 * Stores a vCard photo body on the shared ContactCard as a byte array with one byte per character.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class PhotoHandler implements PropertyHandler{
    final ContactCard card;
    PhotoHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String n){
        int type = 0;
        // Each char is cast to a byte, which keeps only its low 8 bits, so the conversion is exact
        // only for chars below 256.
        card.photo=new byte[n.length()];
        for (int i =0; i < card.photo.length; i++) {
            card.photo[i] = (byte) n.charAt(i);
        }

        for (String m : meta){
            if (m.equalsIgnoreCase("VALUE=URL"))
                type = 1;                
        }
    }

}
