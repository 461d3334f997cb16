/*
 * Shows the browser history risk as a result row with Ignore and Clean Up buttons. Its root view
 * and both buttons go to three small listeners that call back into this row. checkRisk asks the
 * data manager for the BrowserHistory risk and redraws the row unless that risk is still ALIVE.
 * Every action writes an ActionHistory entry to the given ScanResultFragment, using the item's
 * title, score and description as the target detail. setupViews reads item, so item must be set
 * before the views are built.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.ThreatStatus;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;

public class BrowserHistoryRow extends SingleItemCard {
	View rootView;
	ScanResultFragment resultScreen;
	public BrowserHistoryRow(Context context, ScanResultFragment resultScreen) {
		super(context);
		this.resultScreen = resultScreen;
	}
	
	@Override
	public void setupViews(View rootView) {
		this.rootView = rootView;
		
		CustomTextView textView = (CustomTextView)rootView.findViewById(R.id.browser_history_result_text);
		textView.setText(item.getTitle() + " " + item.getDescription());
		
		CustomTextView deleteButton = (CustomTextView)rootView.findViewById(R.id.bottom_panel_delete_text);
		CustomTextView skipButton = (CustomTextView)rootView.findViewById(R.id.bottom_panel_skip);
		
		// Skip is drawn in bluish gray and delete in the inactive dark green. Both labels are
		// upper-cased from their string resources.
		skipButton.setTextColor(context.getResources().getColor(R.color.bluish_gray));
		skipButton.setText(context.getString(R.string.ignore).toUpperCase());
		deleteButton.setTextColor(context.getResources().getColor(R.color.dark_green_inactive));
		deleteButton.setText(context.getString(R.string.clean_up).toUpperCase());
		
		rootView.setOnClickListener(new BrowserHistoryDetailsListener(this));
		
		skipButton.setOnClickListener(new BrowserHistorySkipListener(this));
		
		deleteButton.setOnClickListener(new BrowserHistoryCleanListener(this));
		
	}

	@Override
	public void checkRisk() {
		ThreatEntry entry = AntivirusApp.getDataManager().getRisk(RiskType.BrowserHistory);
		// A missing entry is treated the same as a non-ALIVE one: both redraw the row through
		// initViews(true).
		if(entry == null || entry.getStatus() != ThreatStatus.ALIVE){
			initViews(true);
		}
		else Log.d("AV", "Risk BrowserHistory is ALIVE");
	}
	

	/**
	 * Receives BaseEvent2 and does nothing with it.
	 */
	public void onEventMainThread(BaseEvent2 event) {
	}
	
	@Override
	public void logClear() {
		// Builds the same ClearedBrowsingHistory entry as BrowserHistoryCleanListener, without the
		// tracking call or the screen change.
		ActionHistory actionHistory = new ActionHistory();
        actionHistory.setAction(ActionItem.ClearedBrowsingHistory);
        actionHistory.setActionTargetDetail(item.getTitle() + " " + item.getScore() + " " + 
        item.getDescription());
        resultScreen.updateHistory(actionHistory);
	}
	
	public void ignoreBrowserHistory(){
		
        // The risk is ignored in the data manager before the history entry is written and the row
        // is redrawn.
        AntivirusApp.getDataManager().ignoreRisk(RiskType.BrowserHistory);
        
        ActionHistory actionHistory = new ActionHistory();
        actionHistory.setAction(ActionItem.IgnoreBrowserHistory);
        actionHistory.setActionTargetDetail(item.getTitle() + " " + item.getScore() + " " + 
                item.getDescription());
        resultScreen.updateHistory(actionHistory);
        initViews(true);
        
	}
}
