package unnamed;

import android.graphics.drawable.Drawable;

/** An installed app as the app lists show it; two entries of one package are equal. */
public class AppInfo {
    public String packageName;
    public String label;
    public Drawable icon;
    public boolean isSystem;

    @Override public boolean equals(Object o) {
        return o instanceof AppInfo && packageName != null && packageName.equals(((AppInfo) o).packageName);
    }

    @Override public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
