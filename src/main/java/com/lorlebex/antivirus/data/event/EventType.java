package com.lorlebex.antivirus.data.event;

/**
 * Events the scheduler fires by name (TaskScheduler, ServiceDataCollector); each names the Event
 * class that DataCollectTask sends for it.
 */
public enum EventType {
    avl_scan("avl_scan", Event.class);

    private final String eventName;
    private final Class<? extends Event> event;

    EventType(String eventName, Class<? extends Event> event) {
        this.eventName = eventName;
        this.event = event;
    }

    public String getEventName() {
        return eventName;
    }

    public Class<? extends Event> getEvent() {
        return event;
    }
}
