/*
 * Action histories grouped by category with a millisecond timestamp; toString prints the date, a
 * newline, then the map in insertion order.
 */
package com.lorlebex.antivirus.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ActionLog {

    public long timestamp;
    public LinkedHashMap<ActionCategory, List<ActionHistory>> actionsByCategory;

    @Override
    public String toString() {
        return new Date(timestamp).toString() + "\n" + actionsByCategory;
    }
}
