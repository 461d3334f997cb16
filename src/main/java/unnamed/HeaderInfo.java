package unnamed;

import android.graphics.drawable.Drawable;

/** The header of the device info screen: the maker's name and a picture of the device. */
public class HeaderInfo {
    public final String title;
    public final Drawable icon;

    public HeaderInfo(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
