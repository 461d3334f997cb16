package com.lorlebex.antivirus.b;

import b.a.a.EventBus;
import com.lorlebex.antivirus.b.a.BaseEvent;

public class EventBusHelper {

    private static EventBusHelper instance = null;


    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static EventBusHelper getInstance() {
        if(instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    private EventBusHelper() {
        EventBus.a().a(this);
    }

    public void post(BaseEvent baseEvent){
        EventBus.a().d(baseEvent);
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.isEnabled()) {
        }
    }
}
