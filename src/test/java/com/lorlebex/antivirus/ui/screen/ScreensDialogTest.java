package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The themed message dialogs of the device-admin and VIP notices. */
@RunWith(RobolectricTestRunner.class)
public class ScreensDialogTest {
    private static View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void activateAsksForDeviceAdmin() {
        Activity activity = Robolectric.buildActivity(ReActivateDeviceAdmin.class).setup().get();
        TestSupport.findShownText(root(), "Activate").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(102, request.requestCode);
    }

    @Test
    public void vipNoticeNamesTheUserAndClosesOnOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPMessageActivity.class)
                .putExtra("email", "ann@example.org");
        Activity activity = Robolectric.buildActivity(VIPMessageActivity.class, intent).setup().get();
        assertNotNull(TestSupport.findShownText(root(), "Welcome to VIP protection, ann@example.org!"));
        TestSupport.findShownText(root(), "Ok").performClick();
        assertTrue(activity.isFinishing());
    }
}
