/*
 * Orders ActionHistory entries by the enum ordinal of their action, so a sort places entries with
 * lower-ordinal actions first.
 */
package com.lorlebex.antivirus.task.history;

import com.lorlebex.antivirus.data.ActionHistory;

import java.util.Comparator;

class ActionComparator implements Comparator {

    final ActionHistoryTask task;

    /**
     * The raw compare casts both arguments, so a non-ActionHistory element throws
     * ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareActions((ActionHistory) o1, (ActionHistory) o2);
    }

    ActionComparator(ActionHistoryTask task) {
        super();
        this.task = task;
    }

    public int compareActions(ActionHistory o1, ActionHistory o2) {
        return o1.getAction().ordinal() > o2.getAction().ordinal() ? 1 : -1;
    }
}
