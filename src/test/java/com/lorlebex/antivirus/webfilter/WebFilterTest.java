package com.lorlebex.antivirus.webfilter;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.CheckPaymentApp.PaymentCheckEvent;
import com.lorlebex.server.LocalServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web filter checks each newly visited page and warns about dangerous sites. */
@RunWith(RobolectricTestRunner.class)
public class WebFilterTest {
    static String visited;

    /** The browser's history provider: its newest entry is the page last visited. */
    public static class History extends TestSupport.QueryOnlyProvider {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "url", "date"});
            c.addRow(new Object[]{1L, visited, String.valueOf(System.currentTimeMillis())});
            return c;
        }
    }

    /** Stands where the overlay service listens for the warning. */
    public static class Overlay {
        volatile PaymentCheckEvent warning;
        public void onEvent(PaymentCheckEvent event) { warning = event; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshData();
        LocalServer.start(0);
        AppConfig.baseUrl = LocalServer.baseUrl();
        Robolectric.setupContentProvider(History.class, "com.android.chrome.browser");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** Visits the page in the browser with the filter service running. */
    private static void visit(String url) {
        visited = url;
        Robolectric.buildService(WebFilterService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(Uri.parse("content://com.android.chrome.browser/history"), null);
    }

    private static boolean warned() throws Exception {
        return TestSupport.idleUntil(() -> AntivirusApp.getDataManager().getRiskByType(RiskType.BrowserHistory) != null);
    }

    // A site the cloud look-up puts in a warned category is stored and raised as a risk
    @Test
    public void siteInAWarnedCategoryIsLookedUpAndWarned() throws Exception {
        Overlay overlay = new Overlay();
        EventBus.getDefault().register(overlay);
        visit("http://www.malware.example/get-prize");
        assertTrue(warned());
        EventBus.getDefault().unregister(overlay);
        assertEquals(2, overlay.warning.getRiskType());
        assertTrue(overlay.warning.isRisky() && overlay.warning.isEnabled());
        assertEquals("www.malware.example",
                LocalServer.requests("/webapi/getcategory").get(0).get("uri"));
        DomainRecord record = AntivirusApp.getDataManager().getWebFilterEntry("www.malware.example");
        assertNotNull(record);
        assertEquals(FilterCategory.Malicious.ordinal(), record.getCategory());
    }

    // a site the user's black list already holds is warned without asking the server
    @Test
    public void blackListedSiteIsWarnedWithoutLookUp() throws Exception {
        DomainRecord record = new DomainRecord();
        record.setDomain("casino.example");
        record.setState(WarningAction.WARNING);
        AntivirusApp.getDataManager().insertWebFilterEntry(record);
        visit("https://casino.example/");
        assertTrue(warned());
        assertTrue(LocalServer.requests("/webapi/getcategory").isEmpty());
    }

    // a category the user left at "ignore" raises nothing
    @Test
    public void siteInAnIgnoredCategoryIsLetThrough() throws Exception {
        visit("http://bank.example/login");
        assertTrue(TestSupport.idleUntil(() -> !LocalServer.requests("/webapi/getcategory").isEmpty()));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AntivirusApp.getDataManager().getRiskByType(RiskType.BrowserHistory));
        assertNull(AntivirusApp.getDataManager().getWebFilterEntry("bank.example"));
    }
}
