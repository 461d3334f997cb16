package com.lorlebex.antivirus.data.event;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * One usage record posted to the server's event log (PackageUtils.postEvents serializes the
 * fields with Gson).
 */
public class Event {
    protected String type;
    protected String device_id;
    protected long timestamp;

    public Event() {
        this("event");
    }

    protected Event(String type) {
        this.type = type;
        this.device_id = AntivirusApp.getDeviceIdString();
        this.timestamp = System.currentTimeMillis();
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + "@" + timestamp;
    }
}
