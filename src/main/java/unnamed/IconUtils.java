package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import org.litepal.LitePalApplication;

/** Launcher icon of an installed app (the default app icon when it is gone). */
public class IconUtils {
    public static Drawable getIcon(String packageName) {
        PackageManager pm = LitePalApplication.getContext().getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
