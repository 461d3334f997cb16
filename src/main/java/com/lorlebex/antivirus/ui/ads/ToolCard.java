package com.lorlebex.antivirus.ui.ads;

import android.content.Context;

/**
 * Abstract card base that fixes maxHeight at 400 for subclasses such as ActionCard.
 */
public abstract class ToolCard extends AnimatedCardView {
	
	final int maxHeight;
	
	public ToolCard(Context context){
		super(context);
		this.maxHeight = 400;
	}
	
}
