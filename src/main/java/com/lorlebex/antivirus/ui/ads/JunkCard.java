/*
 * Shows the junk-cleaning card: the junk amount split from the entry title, the current memory
 * usage percent, and boost and skip buttons. Skip records IgnoredBoostMemory, and a completed
 * CleanEvent records BoostedMemory; each writes an ActionHistory to the scan result screen and
 * then calls initViews(true). refresh starts a background clean through TaskExecutor.
 * SingleItemCard.bind calls requestAd after item is set.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.clean.CleanEvent;
import com.lorlebex.antivirus.task.clean.CleanTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class JunkCard extends SingleItemCard {
    View rootView;
    ScanResultFragment screen;

    public JunkCard(Context context, ScanResultFragment screen) {
        super(context);
        this.screen = screen;
    }

    @Override
    public void requestAd(View rootView) {
        this.rootView = rootView;

        // init junk_pecentage, junk size
        CustomTextView junkPercent = (CustomTextView) rootView.findViewById(R.id.junk_percent);
        // The title must contain a space. The text before the first space becomes the amount and
        // the rest becomes the unit, so "12.5 MB" gives "12.5" and "MB". With no space, indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        String junkSize = item.getTitle().substring(0, item.getTitle().indexOf(" "));
        String junkDecimal = item.getTitle().substring(item.getTitle().indexOf(" ") + 1);
        junkPercent.setText(junkSize);
        CustomTextView junkSizeText = (CustomTextView) rootView.findViewById(R.id.junk_size_decimal);
        junkSizeText.setText(junkDecimal);
        // init memory usage percent
        CustomTextView memUsage = (CustomTextView) rootView.findViewById(R.id.junk_mem_usage_percent);
        memUsage.setText(String.valueOf(AntivirusUtils.getMemoryUsagePercent()));
        CustomTextView tvCancel = (CustomTextView) rootView.findViewById(R.id.tvCardCancel);
        CustomTextView tvAction = (CustomTextView) rootView.findViewById(R.id.btnUninstallApp);
        tvAction.setTextColor(context.getResources().getColor(R.color.bg_card_risk_watch_light));
        tvAction.setText(context.getString(R.string.junk_clean_boost).toUpperCase());
        tvCancel.setTextColor(context.getResources().getColor(R.color.bg_card_risk_risky));
        tvCancel.setText(context.getString(R.string.card_btn_skip).toUpperCase());

        // The root, skip and boost views each get their own listener; a tap on the card body only
        // calls handleTap.
        rootView.setOnClickListener(new JunkCardTapListener(this));
        tvCancel.setOnClickListener(new JunkCardSkipListener(this));
        tvAction.setOnClickListener(new JunkCardBoostListener(this));
    }

    @Override
    public void refresh() {
        // The clean runs on the executor, but the JunkFile risks are cleared right after it is
        // submitted, without waiting for the task to finish.
        CleanEvent event = new CleanEvent("Clean Event");
        CleanTask task = new CleanTask(event);
        TaskExecutor.getInstance().submit(task);
        AntivirusApp.getDataManager().clearRisks(RiskType.JunkFile);
    }

    public void ignoreJunk() {
        // Clears the junk risks even though nothing was cleaned, so skipping drops them from the
        // data manager.
        AntivirusApp.getDataManager().clearRisks(RiskType.JunkFile);
        // save action in ActionHistory
        ActionHistory history = new ActionHistory();
        history.setAction(ActionItem.IgnoredBoostMemory);
        // The second part starts after the space, so "12.5 MB" yields "12.5 MB".
        history.setActionTargetDetail(
                item.getTitle().substring(0, item.getTitle().indexOf(" "))
                        + " "
                        + item.getTitle().substring(
                        item.getTitle().indexOf(" ") + 1));
        screen
                .updateHistory(history);

        initViews(true);
    }

    public void onEventMainThread(CleanEvent e) {
        // Only a completed event writes history and collapses the card; any other CleanEvent is
        // ignored.
        if (e.isComplete()) {
            ActionHistory history = new ActionHistory();
            history.setAction(ActionItem.BoostedMemory);
            history.setActionTargetDetail(
                    item.getTitle().substring(0, item.getTitle().indexOf(" "))
                            + " "
                            + item.getTitle().substring(
                            item.getTitle().indexOf(" ") + 1));
            screen
                    .updateHistory(history);
            initViews(true);
        }
    }
}
