package com.lorlebex.antivirus.share.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One choice of the share chooser: an app (its label and icon come from the app) or a plain
 * label with an icon.
 */
public class ChooserItem {
    private final ApplicationInfo applicationInfo;
    private final String label;
    private final Drawable iconDrawable;

    public ChooserItem(ApplicationInfo applicationInfo) {
        this(applicationInfo, null, null);
    }

    public ChooserItem(String label, Drawable iconDrawable) {
        this(null, label, iconDrawable);
    }

    ChooserItem(ApplicationInfo applicationInfo, String label, Drawable iconDrawable) {
        this.applicationInfo = applicationInfo;
        this.label = label;
        this.iconDrawable = iconDrawable;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }
}
