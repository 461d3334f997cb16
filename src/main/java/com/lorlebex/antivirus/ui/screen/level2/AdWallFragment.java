/*
 * Builds the app-wall ad screen. A native ad loads first, and once it loads or fails, a task is
 * submitted whose AdAskData result arrives through EventBus. Each ad in that result becomes one
 * AdInfoCard stacked in the risk container inside a custom scroll view. Every scroll event, plus a
 * check posted one second after the cards are added, runs logVisibleImpressions, which logs a
 * display event for cards on screen. EventBus delivers results only while the fragment is
 * registered, between onStart and onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdData;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.ads.AdAskData;
import com.lorlebex.antivirus.task.ads.AdAskTask;
import com.lorlebex.antivirus.ui.card.AdInfoCard;
import com.lorlebex.antivirus.ui.card.CardAbstract;
import com.lorlebex.antivirus.ui.card.NativeAdCard;
import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AdWallFragment extends BaseScreenFragment {
	
	RiskViewContainer riskContainer;
	
	View rootView;
	Activity activity;

    /**
     * Ads from the last successful AdAskData; null until such a result arrives.
     */
    List<AdData> adItems;

    /**
     * Every AdInfoCard added so far, walked by logVisibleImpressions; created in onCreate so it
     * exists before any event can add to it.
     */
    List<AdInfoCard> adCards;

    CustomScrollView scrollView;

    /**
     * Current native ad; AdWallAdListener compares incoming callbacks against this reference.
     */
    NativeAd nativeAd;
    /**
     * Null until the native ad loads, which logVisibleImpressions checks before using it.
     */
    NativeAdCard nativeAdCard;

	
	public AdWallFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adCards = new ArrayList<>();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.ad_wall_screen, container, false);
		activity = getActivity();
		
		riskContainer = (RiskViewContainer)rootView.findViewById(R.id.riskContainer);
        scrollView = (CustomScrollView) rootView.findViewById(R.id.card_layout_scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Scrolling re-checks which cards are visible, so impressions are logged as cards scroll
        // into view.
        scrollView.setScrollListener(new AdWallScrollListener(this));
		
		// The wall ad request is made later, through AdWallAdListener, once this native ad loads
		// or fails.
		loadNativeAd();

		((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.white));
		
		return rootView;	
	}

	@Override
	public void onStart() {
		super.onStart();
        // Registered here and unregistered in onStop, so ad results reach onEventMainThread on the
        // main thread only while the fragment is started.
        EventBus.getDefault().register(this);
    }

	@Override
	public void onStop() {
        EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public String getFragmentTag() {
		return AVFragment.FragmentAdWallScreen.fragmentTag;
	}


	private void loadNativeAd(){
		nativeAd = new NativeAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdWallAdListener(this));
		nativeAd.loadAd();
	}

	final void addNativeAdCard(){
		nativeAdCard = new NativeAdCard(activity, true, AdPlacementType.app_wall.name());
		// Built with the loaded nativeAd, so this must run only after onAdLoaded for that ad.
		nativeAdCard.init(R.layout.fragment_fb_ad, null, null, nativeAd);
		addCard(nativeAdCard);
        // The wall ads are requested only after the native card has been added.
        requestAds();
	}

    public void onEventMainThread(AdAskData data){
        // Failed results are dropped without a retry, leaving only the native card, if any.
        if(data.isSuccess()){
            adItems = data.getAds();
            addResultCards();

        }
    }

    private void addCard(CardAbstract card) {
		riskContainer.addCardView(card.getCardView(), 500, false);
	}
	
	private void addResultCards() {
        // A null list still falls through to the delayed visibility check posted below.
        if (adItems != null) {
            for (AdData adData : adItems) {
                AdInfoCard adCard = new AdInfoCard(activity, false, AdPlacementType.app_wall.name());
                adCard.init(R.layout.fragment_mobvsita_ad, null, null, adData);
                addCard(adCard);
                adCards.add(adCard);
            }
        }
        // log impressions for cards that are already on screen
        new Handler().postDelayed(new AdWallRefreshTask(this), 1000L);
	}

    public void logVisibleImpressions(){
        // log a display event once for each card that has scrolled into view

        Rect currentViewport = new Rect();
        // getLocalVisibleRect returns true when any part of a card view is visible on screen.
        scrollView.getHitRect(currentViewport);
        for(AdInfoCard card : adCards){
            // The isVisible() check keeps a card that already reports visible from being animated
            // and logged again on every scroll event.
            if(card.getCardView().getLocalVisibleRect(currentViewport) && !card.isVisible()){
                card.playEntryAnimation(true);
                PackageUtils.logEvent(AdCollectorType.ad_display.name(), card.getAdData().getId(), AdPlacementType.app_wall.name());
                Log.d("AV", AdCollectorType.ad_display.name() + " " + card.getAdData().getId() + " " + AdPlacementType.app_wall.name());
            }
        }
        // setReady(true) below means the native ad's display event is logged at most once for this
        // card.
        if(nativeAdCard != null && nativeAdCard.getCardView().getLocalVisibleRect(currentViewport) && !nativeAdCard.isReady()){
            nativeAdCard.setReady(true);
            PackageUtils.logEvent(AdCollectorType.ad_display.name(), "fa-" + nativeAd.getId(), AdPlacementType.app_wall.name());
            Log.d("AV", AdCollectorType.ad_display.name() + " " + nativeAd.getId() + " " + AdPlacementType.app_wall.name());
        }

    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // Clearing the listener first keeps late SDK callbacks from reaching this fragment
            // after the ad is destroyed.
            nativeAd.setAdListener(null);
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    final void requestAds(){
        // Each call submits a new AdAskTask; its answer comes back through
        // onEventMainThread(AdAskData).
        AdAskData data = new AdAskData("AdAskEvent");
        AdAskTask task = new AdAskTask(data);
        TaskExecutor.getInstance().submit(task);
    }
}
