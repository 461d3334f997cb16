package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * Groups action history entries. Each category carries an icon, a label, a recommended flag and
 * the screen it opens.
 */
public enum HistoryCategory {
	Other(R.drawable.drawable_7f020321, R.string.other, 0, FragmentScreen.RiskScreen),
	InstalledSafeApp(R.drawable.drawable_7f020272, R.string.Install, 0, FragmentScreen.AppManagerScreen),
	UninstalledSafeApp(R.drawable.drawable_7f02037e, R.string.uninstall, 0, FragmentScreen.AppManagerScreen),
	UpdatedSafeApp(R.drawable.drawable_7f020384, R.string.update, 0, FragmentScreen.AppManagerScreen),
	Virus(R.drawable.drawable_7f020388, R.string.virus, 0, FragmentScreen.VirusScreen),
	Payment(R.drawable.drawable_7f0202dd, R.string.payment, 0, FragmentScreen.PaymentScreen),

	Restored(R.drawable.backup_action_log_restore, R.string.backup_actionlog_name_restored,1, FragmentScreen.BackupScreen),
	BackedUp(R.drawable.action_log_backup, R.string.backup,1, FragmentScreen.BackupScreen),

	/**
	 * Uses the same icon id as Other.
	 */
	ScanedDevice(R.drawable.drawable_7f020321, R.string.scan, 1, FragmentScreen.ScanScreen),
	
	BoostedMemory(R.drawable.drawable_7f020082,R.string.boost,1, FragmentScreen.JunkScreen);
	
	public int drawableIndex;
	public int stringIndex;
	/**
	 * Stored as an int. It is 1 for Restored, BackedUp, ScanedDevice and BoostedMemory, and 0 for
	 * the rest.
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
