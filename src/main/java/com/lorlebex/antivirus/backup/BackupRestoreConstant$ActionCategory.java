package com.lorlebex.antivirus.backup;

import com.lorlebex.antivirus.R;

/**
 * Each category pairs a label string, an icon and a key; name() also serves as the preference key
 * that BackupRestoreService checks.
 */
public enum BackupRestoreConstant$ActionCategory {
    Contact(R.string.backuprestore_contact, R.drawable.category_contact, "contacts"),
    Call_log(R.string.backuprestore_calllog, R.drawable.category_call_notification, "calllogs"),
    SMS(R.string.backuprestore_sms, R.drawable.category_msm, "smses");

    private int textResource;
    private int iconDrawable;

    private String key;

    private BackupRestoreConstant$ActionCategory(int text, int icon, String key) {
        this.textResource = text;
        this.iconDrawable = icon;
        this.key = key;
    }

    public int getTextResource() {
        return this.textResource;
    }

    public int getIconDrawable() {
        return this.iconDrawable;
    }

    public String getKey() {
        return this.key;
    }
}
