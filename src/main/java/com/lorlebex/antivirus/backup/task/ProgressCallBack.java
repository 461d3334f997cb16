package com.lorlebex.antivirus.backup.task;

/**
 * Told the running count of records a backup or restore has handled.
 */
public interface ProgressCallBack {
    void onProgress(Long progress);

    default void onProgress(int progress) {
        onProgress((long) progress);
    }
}
