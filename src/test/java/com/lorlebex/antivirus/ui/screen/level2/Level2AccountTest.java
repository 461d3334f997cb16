package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Dialog;
import android.content.Intent;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in and upgrade without the outside services (B-59, B-72): the user stays signed out and unpaid. */
@RunWith(RobolectricTestRunner.class)
public class Level2AccountTest {

    private static ActivityLevel2 start(AVFragment screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLevel2.class)
                .putExtra("pref_key_current_fragment_index", screen.ordinal());
        ActivityLevel2 activity = Robolectric.buildActivity(ActivityLevel2.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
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

    @Test
    public void upgradeWithoutAStoreSellsNothing() {
        ActivityLevel2 activity = start(AVFragment.InAppPurchaseScreen);
        activity.findViewById(R.id.upgradeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.in_app_purchase_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDataHelper.getCreditFeatures());
    }
}
