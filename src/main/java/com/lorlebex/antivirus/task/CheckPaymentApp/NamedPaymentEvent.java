package com.lorlebex.antivirus.task.CheckPaymentApp;

import com.lorlebex.antivirus.b.a.BaseEvent;

public class NamedPaymentEvent extends BaseEvent {
    public NamedPaymentEvent(String eventName) {
        super(eventName);
    }
}
