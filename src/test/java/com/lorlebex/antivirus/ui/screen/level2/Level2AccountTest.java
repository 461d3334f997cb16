package com.lorlebex.antivirus.ui.screen.level2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, device, settings and app-lock screens. */
@RunWith(RobolectricTestRunner.class)
public class Level2AccountTest {

    /** The event bus outlives the test's app: each test starts with its own. */
    @Before
    public void freshData() {
        TestSupport.freshData();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static ActivityLevel2 start(AVFragment screen) {
        return TestSupport.open(ActivityLevel2.class, screen, 0);
    }

    @Test
    public void googleSignInWithoutPlayServicesShowsItsErrorAndGivesTheButtonsBack() {
        ActivityLevel2 activity = start(AVFragment.LoginScreen);
        activity.findViewById(R.id.gplus_button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(error.isShowing());
        assertTrue(activity.findViewById(R.id.gplus_button).isClickable());
    }

    /** The password typed stays when the focus moves on from its field, so the sign-in gets it. */
    @Test
    public void typedPasswordStaysWhenTheFocusMovesOn() {
        ActivityLevel2 activity = start(AVFragment.LoginScreen);
        EditText password = (EditText) activity.findViewById(R.id.login_password_edittext);
        assertTrue(password.requestFocus());
        password.setText("secret1");
        assertTrue(activity.findViewById(R.id.checkbox_show_password).requestFocus());
        ShadowLooper.idleMainLooper();
        assertEquals("secret1", password.getText().toString());
    }

    @Test
    public void upgradeWithoutAStoreSellsNothing() {
        ActivityLevel2 activity = start(AVFragment.InAppPurchaseScreen);
        activity.findViewById(R.id.upgradeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.in_app_purchase_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDataHelper.getCreditFeatures() <= 0);
    }

    @Test
    public void signUpCreatesTheAccountOnTheServer() throws Exception {
        LocalServer.start(0);
        ActivityLevel3 activity = TestSupport.open(ActivityLevel3.class, AVFragment.SignUpScreen, 0);
        ((EditText) activity.findViewById(R.id.email)).setText("new@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("secret");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("secret");
        activity.findViewById(R.id.sign_up_btn).performClick();
        TestSupport.waitFor(() -> CloudServiceClient.login("new@example.com", "secret").first != null, 100, 50);
        assertNotNull(CloudServiceClient.login("new@example.com", "secret").first);
    }

    /** A sign-up that ends while the user is in another app leaves no progress dialog over the screen. */
    @Test
    public void signUpEndingWhileAwayLeavesNoProgressDialog() throws Exception {
        LocalServer.start(0);
        ActivityController<ActivityLevel3> screen = Robolectric.buildActivity(ActivityLevel3.class, new Intent(RuntimeEnvironment.getApplication(), ActivityLevel3.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.SignUpScreen.ordinal()).putExtra("extra", 0)).setup();
        ((EditText) screen.get().findViewById(R.id.email)).setText("away@example.com");
        ((EditText) screen.get().findViewById(R.id.password)).setText("secret");
        ((EditText) screen.get().findViewById(R.id.confirm_password)).setText("secret");
        screen.get().findViewById(R.id.sign_up_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        TestSupport.waitFor(() -> !progress.isShowing(), 100, 50);
        screen.restart().resume();
        assertTrue(!progress.isShowing());
    }

    private static ActivityLevel2 deviceScreenOfABoundPhone() throws Exception {
        LocalServer.start(0);
        TestSupport.signIn("me@example.com");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AntivirusUtils.registerDeviceWithServer(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        return start(AVFragment.DeviceScreen);
    }

    /** The command the server takes shows no failure. */
    @Test
    public void alarmIsSentToTheBoundPhone() throws Exception {
        ActivityLevel2 activity = deviceScreenOfABoundPhone();
        activity.findViewById(R.id.device_alarm).performClick();
        TextView info = (TextView) activity.findViewById(R.id.device_info);
        TestSupport.waitFor(() -> info.getText().toString().endsWith("ALARM true"), 100, 50);
        assertEquals("a1b2c3 ALARM true", info.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        Map<String, String> command = LocalServer.requests("/serv/gcm/command/").get(0);
        assertEquals("ALARM", command.get("action"));
        assertEquals(AntivirusUtils.getAndroidId(activity), command.get("dest_devid"));
    }

    /** A command the server refuses (the session has expired) shows "Request failed" as the dialog's title. */
    @Test
    public void refusedCommandShowsTheFailure() throws Exception {
        ActivityLevel2 activity = deviceScreenOfABoundPhone();
        AppDataHelper.setAccountToken("expired");
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.device_locate).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 100, 50);
        assertEquals(1, LocalServer.requests("/serv/gcm/command/").size());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.device_locate_title),
                ((TextView) failed.findViewById(R.id.dialog_noscrol_title)).getText().toString());
    }

    /** With location off and a failed binding, each dialog shows its own title. */
    @Test
    public void deviceScreenDialogsShowTheirTitles() throws Exception {
        LocalServer.start(0); // the screen's server, as in the tests beside
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        AppDataHelper.putBooleanPref("DEVICE_BINDING_FINISHED", true);
        start(AVFragment.DeviceScreen);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.dialog_noscrol_title) != null)
                titles.add(((TextView) d.findViewById(R.id.dialog_noscrol_title)).getText().toString());
        assertTrue(titles.toString(), titles.contains("Permission needed") && titles.contains("Setup failed"));
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLogin() throws Exception {
        LocalServer.start(0);
        TestSupport.signIn("me@example.com");
        ActivityLevel2 activity = start(AVFragment.MyAccountScreen);
        activity.findViewById(R.id.text_myaccount_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppDataHelper.getAccountUsername());
        TestSupport.waitFor(() -> !LocalServer.requests("/serv/logout/").isEmpty(), 100, 50);
        assertEquals(1, LocalServer.requests("/serv/logout/").size());
        assertNotNull(activity.findViewById(R.id.gplus_button));
    }

    @Test
    public void scanSensitivityIsSavedFromItsDialog() {
        ActivityLevel3 activity = TestSupport.open(ActivityLevel3.class, AVFragment.NotificationSettingScreen, 0);
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // a finger presses and lifts on the level's name
        ListView levels = dialog.getListView();
        TextView name = TestSupport.findText(levels, "Normal");
        float x = name.getWidth() / 2f, y = ((View) name.getParent()).getTop() + name.getTop() + name.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        levels.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        levels.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 2));
    }

    @Test
    public void rightPinOpensTheAppLockAndAWrongOneShowsTheError() {
        AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "1234");
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.AppLockVerifyPinCodeScreen, 1);
        for (int id : new int[]{R.id.keyboard_button_1, R.id.keyboard_button_1, R.id.keyboard_button_1, R.id.keyboard_button_1}) {
            activity.findViewById(id).performClick();
        }
        assertTrue(activity.findViewById(R.id.error_text).isShown());
        assertTrue(!activity.isFinishing());
        for (int id : new int[]{R.id.keyboard_button_1, R.id.keyboard_button_2, R.id.keyboard_button_3, R.id.keyboard_button_4}) {
            activity.findViewById(id).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVFragment.AppLockMainScreen.ordinal(), next.getIntExtra("pref_key_current_fragment_index", -1));
        assertTrue(activity.isFinishing());
    }
}
