/*
 * Enumerates the kinds of logged actions, each tied to a label string resource, an enabled flag, a
 * drawable id and the HistoryCategory it is grouped under. getActionListByCategory walks every
 * constant in declaration order and keeps those whose category matches, so reordering the
 * constants changes the order callers receive. Several constants share one category; Virus, for
 * example, collects installed, uninstalled, ignored, grayware and updated threat entries.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.List;

public enum ActionItem {
	InstalledSafeApp(R.string.installed_apps, true, 2130838276, HistoryCategory.InstalledSafeApp),

	UninstalledSafeApp(R.string.uninstall_apps, true, 2130838277, HistoryCategory.UninstalledSafeApp),

	InstalledVirus(R.string.installed_virus, true, 2130838271,HistoryCategory.Virus),

	UninstalledVirus(R.string.uninstalled_virus, true, 2130838271, HistoryCategory.Virus),

	IgnoredVirus(R.string.ignored_virus, true, R.drawable.action_log_virus_ignored, HistoryCategory.Virus),

	IgnoredRiskyPayment(R.string.ignored_risky_payment, true, R.drawable.action_log_virus_ignored, HistoryCategory.Payment),

	/**
	 * Filed under Virus rather than Payment, so getActionListByCategory(Payment) yields only
	 * IgnoredRiskyPayment and VisitedPaymentApp.
	 */
	UninstalledRiskyPayment(R.string.uninstalled_risky_app, true, 2130838271, HistoryCategory.Virus),

	IgnoredGrayware(R.string.am_ignored_grayware, true, R.drawable.action_log_virus_ignored, HistoryCategory.Virus),

	UninstalledGrayware(R.string.am_uninstalled_grayware, true, 2130838271,HistoryCategory.Virus),

	IgnoredBoostMemory(R.string.am_ignore_boost_memory_name, true, R.drawable.action_log_virus_ignored, HistoryCategory.BoostedMemory),

    IgnoreBrowserHistory(R.string.am_ignored_browser_history_name, true, R.drawable.action_log_virus_ignored, HistoryCategory.Other),

	VisitedPaymentApp(R.string.backlist_action_log_visited_unsafe_pay_app, true, 2130838275, HistoryCategory.Payment),

	ClearedBrowsingHistory(R.string.am_action_name_cleared_history, false, 2130838270, HistoryCategory.Other),

	ClearedJunkFile(R.string.rc_action_name_cleared_junk, false, R.drawable.action_log_other_delete, HistoryCategory.Other),

	BoostedMemory(R.string.am_recommand_boost_memory_name, true, 2130838410, HistoryCategory.BoostedMemory),

	ScanedDevice(R.string.scan_device, true, R.drawable.recommended_action_log_scan_device, HistoryCategory.ScanedDevice),

	BackedUp(R.string.backup, true, R.drawable.recommended_action_log_backup, HistoryCategory.BackedUp),

	Restored(R.string.backup_actionlog_name_restored, true, R.drawable.action_log_restored, HistoryCategory.Restored),

	LocatedDevice(R.string.rc_actionlog_name_locate, false ,R.drawable.action_log_location, HistoryCategory.Other),

	LockedDevice(R.string.rc_actionlog_name_lock, false, R.drawable.action_log_rc_lock, HistoryCategory.Other),

	UnlockedDevice(R.string.rc_actionlog_name_unlock, false, R.drawable.action_log_rc_unlock, HistoryCategory.Other),

	WhippedData(R.string.rc_actionlog_name_wipe, false, R.drawable.action_log_wipe_data, HistoryCategory.Other),

	AlarmedDevice(R.string.rc_actionlog_name_alarm, false, R.drawable.action_log_rc_alarm, HistoryCategory.Other),

	UpdatedSafeApp(R.string.update_app, true, 2130838276, HistoryCategory.UpdatedSafeApp),

	UpdatedVirus(R.string.am_updated_virus, true, R.drawable.am_action_log_updated_virus, HistoryCategory.Virus);

	/**
	 * Holds a string resource id for the label, not the text itself.
	 */
	public int name;
	/**
	 * False only for ClearedBrowsingHistory, ClearedJunkFile and the five located, locked,
	 * unlocked, wiped and alarmed device entries; every other constant passes true.
	 */
	public boolean isEnable;
	private int drawableIndex;
	public HistoryCategory category;

	ActionItem(int name, boolean isEnable, int drawableIndex, HistoryCategory category){
		this.name = name;
		this.isEnable = isEnable;
		this.drawableIndex = drawableIndex;
		this.category = category;
	}

	public int getDrawableIndex() {
		return drawableIndex;
	}

	/**
	 * Enum constants are single shared instances, so this changes the drawable for every user of
	 * that constant in the process.
	 */
	public void setDrawableIndex(int drawableIndex) {
		this.drawableIndex = drawableIndex;
	}

	/**
	 * Returns a new list on each call, built by a linear scan over values(); identity comparison
	 * works because enum constants are singletons. For example, Other yields eight entries, from
	 * IgnoreBrowserHistory to AlarmedDevice, and a null category yields an empty list because no
	 * constant has a null category.
	 */
	public static List<ActionItem>getActionListByCategory(HistoryCategory category){
		List<ActionItem> list = new ArrayList<ActionItem>();
		ActionItem[] allItem = ActionItem.values();
		for (ActionItem item : allItem){
			if (item.category == category){
				list.add(item);
			}
		}
		return list;
	}
}
