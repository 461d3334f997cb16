package com.lorlebex.antivirus.b.a;

/**
 * Result event of an AppTask: a BaseEvent named by the key of the task that posts it.
 */
public class BaseEvent2 extends BaseEvent {

    public BaseEvent2(String key) {
        super(key);
    }
}
