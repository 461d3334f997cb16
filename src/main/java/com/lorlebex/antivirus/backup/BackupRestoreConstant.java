package com.lorlebex.antivirus.backup;

import com.lorlebex.antivirus.R;

/**
 * What the backup and restore code backs up (ActionCategory), which way (ActionType), and how a
 * restore treats the rows already on the phone (restoreAlgorithem).
 */
public class BackupRestoreConstant {

    public enum RESTOREALGORITHEM {
        Merge,
        CleanAndCopy
    }

    /** chosen on the backup screen before a restore */
    public static RESTOREALGORITHEM restoreAlgorithem;

    /**
     * Each category pairs a label string, an icon and a key; name() also serves as the preference key
     * that BackupRestoreService checks.
     */
    public enum ActionCategory {
        Contact(R.string.backuprestore_contact, R.drawable.category_contact, "contacts"),
        Call_log(R.string.backuprestore_calllog, R.drawable.category_call_notification, "calllogs"),
        SMS(R.string.backuprestore_sms, R.drawable.category_msm, "smses");

        private int textResource;
        private int iconDrawable;

        private String key;

        private ActionCategory(int text, int icon, String key) {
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

    public enum ActionType {
        BackUp(R.string.backuprestore_backup),
        Restore(R.string.backuprestore_restore);

        private int textResource;

        private ActionType(int text) {
            this.textResource = text;
        }

        public int getTextResource() {
            return textResource;
        }

        /**
         * Changes the label for every user of this constant, since enum instances are shared.
         */
        public void setText(int textResource) {
            this.textResource = textResource;
        }
    }
}
