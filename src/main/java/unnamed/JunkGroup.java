package unnamed;

import java.util.ArrayList;

/** A group of the junk screen: its type, total bytes, scan status (0 scanning, 1 done) and check state. */
public class JunkGroup {
    public final int type;
    public long size;
    public int status;
    public int checkState;
    public ArrayList<JunkItem> items = new ArrayList<>();

    public JunkGroup(int type) {
        this.type = type;
    }
}
