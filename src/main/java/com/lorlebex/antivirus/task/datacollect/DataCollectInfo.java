/*
 * Event subclass that adds no fields; its constructor only forwards the id.
 */
package com.lorlebex.antivirus.task.datacollect;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DataCollectInfo extends BaseEvent2 {
    public DataCollectInfo(String id) {
        super(id);
    }
}
