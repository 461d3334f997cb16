/*
 * Event carrying a list of news items, set and read as one list, plus an item count.
 */
package com.lorlebex.antivirus.task.news;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewsItem;

import java.util.ArrayList;

public class NewsTaskParams extends BaseEvent2 {

    private int count;
    private ArrayList<NewsItem> advisories;

    public void setCount(int count) {
        this.count = count;
    }

    public NewsTaskParams(String context) {
        super(context);
    }

    public ArrayList<NewsItem> getAdvisories() {
        return advisories;
    }

    public void setAdvisories(ArrayList<NewsItem> advisories) {
        this.advisories = advisories;
    }
}
