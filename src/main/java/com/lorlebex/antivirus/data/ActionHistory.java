/*
 * Records one user action with an id, a target detail string and a time, and makes the record
 * Parcelable so Android can pass it between components. The Parcel constructor and writeToParcel
 * must handle the same four values in the same order: action name, id, time, detail. The nested
 * Action enum names every recordable action, links it to an ActionCategory, and can list the
 * actions that belong to a category. A second setAction overload maps another enum onto Action by
 * constant name.
 */
package com.lorlebex.antivirus.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.List;

public class ActionHistory implements Parcelable {
	private Action action;
	private String actionId;
	private String actionTargetDetail;
	private long time;

	/**
	 * Android's Parcelable contract requires this public static CREATOR field when rebuilding
	 * instances from a Parcel.
	 */
	public static final Parcelable.Creator<ActionHistory> CREATOR = new ActionHistoryCreator();

	/**
	 * Reads the values in exactly the order writeToParcel wrote them. The action travels as its
	 * constant name, so valueOf throws IllegalArgumentException for an unknown name and
	 * NullPointerException for a null one.
	 */
	protected ActionHistory(Parcel in) {
		this.action = Action.valueOf(in.readString());
		this.actionId = in.readString();
		this.time = in.readLong();
		this.actionTargetDetail = in.readString();
	}

	public ActionHistory() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// An instance made with the empty constructor has no action until setAction is called, and
		// writing it before then throws NullPointerException here.
		dest.writeString(action.name());
		dest.writeString(actionId);
		// The time is written between the two strings; any change to this order must also be made
		// in the Parcel constructor.
		dest.writeLong(time);
		dest.writeString(actionTargetDetail);
	}

	// actions recorded in the history, each with its name, icon and category
	public enum Action {
		/**
		 * Each constant supplies a string resource, an enabled flag, an icon and its category.
		 * Several actions can share a category; for example, seven constants map to
		 * ActionCategory.Virus.
		 */
		InstalledSafeApp(R.string.management_installed_safe_app, true, 2130838320, ActionCategory.InstalledSafeApp), 
		UninstalledSafeApp(R.string.management_uninstalled_safe_app, true, 2130838321, ActionCategory.UninstalledSafeApp), 
		InstalledVirus(R.string.management_installed_virus, true, 2130838315, ActionCategory.Virus), 
		UninstalledVirus(R.string.management_uninstalled_virus, true, 2130838315, ActionCategory.Virus), 
		IgnoredVirus(R.string.action_ignored_virus, true, R.drawable.virus_ignore, ActionCategory.Virus), 
		IgnoredRiskyPayment(R.string.action_ignored_risky_payment, true, R.drawable.virus_ignore, ActionCategory.Payment), 
		UninstalledRiskyPayment(R.string.management_uninstalled_risky_payment, true, 2130838315, ActionCategory.Virus), 
		IgnoredGrayware(R.string.action_ignored_grayware, true, R.drawable.virus_ignore, ActionCategory.Virus), 
		UninstalledGrayware(R.string.management_uninstalled_grayware, true, 2130838315, ActionCategory.Virus),
		IgnoredBoostMemory(R.string.action_ignored_booster, true, R.drawable.virus_ignore, ActionCategory.BoostedMemory),
		IgnoreBrowserHistory(R.string.action_ignored_browser_history, true, R.drawable.virus_ignore, ActionCategory.Other),
		
		VisitedPaymentApp(R.string.action_visited_payment_app, true, 2130838319, ActionCategory.Payment),

		/**
		 * isEnable is false here, in the next constant, and in LocatedDevice, LockedDevice,
		 * UnlockedDevice, WhippedData and AlarmedDevice; every other constant passes true.
		 */
		ClearedBrowsingHistory(R.string.action_cleared_browsing_history, false, R.drawable.brwsr_2, ActionCategory.Other), 
		ClearedJunkFile(R.string.action_cleared_junkfile, false, R.drawable.cleanjunk, ActionCategory.Other),

		BoostedMemory(R.string.boost_memory, true, 2130838456, ActionCategory.BoostedMemory),
		ScanedDevice(R.string.scan_device, true, 2130838459, ActionCategory.ScanedDevice),
		BackedUp(R.string.action_complete_record, true, 2130838455, ActionCategory.BackedUp),
		Restored(R.string.action_restored3, true, 2130838322, ActionCategory.Restored),
		LocatedDevice(R.string.action_located_device, false, 2130838317, ActionCategory.Other),
		LockedDevice(R.string.action_locked_device, false, R.drawable.screen, ActionCategory.Other),
		UnlockedDevice(R.string.action_unlocked_device, false, R.drawable.screen2, ActionCategory.Other),
		WhippedData(R.string.action_whipped_data, false, R.drawable.wipe, ActionCategory.Other),
		AlarmedDevice(R.string.action_alarmed_device, false, 2130838309, ActionCategory.Other),
		UpdatedSafeApp(R.string.update_app, true, 2130838320, ActionCategory.UpdatedSafeApp), 
		UpdatedVirus(R.string.action_updated_virus, true, 2130838326, ActionCategory.Virus), 
		
		/**
		 * This lone semicolon ends the constant list, which the trailing comma before it permits.
		 */
		;
		/**
		 * name holds a string resource id, not text. Like category and isEnable, it is public and
		 * non-final.
		 */
		public int name;
		public boolean isEnable;
		private int drawableIndex;
		public ActionCategory category;

		Action(int name, boolean isEnable, int drawableIndex, ActionCategory category) {
			this.name = name;
			this.isEnable = isEnable;
			this.drawableIndex = drawableIndex;
			this.category = category;
		}

		public int getDrawableIndex() {
			return drawableIndex;
		}

		public void setDrawableIndex(int drawableIndex) {
			this.drawableIndex = drawableIndex;
		}

		/**
		 * Walks all constants in declaration order and keeps those whose category is the same
		 * object. It returns a new, possibly empty list. For example, ActionCategory.Payment gives
		 * [IgnoredRiskyPayment, VisitedPaymentApp], and a null category gives an empty list.
		 */
		public static List<Action> getActionListByCategory(ActionCategory category) {
			List<Action> list = new ArrayList<Action>();
			for (Action oneItem : Action.values()) {
				if (oneItem.category == category) {
					list.add(oneItem);
				}

			}
			return list;
		}
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	/** B1 callers name the action by its ActionItem twin (same constant names). */
	public void setAction(ActionItem item) {
		// valueOf throws IllegalArgumentException when the item's name has no matching Action
		// constant, and a null item throws NullPointerException.
		this.action = Action.valueOf(item.name());
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getActionTargetDetail() {
		return actionTargetDetail;
	}

	public void setActionTargetDetail(String actionTargetDetail) {
		this.actionTargetDetail = actionTargetDetail;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
