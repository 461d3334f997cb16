/*
 * Maps each FeatureType to a five-element string array, built once for an ActionCard from that
 * card's context. Element 0 is a fixed key such as feature_card_scan, which ActionCard.hideFeature
 * passes to AppDataHelper; elements 1 to 4 are strings read from resources. Scan and Boost use
 * their own resources in all four slots. Wifi uses its own resources except in slot 3, which holds
 * the hideCard string. The six entries after Wifi share the same strings and differ only in their
 * key.
 */
package com.lorlebex.antivirus.ui.ads;

import com.lorlebex.antivirus.R;

import java.util.HashMap;

class FeatureTextMap extends HashMap<FeatureType, String[]> {
	
	/**
	 * The owning card, whose context must be usable during construction because every entry reads
	 * its strings from it.
	 */
	final ActionCard owner;
	
	FeatureTextMap(ActionCard card) {
		this.owner = card;
		
		// A FeatureType with no entry here makes get return null, so hideFeature's [0] lookup
		// would throw a NullPointerException.
		put(FeatureType.Scan, new String[] { "feature_card_scan", 
				owner.context.getString(R.string.scan_screen_title),
				owner.context.getString(R.string.scan_action_text),
				owner.context.getString(R.string.scan_card_secondary_text),
				owner.context.getString(R.string.card_info_scan)});
		put(FeatureType.Boost, new String[] { "feature_card_boost", 
				owner.context.getString(R.string.boost_screen_title),
				owner.context.getString(R.string.boost_action_text),
				owner.context.getString(R.string.boost_card_secondary_text),
				owner.context.getString(R.string.card_info_boost)});
		// Slot 3 holds hideCard here instead of a Wifi-specific string.
		put(FeatureType.Wifi, new String[] { "feature_card_wifi", 
				owner.context.getString(R.string.wifi_screen_title),
				owner.context.getString(R.string.wifi_action_text),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.card_info_wifi)});
		// From here on, slots 1, 2 and 4 all hold android_manager_screen_title and slot 3 holds
		// hideCard.
		put(FeatureType.AppManager, new String[] { "feature_card_app_manager", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
		put(FeatureType.AppLock, new String[] { "feature_card_app_lock", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
		put(FeatureType.SDCardScan, new String[] { "feature_card_sdcard_scan", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
		put(FeatureType.JunkFileClean, new String[] { "feature_card_junk_clean", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
		put(FeatureType.BackupAndRestore, new String[] { "feature_card_backup", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
		put(FeatureType.Settings, new String[] { "feature_card_settings", 
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.android_manager_screen_title),
				owner.context.getString(R.string.hideCard),
				owner.context.getString(R.string.android_manager_screen_title)});
	}

}
