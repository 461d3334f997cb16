/*
 * Merges vCard TITLE and ORG properties into organization entries on the shared ContactCard.
 * Entries are matched by their LABEL parameter, so a title and an organization with the same label
 * end up in one entry. Each property fills the first matching entry whose slot for it is still
 * empty, or else adds a new entry.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class TitleOrgHandler implements PropertyHandler{
    final ContactCard card;
    TitleOrgHandler(ContactCard card){
        this.card=card;
    }
    
    @Override
    public void handle(String prop, Vector<String> meta, String body){
        String label=null;

        // Only a LABEL=value parameter is read, and the last one wins. A bare "LABEL" leaves label
        // null.
        for (String m : meta){
            String pair[] = StringUtil.split(m, "=");

            if (pair[0].equalsIgnoreCase("LABEL")){
                if (pair.length>1)label = pair[1];
            }
        }

        // Property names are compared case-sensitively, and any property other than TITLE or ORG
        // is ignored.
        if (prop.equals("TITLE")){
            boolean once = true;
            for (OrgEntry org : card.orgs){
                // An entry matches when both labels are null or the two labels are equal. For
                // example, an unlabelled ORG followed by an unlabelled TITLE fills one entry,
                // while a second TITLE adds a new one.
                if ((label==null && org.label==null)||(label!=null && label.equals(org.label))){
                    if (org.title==null){
                        org.title = body;
                        once = false;
                        break;
                    }
                }
            }

            if (once){
                // A new entry gets type 0 when it has a label and type 2 when it does not.
                card.orgs.add(new OrgEntry((label!=null)?0:2, body, null, label));
            }
        }
        else if (prop.equals("ORG")){
            // Both a new entry and an existing entry being filled keep only the text before the
            // first ';'.
            String[] pair = StringUtil.split(body, ";");
            boolean once = true;

            for (OrgEntry org : card.orgs){
                if ((label==null && org.label==null)||(label!=null && label.equals(org.label))){
                    if (org.org==null){
                        org.org = pair[0];
                        once = false;
                        break;
                    }
                }
            }
            if (once){
                card.orgs.add(new OrgEntry((label!=null)?0:2, null, pair[0], label));
            }
        }
    }
}
