package com.lorlebex.antivirus.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.server.LocalServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cards of the home screen and their taps. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /** The event bus outlives the test's app: each test starts with its own. */
    @Before
    public void freshData() {
        TestSupport.freshData();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** Starts the local server and points the app's server setting at it. */
    static void serve() throws java.io.IOException {
        LocalServer.start(0);
        AppConfig.baseUrl = AppConfig.apiBaseUrl = AppConfig.slaBaseUrl = LocalServer.baseUrl();
    }

    private static ActivityLevel1 home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.RiskScreen.ordinal());
        ActivityLevel1 activity = Robolectric.buildActivity(ActivityLevel1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The home card that holds a view with this id. */
    private static View card(Activity activity, int id) {
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.risk_container);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(id) != null) return cards.getChildAt(i);
        }
        return null;
    }

    private static Risk stored(RiskType type) {
        for (Risk risk : AntivirusApp.getDataStore().getRisksByLevel(type.getLevel())) {
            if (risk.getRiskType() == type) return risk;
        }
        return null;
    }

    // A feature shortcut, tapped, offers its screen and opens it
    @Test
    public void featureShortcutOpensItsScreen() {
        ActivityLevel1 activity = home();
        View boost = activity.findViewById(R.id.column2);
        boost.findViewById(R.id.action_layout_app_lock).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View open = boost.findViewById(R.id.action_layout_learn_more);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLevel2.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.JunkScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(AppDataHelper.getBooleanPref("feature_card_boost", false));
    }

    // A risk shows as a card; tapped, it plays its result and the risk is resolved
    @Test
    public void riskCardResolvesItsRisk() {
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.Root));
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.card_item_colorBox);
        assertEquals(activity.getString(R.string.keep_me_protected).toUpperCase(),
                ((TextView) card.findViewById(R.id.btnUninstallApp)).getText().toString());
        assertEquals(activity.getString(R.string.risk_desc_root),
                ((TextView) card.findViewById(R.id.card_description)).getText().toString());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(stored(RiskType.Root));
    }

    /** The page the server gives for this address. */
    private static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    // A home risk card shows its risk; tapped it opens the risk's screen, its ignore keeps the risk away
    @Test
    public void homeRiskCardOpensItsScreenOrIsIgnored() {
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.WIFI, "CafeNet"));
        ActivityLevel1 activity = home();
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.risk_container);
        View card = null;
        for (int i = 0; card == null && i < cards.getChildCount(); i++) {
            if (TestSupport.findText(cards.getChildAt(i), "CafeNet") != null) card = cards.getChildAt(i);
        }
        assertEquals(activity.getString(RiskType.WIFI.actionStr).toUpperCase(),
                ((TextView) card.findViewById(R.id.button2)).getText().toString());
        card.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AVFragment.WIFIScreen.ordinal(), next.intent.getIntExtra("pref_key_current_fragment_index", -1));
        card.findViewById(R.id.button1).performClick();
        assertEquals(Risk.RiskState.IGNORED, stored(RiskType.WIFI).getState());
    }

    // The web checker card (as the home builds it for a bad-kernel risk) shows the checker
    // page, whose button reaches the card through its bridge; its details open the risk's screen,
    // its ignore keeps the risk away
    @Test
    public void webCheckerCardOpensDetailsOrIsIgnored() throws Exception {
        serve();
        ActivityLevel1 activity = home();
        Risk risk = new Risk(RiskType.BadKernel);
        AntivirusApp.getDataStore().insertRisk(risk);
        WebCheckerCard card = new WebCheckerCard(activity, 4);
        card.init(R.layout.card_web_checker, () -> { }, () -> { }, risk);
        View view = card.getCardView();
        WebView page = (WebView) view.findViewById(R.id.card_web_view);
        assertEquals(AppConfig.baseUrl + "/static/webview/checker.html", shadowOf(page).getLastLoadedUrl());
        Matcher call = Pattern.compile("onclick=\"Android\\.(\\w+)\\((true)\\)\"").matcher(fetch(shadowOf(page).getLastLoadedUrl()));
        assertTrue(call.find());
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        bridge.getClass().getMethod(call.group(1), boolean.class).invoke(bridge, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LEARN MORE", ((TextView) view.findViewById(R.id.card_main_action)).getText().toString());
        view.findViewById(R.id.card_main_action).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AVFragment.BadKernel.ordinal(), next.intent.getIntExtra("pref_key_current_fragment_index", -1));
        assertEquals(304, next.requestCode);

        view.findViewById(R.id.card_cancel_action).performClick();
        assertEquals(Risk.RiskState.IGNORED, stored(RiskType.BadKernel).getState());
    }

    // The threat-article card loads its page, whose link opens the article in the card, and reports
    // the impression; details open the article screen
    @Test
    public void viruspediaCardReportsAndOpensTheArticle() throws Exception {
        serve();
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.webview_viruspedia);
        WebView page = (WebView) card.findViewById(R.id.webview_viruspedia);
        assertEquals(AppConfig.baseUrl + "/viruspedia/card/", shadowOf(page).getLastLoadedUrl());
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(shadowOf(page).getLastLoadedUrl()));
        assertTrue(link.find());
        String article = new URL(new URL(shadowOf(page).getLastLoadedUrl()), link.group(1)).toString();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, article));
        assertEquals(article, shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(article).contains("<p>"));
        assertTrue(TestSupport.idleUntil(() -> !LocalServer.requests(
                "/api/v1/events/applications/TmsFree/experiments/Viruspedia_title/users/"
                        + com.lorlebex.antivirus.utils.AntivirusUtils.getDeviceId2()).isEmpty()));
        card.findViewById(R.id.uninstall_button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AVFragment.Viruspedia.ordinal(), next.intent.getIntExtra("pref_key_current_fragment_index", -1));
    }

    // What the app did today is summed up by category on the history card
    @Test
    public void historyCardSumsUpToday() throws Exception {
        AntivirusApp.getDataStore().recordAction(ActionHistory.Action.BoostedMemory, "12 MB");
        AntivirusApp.getDataStore().recordAction(ActionHistory.Action.BoostedMemory, "3 MB");
        ActivityLevel1 activity = home();
        View today = activity.findViewById(R.id.card_history_today);
        assertTrue(TestSupport.idleUntil(() -> today.getVisibility() == View.VISIBLE));
        ViewGroup categories = (ViewGroup) today.findViewById(R.id.card_history_categories);
        assertEquals(1, categories.getChildCount());
        assertEquals("2", ((TextView) categories.getChildAt(0).findViewById(R.id.history_category_count)).getText().toString());
    }

    // The card of newly found risky apps uninstalls them all
    @Test
    public void newAppsCardUninstallsThem() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
                newPackage("com.example.gray"));
        NewAppInfo app = new NewAppInfo("com.example.gray", "com.example.gray");
        app.setPriority(7);
        AntivirusApp.getDataStore().insertAppInfo(app);
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.tv_title_notlike);
        card.findViewById(R.id.button2).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, next.intent.getAction());
        assertEquals("package:com.example.gray", next.intent.getDataString());
        // the last app gone, the card plays its closing animation
        activity.sendBroadcast(new Intent("COM.LORLEBEX.PACKAGE_REMOVED").putExtra("package", "com.example.gray"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, card.findViewById(R.id.action_layout).getVisibility());
    }

    // Ignore trusts the new apps, and the card plays its closing animation
    @Test
    public void newAppsCardIgnoresThem() {
        NewAppInfo app = new NewAppInfo("com.example.gray", "com.example.gray");
        app.setPriority(7);
        AntivirusApp.getDataStore().insertAppInfo(app);
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.tv_title_notlike);
        card.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AntivirusApp.getDataStore().getGraywareApps(7).isEmpty());
        assertEquals(View.GONE, card.findViewById(R.id.action_layout).getVisibility());
    }

    private static android.content.pm.PackageInfo newPackage(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    // On the scan results, a virus card is ignored and the junk card skipped; both are stored
    @Test
    public void scanResultCardsIgnoreTheVirusAndSkipTheJunk() {
        NewAppInfo app = new NewAppInfo("com.example.virus", "com.example.virus");
        app.setPriority(8);
        AntivirusApp.getDataStore().insertAppInfo(app);
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.JunkFile, "12 MB"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel1.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.ScanResultScreen.ordinal());
        ActivityLevel1 activity = Robolectric.buildActivity(ActivityLevel1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View virus = card(activity, R.id.scan_verdict);
        assertEquals(activity.getString(R.string.high_risk),
                ((TextView) virus.findViewById(R.id.scan_verdict)).getText().toString());
        virus.findViewById(R.id.ignore_button).performClick();
        assertTrue(AntivirusApp.getDataStore().getAppInfosByRiskScore(8).isEmpty());

        View junk = card(activity, R.id.junk_percent);
        assertEquals("12", ((TextView) junk.findViewById(R.id.junk_percent)).getText().toString());
        junk.findViewById(R.id.tvCardCancel).performClick();
        assertNull(stored(RiskType.JunkFile));
        java.util.List<ActionHistory> done = ((com.lorlebex.antivirus.ui.common.CustomScanResultHeader)
                activity.findViewById(R.id.scan_result_header)).getActionHistory();
        assertEquals("12 MB", done.get(done.size() - 1).getActionTargetDetail());
    }

    // The app's own ad offer, fetched from the server, is shown; a tap opens it and is logged
    @Test
    public void ownAdOfferIsShownAndItsClickLogged() throws Exception {
        serve();
        AppDataHelper.putIntPref("credit_ads", 0); // a free user: the purchases query found no ads credit
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.ads_wrapper);
        assertTrue(TestSupport.idleUntil(() -> card.getVisibility() == View.VISIBLE));
        // the offer is shown inside the view that takes the tap
        assertEquals("Battery Saver", ((TextView) card.findViewById(R.id.ads_wrapper).findViewById(R.id.ad_title)).getText().toString());
        card.findViewById(R.id.ads_wrapper).performClick();
        assertEquals("market://details?id=com.example.battery",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(TestSupport.idleUntil(() -> !LocalServer.requests("/serv/log_event/").isEmpty()));
    }

    // The ad network has no fill, so the ad card stays hidden and the promotion shows in its place
    @Test
    public void promoCardStandsInForAnUnfilledAd() {
        ActivityLevel1 activity = home();
        AdmobCard ad = new AdmobCard(activity, true, AVFragment.RiskScreen.gaScreenName, "unit");
        ad.init(R.layout.row_ad_mob_express_card, null, null, null);
        PromoCard promo = new PromoCard(activity);
        promo.init(R.layout.promo_main_card_view, null, null, null);
        ad.loadAd(promo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getCardView().getVisibility());
        assertEquals(View.VISIBLE, promo.getCardView().getVisibility());
        promo.getCardView().performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("com.lorlebex.wifisecurity"));
    }

    // Installed from the store, the home screen asks for a rating once a month
    @Test
    public void rateCardOpensTheStoreOncePerMonth() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + app.getPackageName())), store);
        ActivityLevel1 activity = home();
        View card = card(activity, R.id.rate_button);
        card.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(card(home(), R.id.rate_button));
    }

    // Installed from the store and offline, the boost screen asks for a rating and a like
    @Test
    public void boostScreenOfflineAsksForRatingAndLike() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.JunkScreen);
        assertTrue(TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.findViewById(R.id.rate_button) != null;
        }));
        View rateCard = (View) activity.findViewById(R.id.rate_button).getParent().getParent();
        View likeCard = (View) TestSupport.findShownText(activity.getWindow().getDecorView(), "Like us").getParent().getParent();
        assertNotNull(TestSupport.findShownText(rateCard, "Rate us"));
        assertNull(TestSupport.findShownText(rateCard, "Like us"));
        assertNull(TestSupport.findShownText(likeCard, "Rate us"));
    }
}
