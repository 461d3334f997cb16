package com.lorlebex.antivirus.task.history;

import com.lorlebex.antivirus.data.ActionHistory;

import java.util.Comparator;

/**
 * Keeps a reference to the task but compares only the two entries. getAction() must be non-null on
 * both.
 */
class ActionHistoryComparator implements Comparator {
    final ActionHistoryTask task;

    ActionHistoryComparator(ActionHistoryTask actionHistoryTask) {
        task = actionHistoryTask;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByCategory((ActionHistory) first, (ActionHistory) second);
    }

    // order by action ordinal in ascending order
    public int compareByCategory(ActionHistory entry1, ActionHistory entry2) {

        if (entry1.getAction().ordinal() > entry2.getAction().ordinal()) {
            return 1;
        } else {
            return -1;
        }

    }
}
