/*
 * Defines the history categories that logged actions are grouped into. Each category carries a
 * drawable id, a label string resource, a recommendation flag and the FragmentScreen tied to it.
 * Each ActionItem constant names one of these categories, so the membership of each group is set
 * there.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

public enum HistoryCategory {
	Other(2130838305, R.string.other, 0, FragmentScreen.RiskScreen),
	InstalledSafeApp(2130838130, R.string.Install, 0, FragmentScreen.AppManagerScreen),
	UninstalledSafeApp(2130838398, R.string.uninstall, 0, FragmentScreen.AppManagerScreen),
	UpdatedSafeApp(2130838404, R.string.update, 0, FragmentScreen.AppManagerScreen),
	Virus(2130838408, R.string.virus, 0, FragmentScreen.VirusScreen),
	Payment(2130838237, R.string.payment, 0, FragmentScreen.PaymentScreen),

	Restored(R.drawable.backup_action_log_restore, R.string.backup_actionlog_name_restored,1, FragmentScreen.BackupScreen),
	BackedUp(R.drawable.action_log_backup, R.string.backup,1, FragmentScreen.BackupScreen),

	ScanedDevice(2130838305, R.string.scan, 1, FragmentScreen.ScanScreen),
	
	BoostedMemory(2130837634,R.string.boost,1, FragmentScreen.JunkScreen);
	
	public int drawableIndex;
	public int stringIndex;
	/**
	 * This int acts as a flag: it is 1 for Restored, BackedUp, ScanedDevice and BoostedMemory, and
	 * 0 for the rest.
	 */
	public int isRecommended;
	public FragmentScreen avFragment;

	HistoryCategory(int drawableIndex, int stringIndex, int isRecommended, FragmentScreen avFragment) {
		this.drawableIndex = drawableIndex;
		this.stringIndex = stringIndex;
		this.isRecommended = isRecommended;
		this.avFragment = avFragment;
	}
}
