/*
 * Mutable web filter record holding a title, a URL, raw icon bytes and a FilterCategory, all null
 * until set.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.webfilter.FilterCategory;

public class WebFilterEntry {

    private String title;
    private String url;
    private byte[] icon;
    private FilterCategory category;

    /**
     * Returns the same array that setIcon stored, so edits made by a caller show up in this entry.
     */
    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FilterCategory getCategory() {
        return category;
    }

    public void setCategory(FilterCategory category) {
        this.category = category;
    }
}
