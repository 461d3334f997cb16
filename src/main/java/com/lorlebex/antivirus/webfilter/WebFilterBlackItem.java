package com.lorlebex.antivirus.webfilter;

/** One row of table_webfilter_black_list: a domain, its URL category and what to do on a visit. */
public class WebFilterBlackItem {
    /** Stored by ordinal in the state column, in the order of FilterState. */
    public enum State {
        IGNORE, WARNING, BLOCK
    }

    private String domain;
    private String userId;
    private String webFilterCategory;
    private int category;
    private String description;
    private State state;
    private long timestamp;
    private int count;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getWebFilterCategory() { return webFilterCategory; }
    public void setWebFilterCategory(String webFilterCategory) { this.webFilterCategory = webFilterCategory; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
