// Stand-in for the obfuscated swipe-RecyclerView callbacks (f21): c is told which row was swiped away.
package unnamed;

public class f21 {
    public interface c {
        void removeNotification(int realPosition);
    }
}
