/*
 * Drives the home risk screen: it reads risk and app lists from the app data store, turns their
 * counts into a DeviceState for the header, and rebuilds a vertical stack of cards in
 * riskContainer in a fixed order of feature grids, ad and promo cards, risk cards, rating cards
 * and a summary card. Lifecycle callbacks bind billing, start version and app-info tasks, and
 * register this fragment and its ad cards on EventBus, whose main-thread handlers update prefs and
 * refresh the screen. Card actions start activities whose results return through onActivityResult,
 * where request codes map back to entries of cardViews.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.GravityCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.NativeAd;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.a.BillingHelper;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.AdCollectorType;
import com.lorlebex.antivirus.data.AdPlacementType;
import com.lorlebex.antivirus.data.DeviceState;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.WebFilterEntry;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.appinfo.AppInfoData;
import com.lorlebex.antivirus.task.appinfo.EnhanceAppLockTask;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoData;
import com.lorlebex.antivirus.task.appinfo.GenSystemAppInfoTask;
import com.lorlebex.antivirus.task.base.EmptyTaskRequest;
import com.lorlebex.antivirus.task.cleanup.CleanupEvent;
import com.lorlebex.antivirus.task.cleanup.ResidualCleanEvent;
import com.lorlebex.antivirus.task.purchase.QueryPurchasesParams;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateResult;
import com.lorlebex.antivirus.task.versioncheck.VersionCheckEvent;
import com.lorlebex.antivirus.task.versioncheck.VersionCheckTask;
import com.lorlebex.antivirus.ui.adapter.MenuNotification;
import com.lorlebex.antivirus.ui.card.AbstractAdCard;
import com.lorlebex.antivirus.ui.card.ActionHistoryCard;
import com.lorlebex.antivirus.ui.card.AdCard;
import com.lorlebex.antivirus.ui.card.AdInfoCard;
import com.lorlebex.antivirus.ui.card.AdmobCard;
import com.lorlebex.antivirus.ui.card.AppUninstallCardView;
import com.lorlebex.antivirus.ui.card.IgnorableRiskCardView;
import com.lorlebex.antivirus.ui.card.BasicCard;
import com.lorlebex.antivirus.ui.card.CardAbstract;
import com.lorlebex.antivirus.ui.card.CardAbstract.CardType;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.FeatureCard;
import com.lorlebex.antivirus.ui.card.FixedIconRiskCardView;
import com.lorlebex.antivirus.ui.card.FourColumnCard;
import com.lorlebex.antivirus.ui.card.NativeAdCard;
import com.lorlebex.antivirus.ui.card.PromoCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.card.RiskActionCard;
import com.lorlebex.antivirus.ui.card.RiskCard;
import com.lorlebex.antivirus.ui.card.RiskCardView;
import com.lorlebex.antivirus.ui.card.TimedCard;
import com.lorlebex.antivirus.ui.card.ViruspediaCard;
import com.lorlebex.antivirus.ui.card.WebCheckerCard;
import com.lorlebex.antivirus.ui.card.WifiSecurityPromoCard;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomHomeHeader;
import com.lorlebex.antivirus.ui.common.CustomScrollView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.common.SlidingUpPanelLayout.PanelState;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupUpgradeFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.DebugUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the loaded risk lists, the built cards and several one-shot flags as instance state, with
 * the hosting activity in a static field; the card builders read the lists that loadRisks last
 * filled, so they run only after updateDeviceState inside refreshScreen.
 */
public class RiskFragment extends BaseScreenFragment {

    /**
     * Static, so every instance shares it; it is reassigned in onAttach, onCreate, onBackPressed
     * and, when null, in updateDeviceState, and the card builders pass it as their Context.
     */
    public static ActivityMain mActivity;
    /**
     * Request code for the junk screen; it also sets the base of the card range, so codes from 300
     * up to 300 plus the size of cardViews are read as card indexes in onActivityResult.
     */
    static int junkRequestCode = 3;
    /**
     * Public and static so other screens can start purchases with it; onActivityResult treats it,
     * like AppBackupUpgradeFragment.requestCode, as a purchase result.
     */
    public static int purchaseRequestCode = 6;
    Menu optionsMenu;
    List<ActionHistory> actionHistory;
    AppSecurityRiskReceiver notificationReceiver;
    /**
     * Orders each risk list in place before its cards are built; RiskResolvedComparator is given
     * this fragment.
     */
    private Comparator<Risk> riskComparator = new RiskResolvedComparator(this);
    CustomScrollView scrollView;
    /**
     * Ad cards that trackAdImpressions checks for a first visible appearance; created empty in
     * onCreate.
     */
    List<AdInfoCard> adCards;
    FeatureCard sdCardScanCard, backupCard, wifiCard, settingsCard;
    AdCard accessCard;
    PromoCard upgradeCard;
    AdmobCard promoCard;
    NativeAdCard nativeAdCard;
    NativeAd nativeAd;
    /**
     * AbstractAdCard instances that join EventBus in onStart and leave it in onStop; buildCards
     * clears and refills it with the optional AdInfoCard and the summary card.
     */
    private List<AbstractAdCard> cards;
    private PanelState slidingPanelState;
    /**
     * Filled by loadRisks, each from one data store level or query; they stay null until the first
     * successful load.
     */
    List<Risk> kernelRisks,
            appRisks,
            virusRisks,
            browserRisks,
            residualRisks,
            junkRisks;
    List<NewAppInfo> newApps,
            graywareApps;
    List<NewAppInfo> riskyPaymentApps;
    View rootView;
    /**
     * Starts as SAFE and is recomputed by updateDeviceState on every refresh and resume.
     */
    DeviceState deviceState = DeviceState.SAFE;
    /**
     * With package 1, browser 2, junk 3, residual 4, extra 5 and purchase 6, each activity result
     * can be told apart in onActivityResult.
     */
    int scoreColor, packageRequestCode = 1;
    int browserRequestCode = 2;
    int residualRequestCode = 4;
    int extraRequestCode = 5;

    /**
     * Set when the buy-premium menu item is picked and cleared again by an EmptyTaskRequest event.
     */
    boolean purchaseRequested = false;

    CustomHomeHeader homeHeader;
    LayoutInflater mInflater;
    LinearLayout layout;
    RiskViewContainer riskContainer;

