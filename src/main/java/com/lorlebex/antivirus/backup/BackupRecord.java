package com.lorlebex.antivirus.backup;

/**
 * One backup or restore of a category: when, how many records went through and how many not
 * (table_backup_restore); a cloud record also carries the URL of its backup file.
 */
public class BackupRecord {
    private long timeBackUp;
    private BackupRestoreConstant.ActionType actionType;
    private BackupRestoreConstant.ActionCategory actionCategory;
    private long totalCompleted;
    private long totalIncompleted;
    private String downloadUrl;

    public BackupRecord(long timeBackUp, BackupRestoreConstant.ActionType actionType,
                        BackupRestoreConstant.ActionCategory actionCategory, long totalCompleted,
                        long totalIncompleted) {
        this.timeBackUp = timeBackUp;
        this.actionType = actionType;
        this.actionCategory = actionCategory;
        this.totalCompleted = totalCompleted;
        this.totalIncompleted = totalIncompleted;
    }

    public long getTimeBackUp() {
        return timeBackUp;
    }

    public BackupRestoreConstant.ActionType getActionType() {
        return actionType;
    }

    public BackupRestoreConstant.ActionCategory getActionCategory() {
        return actionCategory;
    }

    public long getTotalCompleted() {
        return totalCompleted;
    }

    public long getTotalIncompleted() {
        return totalIncompleted;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
