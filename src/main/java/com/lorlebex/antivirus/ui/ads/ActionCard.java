/*
 * Builds a feature card with a scan panel and an action panel, each wired to its own click
 * listener that receives this card. The card's texts come from a FeatureTextMap built in the
 * constructor and looked up by the FeatureType given there. hideFeature fades the scan panel out
 * and records the feature as hidden under element 0 of its text entry. createView must run before
 * hideFeature, because the panels are only assigned there; until then hideFeature shows the
 * already-hidden toast instead.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.Map;

public class ActionCard extends ToolCard implements ActionCallback{

	LinearLayout scanPanel;
    LinearLayout actionPanel;
    View cardView;
    public Map<FeatureType, String[]> featureTexts;
	
	ActivityMain activity;
	FeatureType feature;
	FourSlotCard containerCard;
	
	
	
	public ActionCard(FeatureType feature,ActivityMain activity) {
		super(activity);
		// Built after super(activity) returns, because FeatureTextMap reads owner.context while
		// filling every entry.
		featureTexts  = new FeatureTextMap(this);
		this.activity = activity;
		this.feature = feature;
	}
	
	
	public void setCallback(FourSlotCard callback){
		this.containerCard = callback;
	}

	  @Override
	  protected View createView(Object object) {
	    cardView = inflater.inflate(layoutResId, null);

	    scanPanel = (LinearLayout)cardView.findViewById(R.id.feature_card_scan_panel);
	    scanPanel.setOnClickListener(new TrackedButtonClickListener(this));

	    actionPanel = (LinearLayout)cardView.findViewById(R.id.feature_card_action_panel);
	    actionPanel.setOnClickListener(new ScreenNavigateClickListener(this));

	    return cardView;
	  }
	  
	  final void hideFeature(){
		  
		  if(actionPanel != null && scanPanel != null){
			    // Example: both fades last 400 ms, from alpha 1 to 0 and from 0 to 1.
			    // ViewSwapAnimationListener is handed the fade-in, and the hidden flag is written
			    // at once, not when the animation ends.
			    Animation fadeOut = new AlphaAnimation(1, 0);
			    Animation fadeIn = new AlphaAnimation(0, 1);
			    int DURATION = 400;
			    fadeOut.setDuration(DURATION);
			    fadeIn.setDuration(DURATION);

			    fadeOut.setAnimationListener(new ViewSwapAnimationListener(this, fadeIn));
			    scanPanel.startAnimation(fadeOut);
			    // Index 0 is the fixed key string such as feature_card_scan, not a display text.
			    AppDataHelper.setFeatureHidden(featureTexts.get(feature)[0], true);
		  }
		  else{
			  Toast.makeText(context, context.getString(R.string.feature_already_hidden_msg), Toast.LENGTH_SHORT).show();
		  }
	  }
	  
	  
	

}
