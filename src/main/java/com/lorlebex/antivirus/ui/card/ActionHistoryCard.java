/*
 * Builds the activity history card. Binding hides all four day sections and submits an
 * ActionHistoryTask. When a finished ActionHistoryReport arrives on the main thread, the card
 * fills the today, yesterday, day-before and older sections from the report's ActionLogs. Each
 * section gets category rows plus a listener from this package that toggles one shared detail
 * list, filled through addHistoryRow and addAllHistoryRows. When today has fewer than two
 * categories, the today section also shows a recommendation for an unlogged category, with an
 * expandable drawer. The today, yesterday and earlier fields are compared by reference while
 * populating, so they must be assigned before any populate call.
 */
package com.lorlebex.antivirus.ui.card;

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
import com.lorlebex.antivirus.data.ActionCategory;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionLog;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.history.ActionHistoryReport;
import com.lorlebex.antivirus.task.history.ActionHistoryTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionHistoryCard extends AbstractAdCard {
    /**
     * Day section containers looked up in onBindView; each stays GONE until its ActionLog has a
     * non-null category map.
     */
    View todayContainer;
    View yesterdayContainer;
    View earlierContainer;
    View olderContainer;
    View headerView;

    /**
     * Set once a finished report has been rendered. onBindView clears it so the next finished
     * report redraws, and it stays false if rendering throws.
     */
    private boolean loaded = false;
	ScrollView scrollView;

    /**
     * Logs from the latest report. populateDateSection compares a log by reference against
     * yesterday to pick its background, and populateCategoryRows compares against earlier to pick
     * its row layout.
     */
    ActionLog today;
    ActionLog yesterday;
    ActionLog dayBefore;
    ActionLog earlier;

    /**
     * The second argument is cast to ScrollView, so any other view type throws ClassCastException
     * here.
     */
    public ActionHistoryCard(Context context, View scrollView) {
        super(context);
        this.scrollView = (ScrollView) scrollView;
        cardTag = "CardActionHistory";
    }

    @Override
    public void onBindView(View root) {
        Log.e("AV","--->History Load");
        // Cleared before submitting so the report produced by this bind is not ignored as already
        // loaded.
        loaded = false;
        ActionHistoryReport request = new ActionHistoryReport("ActionHistoryAggregationEvent");
        ActionHistoryTask task = new ActionHistoryTask(request);
        // The task runs on the shared TaskExecutor; its report reaches the card later through
        // onEventMainThread, not from this call.
        TaskExecutor.getInstance().submit(task);

        // Every section and the header start hidden, so a rebound view shows nothing from a
        // previous bind until the new report is handled.
        todayContainer = root.findViewById(R.id.card_history_today);
        todayContainer.setVisibility(View.GONE);
        yesterdayContainer = root.findViewById(R.id.card_history_yesterday);
        yesterdayContainer.setVisibility(View.GONE);
        earlierContainer = root.findViewById(R.id.card_history_3_days_ago);
        earlierContainer.setVisibility(View.GONE);
        olderContainer = root.findViewById(R.id.card_history_older);
        olderContainer.setVisibility(View.GONE);
        headerView = root.findViewById(R.id.card_history_header);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Ignores reports that are unfinished or that arrive after the card is loaded. A null
     * ActionLog throws on the actionsByCategory access; the catch below absorbs it and leaves
     * loaded false, so a later finished report can retry.
     */
    public void onEventMainThread(ActionHistoryReport report) {
		if(!loaded & report.isFinished()) {
            try {
                Log.e("AV","--->History back");
                // The fields must be set before any populate call because the populate methods
                // identify sections by comparing against them.
                today = report.today;
                yesterday = report.yesterday;
                dayBefore = report.dayBefore;
                earlier = report.earlier;

                if(today.actionsByCategory != null) {
                    Log.e("AV", "--->History today display " + today.actionsByCategory.size());
                    todayContainer.setVisibility(View.VISIBLE);
                    populateTodaySection(today, todayContainer);
                    // The header is shown only when today has a category map, even if older
                    // sections have data.
                    headerView.setVisibility(View.VISIBLE);
                }
                if(yesterday.actionsByCategory != null) {
                    yesterdayContainer.setVisibility(View.VISIBLE);
                    populateDateSection(yesterday, yesterdayContainer);
                }
                if(dayBefore.actionsByCategory != null) {
                    earlierContainer.setVisibility(View.VISIBLE);
                    populateDateSection(dayBefore, earlierContainer);
                }
                if(earlier.actionsByCategory != null) {
                    olderContainer.setVisibility(View.VISIBLE);
                    populateOlderSection(earlier, olderContainer);
                }

                loaded = true;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other sections, the click listener goes on the title view rather than the whole
     * container.
     */
    private void populateTodaySection(ActionLog history, View container) {
        CustomTextView titleView = (CustomTextView) container.findViewById(R.id.card_history_day_title);
        titleView.setText(context.getString(R.string.history_today));
        titleView.setTextSize(14);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setBackgroundColor(context.getResources().getColor(R.color.history_header_bg));
        titleView.setOnClickListener(new TodayClickListener(this, container,history));
        populateCategoryRows(history, container);
        // Fewer than two categories includes an empty map, so a day with no actions also gets a
        // recommendation.
        if (history.actionsByCategory.size() < 2) {
            View recommendContainer = container.findViewById(R.id.card_history_recommend);
            recommendContainer.setVisibility(View.VISIBLE);

            CustomTextView recommendText = (CustomTextView) container.findViewById(R.id.card_history_recommend_text);
            recommendText.setVisibility(View.VISIBLE);

            // Chosen from the categories not logged today; see findMissingCategory.
            ActionCategory category = findMissingCategory(history.actionsByCategory);

            // Latest timestamp across every action of the chosen category in the data store. It
            // stays 0 when none was ever logged, which selects the never text: times 1000 and 5000
            // give 5000, no records give never.
            long maxTime = 0;

            for(ActionHistory.Action action : ActionHistory.Action.getActionListByCategory(category)) {
                ActionHistory actionHistory = AntivirusApp.getDataStore().getLatestActionHistory(action);
                if (actionHistory != null) {
                    maxTime = Math.max(maxTime, actionHistory.getTime());
                }
            }

            String never = context.getString(R.string.task_history_never).toLowerCase();

            String time = maxTime > 0 ? AntivirusUtils.formatElapsedTime(maxTime) : never;

            // Reads as the recommend string, the lowercased category name, a colon, then either
            // the elapsed time or the lowercased never text.
            recommendText.setText(context.getString(R.string.task_history_recommend) + " " + context.getString(category.stringIndex).toLowerCase() + " : " + time);

            // Must run after setText, because bindCategoryToggle captures the current subtitle as
            // the default title that a collapse restores.
            bindCategoryToggle(container, category);
        }
    }

    /**
     * Returns the last ActionCategory in declaration order that is absent from the map; the
     * LinkedHashSet keeps enum order after removeAll. With constants A, B, C and only C logged, A
     * and B remain and B is returned. If every category is present, the set is empty and indexing
     * at -1 throws.
     */
    private ActionCategory findMissingCategory(LinkedHashMap<ActionCategory, List<ActionHistory>> actionsByCategory) {
        Set<ActionCategory> categories = actionsByCategory.keySet();
        LinkedHashSet<ActionCategory> remainCategories = new LinkedHashSet<ActionCategory>();
        for(ActionCategory c : ActionCategory.values()) {
            remainCategories.add(c);
        }

        remainCategories.removeAll(categories);
        return (ActionCategory) remainCategories.toArray()[remainCategories.size()-1];
    }

    private void populateDateSection(ActionLog history, View container) {
        CustomTextView titleView = (CustomTextView) container.findViewById(R.id.card_history_day_title);

        // Reference check: the yesterday log gets the detail background and the day-before log
        // gets the content background.
        if(history == yesterday) {
            titleView.setBackgroundColor(context.getResources().getColor(R.color.history_detail_bg));
        }
        else {
            titleView.setBackgroundColor(context.getResources().getColor(R.color.history_content_bg));
        }

        Date date = new Date(history.timestamp);
        // Day, then month, on two lines, such as 07 over Mar. The span over indices 0 to 2
        // enlarges the two-digit day 2.2 times.
        SimpleDateFormat sdf = new SimpleDateFormat("dd\nMMM");
        String dateAndMonth = sdf.format(date);
        Spannable text = new SpannableString(dateAndMonth);
        text.setSpan(new RelativeSizeSpan(2.2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
        // The listener gets the unstyled date string and uses it as its tracking label.
        container.setOnClickListener(new DateClickListener(this, dateAndMonth, container, history));

        populateCategoryRows(history,container);
    }

    private void populateOlderSection(ActionLog actionLog, View container) {
        CustomTextView titleView = (CustomTextView) container.findViewById(R.id.card_history_day_title);
        titleView.setText(context.getString(R.string.task_history_restore));
        titleView.setTextSize(14);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setBackgroundColor(context.getResources().getColor(R.color.grey_background));
        // Here the whole container is clickable, not just the title.
        container.setOnClickListener(new RestoredClickListener(this, container, actionLog));

        populateCategoryRows(actionLog, container);
    }

    /**
     * Rows follow the map's iteration order. Existing rows are removed first, so rebinding does
     * not stack duplicates.
     */
    private void populateCategoryRows(ActionLog history, View container) {
        LinearLayout categoryRows = (LinearLayout) container.findViewById(R.id.card_history_categories);
        categoryRows.removeAllViews();
        for(Map.Entry<ActionCategory, List<ActionHistory>> entry : history.actionsByCategory.entrySet()) {
            View v = View.inflate(context, R.layout.history_category_row, null);
            CustomTextView categoryView = (CustomTextView) v.findViewById(R.id.history_category_text);
            // The older section puts the count above the category name, enlarged 1.6 times over
            // the count's digits only. Twelve actions give 12, a newline, then the name, with the
            // span over 0 to 2.
            if(history == earlier) {
                String textVal = entry.getValue().size() + "\n" + context.getString(entry.getKey().stringIndex);
                Spannable text = new SpannableString(textVal);
                text.setSpan(new RelativeSizeSpan(1.6f), 0, String.valueOf(entry.getValue().size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                categoryView.setText(text);
            }
            else {
                // Other sections show the category icon above the name, with the count in its own
                // view.
                categoryView.setText(context.getString(entry.getKey().stringIndex));
                categoryView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(entry.getKey().drawableIndex), null,null);
                CustomTextView categoryCount = (CustomTextView) v.findViewById(R.id.history_category_count);
                categoryCount.setText(String.valueOf(entry.getValue().size()));
            }
            // Each category listener gets the section container, whose detail list it shares with
            // the section's own click listener.
            categoryView.setOnClickListener(new CategoryClickListener(this, entry, container));
            categoryRows.addView(v);
        }
    }

    /**
     * Appends one detail row. "HH" is the hour of day 0-23, so half past midnight reads "00:30".
     * Actions without a case below keep the layout's default text.
     */
    void addHistoryRow(LinearLayout historyContainer, ActionHistory history) {
        View v = inflater.inflate(R.layout.history_detail_row, null);
        CustomTextView activity = (CustomTextView) v.findViewById(R.id.card_history_detail_activity);
        CustomTextView time = (CustomTextView) v.findViewById(R.id.card_history_detail_time);
        time.setText(new SimpleDateFormat("HH:mm").format(new Date(history.getTime())));

        ImageView icon = (ImageView) v.findViewById(R.id.card_history_detail_icon);
        // The icon comes from the action's category, not from the action itself.
        icon.setImageResource(history.getAction().category.drawableIndex);
        // ClearedBrowsingHistory and ScanedDevice show fixed text without the target detail.
        // BoostedMemory appends the detail after a space instead of formatting it into the string.
        switch(history.getAction()) {
            case InstalledSafeApp:
                activity.setText(String.format(context.getString(R.string.task_history_action_installed_safe_app), history.getActionTargetDetail()));
                break;
            case UninstalledSafeApp:
                activity.setText(String.format(context.getString(R.string.task_history_action_uninstalled_safe_app),history.getActionTargetDetail()));
                break;
            case InstalledVirus:
                activity.setText(String.format(context.getString(R.string.task_history_action_installed_virus),history.getActionTargetDetail()));
                break;
            case UninstalledVirus:
                activity.setText(String.format(context.getString(R.string.task_history_action_uninstalled_virus),history.getActionTargetDetail()));
                break;
            case IgnoredVirus:
                activity.setText(String.format(context.getString(R.string.task_history_action_ignored_virus),history.getActionTargetDetail()));
                break;
            case IgnoredRiskyPayment:
                activity.setText(String.format(context.getString(R.string.task_history_action_ignored_risky_payment),history.getActionTargetDetail()));
                break;
            case VisitedPaymentApp:
                activity.setText(String.format(context.getString(R.string.task_history_action_visted_payment_app),history.getActionTargetDetail()));
                break;
            case ClearedBrowsingHistory:
                activity.setText(context.getString(R.string.task_history_action_cleared_browsing_history));
                break;
            case ClearedJunkFile:
                activity.setText(String.format(context.getString(R.string.task_history_action_cleared_junk_file),history.getActionTargetDetail()));
                break;
            case BoostedMemory:
                activity.setText(context.getString(R.string.task_history_action_boosted_memory) + " " + history.getActionTargetDetail());
                break;
            case ScanedDevice:
                activity.setText(context.getString(R.string.task_history_action_scaned_device));
                break;
            case BackedUp:
                activity.setText(String.format(context.getString(R.string.task_history_action_backup),history.getActionTargetDetail()));
                break;
            case Restored:
                activity.setText(String.format(context.getString(R.string.task_history_action_restore),history.getActionTargetDetail()));
                break;
            case LocatedDevice:
                activity.setText(String.format(context.getString(R.string.task_history_action_located_device),history.getActionTargetDetail()));
                break;
            case LockedDevice:
                activity.setText(String.format(context.getString(R.string.task_history_action_locked_device),history.getActionTargetDetail()));
                break;
            case UnlockedDevice:
                activity.setText(String.format(context.getString(R.string.task_history_action_unlocked_device),history.getActionTargetDetail()));
                break;
            case WhippedData:
                activity.setText(String.format(context.getString(R.string.task_history_action_whipped_data),history.getActionTargetDetail()));
                break;
            case AlarmedDevice:
                activity.setText(String.format(context.getString(R.string.task_history_action_alarmed_device),history.getActionTargetDetail()));
                break;
            case UpdatedSafeApp:
                activity.setText(String.format(context.getString(R.string.task_history_action_updated_safe_app),history.getActionTargetDetail()));
                break;
            case UpdatedVirus:
                activity.setText(String.format(context.getString(R.string.task_history_action_updated_virus),history.getActionTargetDetail()));
                break;
        }
        historyContainer.addView(v);
    }

    private void bindCategoryToggle(View card, ActionCategory category) {
		// All views are looked up inside the given section container, which holds the
		// recommendation drawer.
		final LinearLayout recommendContent = (LinearLayout) card.findViewById(R.id.card_history_recommended_content);
		final LinearLayout headerContainer = (LinearLayout) card.findViewById(R.id.card_history_recommendation_header);
        final TextView recommendationSubtitle = (TextView) card.findViewById(R.id.card_history_recommend_text);
        // Snapshot of the subtitle taken now, restored by CollapseAnimationListener after the
        // drawer closes.
        final String text = recommendationSubtitle.getText().toString();

		TextView recommendationAction = (TextView) card.findViewById(R.id.card_history_recommend_action);

        // The virus icon is used unless the category is ScanedDevice, which gets the scanner icon,
        // or BackedUp, which gets the backup icon.
        int drawableIndex = R.drawable.action_history_virus;
        switch(category) {
            case ScanedDevice:
                drawableIndex = R.drawable.action_history_scanner;
                break;
            case BackedUp:
                drawableIndex = R.drawable.action_history_backup;
            default:
                break;
        }

        recommendationAction.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableIndex), null,null,null);
        recommendationAction.setOnClickListener(new RecommendClickListener(this, category));

		// Dimension converted to pixels and truncated to int; the header slides left by this
		// amount while the drawer is open.
		final int offset = (int) context.getResources().getDimension(R.dimen.history_recommend_translation_offset);

		headerContainer.setOnClickListener(new ExpandClickListener(this, recommendContent, headerContainer, offset, recommendationSubtitle, category, text));
	}

    /**
     * Adds rows grouped by category in the map's key order, each group in list order. Used by the
     * whole-day listeners to fill the shared detail list.
     */
    void addAllHistoryRows(LinearLayout historyContainer, HashMap<ActionCategory, List<ActionHistory>> actionHistoryByCategory) {
        for(ActionCategory category : actionHistoryByCategory.keySet()) {
            for(ActionHistory actionHistory : actionHistoryByCategory.get(category)) {
                addHistoryRow(historyContainer, actionHistory);
            }
        }
    }
}
