/*
 * Base menu entry holding a title resource, an icon resource, and enabled and badged flags.
 * Subclasses override perform to act when the item is chosen; the base perform does nothing.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;

import com.lorlebex.antivirus.AntivirusApp;

public class MenuItem2 {
    private int titleRes;
    private int iconRes;
    private boolean enabled = true;
    private boolean badged = false;

    public int getIconRes() {
        return iconRes;
    }

    public MenuItem2() {
    }

    public MenuItem2(int title, int icon) {
        titleRes = title;
        iconRes = icon;
        badged = false;
    }

    public MenuItem2(int title, int icon, boolean badged) {
        titleRes = title;
        iconRes = icon;
        this.badged = badged;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Resolves the title through the application context on every call, so the text follows the
     * current resources.
     */
    public String getTitle() {
        return AntivirusApp.getAppContext().getString(titleRes);
    }

    public void perform(Context context) {
    }

    /**
     * MenuAdapter reads this flag only when it is constructed.
     */
    public void setEnabled(boolean e) {
        enabled = e;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setBadged(boolean e) {
        badged = e;
    }

    public boolean isBadged() {
        return badged;
    }

}
