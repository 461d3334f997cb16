/*
 * Shows a news list inside a card. requestAd submits a NewsTask and prepares the header and the
 * Read More button. onEventMainThread receives a NewsRequest and adds up to visibleCount rows, and
 * showMoreNews adds the rest when Read More is tapped. requestAd must run before a result is
 * handled, because the handler uses the views it looks up.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.news.NewsRequest;
import com.lorlebex.antivirus.task.news.NewsTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.List;
import java.util.Locale;

public class RiskItemsCard extends EventAdCard {
	
	List <NewsItem> newsItems;
	
    private boolean loaded = false;
    
    View newsHeader;
    
    CustomTextView moreButton;
    LinearLayout newsContainer;
    
    int visibleCount = 3;
    
    

	public RiskItemsCard(Context context) {
		super(context);
		eventTag = "CardExpandableNews";
	}
	
	@Override
	public void requestAd(View rootView){
		NewsRequest request = new NewsRequest("NewsEvent");
		NewsTask task = new NewsTask(request);
		TaskExecutor.getInstance().submit(task);
		
		newsHeader = rootView.findViewById(R.id.news_header); 
		newsHeader.setVisibility(View.GONE);

		moreButton =(CustomTextView)rootView.findViewById(R.id.news_card_more_button); 
		newsHeader.setVisibility(View.GONE);
		
		moreButton.setText(context.getString(R.string.news_read_more).toUpperCase(Locale.getDefault()));
		moreButton.setOnClickListener(new NewsMoreListener(this));
	}
	
	
	
	public void onEventMainThread(NewsRequest request) {
    	// Only the first successful result with at least one item is used. A failed or empty
    	// result leaves loaded false, so a later result can still fill the card.
    	if(request.isSuccess() && ! loaded){
    		newsItems = request.getItems();
    		if(newsItems != null && newsItems.size() > 0){
    			newsHeader.setVisibility(View.VISIBLE);

    			// Example: with 5 items and visibleCount 3, items 0 to 2 are added here and Read
    			// More shows; showMoreNews later adds items 3 and 4. With 2 items, subList(0, 2)
    			// adds both and the button stays hidden.
    			if(newsItems.size() > visibleCount){
    				moreButton.setVisibility(View.VISIBLE);
    			}
    			
    			newsContainer = (LinearLayout)rootView.findViewById(R.id.news_card_items);
    			
				for(NewsItem item : newsItems.subList(0, Math.min(visibleCount, newsItems.size()))){
					NewsItemRow row = new NewsItemRow(context);
					row.bind(R.layout.card_row_news,
							new NewsRowCallback(this), null, item);
					newsContainer.addView(row.getView());
				}    
				    			
    			loaded = true;
    		}
    	}
    }
	
	public void showMoreNews(){
		// Reached only through Read More, which becomes visible only when there are more than
		// visibleCount items, so newsItems and newsContainer are set and the range
		// visibleCount..size is non-empty.
		for(NewsItem item : newsItems.subList(visibleCount, newsItems.size())){
			NewsItemRow row = new NewsItemRow(context);
			row.bind(R.layout.card_row_news,
					new NewsMoreRowCallback(this), null, item);
			newsContainer.addView(row.getView());
		}
	}
	
}
