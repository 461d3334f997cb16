package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app manager's counts, grayware lists and dialog. */
@RunWith(RobolectricTestRunner.class)
public class Level2AppsTest {
    /** The app's database singletons outlive the test's app: each test opens its own files. */
    @Before
    public void freshData() {
        TestSupport.freshData();
        RuntimeEnvironment.getApplication().deleteDatabase("lorlebex.db");
    }

    private static void store(String pkg, String label, int score) {
        NewAppInfo app = new NewAppInfo(label, pkg);
        app.setPriority(score);
        app.setMd5(pkg); // the row key
        AntivirusApp.getDataStore().getGraywareApps(7); // opens the database the insert writes to
        AntivirusApp.getDataStore().insertAppInfo(app);
    }

    private static ActivityLevel2 open(AVFragment screen) {
        return TestSupport.open(ActivityLevel2.class, screen);
    }

    private static void assertUninstallOf(String pkg, Intent intent) {
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, intent.getAction());
        assertEquals("package:" + pkg, intent.getDataString());
    }

    /** A virus, a risky payment app and an ignored virus count under the tabs that list them. */
    @Test
    public void appManagerCountsEachAppUnderItsTab() {
        store("com.example.virus", "Trojan", 9);
        store("com.example.adware", "Ad Toy", 7);
        store("com.example.clean", "Notes", 0);
        NewAppInfo bank = new NewAppInfo("Bank", "com.example.bank");
        bank.setMd5("com.example.bank");
        bank.setVersionCode(1); // a payment app
        bank.setActivities(new String[]{"overlay"});
        AntivirusApp.getDataStore().insertAppInfo(bank);
        NewAppInfo ignored = new NewAppInfo("Old Trojan", "com.example.ignored");
        ignored.setMd5("com.example.ignored");
        ignored.setPriority(9);
        ignored.setTrusted(true);
        AntivirusApp.getDataStore().insertAppInfo(ignored);
        ActivityLevel2 activity = open(AVFragment.AppManagerScreen);
        assertEquals("All (5)", ((TextView) activity.findViewById(R.id.all_apps_count)).getText().toString());
        assertEquals("Safe (2)", ((TextView) activity.findViewById(R.id.safe_count)).getText().toString());
        assertEquals("Risky (1)", ((TextView) activity.findViewById(R.id.risky_count)).getText().toString());
        assertEquals("Allowed (1)", ((TextView) activity.findViewById(R.id.white_list_count)).getText().toString());
    }

    @Test
    public void graywareScreenIgnoresTheTickedApps() {
        store("com.example.adware", "Ad Toy", 7);
        ActivityLevel2 activity = open(AVFragment.GraywareScreen);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.risk_view_container);
        assertEquals(1, rows.getChildCount());
        assertNotNull(TestSupport.findText(rows, "Ad Toy"));
        activity.findViewById(R.id.action_ignore).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Note", ((TextView) confirm.findViewById(R.id.dialog_noscrol_title)).getText().toString());
        confirm.findViewById(R.id.dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AntivirusApp.getDataStore().getGraywareApps(7).isEmpty());
        assertNull(TestSupport.findText(rows, "Ad Toy"));
        assertEquals("COM.LORLEBEX.APP_IGNORED", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void otherGraywareScreenUninstallsTheCheckedAppsInTurn() {
        store("com.example.one", "One", 6);
        store("com.example.two", "Two", 6);
        ActivityLevel2 activity = open(AVFragment.NAGraywareScreen);
        activity.findViewById(R.id.uninstall_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent first = shadow.getNextStartedActivityForResult().intent;
        assertUninstallOf("com.example.one", first);
        shadow.receiveResult(first, Activity.RESULT_OK, null);
        assertUninstallOf("com.example.two", shadow.getNextStartedActivityForResult().intent);
    }

    @Test
    public void graywareDialogUninstallsTheFlaggedApps() {
        store("com.example.adware", "Ad Toy", 7);
        ActivityLevel2 activity = open(AVFragment.GraywareScreen);
        new GrayWareDialogFragment().show(activity.getFragmentManager(), "DialogFragmentGrayware");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("(1)", ((TextView) dialog.findViewById(R.id.appCountText)).getText().toString());
        dialog.findViewById(R.id.buttonUninstall).performClick();
        assertUninstallOf("com.example.adware", shadowOf(activity).getNextStartedActivityForResult().intent);
    }
}
