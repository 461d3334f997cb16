package com.lorlebex.antivirus.ui.screen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.lorlebex.antivirus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A lost phone screams at full volume until its message is tapped, then the volume comes back. */
@RunWith(RobolectricTestRunner.class)
public class ScreamActivityTest {
    @Test
    public void screamsAtFullVolumeUntilTapped() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Intent intent = new Intent(app, ScreamActivity.class).putExtra("GCMMessageID", "m9");
        ActivityController<ScreamActivity> controller = Robolectric.buildActivity(ScreamActivity.class, intent).setup();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.get().findViewById(R.id.message).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
