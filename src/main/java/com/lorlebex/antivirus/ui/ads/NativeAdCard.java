/*
 * Holds a native ad slot. The layout is inflated hidden; bindAd then makes it visible, fills the
 * title, body, call-to-action, icon and cover image from a NativeAd, and registers the whole card
 * for ad interaction. The cover is sized to the screen width minus 70 pixels, keeping its aspect
 * ratio. showChoices decides whether an AdChoicesView is added. bindAd uses rootView, so
 * createView must run first.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class NativeAdCard extends AnimatedCardView {
	
	boolean hidden;
	Context context;
	boolean showChoices;
	String placement;
	
	public NativeAdCard(Context context, boolean showChoices, String placement) {
		super(context);
		this.context = context;
		this.showChoices = showChoices;
		this.placement = placement;
		this.hidden = false;
	}
	
	@Override
	protected View createView(Object object) {
	    rootView = inflater.inflate(layoutResId, null);
	    // GONE keeps the empty card from taking up space until bindAd fills it.
	    rootView.setVisibility(View.GONE);
	    return rootView;
	 }

	public boolean isHidden() {
		return hidden;
	}

	public void playRevealAnimation(boolean enabled) {
		// This only records the value that isHidden returns.
		hidden = enabled;
	}
	
	public void bindAd(NativeAd nativeAd) {
		rootView.setVisibility(View.VISIBLE);
		
		CustomTextView adTitle = (CustomTextView) rootView.findViewById(R.id.native_ad_title);
		CustomTextView adBody = (CustomTextView) rootView.findViewById(R.id.native_ad_body);
		ImageView adIcon = (ImageView) rootView.findViewById(R.id.native_ad_icon);
		ImageView adCover = (ImageView) rootView.findViewById(R.id.native_ad_cover);

		TextView ctaButton = (TextView) rootView.findViewById(R.id.install_button);
		ctaButton.setText(nativeAd.getAdCallToAction());
		ctaButton.setVisibility(View.VISIBLE);

		adTitle.setText(nativeAd.getAdTitle());
		adBody.setText(nativeAd.getAdBody());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
		NativeAd.Image coverImage = nativeAd.getAdCoverImage();
		int width = coverImage.getWidth();
		int height = coverImage.getHeight();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Example: on a 1080 px wide screen with a 1200x628 cover, newWidth is 1010 and newHeight
		// is (int)(628 * 1010/1200.0) = 528. The 70 margin is in raw pixels, not dp.
		int newWidth = screenWidth - 70;
		int newHeight = (int)(height * (newWidth/(double)width));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newHeight);
		adCover.setLayoutParams(lp);
		NativeAd.downloadAndDisplayImage(coverImage, adCover);
		// Registering the root view lets taps anywhere on the card count as ad interactions.
		nativeAd.registerViewForInteraction(rootView);
		
		LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
		// The AdChoicesView is always created but is added, at index 0, only when showChoices is
		// set.
		AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd);
		if (showChoices) {
			adChoicesContainer.addView(adChoicesView, 0);
		} 
	}
		
	
	
}
