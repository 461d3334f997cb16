// Stand-in for the obfuscated event bus b.a.a.c (named c_2 in the sources): the same greenrobot
// bus as b.a.a.EventBus, handed on to the served de.greenrobot EventBus.
package b.a.a;

public class c_2 {
    private static final c_2 instance = new c_2();

    /** getDefault */
    public static c_2 a() {
        return instance;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.a().a(subscriber);
    }

    /** isRegistered */
    public boolean b(Object subscriber) {
        return EventBus.a().b(subscriber);
    }

    /** unregister */
    public void c(Object subscriber) {
        EventBus.a().c(subscriber);
    }

    /** post */
    public void d(Object event) {
        EventBus.a().d(event);
    }
}
