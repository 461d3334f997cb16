/*
 * Result event for a news fetch, holding a list of NewsItem objects and an int total. items stays
 * null until setItems is called.
 */
package com.lorlebex.antivirus.task.news;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewsItem;

import java.util.ArrayList;

public class NewsRequest extends BaseEvent2 {

    private int total;
    private ArrayList<NewsItem> items;

    public NewsRequest(String key) {
        super(key);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<NewsItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<NewsItem> items) {
        this.items = items;
    }
}
