// Stand-in for the obfuscated swipe-RecyclerView OnItemMoveListener (s71): a(from, to) answers whether a drag may move a row.
package unnamed;

public interface s71 {
    boolean a(int fromPosition, int toPosition);
}
