package unnamed;

import android.graphics.drawable.Drawable;

/** An app that keeps running in the background and so drains the battery. */
public class BatteryItem {
    public String packageName;
    public String name;
    public Drawable icon;
    /** Memory it holds, in bytes (0 when unknown). */
    public long memory;
    public boolean checked = true;
}
