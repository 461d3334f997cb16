package com.lorlebex.antivirus.task.datacollect;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Event for a data-collection request; it adds nothing to BaseEvent beyond its id.
 */
public class DataCollectInfo extends BaseEvent {
    public DataCollectInfo(String id) {
        super(id);
    }
}
