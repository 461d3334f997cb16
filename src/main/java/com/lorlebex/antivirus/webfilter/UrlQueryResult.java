package com.lorlebex.antivirus.webfilter;

/** The URL-category server's answer for one domain: category id and its description. */
public class UrlQueryResult {
    private final String categoryId;
    private final String description;

    public UrlQueryResult(String categoryId, String description) {
        this.categoryId = categoryId;
        this.description = description;
    }

    public String getCategoryId() { return categoryId; }
    public String getDescription() { return description; }
}
