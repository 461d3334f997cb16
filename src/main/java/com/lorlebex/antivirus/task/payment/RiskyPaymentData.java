/*
 * Event carrying whether any risky payment apps were found; FindRiskPaymentAppTask sets the flag.
 */
package com.lorlebex.antivirus.task.payment;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class RiskyPaymentData extends BaseEvent2 {
    private boolean risky;

    public void setRisky(boolean risky) {
        this.risky = risky;
    }

    public RiskyPaymentData(String taskId) {
        super(taskId);
    }
}
