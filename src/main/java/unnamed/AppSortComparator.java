package unnamed;

import android.app.Activity;

import java.util.Comparator;
import java.util.Set;

/** Whitelisted apps first, then by label. */
public class AppSortComparator implements Comparator<AppInfo> {
    public final Activity activity;
    public final Set<String> whiteList;

    public AppSortComparator(Activity activity, Set<String> whiteList) {
        this.activity = activity;
        this.whiteList = whiteList;
    }

    @Override public int compare(AppInfo a, AppInfo b) {
        boolean wa = whiteList.contains(a.packageName), wb = whiteList.contains(b.packageName);
        if (wa != wb) {
            return wa ? -1 : 1;
        }
        return String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
    }
}
