/*
 * Adds one vCard URL property to the shared ContactCard as a typed entry, with the type and label
 * taken from the parameters.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class UrlHandler implements PropertyHandler{
    final ContactCard card;
    UrlHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String n) {
        // The default type is 1, and each parameter overwrites it: 4 for HOME, 5 for WORK, 2 for
        // BLOG, 6 for FTP, 3 for PROFILE, 0 for "X-" with the rest as the label, and 7 for
        // anything else. For example, [HOME, FOO] gives 7, and [X-a, WORK] gives 5 with the label
        // "a".
        int type = 1;
        String label=null;
        // pref is never changed in this method, so every URL is added as not preferred.
        boolean pref = false;

        for (String m : meta){
            if (m.equalsIgnoreCase("HOME")){
                type = 4;
            }
            else if (m.equalsIgnoreCase("WORK")){
                type = 5;
            }
            else if (m.equalsIgnoreCase("BLOG")){
                type = 2;
            }
            else if (m.equalsIgnoreCase("FTP")){
                type = 6;
            }
            else if (m.equalsIgnoreCase("PROFILE")){
                type = 3;
            }
            else if (m.startsWith("X-")){
                label = m.substring("X-".length());
                type = 0;
            }
            else
            	type = 7;
        }

        card.urls.add(new TypedField(type, n, pref, label));
    }
}
