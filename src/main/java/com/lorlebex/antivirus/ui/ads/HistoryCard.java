/*
 * Builds the activity history card: requestAd hides the today, yesterday, two-days-ago and older
 * sections and submits an ActionHistoryTask, and onEventMainThread takes an ActionHistoryResult,
 * shows each section whose category map is non-null and fills it. Each section gets a date label,
 * one tile per category with its action count, and click listeners that list actions in the row's
 * expandable container through addHistoryItem or addAllItems. Today's section also gets a banner
 * for a missing category with expand and recommend listeners. After one complete successful fill,
 * further results are ignored until the next requestAd.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.HistoryCategory;
import com.lorlebex.antivirus.data.HistoryDay;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.history.ActionHistoryResult;
import com.lorlebex.antivirus.task.history.ActionHistoryTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryCard extends EventAdCard {

    /**
     * Section rows bound by requestAd; onEventMainThread shows and fills them, so requestAd must
     * run first.
     */
    View todayView;
    View dayView;
    View weekView;
    View restView;

    /**
     * Shown only when today has a category map.
     */
    View allCategoryView;

    /**
     * Data of the latest load; fillDay and fillCategories compare against dayGroup and restGroup
     * by identity to pick colours and tile layout.
     */
    HistoryDay todayGroup;
    HistoryDay dayGroup;
    HistoryDay weekGroup;
    HistoryDay restGroup;

    /**
     * The constructor casts its view argument, so it must be a ScrollView.
     */
    ScrollView scrollView;
    /**
     * False from each requestAd until a successful result has filled every section without
     * throwing.
     */
    private boolean loaded = false;

    public HistoryCard(Context context, View view) {
        super(context);
        scrollView = (ScrollView) view;
        eventTag = "CardActionHistory";
    }

    @Override
    public void requestAd(View view) {

        Log.e("AV", "--->History Load");
        loaded = false;
        // A fresh result object goes to the task, which runs through the shared TaskExecutor; the
        // sections below stay hidden until a result shows them.
        ActionHistoryResult evt = new ActionHistoryResult("ActionHistoryAggregationEvent");
        ActionHistoryTask httpTask = new ActionHistoryTask(evt);
        TaskExecutor.getInstance().submit(httpTask);

        todayView = view.findViewById(R.id.historyToday);
        todayView.setVisibility(View.GONE);
        dayView = view.findViewById(R.id.historyDayView);
        dayView.setVisibility(View.GONE);
        weekView = view.findViewById(R.id.historyWeekView);
        weekView.setVisibility(View.GONE);
        restView = view.findViewById(R.id.historyRestView);
        restView.setVisibility(View.GONE);

        allCategoryView = view.findViewById(R.id.historyAllCategory);
        allCategoryView.setVisibility(View.GONE);
    }

    public void onEventMainThread(ActionHistoryResult event) {

        // Failed results are skipped and loaded stays false; after a complete fill, later results
        // are skipped until requestAd resets the flag.
        boolean result = event.isSuccess();
        if (!loaded & result) {
            try {
                Log.e("AV", "--->History back");
                // Yesterday goes to dayGroup, two days ago to weekGroup and everything older to
                // restGroup.
                todayGroup = event.todayHistory;
                dayGroup = event.yesterdayHistory;
                weekGroup = event.twoDaysAgoHistory;
                restGroup = event.olderHistory;

                // With a null map the section keeps the GONE state set in requestAd.
                if (todayGroup.actionsByCategory != null) {
                    Log.e("AV", "--->History today display " + todayGroup.actionsByCategory.size());
                    todayView.setVisibility(View.VISIBLE);
                    fillToday(todayGroup, todayView);

                    allCategoryView.setVisibility(View.VISIBLE);
                }

                if (dayGroup.actionsByCategory != null) {
                    dayView.setVisibility(View.VISIBLE);
                    fillDay(dayGroup, dayView);
                }

                if (weekGroup.actionsByCategory != null) {
                    weekView.setVisibility(View.VISIBLE);
                    fillDay(weekGroup, weekView);
                }

                if (restGroup.actionsByCategory != null) {
                    restView.setVisibility(View.VISIBLE);
                    fillRest(restGroup, restView);
                }

                // Set last, so an exception part way through leaves loaded false; sections already
                // filled stay visible and the stack trace is printed.
                loaded = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Fills the today row: a bold label whose tap lists all of today's actions, then the category
     * tiles, then the missing-category banner when fewer than two categories have entries.
     */
    private void fillToday(HistoryDay group, View view) {
        CustomTextView textView = (CustomTextView) view.findViewById(R.id.tvDate);
        textView.setText(context.getString(R.string.history_today));
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundColor(context.getResources().getColor(R.color.history_today));

        // The listener goes on the label, not the row, unlike fillDay and fillRest.
        textView.setOnClickListener(new TodayClickListener(this, view, group));

        fillCategories(group, view);

        // fewer than two categories recorded today: show when the missing one was last done
        if (group.actionsByCategory.size() < 2) {
            view.findViewById(R.id.noSecurityEvidenceContainer).setVisibility(View.VISIBLE);
            CustomTextView noSecTV = ((CustomTextView) view.findViewById(R.id.tvNoSecurityEvidence));
            noSecTV.setVisibility(View.VISIBLE);

            // With one category present this is the last other category in declaration order; with
            // an empty map it is the last category of all.
            HistoryCategory missingCategory = findMissingCategory(group.actionsByCategory);

            List<ActionItem> actionItems = ActionItem.getActionListByCategory(missingCategory);
            // Latest time over all of that category's items: two records keep the later one; with
            // no record at all it stays 0 and the text ends in the lowercased "never" string.
            long latestTime = 0;
            for (ActionItem item : actionItems) {
                ActionHistory latestActoin = AntivirusApp.getDataManager().getLatestHistory(item);
                latestTime = (latestActoin != null) ? Math.max(latestTime, latestActoin.getTime()) : latestTime;
            }

            String never = context.getString(R.string.history_never).toLowerCase();
            noSecTV.setText(context.getString(R.string.since_last_time) + " " + context.getString(missingCategory.stringIndex).toLowerCase() + " : " + (latestTime > 0 ? AntivirusUtils.formatElapsedTime(latestTime) : never));

            // Must follow setText, because bindCategoryHeader snapshots this text as the value
            // CollapseEndListener restores.
            bindCategoryHeader(view, missingCategory);
        }
    }

    // last category, in declaration order, that has no entries in the map
    private HistoryCategory findMissingCategory(LinkedHashMap<HistoryCategory, List<ActionHistory>> map) {
        // If the enum declared A, B, C and the map held only C, removeAll would leave {A, B} in
        // declaration order and B would be returned.
        Set<HistoryCategory> kept = map.keySet();
        Set<HistoryCategory> universal = new LinkedHashSet<HistoryCategory>();
        HistoryCategory[] historyCategories = HistoryCategory.values();
        for(HistoryCategory c : historyCategories) universal.add(c);
        universal.removeAll(kept);
        return (HistoryCategory)universal.toArray()[universal.size() - 1];
    }

    /**
     * Fills a yesterday or two-days-ago row: colour by whether group is dayGroup, a two-line date
     * label, a row-wide DayClickListener and the category tiles.
     */
    private void fillDay(HistoryDay group, View view) {
        CustomTextView textView = (CustomTextView) view.findViewById(R.id.tvDate);
        if (group == dayGroup) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.yesterday));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.history_days_ago));
        }

        Date date = new Date(group.timestamp);
        // The pattern gives the two-digit day, a newline and the month abbreviation in the default
        // locale, e.g. "05\nMar"; the span over characters 0 to 2 enlarges just the day 2.2 times.
        String dateString = new SimpleDateFormat("dd\nMMM").format(date);

        SpannableString spanString = new SpannableString(dateString);
        spanString.setSpan(new RelativeSizeSpan(2.2f), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);

        view.setOnClickListener(new DayClickListener(this, dateString, view, group));

        fillCategories(group, view);
    }

    /**
     * Fills the older row like fillDay, but with a fixed bold label, a RestClickListener and tiles
     * that show counts instead of icons because fillCategories checks for restGroup.
     */
    private void fillRest(HistoryDay group, View view) {

        CustomTextView textView = (CustomTextView) view.findViewById(R.id.tvDate);
        textView.setText(context.getString(R.string.history_older));
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundColor(context.getResources().getColor(R.color.black_card_light));

        view.setOnClickListener(new RestClickListener(this, view, group));

        fillCategories(group, view);
    }


    /**
     * Rebuilds the row's category tiles, clearing old ones first so a reload does not duplicate
     * them; tiles follow insertion order, since the same map is passed where a LinkedHashMap is
     * required.
     */
    private void fillCategories(HistoryDay group, View view) {
        LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.record_category_container);
        categoryLayout.removeAllViews();
        for (Map.Entry entry : group.actionsByCategory.entrySet()) {
            View item = View.inflate(context, R.layout.history_category_item, null);
            CustomTextView tv = (CustomTextView) item.findViewById(R.id.tvRecordCategory);
            if (group == restGroup) {
                // Older row: count and name in one label, e.g. "12\nName", with the first 2
                // characters (the count's length) drawn 1.6 times larger.
                String content = ((List<ActionHistory>) entry.getValue()).size() + "\n" + context.getString(((HistoryCategory) entry.getKey()).stringIndex);
                SpannableString spanString = new SpannableString(content);
                spanString.setSpan(new RelativeSizeSpan(1.6f), 0, String.valueOf(((List<ActionHistory>) entry.getValue()).size()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv.setText(spanString);
            } else {
                // Other rows: the name with the category icon above it, and the count in its own
                // view.
                tv.setText(context.getString(((HistoryCategory) entry.getKey()).stringIndex));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(((HistoryCategory) entry.getKey()).drawableIndex), null, null);
                CustomTextView numTV = (CustomTextView) item.findViewById(R.id.tvRecordCategoryNum);
                numTV.setText(String.valueOf(((List<ActionHistory>) entry.getValue()).size()));
            }

            // The listener gets the whole row view so it can reach the row's shared expandable
            // container.
            tv.setOnClickListener(new CategoryClickListener(this, entry, view));
            categoryLayout.addView(item);
        }
    }


    /**
     * Inflates one action row with its time, category icon and text chosen by action type, then
     * appends it to container; the category, day, today and older listeners all build their lists
     * through it.
     */
    void addHistoryItem(LinearLayout container, ActionHistory actionHistory){

        View convertView = inflater.inflate(R.layout.layout_action_history_child_item, null);
        CustomTextView textView = (CustomTextView) convertView.findViewById(R.id.childTextView);
        CustomTextView timeView = (CustomTextView) convertView.findViewById(R.id.childTimeTextView);
        // HH is the hour on a 0 to 23 scale, so 00:30 shows as 00:30.
        timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(actionHistory.getTime())));
        ImageView actionIcon = (ImageView) convertView.findViewById(R.id.ivActionIcon);
        // The icon comes from the action's category, so all actions of one category share it.
        actionIcon.setImageResource(actionHistory.getAction().category.drawableIndex);
        // Most cases put getActionTargetDetail into the string's format placeholder; cleared
        // browsing history and device scan use fixed text, boosted memory appends the detail after
        // a space, and an unlisted action keeps the layout's default text.
        switch (actionHistory.getAction()) {
            case InstalledSafeApp:
                textView.setText(String.format(context.getString(R.string.history_installed_safe_app), actionHistory.getActionTargetDetail()));
                break;
            case UninstalledSafeApp:
                textView.setText(String.format(context.getString(R.string.history_uninstalled_safe_app), actionHistory.getActionTargetDetail()));
                break;
            case InstalledVirus:
                textView.setText(String.format(context.getString(R.string.history_installed_virus), actionHistory.getActionTargetDetail()));
                break;
            case UninstalledVirus:
                textView.setText(String.format(context.getString(R.string.history_uninstalled_virus), actionHistory.getActionTargetDetail()));
                break;
            case IgnoredVirus:
                textView.setText(String.format(context.getString(R.string.history_ignored_virus), actionHistory.getActionTargetDetail()));
                break;
            case IgnoredRiskyPayment:
                textView.setText(String.format(context.getString(R.string.history_ignored_risky_payment), actionHistory.getActionTargetDetail()));
                break;
            case VisitedPaymentApp:
                textView.setText(String.format(context.getString(R.string.history_visited_payment_app), actionHistory.getActionTargetDetail()));
                break;
            case ClearedBrowsingHistory:
                textView.setText(context.getString(R.string.history_cleared_browsing_history));
                break;
            case ClearedJunkFile:
                textView.setText(String.format(context.getString(R.string.history_cleared_junk_file), actionHistory.getActionTargetDetail()));
                break;
            case BoostedMemory:
                textView.setText(context.getString(R.string.history_boosted_memory) + " " + actionHistory.getActionTargetDetail());
                break;
            case ScanedDevice:
                textView.setText(context.getString(R.string.history_scan_device));
                break;
            case BackedUp:
                textView.setText(String.format(context.getString(R.string.history_backedup), actionHistory.getActionTargetDetail()));
                break;
            case Restored:
                textView.setText(String.format(context.getString(R.string.history_restored), actionHistory.getActionTargetDetail()));
                break;
            case LocatedDevice:
                textView.setText(String.format(context.getString(R.string.history_located_device), actionHistory.getActionTargetDetail()));
                break;
            case LockedDevice:
                textView.setText(String.format(context.getString(R.string.history_locked_device), actionHistory.getActionTargetDetail()));
                break;
            case UnlockedDevice:
                textView.setText(String.format(context.getString(R.string.history_unlocked_device), actionHistory.getActionTargetDetail()));
                break;
            case WhippedData:
                textView.setText(String.format(context.getString(R.string.history_whipped_data), actionHistory.getActionTargetDetail()));
                break;
            case AlarmedDevice:
                textView.setText(String.format(context.getString(R.string.history_alarmed_device), actionHistory.getActionTargetDetail()));
                break;
            case UpdatedSafeApp:
                textView.setText(String.format(context.getString(R.string.history_updated_safe_app), actionHistory.getActionTargetDetail()));
                break;
            case UpdatedVirus:
                textView.setText(String.format(context.getString(R.string.history_updated_virus), actionHistory.getActionTargetDetail()));
                break;
            default:
                break;
        }
        container.addView(convertView);
    }


    /**
     * Wires today's missing-category banner: the header icon and recommend click, plus the expand
     * toggle on the top container.
     */
    private void bindCategoryHeader(View view, HistoryCategory category) {
        final LinearLayout childListView = (LinearLayout) view.findViewById(R.id.expandableLayout);
        final LinearLayout topContainer = (LinearLayout) view.findViewById(R.id.noSecurityTopContainer);
        final TextView historyEvidenceTV = (TextView) view.findViewById(R.id.tvNoSecurityEvidence);
        // Snapshot of the "since last time" text set by fillToday; CollapseEndListener puts it
        // back after each collapse.
        final String evidence_views = historyEvidenceTV.getText().toString();

        TextView noSecurityEvidenceHeader = (TextView) view.findViewById(R.id.tvCardHeader);

        // Scan and backup have their own card icons; any other category falls back to
        // ic_ani_loading.
        int drawableIndex = 0;
        if (category == HistoryCategory.ScanedDevice) {
            drawableIndex = R.drawable.hs_check_card;
        } else if(category == HistoryCategory.BackedUp) {
            drawableIndex = R.drawable.hs_backup_card;
        } else {
            drawableIndex = R.drawable.ic_ani_loading;
        }
        noSecurityEvidenceHeader.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableIndex), null, null, null);
        noSecurityEvidenceHeader.setOnClickListener(new RecommendClickListener(this, category));

        // Dimension converted to pixels and truncated by the cast; it is how far
        // ExpandStartListener slides the banner left.
        final int extraSpace = (int) context.getResources().getDimension(R.dimen.action_history_slide_distance);
        topContainer.setOnClickListener(new ExpandClickListener(this, childListView, topContainer, extraSpace, historyEvidenceTV, category, evidence_views));
    }


    /**
     * Appends every action of the map, category by category in key order and each list in its
     * stored order; an empty map adds nothing.
     */
    void addAllItems(LinearLayout linearLayout, HashMap<HistoryCategory, List<ActionHistory>> actionsByCategory) {
        Set<HistoryCategory> topLevelCategories = actionsByCategory.keySet();
        Iterator<HistoryCategory> topLevelIterator = topLevelCategories.iterator();
        while (topLevelIterator.hasNext()) {
            HistoryCategory category = topLevelIterator.next();
            List<ActionHistory> histories = actionsByCategory.get(category);
            for (ActionHistory history : histories) {
                addHistoryItem(linearLayout, history);
            }
        }
    }

}
