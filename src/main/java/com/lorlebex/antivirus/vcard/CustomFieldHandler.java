/*
 * Parses vCard custom fields whose value packs a data kind and its parts separated by ';', and
 * stores a nickname, relation or event on the shared ContactCard. Values of any other kind match
 * no branch and are ignored. Any parsing error is caught and logged, so a bad field is dropped
 * without stopping the caller.
 */
package com.lorlebex.antivirus.vcard;

import android.util.Log;

import java.util.Vector;

class CustomFieldHandler implements PropertyHandler{
    final ContactCard card;
    CustomFieldHandler(ContactCard card){
        this.card = card;
    }

    /** Handles custom fields of the forms
     * 
     * vnd.android.cursor.item/nickname;NAME
     * vnd.android.cursor.item/relation;NAME;TYPE
     * vnd.android.cursor.item/contact_event;DATE;TYPE[;LABEL]
     */
    @Override
    public void handle(String name, Vector<String> meta, String value){
        try{
            // String.split drops trailing empty strings, so a value ending in ";" yields fewer
            // fields. The index reads below can then throw, and the catch turns that into a log
            // line.
            String []fields = value.split(";");

            if (fields[0].equalsIgnoreCase("vnd.android.cursor.item/nickname")){
                card.nickname = fields[1];
            }else if (fields[0].equalsIgnoreCase("vnd.android.cursor.item/relation")){
                // fields[1] serves as both the value and the label, and fields[2] is parsed as the
                // type. A non-number there throws NumberFormatException, so the relation is
                // skipped.
                TypedField relation = new TypedField(Integer.valueOf(fields[2]), fields[1], true, fields[1]);
                card.relations.add(relation);
            }else if (fields[0].equalsIgnoreCase("vnd.android.cursor.item/contact_event")){
                // With four or more fields the label is fields[3]. Otherwise the type text doubles
                // as the label, so "…/contact_event;D;3" gives type 3 and label "3".
                String label = fields.length>=4?fields[3]:fields[2];
                TypedField event = new TypedField(Integer.valueOf(fields[2]), fields[1], true, label);
                card.events.add(event);
            }
        }catch(Exception e){
            Log.e("Contact", " parser custom field failure : "+e.getLocalizedMessage());
        }
    }
}
