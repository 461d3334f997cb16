/*
 * Lists the categories of user actions. Each category is tied to an icon, a string resource, a
 * recommended flag and the fragment screen it opens. The first group has flag 0, and the
 * recommendation group after it has flag 1. ActionHistory.Action points each of its actions at one
 * of these categories.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public enum ActionCategory {
	// specify the icon and name
	Other(2130838349, R.string.action_other, 0, FragFactory.AVFragment.RiskScreen),
	InstalledSafeApp(2130838158, R.string.action_installed_safe_app, 0, FragFactory.AVFragment.AppManagerScreen),
	UninstalledSafeApp(R.drawable.safe, R.string.action_uninstalled_safe_app, 0, FragFactory.AVFragment.AppManagerScreen),
	UpdatedSafeApp(2130838450, R.string.update, 0, FragFactory.AVFragment.AppManagerScreen),
	Virus(2130838454, R.string.action_virus, 0, FragFactory.AVFragment.VirusScreen),
	Payment(2130838281, R.string.action_payment2, 0, FragFactory.AVFragment.PaymentScreen),

	// recommendation
	Restored(R.drawable.backup, R.string.action_restored3, 1, FragFactory.AVFragment.BackupScreen),
	BackedUp(2130837610, R.string.action_complete_record, 1, FragFactory.AVFragment.BackupScreen),
	ScanedDevice(2130838349, R.string.scan, 1, FragFactory.AVFragment.ScanScreen),
	BoostedMemory(2130837666, R.string.boost, 1, FragFactory.AVFragment.JunkScreen);

	public int drawableIndex;
	public int stringIndex;
	/**
	 * isRecommended is an int used as a flag: 0 for the plain categories and 1 for the
	 * recommendation group.
	 */
	public int isRecommended;
	public FragFactory.AVFragment avFragment;

	/**
	 * The four values are stored as given. Because the fields are public and non-final, other code
	 * can reassign them at runtime.
	 */
	ActionCategory(int drawableIndex, int stringIndex, int isRecommended, FragFactory.AVFragment avFragment) {
		// set up value
		this.drawableIndex = drawableIndex;
		this.stringIndex = stringIndex;
		this.isRecommended = isRecommended;
		this.avFragment = avFragment;
	}
}
