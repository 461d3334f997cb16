/*
 * Event result that groups action history into four day buckets (today, yesterday, two days ago
 * and older), each starting as a new HistoryDay.
 */
package com.lorlebex.antivirus.task.history;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.HistoryDay;

public class ActionHistoryResult extends BaseEvent2 {
    public HistoryDay todayHistory = new HistoryDay();
    public HistoryDay yesterdayHistory = new HistoryDay();
    public HistoryDay twoDaysAgoHistory = new HistoryDay();
    public HistoryDay olderHistory = new HistoryDay();

    public ActionHistoryResult(String key) {
        super(key);
    }
}
