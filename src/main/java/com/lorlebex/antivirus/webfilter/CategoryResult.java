package com.lorlebex.antivirus.webfilter;

/**
 * Reply of the cloud web-category look-up (CategoryFetcher): error code (0 = found), category id,
 * the looked-up url and the category's description.
 */
public class CategoryResult {
    private final int errorCode;
    private final String categoryId;
    private final String url;
    private final String description;

    public CategoryResult(int errorCode, String categoryId, String url, String description) {
        this.errorCode = errorCode;
        this.categoryId = categoryId;
        this.url = url;
        this.description = description;
    }

    public int getErrorCode() { return errorCode; }
    public String getCategoryId() { return categoryId; }
    public String getUrl() { return url; }
    public String getDescription() { return description; }
}
