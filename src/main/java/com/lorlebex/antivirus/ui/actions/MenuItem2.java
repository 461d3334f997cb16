/*
 * Base menu entry that holds a title string resource, an icon drawable resource and the visible
 * and highlighted flags. Here execute does nothing, and subclasses override it to act when the
 * entry is chosen. Every constructor starts the entry visible and, unless told otherwise, not
 * highlighted.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;

import com.lorlebex.antivirus.AntivirusApp;

public class MenuItem2 {
    private int titleRes;
    private int iconRes;
    private boolean visible, highlighted;

    public MenuItem2() {
        visible = true;
        highlighted = false;
    }

    public MenuItem2(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        visible = true;
        highlighted = false;
    }

    public MenuItem2(int titleRes, int iconRes, boolean highlighted) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.highlighted = highlighted;
        visible = true;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Resolves the title through the application context on each call rather than caching it, so
     * it follows the app's current resources.
     */
    public String getTitle() {
        return AntivirusApp.getAppContext().getString(titleRes);
    }

    public void execute(Context context) {

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() { return visible; };

    public boolean isHighlighted() { return highlighted; }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
