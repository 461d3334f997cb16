/*
 * Message-carrying event that CheckOverlayRiskTask posts back after its check.
 */
package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class OverlayRiskEvent extends BaseEvent2 {

    public OverlayRiskEvent(String message) {
        super(message);
    }

}
