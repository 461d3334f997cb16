package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import java.util.Comparator;

/** Orders junk rows by size, biggest first. */
public class JunkGroupComparator implements Comparator<JunkItem> {
    public final JunkScanSDKActivity activity;

    public JunkGroupComparator(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public int compare(JunkItem a, JunkItem b) {
        return Long.compare(b.size, a.size);
    }
}
