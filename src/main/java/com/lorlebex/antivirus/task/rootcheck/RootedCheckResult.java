/*
 * Event that carries whether the device was found rooted; the root check task sets this flag
 * before posting it.
 */
package com.lorlebex.antivirus.task.rootcheck;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class RootedCheckResult extends BaseEvent2{

    private boolean rooted;
    public RootedCheckResult(String key) {
        super(key);
    }

    //--------------------- Event Specific -------------------------------

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

}
