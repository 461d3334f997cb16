package com.lorlebex.antivirus.data;

import java.util.List;

/**
 * One data breach that holds the user's account, as the ID-theft service reports it.
 */
public class BreachInfo {
    private final String logoUrl;
    private final String name;
    private final String title;
    private final String addedDate;
    private final int affectedCount;
    private final String domain;
    private final String description;
    private final List<String> dataList;
    private final String breachDate;

    public BreachInfo(String logoUrl, String name, String title, String addedDate, int affectedCount, String domain,
                      String description, List<String> dataList, String breachDate) {
        this.logoUrl = logoUrl;
        this.name = name;
        this.title = title;
        this.addedDate = addedDate;
        this.affectedCount = affectedCount;
        this.domain = domain;
        this.description = description;
        this.dataList = dataList;
        this.breachDate = breachDate;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAddedDate() {
        return addedDate;
    }

    /** Number of accounts in the breach. */
    public int getAffectedCount() {
        return affectedCount;
    }

    public String getDomain() {
        return domain;
    }

    public String getDescription() {
        return description;
    }

    /** Kinds of data that leaked (e-mail addresses, passwords, ...). */
    public List<String> getDataList() {
        return dataList;
    }

    /** When the breach happened. */
    public String getDate() {
        return breachDate;
    }
}
