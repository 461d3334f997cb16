/*
 * Mutable holder for what the app knows about one domain: its URL, category, score, reason,
 * timestamp, flags and the WarningAction to take. It also has the web-filter list columns for
 * user, category name, description and count. UrlCheckTask reads the action, score, url and reason
 * from a record that WebFilterService.lookupDomain returns, and passes the record to the data
 * manager when it stores a web-filter entry.
 */
package com.lorlebex.antivirus.webfilter;

public class DomainRecord {
    private String domain;
    private String url;
    private int category;
    private int score;
    private WarningAction action;
    private long timestamp;
    private String reason;

    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    private int flags;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public WarningAction getAction() {
        return action;
    }

    public void setAction(WarningAction action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Columns of the web-filter black list (AppDataSource); the state is the warning action.
    private String userId;
    private String webFilterCategory;
    private String description;
    private int count;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getWebFilterCategory() { return webFilterCategory; }
    public void setWebFilterCategory(String webFilterCategory) { this.webFilterCategory = webFilterCategory; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    /**
     * getState and setState read and write the same field as getAction and setAction, so a change
     * through either pair shows in both.
     */
    public WarningAction getState() { return action; }
    public void setState(WarningAction state) { this.action = state; }
}
