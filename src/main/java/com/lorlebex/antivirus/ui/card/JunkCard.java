/*
 * Shows the junk-file risk found by a scan. onBindView writes the size and unit split from the
 * risk's extra info and the running app count, then wires three tap targets. Tapping the card
 * dismisses it, Skip removes the risk and logs an ignored boost, and Boost logs a boost and opens
 * the junk screen. resolve starts a cleanup task, and onEventMainThread logs a boost when a
 * cleanup event reports success.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.cleanup.CleanTask;
import com.lorlebex.antivirus.task.cleanup.CleanupEvent;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class JunkCard extends RiskInfoCard
{
  View rootView;
  ScanResultFragment screen;
  
  public JunkCard(Context context, ScanResultFragment sr)
  {
    super(context);
    this.screen = sr;
  }
  
  @Override
  public void onBindView(View view)
  {
    this.rootView = view;
    
    CustomTextView infoView1 = (CustomTextView)this.rootView.findViewById(R.id.junk_percent);
    
    // Extra info is expected as "<size> <unit>", so "2.4 GB" puts "2.4" and "GB" into the two size
    // views. Text without a space makes substring throw.
    String size = this.risk.getExtraInfo().substring(0, this.risk.getExtraInfo().indexOf(" "));
    String unit = this.risk.getExtraInfo().substring(this.risk.getExtraInfo().indexOf(" ") + 1);
    infoView1.setText(size);
    
    CustomTextView infoView2 = (CustomTextView)this.rootView.findViewById(R.id.junk_size_decimal);
    infoView2.setText(unit);
    
    CustomTextView infoView3 = (CustomTextView)this.rootView.findViewById(R.id.junk_mem_usage_percent);
    // The running apps are counted at bind time, so the number is a snapshot taken when the card
    // is bound.
    infoView3.setText(String.valueOf(AntivirusUtils.getRunningAppsFromHelper(this.context).size()));
    
    CustomTextView ignoreView = (CustomTextView)this.rootView.findViewById(R.id.tvCardCancel);
    
    CustomTextView actionView = (CustomTextView)this.rootView.findViewById(R.id.btnUninstallApp);
    actionView.setTextColor(this.context.getResources().getColor(R.color.bg_card_risk_watch_light));
    actionView.setText(this.context.getString(R.string.junk_clean_boost).toUpperCase());
    ignoreView.setTextColor(this.context.getResources().getColor(R.color.bg_card_risk_risky));
    ignoreView.setText(this.context.getString(R.string.card_btn_skip).toUpperCase());
    
    this.rootView.setOnClickListener(new JunkCardClickListener(this));
    ignoreView.setOnClickListener(new JunkSkipClickListener(this));
    actionView.setOnClickListener(new JunkBoostClickListener(this));
  }
  
  @Override
  public void resolve()
  {
    CleanupEvent event= new CleanupEvent("");
    CleanTask task = new CleanTask(event);
    TaskExecutor.getInstance().submit(task);
    // The risk is deleted right after the task is submitted, without waiting for the cleanup
    // result.
    AntivirusApp.getDataStore().deleteRisk(RiskType.JunkFile);
  }
  
  /**
   * Deletes the junk risk from the store and records an ignored-boost entry with the same size
   * text. It then calls bindViews(true), as the other junk actions do.
   */
  public void ignoreJunk()
  {
    AntivirusApp.getDataStore().deleteRisk(RiskType.JunkFile);
    ActionHistory h = new ActionHistory();
    h.setAction(ActionHistory.Action.IgnoredBoostMemory);
    
    String size = this.risk.getExtraInfo().substring(0, this.risk.getExtraInfo().indexOf(" "));
    String unit = this.risk.getExtraInfo().substring(this.risk.getExtraInfo().indexOf(" ") + 1);
    h.setActionTargetDetail(size + " " + unit);
    
    this.screen.addActionHistory(h);
    
    bindViews(true);
  }
  
  public void onEventMainThread(CleanupEvent event)
  {
    // Only a successful cleanup is recorded. A failed event leaves the history and the card
    // unchanged.
    if (event.isSuccess())
    {
      ActionHistory h = new ActionHistory();
      h.setAction(ActionHistory.Action.BoostedMemory);
      
      String size = this.risk.getExtraInfo().substring(0, this.risk.getExtraInfo().indexOf(" "));
      String unit = this.risk.getExtraInfo().substring(this.risk.getExtraInfo().indexOf(" ") + 1);
      h.setActionTargetDetail(size + " " + unit);
      
      this.screen.addActionHistory(h);
      
      bindViews(true);
    }
  }
}
