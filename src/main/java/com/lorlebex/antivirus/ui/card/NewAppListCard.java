/*
 * Base for cards about several new apps, with the same init order as the single-app card.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public abstract class NewAppListCard
  extends AbstractAdCard
{
  protected List<NewAppInfo> appInfos;
  
  public NewAppListCard(Context context)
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
    // Unchecked cast: data is taken as a list of NewAppInfo. It is set after createView and before
    // onBindView.
    this.appInfos = ((List)data);
    
    onBindView(this.cardView);
  }
}
