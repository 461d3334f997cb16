package com.lorlebex.antivirus.backup;

import android.content.Context;

import com.lorlebex.antivirus.backup.task.ProgressCallBack;

import java.util.List;

/**
 * One kind of phone data (contacts, call log, SMS) that can be written to a backup file and
 * restored from one. Both operations return {done, not done} counts.
 */
public interface BackupRestoreAPI {

    long[] getAllStorable(Context context, ProgressCallBack progressCallBack);

    /** A null list restores from the adaptor's restore file. */
    long[] restoreAllStorable(Context context, List<Storable> storableList, ProgressCallBack progressCallBack);

    /** Number of records of this kind on the phone. */
    long getSize(Context context);

    String getBackupStoragePath();
}
