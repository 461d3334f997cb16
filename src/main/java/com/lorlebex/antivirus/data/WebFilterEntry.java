package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.webfilter.WebFilterCategory;

/**
 * The icon array is stored and returned as the same instance, so changes a caller makes to it show
 * in this entry.
 */
public class WebFilterEntry {

    private String title;
    private String url;
    private byte[] icon;
    private WebFilterCategory category;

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

    public void setUrl(String url) {
        this.url = url;
    }

    public WebFilterCategory getCategory() {
        return category;
    }

    public void setCategory(WebFilterCategory category) {
        this.category = category;
    }
}
