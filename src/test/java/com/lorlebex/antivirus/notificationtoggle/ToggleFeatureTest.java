package com.lorlebex.antivirus.notificationtoggle;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.notificationtoggle.activity.NotificationToggleActivity;
import com.lorlebex.antivirus.notificationtoggle.activity.ScreenPermissionActivity;
import com.lorlebex.antivirus.notificationtoggle.activity.TorchActivity;
import com.lorlebex.antivirus.notificationtoggle.screencapture.ScreenCaptureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Toggle notification, flashlight, screenshot consent. */
@RunWith(RobolectricTestRunner.class)
public class ToggleFeatureTest {

    @Test
    public void chosenToggleAppearsInTheToggleNotification() {
        NotificationToggleActivity a = Robolectric.buildActivity(NotificationToggleActivity.class).setup().get();
        a.findViewById(R.id.tv_wifi).performClick();
        assertTrue(a.findViewById(R.id.tv_wifi).isSelected());
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(3155));
    }

    @Test
    public void torchTogglesWithCameraPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TorchActivity.torchOn = false;
        TorchActivity a = Robolectric.buildActivity(TorchActivity.class).setup().get();
        assertTrue(TorchActivity.torchOn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenshotConsentStartsTheCaptureService() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenCaptureService.isCapturing = false;
        ScreenPermissionActivity a = Robolectric.buildActivity(ScreenPermissionActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2333, consent.requestCode);
        shadowOf(a).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }
}
