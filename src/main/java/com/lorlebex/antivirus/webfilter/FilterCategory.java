/*
 * Groups server category ids into user-facing filter categories, each with display strings, a
 * preference key and a default FilterState. Each category's state lives in the default
 * SharedPreferences under its prefKey, and getFilterState and isAtLeastOneFilterEnbaled read it
 * with the same fallbacks. WebFilterService.applyCategoryFilter checks whether a server category
 * id appears in a category's arrayCategory, then acts on that category's state.
 */
package com.lorlebex.antivirus.webfilter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;

import java.util.List;

public enum FilterCategory {
    /**
     * Each entry gives the name, title and summary string resources, the preference key, the
     * server category ids it covers, and the state used when the preference is unset. Only
     * Malicious and Adult_Content default to WARN, so with nothing saved those two are the active
     * filters.
     */
    Malicious(R.string.malicious, R.string.security_filter_title, R.string.security_filter_summary, "PREF_SECURITY_FILTERING", new int[]{1, 2, 3, 4, 5, 6}, FilterState.WARN
    ), Adult_Content(R.string.adult_content, R.string.adult_content_filter_title, R.string.adult_content_filter_summary, "PREF_ADULT_CONTENT_FILTERING", new int[]{11, 12, 13}, FilterState.WARN
    ), Kids_Unfriendly(R.string.kids_unfriendly, R.string.kids_unfriendly_content_filter_title, R.string.kids_unfriendly_content_filter_summary, "PREF_KIDS_UNFRIENDLY_FILTERING", new int[]{15, 45, 53, 71}, FilterState.IGNORE
    ), Finance_Related(R.string.finance_related, R.string.finance_content_filter_title, R.string.finance_content_filter_summary, "PREF_FINANCE_CONTENT_FILTERING", new int[]{19, 22, 23, 30, 39}, FilterState.IGNORE
    ), SPAM(R.string.spam, R.string.spam_content_filter_title, R.string.spam_content_filter_summary, "PREF_SPAM_CONTENT_FILTERING", new int[]{65, 66, 67}, FilterState.IGNORE);

    private List<DomainRecord> domainWhiteList;
    private int nameResource;
    private String prefKey;
    private int[] arrayCategory;
    private int titleResouce;
    private int summaryResource;
    private FilterState initValue;

    public int getTitleResouce() {
        return titleResouce;
    }

    /**
     * Setters on an enum constant change it for the whole process, because each constant is a
     * single shared instance.
     */
    public void setTitleResouce(int titleResouce) {
        this.titleResouce = titleResouce;
    }

    public int getSummaryResource() {
        return summaryResource;
    }

    public void setSummaryResource(int summaryResource) {
        this.summaryResource = summaryResource;
    }

    public List<DomainRecord> getDomainWhiteList() {
        return domainWhiteList;
    }

    public void setDomainWhiteList(List<DomainRecord> domainWhiteList) {
        this.domainWhiteList = domainWhiteList;
    }

    public int getNameResource() {
        return nameResource;
    }

    public void setNameResource(int nameResource) {
        this.nameResource = nameResource;
    }

    public String getPrefKey() {
        return prefKey;
    }

    public void setPrefKey(String prefKey) {
        this.prefKey = prefKey;
    }

    public int[] getArrayCategory() {
        return arrayCategory;
    }

    public void setArrayCategory(int[] arrayCategory) {
        this.arrayCategory = arrayCategory;
    }

    FilterCategory(int nameResource, int titleResource, int summaryResource, String prefKey, int[] arrayCategory, FilterState initValue) {
        this.nameResource = nameResource;
        this.titleResouce = titleResource;
        this.summaryResource = summaryResource;
        this.prefKey = prefKey;
        this.arrayCategory = arrayCategory;
        setInitValue(initValue);
    }

    /**
     * Returns true as soon as any category's state is not IGNORE. A stored string is parsed as a
     * FilterState name. A stored boolean makes getString throw ClassCastException, and it is then
     * mapped true to WARN and false to IGNORE. Any other failure counts as IGNORE.
     */
    public static boolean isAtLeastOneFilterEnbaled() {
        for (FilterCategory c : values()) {
            FilterState s = FilterState.IGNORE;
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(AntivirusApp.getAppContext());
            try {
                // An unset key yields the constant's initValue name; for example, Malicious with
                // nothing saved reads WARN.
                s = FilterState.valueOf(pref.getString(c.getPrefKey(), c.getInitValue().name()));
            } catch (ClassCastException cce) {
                boolean checked = pref.getBoolean(c.getPrefKey(), false);
                s = checked ? FilterState.WARN : FilterState.IGNORE;
            } catch (Exception e) {
                s = FilterState.IGNORE;
            }
            if (s != FilterState.IGNORE)
                return true;
        }
        return false;
    }

    public FilterState getFilterState() {
        FilterState s = FilterState.IGNORE;
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(AntivirusApp.getAppContext());
        try {
            // An unknown stored name makes valueOf throw IllegalArgumentException, which falls to
            // IGNORE; the boolean fallback can give WARN or IGNORE but never BLOCK.
            s = FilterState.valueOf(pref.getString(this.getPrefKey(), this.getInitValue().name()));
        } catch (ClassCastException cce) {
            boolean checked = pref.getBoolean(this.getPrefKey(), false);
            s = checked ? FilterState.WARN : FilterState.IGNORE;
        } catch (Exception e) {
            s = FilterState.IGNORE;
        }
        return s;
    }

    /**
     * Always stores the name as a string, replacing any boolean held under the key; commit writes
     * synchronously.
     */
    public void setFilterState(FilterState s) {
        PreferenceManager.getDefaultSharedPreferences(AntivirusApp.getAppContext())
                .edit().putString(this.getPrefKey(), s.name()).commit();
    }

    public FilterState getInitValue() {
        return initValue;
    }

    public void setInitValue(FilterState initValue) {
        this.initValue = initValue;
    }
}