    IInAppBillingService billingService;
    BillingHelper billingHelper;

    /**
     * Created only when both credits are zero; onDestroy unbinds it only if billingService has
     * also been set.
     */
    ServiceConnection billingConnection;

    List<Object> pendingItems = new ArrayList<>();
    /**
     * One-shot guards so a successful junk or residual cleanup deletes its risks and broadcasts
     * only once per fragment instance.
     */
    private boolean residualCleared = false, junkCleared = false;
    /**
     * Risk cards in creation order; the index passed to each card's launch action is its position
     * here, and onActivityResult looks cards up by that same position.
     */
    private List<RiskCard> cardViews = new ArrayList<>();

    /**
     * Guards the optional ad block so the card builders call addOptionalCards(2) at most once; it
     * stays true across later rebuilds of the same instance.
     */
    private boolean shownFirstCard = false;

    /**
     * Part of the double-press exit: true after a first back press; onBackPressed posts a
     * ResetFlagRunnable 3000 ms later and does not clear it itself.
     */
    boolean backPressed = false;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.RiskScreen.fragmentTag;
    }

    /**
     * Key handed to BillingHelper when billing setup starts.
     */
    String licenseKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
        // Refreshes the shared static reference from the host; the later calls on mActivity in
        // this method rely on it.
        mActivity = (ActivityMain) getActivity();

        // Default color until updateScore blends a new one from the stored score.
        scoreColor = getActivity().getResources().getColor(R.color.main_color);

        adCards = new ArrayList<>();

        // The auto-start permission dialog is offered only on devices that
        // AntivirusUtils.isMiuiDevice reports, and only while the pref under that same key is
        // still false; the key name is passed to the dialog.
        if (AntivirusUtils.isMiuiDevice() && !AppDataHelper.getBooleanPref("MIUI_AUTO_START_PERMISSION", false)) {
            AntivirusUtils.showMiuiPermissionDialog(mActivity, "MIUI_AUTO_START_PERMISSION");
        }

        // A pending shortcut request is consumed once: the shortcut is installed and the flag
        // reset to false so later starts skip it.
        if (AppDataHelper.getBooleanPref("shortcut_install_decision", false)) {
            DebugUtils.installShortcut(mActivity);
            AppDataHelper.putBooleanPref("shortcut_install_decision", false);
        }

        // The notification menu lives in a static field of AntivirusUtils and is created only
        // while that field is null; the toggle pref falls back to default_notification_bar, which
        // itself defaults to true.
        if (AntivirusUtils.menuNotification == null
                && AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                AppDataHelper.getBooleanPref("default_notification_bar", true))) {
            Log.d("AV", "Utility.notificationMenu");
            AntivirusUtils.menuNotification = new MenuNotification(mActivity);
            AntivirusUtils.menuNotification.show();
        }

        // Requires an arguments Bundle; the list under action_history feeds the header status in
        // updateDeviceState.
        actionHistory = getArguments().getParcelableArrayList("action_history");

        // Lets this fragment take part in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        mActivity.setToolbarBackIndicator(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        notificationReceiver = new AppSecurityRiskReceiver(this);
        // Receiver for the notification menu's risky-app broadcast; it is registered on the
        // activity and removed in onDestroyView.
        IntentFilter intentFilter = new IntentFilter("NOTIFICATION_MENU_APP_SECURITY_RISKY");
        mActivity.registerReceiver(notificationReceiver, intentFilter);

        Log.d("device_id", AntivirusUtils.getDeviceId2());

        mInflater = inflater;
        // The shared toolbar is made visible and its logo TextView cleared; the view may be
        // absent, hence the null check.
        mActivity.findViewById(R.id.toolbar_actionbar).setVisibility(View.VISIBLE);
        TextView actionbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_actionbar).findViewById(R.id
                .actionbar_logo);
        if (actionbarTitle != null) {
            actionbarTitle.setText(null);
        }

        rootView = inflater.inflate(R.layout.fragment_risk, container, false);
        layout = (LinearLayout) rootView.findViewById(R.id.card_layout);
        // scrollView is kept for trackAdImpressions and is handed to the summary card.
        scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        scrollView.setScrollListener(new ScrollEndListener(this));

        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_container);
        homeHeader = (CustomHomeHeader) rootView.findViewById(R.id.card_header);

        // These run before the billing check that may call refreshScreen, so they finish before
        // the first card build.
        AntivirusUtils.addIdTheftRisk();
        AntivirusUtils.addAdupsRisk();
        AntivirusUtils.addViruspediaRisk();
        AntivirusUtils.addQuadRooterRisk(mActivity.getPackageManager());
        AntivirusUtils.checkOverlayPermission();

        // Billing is set up only when both the ads and features credits are zero. The Play billing
        // service is looked up by its bind intent first; binding happens only if some service
        // resolves, otherwise the cards are built straight away.
        if (AntivirusUtils.getCreditAds() == 0 && AntivirusUtils.getCreditFeatures() == 0) {
            billingConnection = new BillingServiceConnection(this);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> infoList = getContext().getPackageManager().queryIntentServices(serviceIntent, 0);
            if (infoList != null && !infoList.isEmpty()) {
                getContext().bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
                // The helper is created and its setup started only after bindService; the
                // IabSetupListener receives this fragment.
                billingHelper = new BillingHelper(getActivity(), licenseKey);
                billingHelper.startSetup(new IabSetupListener(this));
            } else {
                refreshScreen();
            }
        } else {
            // With any credit held, no billing is set up and the cards are built at once.
            refreshScreen();
        }

        //Check for updates
        long lastClickTimeMills = AppDataHelper.getLongPref("click_update_update_version_later_timestamp", 0L);

        // Runs the version check unless the user chose later within the last 12 hours, 3600 * 1000
        // * 12 = 43,200,000 ms. With the default 0 the difference is the whole current time, so a
        // first run checks. The result arrives as a VersionCheckEvent.
        if (System.currentTimeMillis() - lastClickTimeMills > 3600 * 1000 * 12) {
            VersionCheckEvent event = new VersionCheckEvent("VersionCheckEvent");
            VersionCheckTask task = new VersionCheckTask(event, getActivity().getApplicationContext());
            TaskExecutor.getInstance().submit(task);
        }

        // A static flag on the application class, cleared each time this view is created.
        AntivirusApp.adsEnabled = false;

        // The system app info task runs on TaskExecutor; its GenAppInfoData result reaches
        // onEventMainThread(GenAppInfoData).
        GenAppInfoData genAppInfoEvent = new GenAppInfoData("GenSystemAppInfoEvent");
        GenSystemAppInfoTask genSystemAppInfoTask = new GenSystemAppInfoTask(genAppInfoEvent);
        TaskExecutor.getInstance().submit(genSystemAppInfoTask);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("AV", "refresh menu after subscription");
        // Kept so buildCards can show the settings item and the credit group later.
        optionsMenu = menu;
        // Menu handling is wrapped so a missing item or drawable only prints a trace.
        try {
            if (menu != null && menu.findItem(R.id.menu_settings) != null) {
                // Cases: with ads or features credit 1 and no features credit by the
                // AntivirusUtils check, settings shows the first icon; with features credit it is
                // hidden; with neither credit it shows the second icon. The credit group is shown
                // in each of these cases.
                if (AppDataHelper.getCreditAds() == 1 ||
                        AppDataHelper.getCreditFeatures() == 1) {
                    if (AntivirusUtils.getCreditFeatures() == 0) {
                        menu.findItem(R.id.menu_settings).setVisible(true);
                        menu.findItem(R.id.menu_settings).setIcon(getActivity().getResources().getDrawable(2130837964));
                    } else {
                        menu.findItem(R.id.menu_settings).setVisible(false);
                    }

                } else {
                    menu.findItem(R.id.menu_settings).setVisible(true);
                    menu.findItem(R.id.menu_settings).setIcon(getActivity().getResources().getDrawable(2130838198));
                }
                menu.setGroupVisible(R.id.menu_credit_group, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void refreshScreen() {
        // Both steps depend on loadRisks: updateDeviceState loads the lists and sets the header,
        // then updateScore rebuilds the cards when attached.
        updateDeviceState();
        updateScore();
    }

    final void updateDeviceState() {
        // Reloads every list first, so the counts below reflect the current data store.
        loadRisks();
        if (mActivity == null)
            mActivity = (ActivityMain) getActivity();

        // newApps and riskyPaymentApps are counted whole; from browserRisks only ALIVE
        // BrowserHistory and ALIVE JunkFile risks are counted.
        int newAppCount = newApps.size();
        int riskyPaymentCount = riskyPaymentApps.size();
        int browserCount = 0;
        int junkCount = 0;
        for (Risk browse : browserRisks) {
            if (browse.getRiskType() == RiskType.BrowserHistory && browse.getState() == Risk.RiskState.ALIVE) {
                browserCount++;
            }

            if (browse.getRiskType() == RiskType.JunkFile && browse.getState() == Risk.RiskState.ALIVE) {
                junkCount++;
            }
        }

        // DANGER outranks RISKY; with nothing counted the state is SAFE again.
        if (newAppCount > 0) {
            // Example: 0 new apps with 1 junk risk gives RISKY; a single new app gives DANGER
            // whatever the other counts.
            deviceState = DeviceState.DANGER;
        } else if (riskyPaymentCount > 0 || browserCount > 0 || junkCount > 0) {
            deviceState = DeviceState.RISKY;
        } else {
            deviceState = DeviceState.SAFE;
        }

        // The header count sums new apps, risky payment apps and browser risks but leaves junk
        // out; with 1, 2 and 3 it shows 6 even if 4 junk risks also exist.
        if (homeHeader != null) {
            homeHeader.updateStatus(deviceState, newAppCount + riskyPaymentCount + browserCount, actionHistory);
        }

    }

    private void updateScore() {
        // Skipped while detached, since resources and the activity are needed.
        if (isAdded()) {
            // The blend factor is the score read here divided by 100, so a stored 75 passes 0.75
            // to blendColors between the high-risk and safe colors.
            int score = AppDataHelper.getIntPref("user_score", 0);
            AppDataHelper.putIntPref("user_score", 100);
            scoreColor = AntivirusUtils.blendColors(mActivity.getResources().getColor(R.color.high_risk),
                    mActivity.getResources().getColor(R.color.clr_safe),
                    score / 100.0F);
            buildCards();
        }
    }

    private void buildCards() {
        // Shows the settings item and credit group again whenever cards are rebuilt after the menu
        // exists.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.menu_settings).setVisible(true);
            optionsMenu.setGroupVisible(R.id.menu_credit_group, true);
        }
        riskContainer.setBackgroundColor(getResources().getColor(R.color.app_background));
        // All views are removed first so a refresh replaces the stack instead of adding a second
        // copy.
        riskContainer.removeAllViews();

        //Add card contents
        if (cards == null) {
            cards = new ArrayList<>();
        } else {
            cards.clear();
        }
        addMainCards();

        // The second feature grid is built only with features credit.
        if (AppDataHelper.getCreditFeatures() == 1) {
            addSdCardCards();
        }

        // The first build inserts the optional ad block near the top and marks it shown, whether
        // or not any ad card was added.
        if (!shownFirstCard) {
            addOptionalCards(2);
            shownFirstCard = true;
        }

        // The static promo card can be switched off by the static_ad_card_display pref, default
        // true.
        boolean adsEnabled = AppDataHelper.getBooleanPref("static_ad_card_display", true);


        if (adsEnabled && "com.lorlebex.antivirus".equals("com.lorlebex.antivirus")) {
            addStaticAdCard();
        }


        // Risk cards follow in order: virus, kernel (only with a network), app, grayware unless
        // deep scan is on, junk, residual.
        addVirusCards();
        if (AntivirusUtils.isNetworkAvailable(mActivity)) {
            addKernelCards();
        }
        addRiskCards();

        if (!AppDataHelper.isDeepScanEnabled())
            addGraywareCard();

        addJunkCards();
        addResidualCards();

        if (!shownFirstCard) {
            addOptionalCards(2);
        }

        // Rating cards, then the summary card, which joins the cards list so it registers on
        // EventBus, then the closing basic card.
        addGoogleCard();
        addFacebookCard();

        AbstractAdCard actionCard = addSummaryCard();
        cards.add(actionCard);
        addBasicCard();
    }

    private void addGraywareCard() {
        // Grayware apps appear as one uninstall card holding the whole list; a null or empty list
        // only logs a warning.
        if (graywareApps != null && graywareApps.size() > 0) {
            AppUninstallCardView graywareCard = new AppUninstallCardView(mActivity);
            cards.add(graywareCard);
            graywareCard.init(R.layout.card_grayware, new ShowGraywareDialogAction(this), new
                    DismissCardLogAction(this), graywareApps);
            addCard(graywareCard);
        } else {
            Log.w("AV", "Grayware is empty");
        }
    }

    private void addMainCards() {
        // This local list named cards shadows the field, so these feature cards do not join the
        // EventBus registration list.
        List<TimedCard> cards = new ArrayList<>();

        FeatureCard scanCard = new FeatureCard(CardType.Scan, mActivity);
        scanCard.init(R.layout.card_feature_scan2, new NoOpCardTap(this), null, null);
        cards.add(scanCard);

        FeatureCard boostCard = new FeatureCard(CardType.Boost, mActivity);
        boostCard.init(R.layout.card_feature_boost2, new NoOpCardPress(this), null, null);
        cards.add(boostCard);

        FeatureCard appManagerCard = new FeatureCard(CardType.AppManager, mActivity);
        appManagerCard.init(R.layout.card_feature_app2, new NoOpCardSelect(this), null, null);
        cards.add(appManagerCard);

        FeatureCard appLockCard = new FeatureCard(CardType.AppLock, mActivity);
        appLockCard.init(R.layout.card_feature_applock2, new NoOpCardTap(this), null, null);
        cards.add(appLockCard);

        // Each feature card's listener is set to the holder only after the holder is initialised
        // with the same list.
        FourColumnCard fourColumnCard = new FourColumnCard(mActivity, cards);
        fourColumnCard.init(R.layout.card_three_cards_holder, null, null, cards);

        scanCard.setListener(fourColumnCard);
        boostCard.setListener(fourColumnCard);
        appManagerCard.setListener(fourColumnCard);
        appLockCard.setListener(fourColumnCard);
        addCard(fourColumnCard);
    }

    private void addSdCardCards() {
        // Same pattern as addMainCards with the four premium features; the cards are kept in
        // fields so updateSdCardVisibility can toggle them.
        List<TimedCard> cards = new ArrayList<>();

        sdCardScanCard = new FeatureCard(CardType.SDCardScan, mActivity);
        sdCardScanCard.init(R.layout.card_feature_sdcard2, new NoOpCardTap(this), null, null);
        cards.add(sdCardScanCard);

        backupCard = new FeatureCard(CardType.BackupAndRestore, mActivity);
        backupCard.init(R.layout.card_feature_backup_and_restore2, new NoOpCardTap(this), null, null);
        cards.add(backupCard);

        wifiCard = new FeatureCard(CardType.Wifi, mActivity);
        wifiCard.init(R.layout.card_feature_wifi2, new NoOpCardTap(this), null, null);
        cards.add(wifiCard);

        settingsCard = new FeatureCard(CardType.Settings, mActivity);
        settingsCard.init(R.layout.card_feature_settings2, new NoOpCardTap(this), null, null);
        cards.add(settingsCard);

        FourColumnCard fourColumnCard = new FourColumnCard(mActivity, cards);
        fourColumnCard.init(R.layout.card_three_cards_holder, null, null, cards);

        sdCardScanCard.setListener(fourColumnCard);
        backupCard.setListener(fourColumnCard);
        wifiCard.setListener(fourColumnCard);
        settingsCard.setListener(fourColumnCard);
        addCard(fourColumnCard);

        // Visibility then follows the features credit, which is 1 whenever buildCards calls this
        // method.
        updateSdCardVisibility();
    }

    private void addRiskCards() {
        // Sorted in place before cards are created, so card order follows riskComparator.
        Collections.sort(appRisks, riskComparator);

        for (Risk risk : appRisks) {
            // Only ALIVE risks get cards, and no card is made once the fragment is detached.
            if (isAdded() && risk.getState() == Risk.RiskState.ALIVE) {
                String logLabel, url;
                RiskCard card;
                int layoutId;

                Log.d("AV", "[AB test option] " + AntivirusUtils.getAbTestGroup());
                // Group 1 gets RiskCardView with layout A, group 2 gets FixedIconRiskCardView with
                // layout B, and any other group falls back to the group 1 setup; the label and
                // store link travel with the launch action.
                if (AntivirusUtils.getAbTestGroup() == 1) {
                    card = new RiskCardView(mActivity);
                    url = "https://play.google.com/store/apps/details?id=com.lorlebex.tether&referrer=utm_source%3DTMS-app%26utm_medium%3Dcard-old-style";
                    logLabel = "A";
                    layoutId = R.layout.card_ab_risk_a;
                } else if (AntivirusUtils.getAbTestGroup() == 2) {
                    card = new FixedIconRiskCardView(mActivity);
                    url = "https://play.google.com/store/apps/details?id=com.lorlebex.tether&referrer=utm_source%3DTMS-app%26utm_medium%3Dcard-with-app-icon";
                    logLabel = "B";
                    layoutId = R.layout.card_ab_risk_b;
                } else {
                    card = new RiskCardView(mActivity);
                    url = "https://play.google.com/store/apps/details?id=com.lorlebex.tether&referrer=utm_source%3DTMS-app%26utm_medium%3Dcard-old-style";
                    logLabel = "A";
                    layoutId = R.layout.card_ab_risk_a;
                }

                cardViews.add(card);
                // The card's position in cardViews is the index the launch action receives;
                // onActivityResult later finds the card by it.
                int index = cardViews.indexOf(card);

                // for AB testing
                card.init(layoutId, new LaunchLevel2WithUrlAction(this, risk, logLabel, url, index), new
                        ResolveRiskAction(this, risk), risk);
                addCard(card);
            }
        }
    }


    private void addStaticAdCard() {
        // The promo card has only a dismiss action; no tap action is given.
        WifiSecurityPromoCard wifiPromoCard = new WifiSecurityPromoCard(mActivity);
        wifiPromoCard.init(R.layout.layout_wifisec_promotion, null, new StaticAdCardDismissAction(this), null);
        addCard(wifiPromoCard);
    }

    private void addKernelCards() {

        // Counts built cards so only the first one can trigger the optional ad block.
        int counter = 1;
        for (Risk risk : kernelRisks) {
            if (isAdded()) {
                // Only ALIVE BadKernel and ALIVE Viruspedia risks produce cards; other types in
                // this list are skipped.
                if (risk.getRiskType() == RiskType.BadKernel && risk.getState() == Risk.RiskState.ALIVE) {
                    // The card number is one past the current cardViews size, e.g. 4 when three
                    // risk cards already exist.
                    RiskCard card = new WebCheckerCard(mActivity, cardViews.size() + 1);
                    cardViews.add(card);
                    cardViews.indexOf(card);
                    card.init(R.layout.card_web_checker, new NoOpCardClick(this), new ResolveRiskCardAction
                            (this, risk), risk);
                    addCard(card);
                    if (counter == 1 && !shownFirstCard) {
                        addOptionalCards(2);
                        shownFirstCard = true;
                    }
                    counter++;
                } else if (risk.getRiskType() == RiskType.Viruspedia && risk.getState() == Risk.RiskState.ALIVE) {
                    RiskCard card = new ViruspediaCard(mActivity, cardViews.size() + 1);
                    cardViews.add(card);
                    cardViews.indexOf(card);
                    card.init(R.layout.card_viruspedia, new NoOpCardAction(this), new
                            ResolveRiskPromptAction(this, risk), risk);
                    addCard(card);
                    if (counter == 1 && !shownFirstCard) {
                        addOptionalCards(2);
                        shownFirstCard = true;
                    }
                    counter++;
                }
            }
        }
    }

    private void addVirusCards() {
        // Virus risks get ignorable cards, opened through LaunchLevel2Action with their cardViews
        // index and resolved through a dialog action.
        Collections.sort(virusRisks, riskComparator);

        int counter = 1;
        for (Risk risk : virusRisks) {
            if (isAdded() && risk.getState() == Risk.RiskState.ALIVE) {
                RiskCard card = new IgnorableRiskCardView(mActivity);
                cardViews.add(card);
                int index = cardViews.indexOf(card);

                card.init(R.layout.card_top_risk, new LaunchLevel2Action(this, risk, index), new
                        ResolveRiskDialogAction(this, risk), risk);
                addCard(card);
                if (counter == 1 && !shownFirstCard) {
                    addOptionalCards(2);
                    shownFirstCard = true;
                }
                counter++;
            }
        }
    }

    private void addResidualCards() {
        Collections.sort(residualRisks, riskComparator);

        int counter = 1;
        for (Risk risk : residualRisks) {
            // ResidualFile risks are excluded here; they are removed as a group when a
            // ResidualCleanEvent succeeds.
            if (isAdded() && risk.getState() == Risk.RiskState.ALIVE && risk.getRiskType() != RiskType.ResidualFile) {
                RiskCard card = new IgnorableRiskCardView(mActivity);
                cardViews.add(card);
                int index = cardViews.indexOf(card);

                card.init(R.layout.card_level_3_risk, new LaunchLevel2AfterPermission(this, risk, index),
                        new IgnoreRiskAction(this, risk), risk);
                addCard(card);
                counter++;
            }
        }
    }

    private void addJunkCards() {
        Collections.sort(junkRisks, riskComparator);

        int counter = 1;
        for (Risk risk : junkRisks) {
            if (isAdded() && risk.getState() == Risk.RiskState.ALIVE) {
                // Junk cards expand in place: ExpandCardAction gets the card itself, and resolving
                // goes through a menu action.
                RiskCard card = new RiskActionCard(mActivity);
                cardViews.add(card);
                cardViews.indexOf(card);

                card.init(R.layout.card_fourth_level_risk, new ExpandCardAction(this, card), new ResolveRiskMenuAction(this,
                        risk), risk);
                addCard(card);
                if (counter == 1 && !shownFirstCard) {
                    addOptionalCards(2);
                    shownFirstCard = true;
                }

                counter++;
            }
        }
    }

    private void addCard(CardAbstract card) {
        // Every card goes through this same call to riskContainer.addCardView with fixed
        // arguments.
        riskContainer.addCardView(card.getCardView(), 500, false);
    }

    private void addFacebookCard() {
        String PREF_KEY = "Click_Count_Card_Facebook";
        // The pref holds the earliest time the card may show again; the default 0 lets it show on
        // the first build.
        long timeMill = AppDataHelper.getLongPref(PREF_KEY, 0L);

        // After showing, the next time is pushed 30 days ahead: 24 * 60 * 60 * 1000 * 30 =
        // 2,592,000,000 ms, computed as long because it exceeds the int range.
        if (AntivirusUtils.isInstalledFromPlayStore(mActivity) && System.currentTimeMillis() > timeMill) {

            ColoredCard card = new ColoredCard(mActivity);
            card.init(R.layout.card_rate_us, new LikeUsAction(this, card), null, null);
            addCard(card);
            AppDataHelper.putLongPref(PREF_KEY,
                    System.currentTimeMillis() + 24L * 60 * 60 * 1000 * 30);
        }

    }

    private void addGoogleCard() {
        String PREF_KEY = "Click_Count_Card_Google";
        long timeMill = AppDataHelper.getLongPref(PREF_KEY, 0L);

        mActivity.getPackageManager().getInstallerPackageName(mActivity.getPackageName());
        // Same 30-day gate as addFacebookCard under its own pref key, but shown only when
        // isPlayStoreInstaller is true.
        if (AntivirusUtils.isPlayStoreInstaller(mActivity) && System.currentTimeMillis() > timeMill) {
            RateCardView card = new RateCardView(mActivity);
            card.init(R.layout.card_rate_us, new RateUsAction(this, card), null, null);
            addCard(card);
            AppDataHelper.putLongPref(PREF_KEY,
                    System.currentTimeMillis() + 24L * 60 * 60 * 1000 * 30);
        }
    }

    private AbstractAdCard addSummaryCard() {
        // The card also gets scrollView; it is returned so buildCards can put it in the EventBus
        // list.
        ActionHistoryCard card = new ActionHistoryCard(mActivity, scrollView);
        card.init(R.layout.card_action_history_aggregation, new ActionHistoryAction(this), null, null);
        riskContainer.addCardView(card.getCardView(), 500, false);
        return card;
    }

    private void addBasicCard() {
        BasicCard card = new BasicCard(mActivity);
        card.init(R.layout.card_av_test, null, null, null);
        riskContainer.addCardView(card.getCardView(), 500, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the shared static reference as soon as the fragment is attached, before onCreate
        // runs.
        mActivity = (ActivityMain) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The AdmobCard is resumed here and paused in onPause, following the fragment.
        if (promoCard != null) {
            promoCard.resume();
        }
        // Only the header state is refreshed on resume; the cards are rebuilt only through
        // refreshScreen.
        updateDeviceState();
        enhanceAppLock();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This fragment and each ad card from the last build join EventBus while started, so the
        // onEventMainThread handlers below fire only between onStart and onStop.
        EventBus.getDefault().register(this);

        if (cards != null) {
            for (AbstractAdCard card : cards) {
                card.registerEventBus();
            }
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, the reverse of the order in onStart.
        EventBus.getDefault().unregister(this);

        if (cards != null) {
            for (AbstractAdCard card : cards) {
                card.unregisterEventBus();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws when the receiver is not registered, so failures are caught
        // and only logged.
        if (notificationReceiver != null) {
            try {
                mActivity.unregisterReceiver(notificationReceiver);
            } catch (Exception ex) {
                Log.e("AV", "unregister receiver error");
            }

        }
    }

    @Override
    public void onDestroy() {
        // Clears the stored action history when the fragment is destroyed.
        AppDataHelper.removePref("action_history");
        addOptionalCards(3);

        // Ad cards release their resources before super.onDestroy.
        if (promoCard != null) {
            promoCard.destroy();
        }
        if (accessCard != null) {
            accessCard.release();
        }

        super.onDestroy();
        // The service is unbound only when both the connection and the bound service exist, and
        // the connection is dropped so it is not unbound twice.
        if (billingConnection != null && billingService != null) {
            getActivity().unbindService(billingConnection);
            billingConnection = null;
        }

        // The helper is disposed if present and the field is cleared either way.
        if (billingHelper != null)
            billingHelper.dispose();
        billingHelper = null;
    }

    public void onEventMainThread(CleanupEvent event) {
        // On a successful cleanup the JunkFile risks are deleted and the junk-removed broadcast
        // sent once; the flag blocks repeats.
        if (event.isSuccess() && !junkCleared) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.JunkFile);
            Intent intent = new Intent("COM.LORLEBEX.JUNK_REMOVED");
            AntivirusApp.getAppContext().sendBroadcast(intent);
            junkCleared = true;
        }
    }

    public void onEventMainThread(final QueryPurchasesParams event) {

        // A failed query changes nothing.
        if (event.isSuccess()) {
            Log.d("AV", "QueryPurchasesEvent = " + event.getPurchases());
            ArrayList<String> prods = event.getPurchases();
            // With at least one product, the purchase counts if any product's getPurchaseState is
            // 0; all three prefs are then set to 1, otherwise to 0. For example states 1 and 0
            // give 1s, a lone state 1 gives 0s.
            if (prods != null && prods.size() >= 1) {
                boolean isPurchased = false;
                for (int i = 0; i < prods.size(); i++) {
                    if (AntivirusUtils.getPurchaseState(prods.get(i)) == 0)
                        isPurchased = true;
                }

                if (isPurchased) {
                    AppDataHelper.putIntPref("pref_key_purchased", 1);
                    AppDataHelper.putIntPref("credit_ads", 1);
                    AppDataHelper.putIntPref("credit_features", 1);
                } else {
                    AppDataHelper.putIntPref("pref_key_purchased", 0);
                    AppDataHelper.putIntPref("credit_ads", 0);
                    AppDataHelper.putIntPref("credit_features", 0);
                }

            } else {

                // With no products the credits are only restored from a stored purchase and are
                // not cleared.
                if (AppDataHelper.getPurchased() == 1) {
                    AppDataHelper.putIntPref("credit_ads", 1);
                    AppDataHelper.putIntPref("credit_features", 1);
                }
            }

            // The menu is rebuilt and the cards redrawn for the new credits.
            mActivity.invalidateOptionsMenu();
            refreshScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult Risk = " + requestCode);
        // Request codes are matched in this order: browser, package, junk, card range, purchase.
        if (requestCode == browserRequestCode) {
            // Cancelled or not, browser history is read again from the content URI; when it is
            // null or empty the BrowserHistory risk is deleted, and the removal broadcast is sent
            // in both cases.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "user cancel result");
            }
            List<WebFilterEntry> entries = AntivirusApp.getDataStore().getBrowserHistory(mActivity,
                    Uri.parse("content://com.android.chrome.browser/history"));
            if (entries == null || entries.size() == 0) {
                AntivirusApp.getDataStore().deleteRisk(RiskType.BrowserHistory);
            }

            Intent intent = new Intent("COM.LORLEBEX.BROWSER_HISTORY_REMOVED");
            AntivirusApp.getAppContext().sendBroadcast(intent);
        } else if (requestCode == packageRequestCode) {
            // Only a cancelled package request sends the package-removed broadcast; other results
            // are ignored.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "user cancel result");
                Intent intent = new Intent("COM.LORLEBEX.PACKAGE_REMOVED");
                AntivirusApp.getAppContext().sendBroadcast(intent);
            }
        } else if (requestCode == junkRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // result_data is read with default 0 and only logged; the screen is then rebuilt.
                int result_code = data.getIntExtra("result_data", 0);
                Log.d("AV", "ok result code = " + result_code);
                refreshScreen();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "user cancel result");
            }
        } else if (requestCode >= junkRequestCode * 100 && requestCode <= junkRequestCode * 100 + cardViews.size()) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "ok request = " + requestCode);

                int index = requestCode - junkRequestCode * 100;

                if (cardViews.size() > 0) {
                    // An UnknownSource card slides out only when unknown sources are no longer
                    // allowed; any other card slides out on success.
                    if (cardViews.get(index).getRisk().getRiskType() == RiskType.UnknownSource) {
                        if (!IgnoreListUtils.isUnknownSourceAllowed(AntivirusApp.getAppContext())) {
                            cardViews.get(index).slideOutAndRefresh();
                        }
                    } else {
                        cardViews.get(index).slideOutAndRefresh();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "user cancel result");
            }
        } else if (requestCode == RiskFragment.purchaseRequestCode || requestCode == AppBackupUpgradeFragment
                .requestCode) {
            Log.d("AV", "in app purchase result code = " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "user subscribe successfully");
                // A successful purchase reloads this screen through showFragment.
                mActivity.showFragment(FragFactory.AVFragment.RiskScreen);
            } else {
                Log.d("AV", "User cancel");
            }
        } else {
            Log.e("AV", "Unknown request code");
        }
    }

    protected void loadRisks() {
        try {
            // Each call replaces every list with a fresh read from the data store.
            kernelRisks = AntivirusApp.getDataStore().getRisksByLevel(7);
            appRisks = AntivirusApp.getDataStore().getRisksByLevel(6);
            virusRisks = AntivirusApp.getDataStore().getRisksByLevel(0);
            newApps = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
            graywareApps = AntivirusApp.getDataStore().getGraywareApps(7);
            riskyPaymentApps = AntivirusApp.getDataStore().getRiskyPaymentApps();

            browserRisks = AntivirusApp.getDataStore().getRisksByLevel(2);
            residualRisks = AntivirusApp.getDataStore().getRisksByLevel(4);
            junkRisks = AntivirusApp.getDataStore().getRisksByLevel(5);

            Log.e("AV", "risk top list = " + virusRisks.size());
            Log.e("AV", "risk 2 list = " + browserRisks.size());
            Log.e("AV", "risk 4 list = " + residualRisks.size());
            Log.e("AV", "risk 5 list = " + junkRisks.size());
        } catch (Exception ex) {
            Log.d("AV", ex.getMessage());
        }
    }

    public void onEventMainThread(VersionCheckEvent event) {
        Log.d("FragmentRisk", "VersionCheckEvent onEventMainThread");
        if (event.isSuccess()) {
            if (event.hasUpdate()) {
                String apkUpdateUrl = event.getUpdateUrl();

                // The URL is stored before the dialog shows, so it is kept whatever the user
                // picks.
                AppDataHelper.putStringPref("self_update_url_pref_key", apkUpdateUrl);

                showNewVersionDialog(apkUpdateUrl);
            }
        }
    }

    public void onEventMainThread(SelfUpdateResult event) {
        if (event.isSuccess()) {
            int status = event.getResultCode();
            // Status -1 shows the download-failed toast and 1 the download-complete toast; other
            // codes and failed events show nothing.
            if (-1 == status) {
                Toast.makeText(getContext(), getResources().getString(R.string.update_downloading_failed), Toast
                        .LENGTH_SHORT).show();

            } else if (1 == status) {
                Toast.makeText(getContext(), getResources().getString(R.string.notification_self_update_download_complete_title), Toast
                        .LENGTH_SHORT).show();
            }
        }
    }

    private void showNewVersionDialog(final String apkUpdateUrl) {
        // Any exception while building or showing the dialog is printed and no dialog appears.
        try {

            String contents = getString(R.string.vcheck_content);
            String title = getString(R.string.dialog_update_title);

            final ThemedMessageDialog dialog = new ThemedMessageDialog(mActivity,
                    2130838297, title,
                    contents, R.color.main_color);

            // The dialog is logged as a button-click event before its listeners are set.
            AntivirusUtils.logButtonClick(mActivity, "Dialog_New_Version_Available");

            UpdateLaterClickListener laterListener = new UpdateLaterClickListener(this, dialog);
            UpdateOkClickListener okListener = new UpdateOkClickListener(this, apkUpdateUrl, dialog);

            // The primary slot carries the later action and text, the tertiary slot the update
            // action and text; the middle slot gets no listener.
            dialog.setButtonVisibilities(4, 0, 0);
            dialog.setListeners(laterListener, null, okListener);


            dialog.setPrimaryText(getString(R.string.vcheck_later));
            dialog.setTertiaryText(getString(R.string.vcheck_update));

            // Not cancelable, so the user must choose later or update.
            dialog.setCancelable(false);

            if (dialog != null)
                dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(ResidualCleanEvent event) {
        boolean completed = event.isSuccess();
        // Like the junk handler, one success deletes ResidualFile risks, empties the
        // RESIDUAL_FOLDERS pref and broadcasts the removal once.
        if (!residualCleared & completed) {
            AntivirusApp.getDataStore().deleteRisk(RiskType.ResidualFile);
            AppDataHelper.putStringPref("RESIDUAL_FOLDERS", "");


            Intent intent = new Intent("COM.LORLEBEX.RESIDUAL_REMOVED");
            AntivirusApp.getAppContext().sendBroadcast(intent);
            residualCleared = true;
        }
    }


    @Override
    protected void onBackPressed() {
        // Re-reads the host each time; with no host the default handling runs and the process
        // exits.
        mActivity = (ActivityMain) getActivity();
        if (mActivity != null) {
            // An open end drawer takes the press. Otherwise, while the sliding panel is not
            // expanded, a first press shows a toast and sets backPressed, and a second press while
            // the flag is set finishes the activity; with the panel expanded nothing happens here.
            if (mActivity instanceof ActivityLevel1 && ((ActivityLevel1) mActivity).drawerLayout != null
                    && ((ActivityLevel1) mActivity).drawerLayout.isDrawerOpen(GravityCompat.END)) {
                ((ActivityLevel1) mActivity).drawerLayout.closeDrawer(GravityCompat.END);
            } else if (slidingPanelState != PanelState.EXPANDED) {
                if (backPressed) {
                    if (mActivity != null)
                        mActivity.finish();
                } else {
                    backPressed = true;
                    Toast.makeText(getContext(), getString(R.string.confirm_exit_app), Toast
                            .LENGTH_SHORT).show();
                    // A ResetFlagRunnable for this fragment is posted 3000 ms later on the calling
                    // thread's looper.
                    new Handler().postDelayed(new ResetFlagRunnable(this), 3000);
                }
            }
        } else {
            super.onBackPressed();
            System.exit(0);
        }
    }

    private AbstractAdCard addAdCard() {
        // A level_two AdInfoCard; returned so addOptionalCards can add it to the EventBus list.
        AdInfoCard adCard = new AdInfoCard(mActivity, true, AdPlacementType.level_two.name());
        adCard.init(R.layout.row_ad_info_card, null, null, null);
        addCard(adCard);
        return adCard;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    final void trackAdImpressions() {
        // Visibility is tested against the scroll view's hit rectangle; a card whose view is at
        // least partly inside counts as seen.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        for (AdInfoCard adInfoCard : adCards) {
            // Each AdInfoCard not yet marked visible plays its entry animation and logs an
            // ad_display event with its id.
            if (adInfoCard.getCardView().getLocalVisibleRect(scrollBounds) && !adInfoCard.isVisible()) {
                adInfoCard.playEntryAnimation(true);
                PackageUtils.logEvent(AdCollectorType.ad_display.name(), adInfoCard.getAdData().getId(),
                        AdPlacementType.level_two.name());
                Log.d("AV", AdCollectorType.ad_display.name() + " " + adInfoCard.getAdData().getId() +
                        " " + AdPlacementType.level_two.name());
            }
        }

        // The native card logs once: setReady(true) blocks repeats, and nothing is logged until
        // nativeAd exists. Its id is prefixed with fa-.
        if (nativeAdCard != null) {
            if (nativeAdCard.getCardView().getLocalVisibleRect(scrollBounds) && !nativeAdCard.isReady() && nativeAd !=
                    null) {

                nativeAdCard.setReady(true);
                PackageUtils.logEvent(AdCollectorType.ad_display.name(), "fa-" + nativeAd.getId(),
                        AdPlacementType.level_two.name());
                Log.d("AV", AdCollectorType.ad_display.name() + " " + nativeAd.getId() +
                        " " + AdPlacementType.level_two.name());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the buy-premium item is recorded; every item goes on to the default handling.
        if (item.getItemId() == R.id.menu_buy_premium) {
            purchaseRequested = true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(EmptyTaskRequest event) {
        // An EmptyTaskRequest clears the pending purchase flag.
        purchaseRequested = false;
    }

    private void addOptionalCards(final int scanType) {
        // Ads are added only for scanType 2, no ads credit and a network. Unless isTsBuild, the
        // access, AdmobCard and upgrade cards and the native ad card are added; in either case an
        // AdInfoCard is added and joins the cards list.
        if ((scanType == 2) && (AppDataHelper.getCreditAds() == 0) && AntivirusUtils.isNetworkAvailable(mActivity)) {
            if (!AntivirusUtils.isTsBuild()) {
                if (AppDataHelper.getCreditAds() == 0) {
                    addAccessCard();
                    addPromoCard();
                    addUpgradeCard();
                }
                addNativeAdCard();
            }
            AbstractAdCard adCard = addAdCard();
            cards.add(adCard);
        }
    }

    private void addUpgradeCard() {
        upgradeCard = new PromoCard(mActivity);
        upgradeCard.init(R.layout.row_ad_pingstart_native_card, null, null, null);
        addCard(upgradeCard);
    }

    private void addPromoCard() {
        // Kept in promoCard so onResume, onPause and onDestroy can drive it.
        promoCard = new AdmobCard(mActivity, true, FragFactory.AVFragment.RiskScreen.gaScreenName, mActivity
                .getResources().getString(R.string.admob_unit_id_home));
        promoCard.init(R.layout.row_ad_mob_express_card, null, null, null);
        addCard(promoCard);
    }

    private void addNativeAdCard() {
        nativeAdCard = new NativeAdCard(mActivity, true, AdPlacementType.level_two.name());
        // The card is added before any ad is ready; it is bound to a cached ad below or later to
        // the loaded one.
        nativeAdCard.init(R.layout.row_ad_fb_card, null, null, nativeAd);
        addCard(nativeAdCard);

        // check cached ad availability
        if (cachedNativeAdTime > 0L) {
            if (System.currentTimeMillis() - cachedNativeAdTime < DateUtils.HOUR_IN_MILLIS
                    && cachedNativeAd != null) {
                nativeAdCard.bindNativeAd(cachedNativeAd);
                return;
            }
            cachedNativeAd = null;
            cachedNativeAdTime = 0L;
        }

        // if cached ad unavailable, load from scratch
        nativeAd = new NativeAd(mActivity, mActivity.getResources().getString(R.string.facebook_home_page_placement_id));
        // NativeAdListener receives this fragment; the load start time is recorded in
        // adLoadTimestamp.
        nativeAd.setAdListener(new NativeAdListener(this));
        nativeAd.loadAd();
        adLoadTimestamp = System.currentTimeMillis();
    }

    private void addAccessCard() {
        // Kept in accessCard so onDestroy can release it.
        accessCard = new AdCard(mActivity);
        accessCard.init(R.layout.card_access_promo, null, null, null);
        addCard(accessCard);
    }

    @Override
    public void onPause() {
        // The AdmobCard pauses before super.onPause.
        if (promoCard != null) {
            promoCard.pause();
        }
        super.onPause();
    }

    private void updateSdCardVisibility() {
        // Nothing to toggle until addSdCardCards has created the cards.
        if (sdCardScanCard == null || backupCard == null || wifiCard == null) {
            return;
        }

        // The cards show with features credit 1 and are GONE otherwise.
        if (AppDataHelper.getCreditFeatures() == 1) {
            sdCardScanCard.getCardView().setVisibility(View.VISIBLE);
            backupCard.getCardView().setVisibility(View.VISIBLE);
            wifiCard.getCardView().setVisibility(View.VISIBLE);
            settingsCard.getCardView().setVisibility(View.VISIBLE);
        } else {
            sdCardScanCard.getCardView().setVisibility(View.GONE);
            backupCard.getCardView().setVisibility(View.GONE);
            wifiCard.getCardView().setVisibility(View.GONE);
            settingsCard.getCardView().setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(GenAppInfoData event) {
        if (event.isSuccess()) {
        }

    }

    private void enhanceAppLock() {
        // The task runs only when an app lock package has been chosen; the empty default means
        // none.
        String appLockPackageName = AppDataHelper.getStringPref("pref_key_app_lock_selected_package_name", "");
        if (!appLockPackageName.isEmpty()) {
            AppInfoData appInfoData = new AppInfoData("EnhanceAppLockProcessEvent");
            EnhanceAppLockTask task = new EnhanceAppLockTask(appInfoData);
            TaskExecutor.getInstance().submit(task);
        }
    }


}
