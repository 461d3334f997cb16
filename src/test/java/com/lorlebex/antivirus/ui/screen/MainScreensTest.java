package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.avl.engine.AVLEngine;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.card.RiskCard;
import com.lorlebex.antivirus.ui.common.CustomRoundProgressBar;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.level2.ActivityMenu1;
import com.lorlebex.antivirus.ui.screen.shortcut.ActivityShortCut;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screens: analytics, home risks, AV update, news, overlay guide,
 *  payment shortcut, permanent notification, home header, the scan. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void setUp() {
        TestSupport.freshData();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void screenViewsAndClicksGoToAnalytics() {
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.AVUpdateScreen);
        String tag = FragmentScreen.AVUpdateScreen.fragmentTag;
        assertEquals(tag, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(logged("&cd=" + FragmentScreen.getNewScreenName(tag)));
        activity.trackButtonClick("/Scan");
        assertTrue(logged("&ea=T32-Button"));
        assertTrue(logged("&el=/Scan"));
        assertTrue(logged("&ec=User Action"));
    }

    @Test
    public void homeCountsRisksAndClearsTheOneFixedOnLevel2() throws Exception {
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.UnknownSource));
        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.BrowserHistory));
        ActivityLevel1 activity = TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        TextView header = (TextView) activity.findViewById(R.id.header_text);
        assertEquals("1 threat found", header.getText().toString());

        // The unknown-source card comes back from level 2 fixed: the risk is put away.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        java.lang.reflect.Field cards = RiskFragment.class.getDeclaredField("cardViews");
        cards.setAccessible(true);
        int index = 0;
        while (((RiskCard) ((List<?>) cards.get(home)).get(index)).getRisk().getRiskType() != RiskType.UnknownSource) index++;
        home.onActivityResult(RiskFragment.junkRequestCode * 100 + index, Activity.RESULT_OK, null);
        assertEquals(Risk.RiskState.IGNORED, AntivirusApp.getDataStore().getLatestRisk(RiskType.UnknownSource).getState());

        // A tap on a risky header opens the scan results.
        long t = SystemClock.uptimeMillis();
        activity.findViewById(R.id.card_header).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.findViewById(R.id.card_header).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ActivityLevel2.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(AVFragment.ScanResultScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }

    /** Once the virus is gone the header follows the counts again (safe), not a red header without a title. */
    @Test
    public void homeHeaderTurnsSafeOnceTheVirusIsGone() {
        NewAppInfo bad = new NewAppInfo("Bad Toy", "com.example.bad");
        bad.setMd5("com.example.bad");
        bad.setPriority(8);
        AntivirusApp.getDataStore().getGraywareApps(7); // opens the database the insert writes to
        AntivirusApp.getDataStore().insertAppInfo(bad);
        ActivityLevel1 activity = TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        TextView header = (TextView) activity.findViewById(R.id.header_text);
        assertEquals("1 threat found", header.getText().toString());
        AntivirusApp.getDataStore().deleteAppInfo("com.example.bad");
        ((RiskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).refreshScreen();
        assertEquals(activity.getString(R.string.home_master_safe), header.getText().toString());
    }

    /** The round progress bar draws in its default arc style. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundProgressBarDrawsInArcStyle() {
        View bar = new CustomRoundProgressBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.roundText, "Scan").build());
        bar.layout(0, 0, 200, 200);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void homeOnAndroid51WithoutUsageAccessShowsTheOverlayRisk() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "5.1");
        try {
            TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
        assertNotNull(AntivirusApp.getDataStore().getLatestRisk(RiskType.OverLay));
    }

    @Test
    public void scanEndsOnTheResultsScreenAndSoDoesTheNext() throws Exception {
        LocalServer.start(0);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        TestSupport.installApk("com.example.prize", VirusEngine.EICAR, "Prize", 0);
        for (int scan = 0; scan < 2; scan++) {
            ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.ScanScreen);
            for (int i = 0; i < 400 && !(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScanResultFragment); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScanResultFragment);
            // The cloud's virus is shown as one, not as a payment app's privacy risk
            assertNotNull(TestSupport.findText(activity.findViewById(R.id.content_frame), "High risk"));
        }
    }

    @Test
    public void updateButtonStoresTheEngineVersions() throws Exception {
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.AVUpdateScreen);
        activity.findViewById(R.id.button_update).performClick();
        String db = AVLEngine.GetVirusDatabaseVersion(activity);
        TestSupport.waitFor(() -> db.equals(AppDataHelper.getDbVersion()), 400, 25);
        assertEquals(db, AppDataHelper.getDbVersion());
        assertEquals(AVLEngine.GetEngineVersion(), AppDataHelper.getEngineVersion());
    }

    @Test
    public void newsButtonCountsTheServersNews() throws Exception {
        LocalServer.start(0);
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.NewsScreen);
        activity.findViewById(R.id.action_button).performClick();
        TextView count = (TextView) activity.findViewById(R.id.news_count);
        TestSupport.waitFor(() -> count.getText().toString().startsWith("got"), 400, 25);
        assertEquals("got 3 news!", count.getText().toString());
    }

    // The home offers the server's newer version; OK starts its download
    @Test
    public void homeOffersTheNewerVersionAndOkDownloadsIt() throws Exception {
        LocalServer.start(0);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityLevel1 activity = TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 400, 25);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_update_title),
                ((TextView) offer.findViewById(R.id.dialog_noscrol_title)).getText().toString());
        offer.findViewById(R.id.dialog_right_button).performClick();
        assertEquals(activity.getString(R.string.update_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayGuideReplaysItsAnimationAndClosesOnOk() {
        ActivityOverlayPermission activity = Robolectric.buildActivity(ActivityOverlayPermission.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.touchMaskAnim).getBackground() != null);
        activity.findViewById(R.id.touchMaskAnim).setBackground(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7800));
        assertTrue(activity.findViewById(R.id.touchMaskAnim).getBackground() != null);
        activity.findViewById(R.id.btn_securefly_perm_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutCountsPaymentAppsAndOpensTheStorePage() {
        ActivityShortCut activity = Robolectric.buildActivity(ActivityShortCut.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3 safe", ((TextView) activity.findViewById(R.id.tv_safe_count)).getText().toString());
        assertEquals("0 risky", ((TextView) activity.findViewById(R.id.tv_risky_count)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.paypal.android.p2pmobile", next.getDataString());
    }

    @Test
    public void shortcutShowsAnInstalledPaymentAppAsCertifiedAndARiskyOneAsRisky() {
        NewAppInfo paypal = TestSupport.app("PayPal", "com.paypal.android.p2pmobile", "0c0c");
        paypal.setVersionCode(1);
        NewAppInfo risky = TestSupport.app("Pay", "com.example.pay", "0d0d");
        risky.setVersionCode(1);
        risky.setActivities(new String[] {"overlay"});
        AntivirusApp.getDataManager().saveAppInfoList(Arrays.asList(paypal, risky));
        ActivityShortCut activity = Robolectric.buildActivity(ActivityShortCut.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3 safe", ((TextView) activity.findViewById(R.id.tv_safe_count)).getText().toString());
        assertEquals("1 risky", ((TextView) activity.findViewById(R.id.tv_risky_count)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.grid_view);
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("PayPal", ((TextView) tile.findViewById(R.id.risk_name)).getText().toString());
        assertEquals(View.GONE, tile.findViewById(R.id.risk_lock).getVisibility());
    }

    @Test
    public void permanentNotificationShowsTheMemoryInUseAndOpensTheJunkScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.phoneStatePermissions);
        AntivirusUtils.menuNotification = null; // a home of an earlier test may have made it
        // the usage drawn in an earlier session is the usage now, above the default threshold of 70
        AppDataHelper.putIntPref("pref_key_notification_memory_percent", AntivirusUtils.getMemoryUsagePercent());
        assertTrue(AntivirusUtils.getMemoryUsagePercent() >= 70);
        TestSupport.open(ActivityLevel1.class, AVFragment.RiskScreen);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(158);
        View menu = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals(AntivirusUtils.getMemoryUsagePercent() + "%",
                ((TextView) menu.findViewById(R.id.av_notification_memory_percentage)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.av_notification_memory_progressbar_Orange).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.av_notification_memory_progressbar_GreenBlue).getVisibility());
        menu.findViewById(R.id.av_notification_junk_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMenu1.class.getName(), next.getComponent().getClassName());
        assertEquals(AVFragment.JunkScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
    }
}
