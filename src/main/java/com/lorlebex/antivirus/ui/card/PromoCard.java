/*
 * A fixed promotion card. createView always inflates its own promo layout rather than layoutRes,
 * hides it and wires PromoClickListener. show makes it visible, and it needs createView to have
 * run first.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;

import com.lorlebex.antivirus.R;

public class PromoCard
  extends CardAbstract
{
  public PromoCard(Context context)
  {
    super(context);
    this.context = context;
  }
  
  @Override
  protected View createView(Object data)
  {
    this.cardView = this.inflater.inflate(R.layout.layout_wifisec_promotion, null);
    this.cardView.setVisibility(View.GONE);
    
    this.cardView.setOnClickListener(new PromoClickListener(this));
    
    return this.cardView;
  }
  
  public void show()
  {
    this.cardView.setVisibility(View.VISIBLE);
  }
}
