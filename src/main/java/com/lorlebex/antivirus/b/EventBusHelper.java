/*
 * Wraps the default greenrobot EventBus in a lazily created singleton that posts BaseEvent objects
 * and, being registered itself, also receives them on the main thread.
 */
package com.lorlebex.antivirus.b;

import de.greenrobot.event.EventBus;
import com.lorlebex.antivirus.b.a.BaseEvent;

public class EventBusHelper {

    private static EventBusHelper instance = null;


    public static EventBusHelper getInstance() {
        if(instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /**
     * Registering here means every BaseEvent posted through post() is also delivered back to
     * onEventMainThread.
     */
    private EventBusHelper() {
        EventBus.getDefault().register(this);
    }

    public void post(BaseEvent baseEvent){
        EventBus.getDefault().post(baseEvent);
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.isEnabled()) {
        }
    }
}
