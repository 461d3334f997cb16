package com.lorlebex.antivirus.vcard;

import java.util.Vector;

/**
 * Handle the meta data for the transferred property
 */
interface PropertyHandler {
    /**
     * Called once per property; meta holds its parameter strings and body its raw value.
     */
    void handle(String name, Vector<String> meta, String body);
}
