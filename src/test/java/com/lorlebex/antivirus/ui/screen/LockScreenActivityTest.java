package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote lock stays until its password is typed; the third miss photographs the user. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    @Test
    public void thirdMissStartsCameraAndRightPasswordUnlocks() {
        AppDataHelper.putStringPref("LockPassword", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class)
                .putExtra("LockPassword", "1234").putExtra("GCMMessageID", "m7");
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_lock_password);
        for (int i = 0; i < 3; i++) {
            field.setText("0000");
            activity.findViewById(R.id.btn_lock_unlock).performClick();
        }
        assertEquals(String.format(activity.getString(R.string.lock_incorrect_password), 2),
                ((TextView) activity.findViewById(R.id.tv_lock_message)).getText().toString());
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("m7", camera.getStringExtra("GCMMessageID"));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        field.setText("1234");
        activity.findViewById(R.id.btn_lock_unlock).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", AppDataHelper.getStringPref("LockPassword", ""));
    }

    @Test
    public void lastMissLocksTheFieldForTheCountdown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class)
                .putExtra("LockPassword", "1234");
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_lock_password);
        for (int i = 0; i < activity.maxAttempts; i++) {
            field.setText("0000");
            activity.findViewById(R.id.btn_lock_unlock).performClick();
        }
        assertFalse(field.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(activity.countdownSeconds + 2));
        assertTrue(field.isEnabled());
        assertEquals(activity.getString(R.string.lock_enter_password),
                ((TextView) activity.findViewById(R.id.tv_lock_message)).getText().toString());
    }

    @Test
    public void cameraScreenClosedBeforeThePhotoReleasesTheCamera() {
        org.robolectric.android.controller.ActivityController<LockCameraActivity> controller =
                Robolectric.buildActivity(LockCameraActivity.class).setup();
        android.hardware.Camera camera = controller.get().camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
