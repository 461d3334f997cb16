package com.lorlebex.antivirus.task.riskcheck;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Result of a risk check, read by the risk screen as a status code.
 */
public class RiskCheckEvent extends BaseEvent {
    private int status;

    public RiskCheckEvent(String name) {
        super(name);
    }

    public int getStatus() {
        return status;
    }
}
