package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class EmailHandler implements PropertyHandler{
    final ContactCard card;
    EmailHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String n) {
        // Type 3 stays unless WORK, HOME or an X- parameter appears. Other parameters are ignored.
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

        // Fields 2 to 6 of the ';'-split value are joined with ", ". For example, "a;b;c;d" gives
        // "c, d". With two or fewer fields, the stored value is empty.
        String[] vard = StringUtil.split(n, ";");
        StringBuffer name = new StringBuffer(n.length());        
        
        // joins the fields from the third to the seventh
        if (vard.length > 2) name.append(vard[2]);  
        int j = Math.min(7,  vard.length);
        for (int i = 3; i < j; i++){
            name.append(", ").append(vard[i]);
        }
         
        n = name.toString();
        card.emails.add(new TypedField(type, n, pref, label));
    }
}
