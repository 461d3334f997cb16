/*
 * Click handler for a news row. It builds a path from the RiskScreen name and the item's summary,
 * reports it through the row's ActivityMain, and then simulates a click on the row's expandable
 * description.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.ui.common.ExpandableTextView;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class NewsItemClickListener implements View.OnClickListener {
	final NewsItemRow owner;
	final NewsItem news;
	final ExpandableTextView body;
	
	NewsItemClickListener(NewsItemRow owner, NewsItem news, ExpandableTextView description){
		this.owner = owner;
		this.news = news;
		this.body = description;
	}
	 @Override
	 public void onClick(View view) {
		 	String buttonEvent  = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + "News/" + news.getSummary();
	        Log.d("AV", "buttonEvent = " + buttonEvent);
	        owner.activity.trackNewsClick(buttonEvent);
			// performClick runs the description's own click handling, so tapping anywhere on the
			// row acts like tapping the description.
			body.performClick();
	  }
}
