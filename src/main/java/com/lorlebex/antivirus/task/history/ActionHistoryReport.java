package com.lorlebex.antivirus.task.history;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.ActionLog;

/**
 * Four buckets filled by ActionHistoryTask. Each starts as an empty log, so readers get a non-null
 * log even for buckets with no actions.
 */
public class ActionHistoryReport extends BaseEvent2 {
    public ActionLog today;
    public ActionLog yesterday;
    public ActionLog dayBefore;
    public ActionLog earlier;


    public ActionHistoryReport(String stage) {
        super(stage);
        today = new ActionLog();
        yesterday = new ActionLog();
        dayBefore = new ActionLog();
        earlier = new ActionLog();
    }
}
