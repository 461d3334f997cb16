package com.lorlebex.antivirus.task.news;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.AdvisoryInfo;

import java.util.ArrayList;

/**
 * Result event for NewsTask, carrying the advisory count and list.
 */
public class NewsTaskParams extends BaseEvent2 {

    private int count;
    private ArrayList<AdvisoryInfo> advisories;

    /**
     * count is stored, but this class has no getter. Only the advisories can be read back.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public NewsTaskParams(String context) {
        super(context);
    }

    public ArrayList<AdvisoryInfo> getAdvisories() {
        return advisories;
    }

    public void setAdvisories(ArrayList<AdvisoryInfo> advisories) {
        this.advisories = advisories;
    }
}
