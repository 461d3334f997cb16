// Part of the stand-in for the expandable tree-list library (TreeStats): rows shown and rows in the whole tree.
package unnamed;

public class TreeStats {
    private final int shown;
    private final int total;

    public TreeStats(int shown, int total) {
        this.shown = shown;
        this.total = total;
    }

    public int shown() {
        return shown;
    }

    public int total() {
        return total;
    }
}
