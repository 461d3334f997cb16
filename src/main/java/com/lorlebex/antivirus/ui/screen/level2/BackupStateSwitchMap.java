package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.task.GetBackupRecord;

// Maps backup record states to the case numbers used when switching over them.
class BackupStateSwitchMap {
	
	/**
	 * Sized by the enum's current value count; states not listed below keep 0.
	 */
	static final int[] map = new int[GetBackupRecord.BackupData.STATE.values().length];

	static {
		// Each entry is guarded separately, so a constant missing at run time leaves only its own
		// slot at 0.
		try {
			map[GetBackupRecord.BackupData.STATE.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[GetBackupRecord.BackupData.STATE.FAILURE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			map[GetBackupRecord.BackupData.STATE.NETWORK_FAILURE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
	}
}
