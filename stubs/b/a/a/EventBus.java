// Stand-in for the obfuscated event bus b.a.a.EventBus (the greenrobot EventBus under a shrunk
// name): it hands on to the served de.greenrobot EventBus, so both names share one bus.
package b.a.a;

public class EventBus {
    private static final EventBus instance = new EventBus();

    /** getDefault */
    public static EventBus a() {
        return instance;
    }

    /** register */
    public void a(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    /** isRegistered */
    public boolean b(Object subscriber) {
        return de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
