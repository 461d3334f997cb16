/*
 * Runs the junk-clean screen: as soon as its view is built it submits a CleanTask in the
 * background, then redraws progress from CleanEvent updates delivered through EventBus. onCreate
 * reads the stored scanned size and the memory figure and builds three rotation animations;
 * onCreateView binds the views, starts the spinning icons, submits the task and removes junk-file
 * risks. The fragment is registered on the bus only between onStart and onStop, so
 * onEventMainThread sees events only in that window. On the finished event it starts a
 * ValueAnimator wired to DonutUpdateListener and CountdownAnimatorListener and posts
 * ScanCompleteRunnable, which later calls showAdCards to fill cardContainer.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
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
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AdEvent;
import com.lorlebex.antivirus.data.PromotionSource;
import com.lorlebex.antivirus.data.RiskItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.clean.CleanEvent;
import com.lorlebex.antivirus.task.clean.CleanTask;
import com.lorlebex.antivirus.ui.ads.ActionSheetBuilder;
import com.lorlebex.antivirus.ui.ads.AppInstallAdView;
import com.lorlebex.antivirus.ui.ads.NativeAdCard;
import com.lorlebex.antivirus.ui.ads.NativeExpressAdCard;
import com.lorlebex.antivirus.ui.ads.RandomCard;
import com.lorlebex.antivirus.ui.ads.RateCardView;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.List;
import java.util.Random;

public class JunkFragment extends ToolbarFragment {

    View rootView;
    Toolbar toolbar;
    LayoutInflater inflater;
    CustomTextView cleanButtonText;
    int primaryColor, accentColor;
    /**
     * Read once in onCreate from AntivirusUtils.getMemoryUsagePercent; it is the donut's starting
     * value and the base for the progress and result numbers.
     */
    int memoryTotal;

    CustomTextView sizeText, statusText;
    DonutProgress donutProgress;
    ImageView topIcon, middleIcon, bottomIcon;
    RotateAnimation topRotation, middleRotation, bottomRotation;
    LinearInterpolator interpolator;
    RiskViewContainer cardContainer;
    Activity activity;
    /**
     * One-element array loaded in onCreate from the junk_scanned_mem_size preference, default 0;
     * it is written formatted into sizeText before cleaning hides that label.
     */
    long scannedSize[] = {0};
    NativeAd nativeAd;
    AppInstallAdView memoryBoostCard;
    NativeExpressAdCard googleCard;
    RandomCard randomCard;
    /**
     * Set by ScanCompleteRunnable so its layout, card and animation work runs at most once per
     * fragment instance.
     */
    boolean animationStarted = false;


    @Override
    public String getFragmentTag() {
        return FragmentScreen.JunkScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scannedSize[0] = AppDataHelper.getLongPref("junk_scanned_mem_size", 0L);
        memoryTotal = AntivirusUtils.getMemoryUsagePercent();
        primaryColor = getActivity().getResources().getColor(R.color.primary_junk_screen);
        accentColor = getActivity().getResources().getColor(R.color.accent_junk_screen);

        // Each rotation turns a full 360 degrees around the icon's own centre (pivot at half its
        // width and height); durations and repeat settings are applied in onCreateView.
        topRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        middleRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bottomRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        interpolator = new LinearInterpolator();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_junk_clean, container, false);
        activity = getActivity();
        // The toolbar belongs to the hosting activity's layout, not to rootView, so it is looked
        // up on the activity.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        sizeText = (CustomTextView) rootView.findViewById(R.id.clean_tv_found_size);
        statusText = (CustomTextView) rootView.findViewById(R.id.clean_tv_found_status);

        sizeText.setText(String.valueOf(PackageUtils.formatSize(scannedSize[0])));
        statusText.setText(activity.getResources().getString(R.string.clean_status_default));
        cardContainer = (RiskViewContainer) rootView.findViewById(R.id.card_container);

        topIcon = (ImageView) rootView.findViewById(R.id.iv_freeup_angle_1);
        middleIcon = (ImageView) rootView.findViewById(R.id.iv_freeup_angle_2);
        bottomIcon = (ImageView) rootView.findViewById(R.id.iv_freeup_angle_3);

        // Different periods (4 s, 3 s, 6 s) with a linear interpolator and infinite restart keep
        // the icons spinning at steady, unequal speeds.
        topRotation.setDuration(4000);
        topRotation.setRepeatMode(Animation.RESTART);
        topRotation.setRepeatCount(Animation.INFINITE);
        topRotation.setInterpolator(interpolator);
        topIcon.startAnimation(topRotation);

        middleRotation.setDuration(3000);
        middleRotation.setRepeatMode(Animation.RESTART);
        middleRotation.setRepeatCount(Animation.INFINITE);
        middleRotation.setInterpolator(interpolator);
        middleIcon.startAnimation(middleRotation);

        bottomRotation.setDuration(6000);
        bottomRotation.setRepeatMode(Animation.RESTART);
        bottomRotation.setRepeatCount(Animation.INFINITE);
        bottomRotation.setInterpolator(interpolator);
        bottomIcon.startAnimation(bottomRotation);

        cleanButtonText = (CustomTextView) rootView.findViewById(R.id.junk_clean_button_text);
        // Cleaning starts at once, so the button text and size label are hidden and the cleaning
        // message replaces the default status set just above.
        cleanButtonText.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        statusText.setText(activity.getResources().getString(R.string.clean_status_cleaning));

        CleanEvent cleanEvent = new CleanEvent("CleanEvent");
        // Speeds all three spins up to 400 ms per turn while cleaning runs; onEventMainThread
        // slows them again on the finished event.
        topRotation.setDuration(400);
        middleRotation.setDuration(400);
        bottomRotation.setDuration(400);

        // The task is built around this CleanEvent and run on the shared TaskExecutor, so
        // onCreateView returns without waiting for cleaning.
        CleanTask cleanTask = new CleanTask(cleanEvent);
        TaskExecutor.getInstance().submit(cleanTask);

        // Junk-file risks are removed as soon as cleaning starts; the level 1 and level 2 lists
        // fetched next feed only the debug log lines below.
        AntivirusApp.getDataManager().removeRisks(RiskType.JunkFile);
        List<RiskItem> level1Riskes = AntivirusApp.getDataManager().getRisksByLevel(1);
        Log.d("risk_list level 1", level1Riskes.size() + "");
        List<RiskItem> level2Riskes = AntivirusApp.getDataManager().getRisksByLevel(2);
        Log.d("risk_list level 2", level2Riskes.size() + "");

        for (RiskItem riskApp : level1Riskes) {
            riskApp.getState();
            riskApp.getDescription();
            riskApp.getId();
            riskApp.getTime();
            riskApp.getTitle();
            riskApp.getType();

            Log.d("risk_list level 1", "{ risk_state: " + riskApp.getState() +
                    ", risk_title: " + riskApp.getTitle() + ", risk_type: " +
                    riskApp.getType() + "rist_time:" + riskApp.getTime() + " }");
        }

        for (RiskItem riskApp : level2Riskes) {
            riskApp.getState();
            riskApp.getDescription();
            riskApp.getId();
            riskApp.getTime();
            riskApp.getTitle();
            riskApp.getType();

            Log.d("risk_list level 2", "{ risk_state: " + riskApp.getState() +
                    ", risk_title: " + riskApp.getTitle() + ", risk_type: " +
                    riskApp.getType() + " }");
        }

        ((ActivityMain) getActivity()).setResultData(1);
        // The donut first gets memoryTotal; onEventMainThread later passes memoryTotal scaled by
        // the share of processes not yet killed.
        donutProgress = (DonutProgress) rootView.findViewById(R.id.progress);
        donutProgress.a(memoryTotal);

        this.inflater = inflater;
        ((ActivityMain) getActivity()).setToolbarColor(accentColor);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the bus holds the fragment only while it
        // is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each CleanEvent while registered, so views are
     * touched directly. Each event shows the current process and moves the donut: with memoryTotal
     * 80, total 20 and killed 5, progressPercent is 15/20 = 0.75 and the donut gets 60. A total
     * count of zero gives NaN, which the int cast turns into 0.
     */
    public void onEventMainThread(final CleanEvent cleanEvent) {


        statusText.setText(activity.getResources().getString(R.string.clean_status_cleaning) + "\n" + cleanEvent.getCurrentProcess());
        double progressPercent = (double) (cleanEvent.getTotalCount() - cleanEvent.getKilledCount()) / (double) cleanEvent.getTotalCount();
        donutProgress.a((int) (memoryTotal * progressPercent));


        if (cleanEvent.isFinished()) {
            // On the finished event sizeText shows memoryTotal minus the available memory, e.g. 80
            // − 55 = 25, followed by the percent sign and result word in statusText.
            sizeText.setVisibility(View.VISIBLE);
            int availableMem = cleanEvent.getAvailableMemory();

            sizeText.setText(memoryTotal - availableMem + "");
            statusText.setText("% " + activity.getResources().getString(R.string.mb_opt_word_3));

            //new bounding animation
            topRotation.setDuration(1000);
            middleRotation.setDuration(500);
            bottomRotation.setDuration(2000);

            // Animates from 0 up to the available memory over 750 ms; DonutUpdateListener forwards
            // each frame to the donut and CountdownAnimatorListener rewrites the labels from the
            // same value when it ends.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, cleanEvent.getAvailableMemory());
            valueAnimator.setDuration(750);
            valueAnimator.addUpdateListener(new DonutUpdateListener(this));

            valueAnimator.addListener(new CountdownAnimatorListener(this, availableMem));
            valueAnimator.start();

            //show cards

            Handler handler = new Handler();
            // The Handler is bound to this main-thread looper, so ScanCompleteRunnable runs 2 s
            // later, after the 750 ms animation; its isAdded and animationStarted checks stop a
            // detached fragment or a second finished event from repeating the card work.
            handler.postDelayed(new ScanCompleteRunnable(this), 2000);
        }
    }

    /**
     * With a credit of 0 and canShowAds true, adds the native express card, the random web card
     * and the memory boost card in that order; any other credit, or canShowAds false, goes to
     * showPromoCards instead.
     */
    final void showAdCards() {

        Log.d("AV", "DataUtils.getCredit() = " + AppDataHelper.getCredit());
        if (AppDataHelper.getCredit() == 0 && AntivirusUtils.canShowAds(activity)) {
            if (AppDataHelper.getCredit() == 0) {
                // google ad
                showGoogleCard();
                showRandomCard();
            }

            // memory boost ad
            showMemoryBoostCard();

        } else {
            showPromoCards();
        }

    }

    /**
     * Adds a NativeAdCard for the memory_boost source to cardContainer and starts loading a native
     * ad whose NativeAdListener receives that card; the view is added without waiting for the
     * load.
     */
    private void showMemoryBoostCard() {
        NativeAdCard memoryBoostCard = new NativeAdCard(activity, true, PromotionSource.memory_boost.name());
        memoryBoostCard.bind(R.layout.card_native_ad_fb, null, null, this.nativeAd);

        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.json_id_fb_memory));
        nativeAd.setAdListener(new NativeAdListener(this, memoryBoostCard));
        nativeAd.loadAd();

        cardContainer.addCard(memoryBoostCard.getView(), 500, false);

        // The display event id is "fa-" plus the ad id, and it is logged only while the card is
        // not hidden.
        if (nativeAd != null && !memoryBoostCard.isHidden()) {
            PackageUtils.logEvent(AdEvent.ad_display.name(),
                    "fa-" + nativeAd.getId(),
                    PromotionSource.memory_boost.name());
        }
    }

    /**
     * Each promo card is gated by canShowPromoCards and a stored timestamp: it is added only once
     * the current time passes the stored value, and adding it moves that value 2,592,000,000 ms
     * (30 × 86,400,000) ahead. A missing preference reads as 0, so on first use the time check
     * passes.
     */
    private void showPromoCards() {
        long rateUsTimeout = AppDataHelper.getLongPref("Click_Count_Card_Google", 0L);
        if (AntivirusUtils.canShowPromoCards(activity) && System.currentTimeMillis() > rateUsTimeout) {
            RateCardView mRateUsCard = new RateCardView(activity);
            mRateUsCard.bind(R.layout.row_rate_us_item, new RateUsClickListener(this), null, null);
            cardContainer.addCard(mRateUsCard.getView(), 500, false);
            // hide the card again for 30 days
            AppDataHelper.putLongPref("Click_Count_Card_Google", System.currentTimeMillis() + 2592000000L);
        }

        long likeUsTimeout = AppDataHelper.getLongPref("Click_Count_Card_Facebook", 0L);
        if (AntivirusUtils.canShowPromoCards(activity) && System.currentTimeMillis() > likeUsTimeout) {
            ActionSheetBuilder likeUsCard = new ActionSheetBuilder(activity);
            // The like card reuses the rate-us row layout but has its own listener and timestamp
            // key, so the two cards are throttled independently.
            likeUsCard.bind(R.layout.row_rate_us_item, new LikeUsListener2(this), null, null);
            cardContainer.addCard(likeUsCard.getView(), 500, false);
            AppDataHelper.putLongPref("Click_Count_Card_Facebook", System.currentTimeMillis() + 2592000000L);
        }
    }

    /**
     * Creates a NativeExpressAdCard tagged with JunkScreen.gaScreenName and the junk banner id
     * from resources, then adds its view without waiting for any load result.
     */
    private void showGoogleCard() {
        googleCard = new NativeExpressAdCard(activity,
                true,
                FragmentScreen.JunkScreen.gaScreenName,
                activity.getResources().getString(R.string.junk_google_banner_id));
        googleCard.bind(R.layout.card_google_ad, null, null, null);
        cardContainer.addCard(googleCard.getView(), 500, false);
    }

    /**
     * Picks one of two promo URLs with equal odds: nextInt(2) returns 0 or 1, and 1 switches from
     * promoAdUrl to promoAdUrl2. A new Random is created on each call.
     */
    private void showRandomCard() {
        String randomUrl = AppConfig.promoAdUrl;
        Random random = new Random();
        if (random.nextInt(2) == 1) {
            randomUrl = AppConfig.promoAdUrl2;
        }
        randomCard = new RandomCard(activity,
                true,
                FragmentScreen.JunkScreen.gaScreenName,
                randomUrl);
        randomCard.bind(R.layout.row_ad_web_view, null, null, null);
        cardContainer.addCard(randomCard.getView(), 500, false);
    }
}
