package com.lorlebex.antivirus.backup;

import com.lorlebex.antivirus.R;

public enum BackupRestoreConstant$ActionType {
    BackUp(R.string.backuprestore_backup),
    Restore(R.string.backuprestore_restore);

    private int textResource;

    private BackupRestoreConstant$ActionType(int text) {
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
