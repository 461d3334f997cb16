// Stand-in for the greenrobot EventBus under its shrunk name (de.greenrobot.event.c): it hands on
// to the served de.greenrobot.event.EventBus, so both names share one bus.
package de.greenrobot.event;

public class c {
    private static final c instance = new c();

    /** getDefault */
    public static c a() {
        return instance;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
