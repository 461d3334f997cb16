package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** Shows one app icon in its slot. */
public class IconRunnable implements Runnable {
    public final DesktopBoostActivity activity;
    public final ImageView view;
    public final Drawable icon;

    public IconRunnable(DesktopBoostActivity activity, ImageView view, Drawable icon) {
        this.activity = activity;
        this.view = view;
        this.icon = icon;
    }

    @Override public void run() {
        view.setImageDrawable(icon);
        DesktopBoostActivity.showIcon(activity, view);
    }
}
