/*
 * Drives the junk clean-up screen. onCreateView starts three spinning icons, registers on the
 * EventBus and submits a CleanTask. Each CleanupEvent then reaches onEventMainThread on the main
 * thread, which updates the status line and shrinks the donut as apps are processed. On a finished
 * event the freed percentage counts up, ScanCountdownEndListener shows the freed size, and two
 * seconds later ScanFinishRunnable swaps the scan view for a card list chosen by refreshCards. The
 * helper listeners read this fragment's package-visible fields directly.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.cleanup.CleanTask;
import com.lorlebex.antivirus.task.cleanup.CleanupEvent;
import com.lorlebex.antivirus.ui.card.AdCard;
import com.lorlebex.antivirus.ui.card.AdmobCard;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.NativeAdCard;
import com.lorlebex.antivirus.ui.card.PromoCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class JunkScreenFragment extends BaseScreenFragment {
  Activity activity;
  AdCard cleanCard;
  int colorEnd;
  int colorStart;
  RiskViewContainer cardContainer;
  AdmobCard adCard;
  PromoCard boostCard;
  CustomTextView countText;
  DonutProgress progressDonut;
  LinearInterpolator interpolator;
  LayoutInflater inflater;
  ImageView iconMiddle;
  ImageView iconBottom;
  ImageView iconTop;
  /**
   * Memory usage percentage sampled once in onCreate; it is the donut's starting value and the
   * baseline against which the freed percentage is measured.
   */
  int maxMemory;
  CustomTextView titleText;
  Toolbar toolbar;
  CustomTextView unitText;
  View rootView;
  RotateAnimation rotateBottom;
  RotateAnimation rotateMiddle;
  RotateAnimation rotateTop;
  /**
   * One-element array holding the stored scanned junk size, read from preferences in onCreate and
   * shown formatted in the count text.
   */
  long[] memSizeHolder = new long[1];
  /**
   * Set by ScanFinishRunnable so that the results transition runs at most once per fragment
   * instance.
   */
  boolean animationStarted = false;
  NativeAd nativeAd;

  public String getFragmentTag() {
    return FragFactory.AVFragment.JunkScreen.fragmentTag;
  }

  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.memSizeHolder[0] = AppDataHelper.getLongPref("junk_scanned_mem_size", 0L);
    this.maxMemory = AntivirusUtils.getMemoryUsagePercent();
    this.colorStart = getActivity().getResources().getColor(R.color.toolbar_yellow);
    this.colorEnd = getActivity().getResources().getColor(R.color.toolbar_green);
    // Each rotation turns a full 360 degrees about the centre of the view it is applied to, at 0.5
    // of that view's own width and height.
    this.rotateTop = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.rotateMiddle = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.rotateBottom = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.interpolator = new LinearInterpolator();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(R.layout.fragment_junk_screen, container, false);
    this.activity = getActivity();
    this.toolbar = ((Toolbar)getActivity().findViewById(R.id.main_toolbar));
    this.countText = ((CustomTextView)this.rootView.findViewById(R.id.count_text));
    this.unitText = ((CustomTextView)this.rootView.findViewById(R.id.unit_text));
    this.countText.setText(String.valueOf(PackageUtils.formatSize(this.memSizeHolder[0])));
    this.unitText.setText(this.activity.getResources().getString(R.string.info_mem));
    this.cardContainer = ((RiskViewContainer)this.rootView.findViewById(R.id.card_container));
    this.iconTop = ((ImageView)this.rootView.findViewById(R.id.cache_top_icon));
    this.iconMiddle = ((ImageView)this.rootView.findViewById(R.id.cache_middle_icon));
    this.iconBottom = ((ImageView)this.rootView.findViewById(R.id.cache_bottom_icon));
    // The icons first get linear spins of 4, 3 and 6 seconds that restart without end, so each
    // turns at its own speed.
    this.rotateTop.setDuration(4000L);
    this.rotateTop.setRepeatMode(Animation.RESTART);
    this.rotateTop.setRepeatCount(Animation.INFINITE);
    this.rotateTop.setInterpolator(this.interpolator);
    this.iconTop.startAnimation(this.rotateTop);
    this.rotateMiddle.setDuration(3000L);
    this.rotateMiddle.setRepeatMode(Animation.RESTART);
    this.rotateMiddle.setRepeatCount(Animation.INFINITE);
    this.rotateMiddle.setInterpolator(this.interpolator);
    this.iconMiddle.startAnimation(this.rotateMiddle);
    this.rotateBottom.setDuration(6000L);
    this.rotateBottom.setRepeatMode(Animation.RESTART);
    this.rotateBottom.setRepeatCount(Animation.INFINITE);
    this.rotateBottom.setInterpolator(this.interpolator);
    this.iconBottom.startAnimation(this.rotateBottom);
    this.titleText = ((CustomTextView)this.rootView.findViewById(R.id.cache_title_text));
    this.titleText.setVisibility(View.GONE);
    this.countText.setVisibility(View.GONE);
    this.unitText.setText(this.activity.getResources().getString(R.string.info_scan_junk_caches));
    CleanupEvent cleanupEvent = new CleanupEvent("");
    // These are shortened to 400 ms after the spins have started, so all three icons turn fast
    // while the clean-up runs; onEventMainThread slows them again when it finishes.
    this.rotateTop.setDuration(400L);
    this.rotateMiddle.setDuration(400L);
    this.rotateBottom.setDuration(400L);
    // subscribed before the task starts, so a quick clean-up's result is not lost
    EventBus.getDefault().register(this);
    TaskExecutor.getInstance().submit(new CleanTask(cleanupEvent));
    AntivirusApp.getDataStore().getLatestRisk(RiskType.JunkFile);
    List<Risk> levelOneRisks = AntivirusApp.getDataStore().getRisksByLevel(1);
    Log.d("risk_list level 1", "" + levelOneRisks.size());
    List<Risk> levelTwoRisks = AntivirusApp.getDataStore().getRisksByLevel(2);
    Log.d("risk_list level 2", "" + levelTwoRisks.size());
    Iterator<Risk> riskIterator = levelOneRisks.iterator();
    Risk risk;
    while (riskIterator.hasNext()) {
      risk = riskIterator.next();
      risk.getState();
      risk.getDescription();
      risk.getRiskType();
      risk.getTimestamp();
      risk.getExtraInfo();
      risk.getRiskType();
      Log.d("risk_list level 1", "{ risk_state: " + risk.getState() + ", risk_title: " + risk.getExtraInfo() + ", risk_type: " + risk.getRiskType()+ "rist_time:"+risk.getTimestamp()+ " }");
    }
    riskIterator = levelTwoRisks.iterator();
    while (riskIterator.hasNext()) {
      risk = riskIterator.next();
      risk.getState();
      risk.getDescription();
      risk.getRiskType();
      risk.getTimestamp();
      risk.getExtraInfo();
      risk.getRiskType();
      Log.d("risk_list level 2", "{ risk_state: " + risk.getState() + ", risk_title: " + risk.getExtraInfo() + ", risk_type: " + risk.getRiskType() + " }");
    }
    ((ActivityMain)getActivity()).setResultData(1);
    this.progressDonut = ((DonutProgress)this.rootView.findViewById(R.id.donut_progress));
    // Before any event arrives, the donut's a receives the sampled memory percentage.
    this.progressDonut.a(this.maxMemory);
    this.inflater = inflater;
    ((ActivityMain)getActivity()).setToolbarColor(this.colorEnd);
    return this.rootView;
  }

  public void onDestroy() {
    super.onDestroy();
    // cleanCard exists only when refreshCards took the ad-credit branch, hence the null check.
    if (this.cleanCard != null) {
      this.cleanCard.release();
    }
  }

  public void onDetach() {
    super.onDetach();
  }

  /**
   * EventBus calls this on the main thread for each posted CleanupEvent while the fragment is
   * registered, so views can be touched directly.
   */
  public void onEventMainThread(CleanupEvent event) {
    this.unitText.setText(this.activity.getResources().getString(R.string.info_scan_junk_caches) + "\n" + event.getCurrentProcess());
    // The donut falls linearly from maxMemory as apps are processed: with maxMemory 60, 10 total
    // apps and 4 processed it gets 60 × 6 / 10 = 36. With zero total apps the double division
    // yields NaN, and the int cast turns that into 0.
    double donutValue = this.maxMemory * (1.0D * (event.getTotalApps() - event.getProcessedCount()) / event.getTotalApps());
    this.progressDonut.a((int)donutValue);
    if (event.isFinished()) {
      this.countText.setVisibility(View.VISIBLE);
      int currentMemory = event.getCurrentMemory();
      // The count shows the freed percentage as the drop from the starting value, for example 60 −
      // 45 = 15 with the % unit; if usage rose, the number is negative.
      this.countText.setText(this.maxMemory - currentMemory + "");
      this.unitText.setText("% " + this.activity.getResources().getString(R.string.info_junk_caches_released));
      this.rotateTop.setDuration(1000L);
      this.rotateMiddle.setDuration(500L);
      this.rotateBottom.setDuration(2000L);
      // Over 750 ms the donut's value counts from 0 up to the final memory value, and the end
      // listener is given currentMemory so it can compute the freed size.
      ValueAnimator progressAnimator = ValueAnimator.ofInt(new int[] { 0, event.getCurrentMemory()});
      progressAnimator.setDuration(750L);
      progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
      progressAnimator.addListener(new ScanCountdownEndListener(this, currentMemory));
      progressAnimator.start();
      // The Handler is created on the main thread, so the results transition also runs there, 2000
      // ms later and independent of the 750 ms animator.
      new Handler().postDelayed(new ScanFinishRunnable(this), 2000L);
    }
  }

  public void onStart() {
    super.onStart();
    // onCreateView has already registered, and EventBus throws when an object registers twice, so
    // registration happens here only after an onStop has removed it.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
  }

  public void onStop() {
    // Because of this unregistration, events posted while the fragment is stopped are not
    // delivered to it.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  protected void onPrepareView() {
    super.onPrepareView();
  }

  /**
   * Builds the result cards once the scan view is dismissed. A purchased value of 1 skips all
   * cards. With zero ad credits and a network connection, the promo, AdMob and clean cards are
   * added and a native ad card is loaded; otherwise the rate and like cards are offered.
   */
  final void refreshCards() {
    if (AppDataHelper.getPurchased() != 1) {
      Log.d("", "DataUtils.getCredit() = " + AppDataHelper.getCreditAds());
      if ((AppDataHelper.getCreditAds() == 0) && (AntivirusUtils.isNetworkAvailable(this.activity))) {
    	  if(AppDataHelper.getCreditAds() == 0)
    	  {
    		  addBoostCard();
    		  addRiskCard();
    		  addCleanCard();
    		  
    	  }
        loadAdCard();
      }
      else
      {
        loadGoogleAndFacebookCards();
      }
    }
  }

  /**
   * Adds a native ad card for the memory-boost placement and binds it either to a cached ad or to
   * a newly requested one.
   */
  private void loadAdCard() {
    final NativeAdCard nativeAdCard = new NativeAdCard(this.activity, true, AdPlacementType.memory_boost.name());
    nativeAdCard.init(R.layout.fb_main_card_view, null, null, this.nativeAd);
    this.cardContainer.addCardView(nativeAdCard.getCardView(), 500, false);
    // reuse the cached ad if it was loaded less than an hour ago
    if (cachedNativeAdTime > 0L) {
      if ((System.currentTimeMillis() - cachedNativeAdTime < DateUtils.HOUR_IN_MILLIS) && (cachedNativeAd != null)) {
        nativeAdCard.bindNativeAd(cachedNativeAd);
        return;
      }
      // A cache older than an hour, or one with no ad, is cleared before the fresh request below.
      cachedNativeAdTime = 0L;
      cachedNativeAd = null;
    }
    this.nativeAd = new NativeAd(this.activity, this.activity.getResources().getString(R.string.ad_id_native_main));
    // NativeAdListener is handed this card along with the fragment.
    this.nativeAd.setAdListener(new NativeAdListener(this,nativeAdCard));
    this.nativeAd.loadAd();
    adLoadTimestamp = System.currentTimeMillis();
    // The ad_display event is logged against the memory-boost placement while the card still
    // reports not ready.
    if ((this.nativeAd != null) && (!nativeAdCard.isReady())) {
      PackageUtils.logEvent(AdCollectorType.ad_display.name(), this.nativeAd.getId() + "", AdPlacementType.memory_boost.name());
    }
  }

  /**
   * Each card keeps its own preference holding the earliest time it may show again. It appears
   * only for Play Store installs once that time has passed; the default of 0 lets the first check
   * pass.
   */
  private void loadGoogleAndFacebookCards() {
    long nextShowTime = AppDataHelper.getLongPref("Click_Count_Card_Google", 0L);
    if ((AntivirusUtils.isInstalledFromPlayStore(this.activity)) && (System.currentTimeMillis() > nextShowTime)) {
      RateCardView rateCard = new RateCardView(this.activity);
      rateCard.init(R.layout.card_layout_action_two, new RateUsCallback(this), null, null);
      this.cardContainer.addCardView(rateCard.getCardView(), 500, false);
      // show the card again after 30 days
      AppDataHelper.putLongPref("Click_Count_Card_Google", 2592000000L + System.currentTimeMillis());
    }
    nextShowTime = AppDataHelper.getLongPref("Click_Count_Card_Facebook", 0L);
    if ((AntivirusUtils.isInstalledFromPlayStore(this.activity)) && (System.currentTimeMillis() > nextShowTime)) {
      ColoredCard likeCard = new ColoredCard(this.activity);
      likeCard.init(R.layout.card_layout_action_two, new LikeUsCallback(this), null, null);
      this.cardContainer.addCardView(likeCard.getCardView(), 500, false);
      // The like card uses the same 30-day gap under its own key, so the two cards are timed
      // independently.
      AppDataHelper.putLongPref("Click_Count_Card_Facebook", 2592000000L + System.currentTimeMillis());
    }
  }

  /**
   * Keeps the card in cleanCard so that onDestroy can release it.
   */
  private void addCleanCard() {
    this.cleanCard = new AdCard(this.activity);
    this.cleanCard.init(R.layout.admob_main_card_bg_view, null, null, null);
    this.cardContainer.addCardView(this.cleanCard.getCardView(), 500, false);
  }

  /**
   * The AdMob card is tagged with the junk screen's analytics name and uses the left-card ad unit
   * id.
   */
  private void addRiskCard() {
    this.adCard = new AdmobCard(this.activity, true, FragFactory.AVFragment.JunkScreen.gaScreenName, this.activity.getResources().getString(R.string.ad_id_left_card));
    this.adCard.init(R.layout.admob_main_card_view, null, null, null);
    this.cardContainer.addCardView(this.adCard.getCardView(), 500, false);
  }

  private void addBoostCard() {
    this.boostCard = new PromoCard(this.activity);
    this.boostCard.init(R.layout.promo_main_card_view, null, null, null);
    this.cardContainer.addCardView(this.boostCard.getCardView(), 500, false);
  }
 }
