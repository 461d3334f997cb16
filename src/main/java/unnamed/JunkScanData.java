package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The seven junk groups of one scan, by type 0..6 (index = type in the list and key in the map). */
public class JunkScanData {
    public static final int GROUP_COUNT = 7;

    public final ArrayList<JunkGroup> groups = new ArrayList<>();
    public final LinkedHashMap<Integer, JunkGroup> groupMap = new LinkedHashMap<>();

    public JunkScanData() {
        for (int type = 0; type < GROUP_COUNT; type++) {
            JunkGroup group = new JunkGroup(type);
            groups.add(group);
            groupMap.put(type, group);
        }
    }

    public ArrayList<JunkGroup> asList() {
        return new ArrayList<>(groups);
    }

    /** The groups the list shows, in order. */
    public ArrayList<JunkGroup> displayList() {
        return new ArrayList<>(groups);
    }
}
