/*
 * A BaseEvent2 that only passes its event name through; CheckOverlayRiskTask carries one.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class NamedPaymentEvent extends BaseEvent2 {
    public NamedPaymentEvent(String eventName) {
        super(eventName);
    }
}
