package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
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

import rateus.ui.RateusStrings;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level-3 screens: about, forgotten account password, app-lock set-up, verify and recovery, data-clear guard. */
@RunWith(RobolectricTestRunner.class)
public class Level3ScreensTest {

    @Before
    public void freshData() {
        TestSupport.freshData();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static ActivityLevel3 start(AVFragment screen) {
        return TestSupport.open(ActivityLevel3.class, screen, 0);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Draws a pattern through the 3 x 3 points (numbers 0-8) of the pattern pad. */
    private static void draw(Activity activity, int... points) {
        View pad = activity.findViewById(R.id.locus_pattern_view);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i, action, (p % 3 + 0.5f) * cell, (p / 3 + 0.5f) * cell, 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static int screenOf(Intent intent) {
        return intent.getIntExtra("pref_key_current_fragment_index", -1);
    }

    @Test
    public void avUpdateFromAboutReportsTheEngineAnswer() throws Exception {
        LocalServer.start(0);
        ActivityLevel3 activity = start(AVFragment.AboutScreen);
        assertFalse(((TextView) activity.findViewById(R.id.tv_about_app_version)).getText().toString().isEmpty());
        TextView engine = (TextView) activity.findViewById(R.id.tv_about_engine_version);
        TestSupport.waitFor(() -> AntivirusUtils.getEngineVersion().equals(engine.getText().toString()), 100, 50);
        assertEquals(AntivirusUtils.getEngineVersion(), engine.getText().toString());
        assertEquals(AntivirusUtils.getDatabaseVersion(), ((TextView) activity.findViewById(R.id.tv_about_data_version)).getText().toString());
        activity.findViewById(R.id.tv_about_eula).performClick();
        assertEquals(AVFragment.EULAScreen.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.tv_av_update).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitFor(() -> !progress.isShowing(), 100, 50);
        assertFalse(progress.isShowing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, activity.getString(R.string.av_update_done).equals(toast)
                || activity.getString(R.string.av_already_latest_version).equals(toast));
        assertEquals(AntivirusUtils.getEngineVersion(), engine.getText().toString());
        assertEquals(AntivirusUtils.getDatabaseVersion(), ((TextView) activity.findViewById(R.id.tv_about_data_version)).getText().toString());
    }

    // Rated below four stars from the about screen, the rating asks for feedback
    @Test
    public void lowRatingAsksForFeedback() {
        ActivityLevel3 activity = start(AVFragment.AboutScreen);
        activity.findViewById(R.id.tv_about_rate).performClick();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar)).setRating(3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rateuslib_feedback), ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        assertEquals(3, (int) ((RatingBar) feedback.findViewById(R.id.ratingBar)).getRating());
    }

    // The rate-us dialog's string ids name its own texts
    @Test
    public void rateUsStringIdsNameTheirTexts() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.rateuslib_not_now), context.getString(RateusStrings.rateuslib_not_now));
        assertEquals(context.getString(R.string.rateuslib_rate_us), context.getString(RateusStrings.rateuslib_rate_us));
    }

    // Switching the junk alerts off greys out its sensitivity slider
    @Test
    public void junkAlertSwitchRestylesItsSlider() {
        ActivityLevel3 activity = start(AVFragment.NotificationSettingScreen);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.setting_list);
        View junkRow = list.getAdapter().getView(10, null, list);
        boolean on = junkRow.findViewById(R.id.sensitivity_slider).isEnabled();
        junkRow.findViewById(R.id.img_status).performClick();
        assertEquals(!on, junkRow.findViewById(R.id.sensitivity_slider).isEnabled());
    }

    /** Sends the address and returns the result dialog's text after pressing its OK. */
    private static String askReset(Activity activity, String email) throws Exception {
        ((EditText) activity.findViewById(R.id.forgot_password_email)).setText(email);
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.forgot_password_send).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_description) != null, 100, 50);
        Dialog result = ShadowDialog.getLatestDialog();
        String text = ((TextView) result.findViewById(R.id.dialog_description)).getText().toString();
        result.findViewById(R.id.dialog_right_button).performClick();
        return text;
    }

    // An unknown address is reported and the screen stays for another try; a known one closes it.
    @Test
    public void forgotPasswordRetriesUntilTheServerKnowsTheAddress() throws Exception {
        LocalServer.start(0);
        CloudServiceClient.register("me@example.com", "pw");
        ActivityLevel3 activity = start(AVFragment.ForgotPasswordScreen);
        assertEquals(activity.getString(R.string.forgot_password_result_description_fail), askReset(activity, "nobody@example.com"));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.forgot_password_result_description_success), askReset(activity, "me@example.com"));
        assertTrue(activity.isFinishing());
    }

    /** A reply that comes while the user is in another app leaves no progress dialog over the screen. */
    @Test
    public void forgotPasswordReplyWhileAwayLeavesNoProgressDialog() throws Exception {
        LocalServer.start(0);
        ActivityController<ActivityLevel3> screen = Robolectric.buildActivity(ActivityLevel3.class, new Intent(RuntimeEnvironment.getApplication(), ActivityLevel3.class)
                .putExtra("pref_key_current_fragment_index", AVFragment.ForgotPasswordScreen.ordinal()).putExtra("extra", 0)).setup();
        ((EditText) screen.get().findViewById(R.id.forgot_password_email)).setText("nobody@example.com");
        screen.get().findViewById(R.id.forgot_password_send).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        TestSupport.waitFor(() -> !progress.isShowing(), 100, 50);
        screen.restart().resume();
        assertFalse(progress.isShowing());
    }

    @Test
    public void pinEnteredTwiceIsSavedAndThePatternCleared() {
        AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", "0124");
        ActivityLevel3 activity = start(AVFragment.AppLockSetPinCode);
        tap(activity, R.id.number_1_button, R.id.number_2_button, R.id.number_3_button, R.id.number_4_button);
        idle(300);
        tap(activity, R.id.number_1_button, R.id.number_2_button, R.id.number_3_button, R.id.number_5_button);
        assertTrue(activity.findViewById(R.id.error).isShown());
        idle(300);
        assertEquals("0124", AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", ""));
        tap(activity, R.id.number_1_button, R.id.number_2_button, R.id.number_3_button, R.id.number_4_button);
        idle(300);
        assertEquals("1234", AppDataHelper.getStringPref("pref_key_app_lock_pin_code", ""));
        assertEquals("", AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", ""));
        // Without the accessibility service the app lock asks for it next.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void patternDrawnTwiceIsSavedAndAMismatchIsShown() {
        AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "1234");
        ActivityLevel3 activity = start(AVFragment.AppLockSetPattern);
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 3, 6);
        assertTrue(activity.findViewById(R.id.error).isShown());
        assertEquals("1234", AppDataHelper.getStringPref("pref_key_app_lock_pin_code", ""));
        draw(activity, 0, 1, 2, 5);
        assertEquals("0125", AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", ""));
        assertEquals("", AppDataHelper.getStringPref("pref_key_app_lock_pin_code", ""));
    }

    @Test
    public void appLockSettingsAreStoredAndChangePasswordOpensTheSetScreen() {
        AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", "0125");
        ActivityLevel3 activity = start(AVFragment.AppLockSettingsScreen);
        tap(activity, R.id.when_exit_radio_button, R.id.vibrate_on_touch_check_box, R.id.change_password_layout);
        assertEquals(1, AppDataHelper.getIntPref("pref_key_app_lock_mode", 0));
        assertTrue(AppDataHelper.getBooleanPref("pref_key_app_lock_vibrate_on_press", false));
        assertEquals(AVFragment.AppLockSetPattern.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
        tap(activity, R.id.when_screen_turn_off_radio_button);
        assertEquals(0, AppDataHelper.getIntPref("pref_key_app_lock_mode", 1));
    }

    @Test
    public void rightPatternOpensTheSettingsAndAWrongOneShowsTheError() {
        AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", "0125");
        ActivityLevel2 activity = TestSupport.open(ActivityLevel2.class, AVFragment.AppLockVerifyPatternScreen, 2);
        draw(activity, 0, 1, 2);
        assertTrue(activity.findViewById(R.id.error).isShown());
        assertFalse(activity.isFinishing());
        draw(activity, 0, 1, 2, 5);
        assertEquals(AVFragment.AppLockSettingsScreen.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void securityQuestionIsSavedAsTheRecoveryMethod() {
        ActivityLevel3 activity = start(AVFragment.AppLockResetPasswordSettingScreen);
        tap(activity, R.id.rb_question);
        ((EditText) activity.findViewById(R.id.et_question)).setText("First pet?");
        tap(activity, R.id.tv_next);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_answer)).setText("Rex");
        tap(activity, R.id.tv_next);
        assertEquals(2, AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 1));
        assertEquals("First pet?", AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""));
        assertEquals("Rex", AppDataHelper.getStringPref("pref_key_app_lock_reset_password_answer", ""));
        assertEquals(AVFragment.AppLockMainScreen.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void rightAnswerLetsTheUserSetANewPin() {
        AppDataHelper.putIntPref("pref_key_app_lock_reset_password_method", 2);
        AppDataHelper.putStringPref("pref_key_app_lock_reset_password_question", "First pet?");
        AppDataHelper.putStringPref("pref_key_app_lock_reset_password_answer", "Rex");
        ActivityLevel3 activity = start(AVFragment.AppLockResetPasswordScreen);
        assertEquals("First pet?", ((TextView) activity.findViewById(R.id.tv_question)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_answer)).setText("Tom");
        tap(activity, R.id.tv_next);
        assertEquals(activity.getString(R.string.reset_password_auth_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_answer)).setText("Rex");
        tap(activity, R.id.tv_next);
        assertEquals(AVFragment.AppLockSetPinCode.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLoginReachingTheMailHostOpensTheSetPattern() {
        AppDataHelper.putStringPref("pref_key_app_lock_reset_password_question", "me@example.com");
        ActivityLevel3 activity = start(AVFragment.AppLockResetPasswordScreenGoogleAccount);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("Email=me@example.com"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://accounts.google.com/signin");
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mail.google.com/mail/u/0/");
        assertEquals(AVFragment.AppLockSetPattern.ordinal(), screenOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    // The system's "manage space" button opens the guard; its OK asks for the PIN.
    @Test
    public void okOnTheDataClearAsksForThePin() throws Exception {
        AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "1234");
        String guardName = RuntimeEnvironment.getApplication().getApplicationInfo().manageSpaceActivityName;
        Activity activity = Robolectric.buildActivity(Class.forName(guardName).asSubclass(Activity.class)).setup().get();
        Dialog guard = ShadowDialog.getLatestDialog();
        assertNotNull(guard);
        View ok = guard.findViewById(R.id.dialog_right_button);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(activity.getString(android.R.string.ok), ((TextView) ok).getText().toString());
        ok.performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVFragment.AppLockVerifyPinCodeScreen.ordinal(), screenOf(verify));
        assertEquals(4, verify.getIntExtra("extra", 0));
        assertTrue(activity.isFinishing());
    }
}
