/*
 * Holds one setting row: title, summary, preference key and whether the setting is on. The on
 * state is read from stored preferences through AppDataHelper when the item is built.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.utils.AppDataHelper;

public class SettingItem {
    private String title;
    private String summary;
    private String key;// preference key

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

    /**
     * Changes only this object; no stored preference is written here.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public SettingItem(String t, String s, String k) {
        title = t;
        summary = s;
        key = k;
        // k must be non-null. avl_deep_scan is off unless a value is stored, and every other key
        // defaults to on.
        if (k.equals("avl_deep_scan")){
            enabled = AppDataHelper.getBooleanPref(k, false);
        }else {
            enabled = AppDataHelper.getBooleanPref(k, true);
        }
        //The notification toggle falls back to the default_notification_bar preference.
        if (k.equals("pref_key_notification_toggle")){
            enabled = AppDataHelper.getBooleanPref("pref_key_notification_toggle"
                    , AppDataHelper.getBooleanPref("default_notification_bar", true));
        }

    }
}
