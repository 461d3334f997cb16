// Stand-in for a renamed RxJava 2 subscriber of a tick stream: onTick gets each item.
package unnamed;

public abstract class TickObserver {
    public abstract void onTick(Object item);
}
