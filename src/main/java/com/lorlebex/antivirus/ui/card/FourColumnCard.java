/*
 * Lays out four TimedCard views side by side. createView inflates the card's layout, finds its
 * four column containers and puts the view of each of the first four items into the matching
 * column.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;

import java.util.List;

public class FourColumnCard
  extends CardAbstract
{
  LinearLayout column1;
  LinearLayout column2;
  LinearLayout column3;
  LinearLayout column4;
  protected final int viewTypeFirst = 1;
  protected final int viewTypeSecond = 2;
  protected final int viewTypeThird = 3;
  protected final int viewTypeNone = 0;
  protected int selectedIndex = 0;
  private int animDuration = 500;
  private List<TimedCard> items;
  
  public FourColumnCard(Context context, List<TimedCard> items)
  {
    super(context);
    this.items = items;
  }
  
  @Override
  protected View createView(Object data)
  {
    LinearLayout cardLayout = (LinearLayout)this.inflater.inflate(this.layoutRes, null);
    
    this.column1 = ((LinearLayout)cardLayout.findViewById(R.id.column1));
    this.column2 = ((LinearLayout)cardLayout.findViewById(R.id.column2));
    this.column3 = ((LinearLayout)cardLayout.findViewById(R.id.column3));
    this.column4 = ((LinearLayout)cardLayout.findViewById(R.id.column4));
    
    // items must hold at least four entries, or get throws, and any items past the fourth are
    // never shown. Each item's view must not already have a parent, since Android refuses to add a
    // child that has one.
    this.column1.addView(this.items.get(0).getCardView());
    this.column2.addView(this.items.get(1).getCardView());
    this.column3.addView(this.items.get(2).getCardView());
    this.column4.addView(this.items.get(3).getCardView());
    
    return cardLayout;
  }
}
