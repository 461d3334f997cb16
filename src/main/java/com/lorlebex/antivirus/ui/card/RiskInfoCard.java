/*
 * Base for risk cards that bind at once. init sets the inflater, layout and listeners, builds the
 * view, stores the data as the Risk and then calls onBindView. As a result onBindView can read
 * risk, but createView cannot.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.Risk;

public abstract class RiskInfoCard
  extends AbstractRefreshCard
{
  protected Risk risk;
  
  public RiskInfoCard(Context context)
  {
    super(context);
  }
  
  @Override
  public void init(int layoutRes, CardDismissListener parent, CardRefreshListener listener, Object data)
  {
    this.inflater = LayoutInflater.from(this.context);
    this.layoutRes = layoutRes;
    this.parent = parent;
    this.listener = listener;
    
    this.cardView = createView(data);
    this.risk = ((Risk)data);
    
    onBindView(this.cardView);
  }
}
