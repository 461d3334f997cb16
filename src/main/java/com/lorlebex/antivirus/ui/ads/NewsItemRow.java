/*
 * Builds one news row from the NewsItem passed to createView: the summary as the title, an image
 * loaded with Picasso, an optional author line, slash-joined tags, a formatted date and an
 * expandable HTML description. The context is cast to ActivityMain and kept in activity so
 * NewsItemClickListener can report clicks through it.
 */
package com.lorlebex.antivirus.ui.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewsItem;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.ExpandableTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

import java.util.Date;

public class NewsItemRow extends AnimatedCardView {
	
	ActivityMain activity;
	
	public NewsItemRow(Context context) {
		super(context);
	}
	
	@SuppressLint("SimpleDateFormat") 
	@SuppressWarnings("deprecation")
	@Override
	protected View createView(Object object) {
		activity = (ActivityMain)context;
		NewsItem item = (NewsItem)object;
		View view = inflater.inflate(layoutResId, null);
	    
	    CustomTextView itemTitle = (CustomTextView)view.findViewById(R.id.news_row_title);
	    itemTitle.setText(item.getSummary());
	    
	    ImageView newsImage = (ImageView)view.findViewById(R.id.news_row_image);
	    // Picasso loads getLink() into the image and shows details_item_unknown both while loading
	    // and when the load fails.
	    com.squareup.picasso.Picasso.with(context).load(item.getLink())
	    .placeholder(R.drawable.details_item_unknown)
	    .error(R.drawable.details_item_unknown)
	    .into(newsImage);
	    
	    CustomTextView author = (CustomTextView)view.findViewById(R.id.news_row_author);
	    ImageView authorIcon = (ImageView)view.findViewById(R.id.news_row_author_icon);
	    // When getImageUrl() is null, the author icon becomes INVISIBLE, which still reserves its
	    // space, and the author text is left as the layout sets it.
	    if(item.getImageUrl() != null){
	    	author.setText("by " + item.getImageUrl());
	    }
	    else{
	    	authorIcon.setVisibility(View.INVISIBLE);
	    }
	    
	    CustomTextView tags = (CustomTextView)view.findViewById(R.id.news_row_tags);
	    ImageView tagIcon = (ImageView)view.findViewById(R.id.news_row_tag_icon);
	    StringBuilder tagBuilder = new StringBuilder();
	    
	    if(item.getTags() != null){
	    	if(item.getTags().size() > 0){
		    	tagIcon.setVisibility(View.VISIBLE);
	    		tagIcon.setVisibility(View.VISIBLE);
		    	
			    // Each tag is followed by a slash, so tags [a, b] become "a/b/". A null or empty
			    // list leaves the tag text and icon as the layout sets them.
			    for(int i = 0; i <= item.getTags().size() - 1; i++){
			    	tagBuilder.append(item.getTags().get(i));
			    	tagBuilder.append("/");
			    }
			    tags.setText(tagBuilder.toString());
		    }
	    }
	    
	    CustomTextView date = (CustomTextView)view.findViewById(R.id.news_row_date);
	    ImageView dateIcon = (ImageView)view.findViewById(R.id.news_row_date_icon);
	    Date itemDate = item.getDate();
	    if(itemDate != null){
		    // The month abbreviation, the day without a leading zero and the four-digit year are
		    // joined as MMM d, yyyy. The casts are needed because DateFormat.format returns a
		    // CharSequence.
		    date.setText((String)DateFormat.format("MMM", itemDate) 
		    		+ " " + (String)DateFormat.format("d", itemDate) + ", " 
		    		+ (String)DateFormat.format("yyyy", itemDate));
	    }
	    else{
	    	// With no date, both the text and its icon are GONE, so neither takes up space.
	    	date.setVisibility(View.GONE);
	    	dateIcon.setVisibility(View.GONE);
	    }
	    
	    ExpandableTextView description = (ExpandableTextView)view.findViewById(R.id.news_row_description);
	    view.setOnClickListener(new NewsItemClickListener(this, item, description));
	    // The HTML puts getUrl() in a bold paragraph, followed by getAuthor() in a second
	    // paragraph.
	    description.setText(Html.fromHtml("<p><b>" + item.getUrl() + "</b></p>" + 
	    "<p>" + item.getAuthor() + "</p>"));
	    
	    return view;
	  }
}
