package com.lorlebex.antivirus.task.history;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionCategory;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.task.BackgroundTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Splits stored actions into today, the next two older days that have actions, and everything
 * older. Each bucket is then grouped by category into the report.
 */
public class ActionHistoryTask extends BackgroundTask {

    List<ActionHistory> todayActions, yesterdayActions, dayBeforeActions, earlierActions;
    long todayStart, yesterdayStart, dayBeforeStart, earlierStart = 0;

    private Comparator<ActionHistory> comparator = new ActionHistoryComparator(this);

    public ActionHistoryTask(ActionHistoryReport historyEvent) {
        event = historyEvent;
        this.taskKey = "ActionHistoryEvent";
    }

    @Override
    public void run() {

        // Everything below assumes this list is ordered newest first.
        List<ActionHistory> actionList = AntivirusApp.getDataStore().getActionHistorySince(System.currentTimeMillis());
        Log.e("AV", "--->Action History Ready");
        splitByDay(actionList);
        Log.e("AV", "--->Action History Seperate");
        // todayActions is always set, though it may be empty. The other three stay null when no
        // older actions remain, and their logs keep their defaults.
        if (todayActions != null) {
            Log.e("AV", "--->Today Action History Generate Start");
            ((ActionHistoryReport) event).today.timestamp = todayStart;
            ((ActionHistoryReport) event).today.actionsByCategory = groupByCategory(todayActions);
            Log.e("AV", "--->Today Action History Generate End");
        }
        if (yesterdayActions != null) {
            Log.e("AV", "--->Second day Action History Generate Start");
            ((ActionHistoryReport) event).yesterday.timestamp = yesterdayStart;
            ((ActionHistoryReport) event).yesterday.actionsByCategory = groupByCategory(yesterdayActions);
            Log.e("AV", "--->Second day Action History Generate End");
        }
        if (dayBeforeActions != null) {
            Log.e("AV", "--->Third day Action History Generate Start");
            ((ActionHistoryReport) event).dayBefore.timestamp = dayBeforeStart;
            ((ActionHistoryReport) event).dayBefore.actionsByCategory = groupByCategory(dayBeforeActions);
            Log.e("AV", "--->Third day Action History Generate End");
        }
        if (earlierActions != null) {
            Log.e("AV", "--->Rest day Action History Generate Start");
            ((ActionHistoryReport) event).earlier.timestamp = earlierStart;
            ((ActionHistoryReport) event).earlier.actionsByCategory = groupByCategory(earlierActions);
            Log.e("AV", "--->Rest day Action History Generate End");
        }
        event.setFinished(true);
        dispatch(event);
        Log.e("AV", "--->History Sent");
    }

    /**
     * "Yesterday" and "day before" start at midnight of the next older action's day, not the
     * calendar day. For example, actions today and five days ago put the older ones under
     * yesterday.
     */
    private void splitByDay(List<ActionHistory> actionList) {
        long endDate = System.currentTimeMillis();
        Date todayStartDate = new Date(endDate);
        // Midnight in the device's time zone, using the deprecated Date setters.
        todayStartDate.setHours(0);
        todayStartDate.setMinutes(0);
        todayStartDate.setSeconds(0);
        todayStart = todayStartDate.getTime() / 1000 * 1000;
        int offset = findDayBoundary(actionList, todayStart);
        // subList returns a view, and later buckets are views of views. The source list must not
        // be structurally changed while they are in use.
        todayActions = actionList.subList(0, offset);
        if (offset < actionList.size()) {
            List<ActionHistory> nextActionList = actionList.subList(offset, actionList.size());
            long nextActionTime = nextActionList.get(0).getTime();
            Date nextStartDate = new Date(nextActionTime);
            nextStartDate.setHours(0);
            nextStartDate.setMinutes(0);
            nextStartDate.setSeconds(0);
            yesterdayStart = nextStartDate.getTime() / 1000 * 1000;
            offset = findDayBoundary(nextActionList, yesterdayStart);
            yesterdayActions = nextActionList.subList(0, offset);

            if (offset < nextActionList.size()) {
                List<ActionHistory> d1ActionList = nextActionList.subList(offset, nextActionList.size());
                long d1ActionTime = d1ActionList.get(0).getTime();
                Date dayBeforeStartDate = new Date(d1ActionTime);
                dayBeforeStartDate.setHours(0);
                dayBeforeStartDate.setMinutes(0);
                dayBeforeStartDate.setSeconds(0);
                dayBeforeStart = dayBeforeStartDate.getTime() / 1000 * 1000;
                offset = findDayBoundary(d1ActionList, dayBeforeStart);
                dayBeforeActions = d1ActionList.subList(0, offset);

                if (offset < d1ActionList.size()) {
                    earlierActions = d1ActionList.subList(offset, d1ActionList.size());
                }
            }
        }
    }

    /**
     * Returns the index of the first action older than boundaryTime, or the size if there is none.
     * For example, times [10, 8, 3] with boundary 5 give 2. Relies on newest-first order.
     */
    private int findDayBoundary(List<ActionHistory> actionList, long boundaryTime) {
        int offset = actionList.size();

        for (int i = 0; i < actionList.size(); i++) {
            if (actionList.get(i).getTime() < boundaryTime) {
                return i;
            }
        }

        return offset;
    }

    /**
     * Categories keep the order of their first action, and each list keeps action order.
     */
    private LinkedHashMap<ActionCategory, List<ActionHistory>> groupByCategory(
            List<ActionHistory> actionList) {

        LinkedHashMap<ActionCategory, List<ActionHistory>> actionsByCategory = new LinkedHashMap<ActionCategory, List<ActionHistory>>();
        for (ActionHistory ah : actionList) {

            if (actionsByCategory.get(ah.getAction().category) == null) {
                List<ActionHistory> l = new ArrayList<ActionHistory>();
                l.add(ah);
                actionsByCategory.put(ah.getAction().category, l);
            } else {
                List<ActionHistory> l = actionsByCategory.get(ah.getAction().category);
                l.add(ah);
                actionsByCategory.put(ah.getAction().category, l);
            }
        }

        return actionsByCategory;
    }
}
