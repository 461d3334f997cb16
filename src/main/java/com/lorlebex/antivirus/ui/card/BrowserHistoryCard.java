/*
 * Risk card for the browser history risk on the scan result screen. onBindView writes the risk
 * text into the title and gives the card body, the Skip button and the Clean Up button their own
 * listeners. registerEventBus is overridden so the card never joins the event bus; it checks the
 * data store's latest browser history risk and calls bindViews(true) unless that risk is still
 * ALIVE. resolve and ignoreHistory both add an ActionHistory entry to the result screen, and
 * ignoreHistory also marks the risk ignored in the data store.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;

public class BrowserHistoryCard extends RiskInfoCard {
    ScanResultFragment resultScreen;
    View rootView;

    public BrowserHistoryCard(Context context, ScanResultFragment listener) {
        super(context);
        this.resultScreen = listener;
    }

    @Override
    public void onBindView(final View cardView) {
        rootView = cardView;
        CustomTextView tvBrowserHistoryCardTitle = (CustomTextView) rootView.findViewById(R.id.browser_history_card_title);
        // The title is the extra info and the description joined by a space, so extra info "A" and
        // description "B" give "A B".
        tvBrowserHistoryCardTitle.setText(risk.getExtraInfo() + " " + risk.getDescription());


        CustomTextView tvSkip = (CustomTextView) cardView
                .findViewById(R.id.card_cancel_action);
        CustomTextView tvCleanUp = (CustomTextView) cardView
                .findViewById(R.id.card_main_action);
        tvCleanUp.setTextColor(context.getResources().getColor(R.color.card_action_red_bg));
        // Labels are upper-cased with String.toUpperCase(), which uses the default locale.
        tvCleanUp.setText(context.getString(R.string.clean_up).toUpperCase());
        tvSkip.setTextColor(context.getResources().getColor(
                R.color.card_action_dark));

        tvSkip.setText(context.getString(R.string.Skip).toUpperCase());

        // A tap on the card body goes to BrowserHistoryDetailsListener, which dismisses the card.
        cardView.setOnClickListener(new BrowserHistoryDetailsListener(this));
        tvSkip.setOnClickListener(new BrowserHistorySkipListener(this));

        tvCleanUp.setOnClickListener(new BrowserHistoryCleanListener(this));
    }

    /**
     * init calls this before onBindView. Because the card never registers, the unregisterEventBus
     * call in AbstractAdCard.refresh finds it unregistered and does nothing.
     */
    @Override
    public void registerEventBus() {
        Risk r = AntivirusApp.getDataStore().getLatestRisk(RiskType.BrowserHistory);
        if (r != null && r.getState() == Risk.RiskState.ALIVE) {
            Log.d("AV", "Risk BrowserHistory is ALIVE");
        } else {
            bindViews(true);
        }
    }

    public void onEventMainThread(BaseEvent event) {
    }

    /**
     * Records ClearedBrowsingHistory with the extra info, score and description separated by
     * spaces. Unlike ignoreHistory, it leaves the data store untouched.
     */
    @Override
    public void resolve() {
        ActionHistory history = new ActionHistory();
        history.setAction(ActionHistory.Action.ClearedBrowsingHistory);
        history.setActionTargetDetail(risk.getExtraInfo() + " " + risk.getScore() + " " + risk.getDescription());
        resultScreen.addActionHistory(history);
    }

    public void ignoreHistory() {
        // The ignore is stored before the history entry is added and the card is rebound.
        AntivirusApp.getDataStore().ignoreRisk(RiskType.BrowserHistory);
        ActionHistory history = new ActionHistory();
        history.setAction(ActionHistory.Action.IgnoreBrowserHistory);
        history.setActionTargetDetail(risk.getExtraInfo() + " " + risk.getScore() + " " + risk.getDescription());
        resultScreen.addActionHistory(history);
        bindViews(true);
    }
}
