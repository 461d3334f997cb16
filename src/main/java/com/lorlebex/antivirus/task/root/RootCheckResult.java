/*
 * Event that carries the outcome of a root check; RootedCheckTask sets the flag on it before
 * dispatching it.
 */
package com.lorlebex.antivirus.task.root;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class RootCheckResult extends BaseEvent2 {

    private boolean rooted;    // true -> rooted, false -> not rooted

    public RootCheckResult(String session) {
        super(session);
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }
}
