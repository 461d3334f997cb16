package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;

/**
 * Inflates its layout with no parent and adds no listeners or data, so the footer is static.
 */
public class FooterCard  extends AnimatedCardView {
	public FooterCard(Context context) {
		super(context);
	}
	
	@Override
	protected View createView(Object object) {
	    return inflater.inflate(layoutResId, null);
	  }
}
