/*
 * Adds a risky flag, defaulting to false, on top of RiskyPaymentData; the flag can be set but has
 * no getter here.
 */
package com.lorlebex.antivirus.task.payment;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class FindPaymentResult extends RiskyPaymentData {
    private boolean risky;

    public void setRisky(boolean risky) {
        this.risky = risky;
    }

    public FindPaymentResult(String id) {
        super(id);
    }
}
