package unnamed;

import java.util.ArrayList;

/**
 * One junk row of the junk screen, of a group type (0 system cache, 1 app junk, 2 memory, 3 package files, 4
 * temporary files, 5 residual files, 6 cache folders). checkState: 0 selected, 1 not selected, 2 partly.
 */
public class JunkItem {
    public final int type;
    public long size;
    public String name;
    public String packageName;
    public String path;
    public int checkState;
    public boolean cleaned;
    public boolean checkable;
    public boolean first;
    public ArrayList<JunkChild> children = new ArrayList<>();
    public ArrayList<JunkChild> selectedChildren = new ArrayList<>();

    public JunkItem(int type) {
        this.type = type;
    }

    /** Rebuilds the chosen children from their checks. */
    public void update() {
        selectedChildren.clear();
        for (JunkChild child : children) {
            if (child.checked) {
                selectedChildren.add(child);
            }
        }
    }
}
