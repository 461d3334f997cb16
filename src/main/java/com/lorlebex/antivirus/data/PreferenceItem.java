/*
 * Holds one settings row: its title, its summary, its preference key, and an enabled flag that is
 * read from stored boolean preferences when the item is built.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.utils.AppDataHelper;

public class PreferenceItem {
	private String title;
	private String summary;
	private String key;
	private boolean enabled;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}


	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getKey() {
		return key;
	}

	public PreferenceItem(String title, String summary, String key) {
		this.title = title;
	
		this.summary = summary;
		this.key = key;
		// The key must be non-null, because equals is called on it. Deep scan defaults to off when
		// it is unset, and every other key defaults to on.
		if (key.equals("avl_deep_scan")){
			this.enabled = AppDataHelper.getBooleanPref(key, false);
		}else{
			this.enabled = AppDataHelper.getBooleanPref(key, true);
		}
		// The notification toggle replaces the value read above. When it is unset, it falls back
		// to the "default_notification_bar" preference, which itself defaults to true.
		if (key.equals("pref_key_notification_toggle")){
			enabled = AppDataHelper.getBooleanPref("pref_key_notification_toggle", AppDataHelper.getBooleanPref("default_notification_bar", true));
		}
		
	}

}
